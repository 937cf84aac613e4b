/*
 * Response model for one data block that groups several independent sections: integer global
 * switches, a popup advert, a list of timed launch entries, version and theme info, and two skin
 * sections. Most sections are public fields read directly, while the two skin sections and every
 * field inside their classes are private and go through getters and setters. Each section is null
 * until something fills it, so a reader has to handle a missing section.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.bean.SkinConfigBean;

import java.util.List;

public class LoadingTVBean extends BaseRespone {
    public Data data;

    public static class Data {
        public Gobal gobal;
        public PopupAdv popupAdv;
        public List<ChannelItem> arr;
        public Version version;
        public Theme theme;
        /**
         * Private unlike the sibling sections, so it is reachable only through getClientSkinMode
         * and setClientSkinMode below.
         */
        private ClientSSkinMode clientSkinMode;//皮肤
        /**
         * Same private-field rule; the list stays null when nothing has set it.
         */
        private List<Skins> skins;//皮肤切换

        public ClientSSkinMode getClientSkinMode() {
            return clientSkinMode;
        }

        public List<Skins> getSkins() {
            return skins;
        }

        public void setClientSkinMode(ClientSSkinMode clientSkinMode) {
            this.clientSkinMode = clientSkinMode;
        }

        public void setSkins(List<Skins> skins) {
            this.skins = skins;
        }

        /**
         * The time window is held as two long values, unlike the string times in PopupAdv, so
         * comparing start and end needs no parsing.
         */
        public static class ClientSSkinMode {
            private int type;//皮肤类型
            private long endDate;//截至时间
            private long startDate;//开始时间
            private String blackSkin;//皮肤遮罩

            public String getBlackSkin() {
                return blackSkin;
            }

            public long getEndDate() {
                return endDate;
            }

            public long getStartDate() {
                return startDate;
            }

            public int getType() {
                return type;
            }

            public void setBlackSkin(String blackSkin) {
                this.blackSkin = blackSkin;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * One switchable skin with a long time window, a url string and a SkinConfigBean; setters
         * store values as given, with no ordering check between beginTime and endTime.
         */
        public static class Skins {
            private long beginTime;
            private long endTime;
            private String androidUrl;
            private SkinConfigBean skinConfigBean;

            public String getAndroidUrl() {
                return androidUrl;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public SkinConfigBean getSkinConfigBean() {
                return skinConfigBean;
            }

            public void setAndroidUrl(String androidUrl) {
                this.androidUrl = androidUrl;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setSkinConfigBean(SkinConfigBean skinConfigBean) {
                this.skinConfigBean = skinConfigBean;
            }
        }

        /**
         * Its startTime and endTime are strings, so a time check must parse them first, unlike the
         * long times in Skins and ChannelItem.
         */
        public static class PopupAdv {
            public long id;
            public String imageUrl;
            public String startTime;
            public String endTime;
            public String ext;
            public int position;
            public String configName;
            public String remark;
        }

        public static class Version {
            public String url;
            public int id;
        }

        public static class Theme {
            public int theme;
            public boolean force;
        }

        /**
         * Five integer switches read straight from public fields; nothing here limits which values
         * they take.
         */
        public static class Gobal {
            public int comment;
            public int mall;
            public int prepay;
            public int userservice;
            public int openUserInfo;
        }

        /**
         * Start, end and current time are all longs, so currTime can be compared with the two
         * bounds without converting formats.
         */
        public static class ChannelItem {
            public long id;
            public String launchName;
            public String launchImg;
            public int launchMode;
            public String launchExt;
            public long launchStartTime;
            public long launchEndTime;
            public long currTime;
        }
    }
}
