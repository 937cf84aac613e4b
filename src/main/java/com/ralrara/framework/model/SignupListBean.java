/*
 * Response shape for a list of sign-up activities: data.arr holds SignupBean entries, each
 * describing one activity with its time window, counts and a set of need flags whose names match
 * the fields of SignupInfo in SignupInfoListBean. Every field is private behind a getter and
 * setter that store and return the value with no checks or conversion.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class SignupListBean extends BaseRespone {
	public DATA data;
	
	public static class DATA {
		public ArrayList<SignupBean> arr;
		/**
		 * Unlike SignupInfo, this type is not Serializable, so it cannot be put into an Intent or
		 * Bundle as is.
		 */
		public static class SignupBean {
			private int actiStatus;
			private String activityDesc;
			private String activityImg;
			private int browseNum;
			private String category;
			/**
			 * Kept as a String while startTime and endTime are longs, so it cannot be compared
			 * with them without parsing first.
			 */
			private String createIime;
			private long endTime;
			private String name;
			/**
			 * The need fields are ints rather than booleans, and nothing here fixes which values
			 * mean required or not, so callers must compare against the values the response
			 * actually sends.
			 */
			private int needDeclaration;
			private int needIdCard;
			private int needMobile;
			private int needPayVoucher;
			private int needRealName;
			private int needSchool;
			private int needUserImg;
			private int needUserProfile;
			private int needWorks;
			/**
			 * numLimit and signupNum are separate plain ints; no code here compares them or keeps
			 * signupNum within numLimit.
			 */
			private int numLimit;
			/**
			 * An int here, while SignupInfo.signupActivityId is a long; comparing the two widens
			 * this one to long, so matching ids still compare equal.
			 */
			private int signupActivityId;
			private int signupNum;
			private long startTime;
			public int getActiStatus() {
				return actiStatus;
			}
			public String getActivityDesc() {
				return activityDesc;
			}
			public String getActivityImg() {
				return activityImg;
			}
			public int getBrowseNum() {
				return browseNum;
			}
			public String getCategory() {
				return category;
			}
			public String getCreateIime() {
				return createIime;
			}
			/**
			 * endTime and startTime are independent longs; nothing here ensures startTime is not
			 * after endTime.
			 */
			public long getEndTime() {
				return endTime;
			}
			public String getName() {
				return name;
			}
			public int getNeedDeclaration() {
				return needDeclaration;
			}
			public int getNeedIdCard() {
				return needIdCard;
			}
			public int getNeedMobile() {
				return needMobile;
			}
			public int getNeedPayVoucher() {
				return needPayVoucher;
			}
			public int getNeedRealName() {
				return needRealName;
			}
			public int getNeedSchool() {
				return needSchool;
			}
			public int getNeedUserImg() {
				return needUserImg;
			}
			public int getNeedUserProfile() {
				return needUserProfile;
			}
			public int getNeedWorks() {
				return needWorks;
			}
			public int getNumLimit() {
				return numLimit;
			}
			public int getSignupActivityId() {
				return signupActivityId;
			}
			public int getSignupNum() {
				return signupNum;
			}
			public long getStartTime() {
				return startTime;
			}
			public void setActiStatus(int actiStatus) {
				this.actiStatus = actiStatus;
			}
			public void setActivityDesc(String activityDesc) {
				this.activityDesc = activityDesc;
			}
			public void setActivityImg(String activityImg) {
				this.activityImg = activityImg;
			}
			public void setBrowseNum(int browseNum) {
				this.browseNum = browseNum;
			}
			public void setCategory(String category) {
				this.category = category;
			}
			public void setCreateIime(String createIime) {
				this.createIime = createIime;
			}
			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setNeedDeclaration(int needDeclaration) {
				this.needDeclaration = needDeclaration;
			}
			public void setNeedIdCard(int needIdCard) {
				this.needIdCard = needIdCard;
			}
			public void setNeedMobile(int needMobile) {
				this.needMobile = needMobile;
			}
			public void setNeedPayVoucher(int needPayVoucher) {
				this.needPayVoucher = needPayVoucher;
			}
			public void setNeedRealName(int needRealName) {
				this.needRealName = needRealName;
			}
			public void setNeedSchool(int needSchool) {
				this.needSchool = needSchool;
			}
			public void setNeedUserImg(int needUserImg) {
				this.needUserImg = needUserImg;
			}
			public void setNeedUserProfile(int needUserProfile) {
				this.needUserProfile = needUserProfile;
			}
			public void setNeedWorks(int needWorks) {
				this.needWorks = needWorks;
			}
			public void setNumLimit(int numLimit) {
				this.numLimit = numLimit;
			}
			public void setSignupActivityId(int signupActivityId) {
				this.signupActivityId = signupActivityId;
			}
			public void setSignupNum(int signupNum) {
				this.signupNum = signupNum;
			}
			public void setStartTime(long startTime) {
				this.startTime = startTime;
			}
		}
	}
}
