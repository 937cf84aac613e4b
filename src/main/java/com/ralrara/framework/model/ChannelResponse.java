/*
 * Home-page channel list. Each Channel is Parcelable so it can travel in an Intent or Bundle, and
 * its childs are written and read through the same CREATOR, so nested channels of any depth make
 * the round trip.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Channel list of the home page. A channel may carry second-level channels in childs.
 */
public class ChannelResponse extends BaseRespone {
    private List<Channel> data;

    public List<Channel> getData() {
        return data;
    }

    public static class Channel implements Parcelable {
        private int categoryId;
        private String categoryName;
        private String categoryIcon;
        /**
         * May be null. writeTypedList writes a null list as a -1 count, and createTypedArrayList
         * turns that back into null, so null survives parceling.
         */
        private List<Channel> childs;

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            @Override
            public Channel createFromParcel(Parcel source) {
                return new Channel(source);
            }

            @Override
            public Channel[] newArray(int size) {
                return new Channel[size];
            }
        };

        public Channel() {
        }

        /**
         * Reads must follow the same order as writeToParcel: the int, the two strings, then the
         * child list.
         */
        protected Channel(Parcel source) {
            categoryId = source.readInt();
            categoryName = source.readString();
            categoryIcon = source.readString();
            // Reads the children recursively with this class's own CREATOR.
            childs = source.createTypedArrayList(CREATOR);
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public List<Channel> getChilds() {
            return childs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
            dest.writeString(categoryIcon);
            dest.writeTypedList(childs);
        }
    }
}
