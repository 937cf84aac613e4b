/*
 * Holds one parsed notification response as nested read-only objects: the root's data holds a list
 * of notifications, and each notification refers to a list of highlight entries that each carry
 * one word. No class here has setters or constructors that take values, so every field is filled
 * by whatever deserializes the response.
 */
package com.ralrara.framework.bean;

import java.util.List;

/**
 * One page of service notifications: each names its sender and carries the latest message and
 * the unread count.
 */
public class ServiceNotificationListBean {
    /**
     * Stays null when nothing filled it, and getData then returns null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ServiceNotification> list;

        public List<ServiceNotification> getList() {
            return list;
        }

        public static class ServiceNotification {
            private String id;
            private String headImg;
            private String nickName;
            private String createTime;
            /**
             * A primitive, so it reads 0 when the response leaves it out, whereas the String
             * fields read null.
             */
            private int msgCount;
            private int messageType;
            private String messageContent;
            /**
             * May be null as well as empty; the getter returns the field as it is.
             */
            private List<HighlightInfo> highlightInfoList;

            public String getId() {
                return id;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getMsgCount() {
                return msgCount;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public List<HighlightInfo> getHighlightInfoList() {
                return highlightInfoList;
            }
        }

        /**
         * Declared in Data rather than inside ServiceNotification, and referred to from there.
         */
        public static class HighlightInfo {
            private String word;

            public String getWord() {
                return word;
            }
        }
    }
}
