/*
 * Parcelable holder for a single audio address, so a Song can carry it through a Bundle. The
 * address is the only value written and read.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audio of a song: url is the address it plays from.
 */
public class VoiceInfo implements Parcelable {
	private String url;

	public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
		@Override
		public VoiceInfo[] newArray(int size) {
			return new VoiceInfo[size];
		}

		@Override
		public VoiceInfo createFromParcel(Parcel source) {
			return new VoiceInfo(source);
		}
	};

	/**
	 * This is the only constructor, so every instance is built from a parcel that holds one
	 * string.
	 */
	public VoiceInfo(Parcel parcel) {
		url = parcel.readString();
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}
}
