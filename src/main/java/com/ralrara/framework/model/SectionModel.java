/*
 * Holds one section record from a server response together with a row kind, so that a list of
 * sections can be shown by the adapter library's multi-item adapter. The section fields are plain
 * private properties with getters and setters that store and return values with no checks. The row
 * kind lives in the public types field and is handed back unchanged by getItemType, which the
 * adapter reads to pick a row layout.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionModel extends BaseRespone implements MultiItemEntity {


	/**
	 * These four values are the row kinds meant for types.
	 */
	public static final int ITEM_HEAD=1;
	public static final int ITEM_MEDIA_GRID=2;
	public static final int ITEM_MEDIA_BOOK=3;
	public static final int ITEM_MEDIA_LIST=4;


	public int resId;
	/**
	 * Read by getItemType; nothing here limits it to the ITEM_ constants, and when left unset it
	 * stays 0, which matches none of them.
	 */
	public int types;

	/**
	 * Returns types as is, so each item's row kind comes only from what was stored in types and
	 * never from sectionType or any other section field.
	 */
	@Override
	public int getItemType() {
		return types;
	}

	private String sectionCode;
	private int sectionId;
	private String sectionImg;
	private String sectionIntroduce;
	private String sectionName;
	private String sectionPeriodicalName;
	private String sectionRemark;
	/**
	 * Held as a long, unlike the int fields beside it, so a large numeric time value fits without
	 * narrowing.
	 */
	private long sectionTime;
	private String sectionTname;
	/**
	 * A value from the record itself, separate from the row kind in types; nothing here maps one
	 * to the other.
	 */
	private int sectionType;
	private String sectionUser;

	public String getSectionCode() {
		return this.sectionCode;
	}

	public int getSectionId() {
		return this.sectionId;
	}

	public String getSectionImg() {
		return this.sectionImg;
	}

	public String getSectionIntroduce() {
		return this.sectionIntroduce;
	}

	public String getSectionName() {
		return this.sectionName;
	}

	public String getSectionPeriodicalName() {
		return this.sectionPeriodicalName;
	}

	public String getSectionRemark() {
		return this.sectionRemark;
	}

	public long getSectionTime() {
		return this.sectionTime;
	}

	public String getSectionTname() {
		return this.sectionTname;
	}

	public int getSectionType() {
		return this.sectionType;
	}

	public String getSectionUser() {
		return this.sectionUser;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionImg(String sectionImg) {
		this.sectionImg = sectionImg;
	}

	public void setSectionIntroduce(String sectionIntroduce) {
		this.sectionIntroduce = sectionIntroduce;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setSectionPeriodicalName(String sectionPeriodicalName) {
		this.sectionPeriodicalName = sectionPeriodicalName;
	}

	public void setSectionRemark(String sectionRemark) {
		this.sectionRemark = sectionRemark;
	}

	public void setSectionTime(long sectionTime) {
		this.sectionTime = sectionTime;
	}

	public void setSectionTname(String sectionTname) {
		this.sectionTname = sectionTname;
	}

	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}

	public void setSectionUser(String sectionUser) {
		this.sectionUser = sectionUser;
	}
}
