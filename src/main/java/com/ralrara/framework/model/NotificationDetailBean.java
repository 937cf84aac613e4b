/*
 * Response whose data is directly a list of Notice entries rather than a wrapper object.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class NotificationDetailBean extends BaseRespone {

    public ArrayList<Notice> data;

    public static class Notice {

        public int id;
        public int noticeBusiness;
        public String noticeDesc;
        public String noticeExt;
        public String noticeTitle;
        public int noticeType;
        public int start;
        public int userId;
        /**
         * A boxed Long, so unlike the int fields it can be null when no value was set, and
         * unboxing it then throws.
         */
        public Long currDate;
    }
}
