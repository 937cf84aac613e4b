/*
 * Carries one audio item's details plus a state value so it can be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order through readFromParcel.
 * The no-argument constructor builds an empty item that is then filled through the setters.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
	/**
	 * Rebuilds an item by reading the fields in the order writeToParcel wrote them.
	 */
	public Song(Parcel parcel) {
		readFromParcel(parcel);
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild Song objects and arrays
	 * from a Parcel; renaming or removing it breaks unparceling.
	 */
	public static final Creator<Song> CREATOR = new Creator<Song>() {
		@Override
		public Song[] newArray(int size) {
			return new Song[size];
		}

		@Override
		public Song createFromParcel(Parcel source) {
			return new Song(source);
		}
	};

	private int voiceId;

	private String voiceName;
	private String voiceCode;
	private String voicePublish;
	private String voiceAuthor;
	private String voiceImg;
	private long voiceTime;

	private int voiceSectionId;
	private VoiceInfo voiceInfo;

	/**
	 * Set only through setState and written as the last value in the parcel, after voiceInfo.
	 */
	private int state;

	public Song() {

	}

	public int getState() {
		return state;
	}

	public String getVoiceAuthor() {
		return voiceAuthor;
	}

	public String getVoiceCode() {
		return voiceCode;
	}

	public int getVoiceId() {
		return voiceId;
	}

	public String getVoiceImg() {
		return voiceImg;
	}

	public VoiceInfo getVoiceInfo() {
		return voiceInfo;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public String getVoicePublish() {
		return voicePublish;
	}

	public int getVoiceSectionId() {
		return voiceSectionId;
	}

	public long getVoiceTime() {
		return voiceTime;
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read exactly the types and order that writeToParcel writes; adding, removing or
	 * swapping a field on one side only shifts every later read onto the wrong bytes.
	 */
	public void readFromParcel(Parcel source) {
		voiceId = source.readInt();
		voiceName = source.readString();
		voiceCode = source.readString();
		voicePublish = source.readString();
		voiceAuthor = source.readString();
		voiceImg = source.readString();
		voiceTime = source.readLong();
		voiceSectionId = source.readInt();
		// VoiceInfo must be Parcelable to be written here; a null voiceInfo is written as a null
		// marker and read back as null.
		voiceInfo = source.readParcelable(Song.class.getClassLoader());
		state = source.readInt();
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setVoiceAuthor(String voiceAuthor) {
		this.voiceAuthor = voiceAuthor;
	}

	public void setVoiceCode(String voiceCode) {
		this.voiceCode = voiceCode;
	}

	public void setVoiceId(int voiceId) {
		this.voiceId = voiceId;
	}

	public void setVoiceImg(String voiceImg) {
		this.voiceImg = voiceImg;
	}

	public void setVoiceInfo(VoiceInfo voiceInfo) {
		this.voiceInfo = voiceInfo;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setVoicePublish(String voicePublish) {
		this.voicePublish = voicePublish;
	}

	public void setVoiceSectionId(int voiceSectionId) {
		this.voiceSectionId = voiceSectionId;
	}

	public void setVoiceTime(long voiceTime) {
		this.voiceTime = voiceTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(voiceId);
		dest.writeString(voiceName);
		dest.writeString(voiceCode);
		dest.writeString(voicePublish);
		dest.writeString(voiceAuthor);
		dest.writeString(voiceImg);
		dest.writeLong(voiceTime);
		dest.writeInt(voiceSectionId);
		// Flags of 0 pass no special write options to the nested VoiceInfo.
		dest.writeParcelable(voiceInfo, 0);
		dest.writeInt(state);
	}
}
