/*
 * Holds the response for a notification count: status code, server time, paging flag, message and
 * a NotificationCount part with per-user counts. Values are stored and returned as given. Unlike
 * the other response types, the server time here is a boxed Long, so it can be absent as null.
 */
package com.ralrara.framework.bean;

public class NotificationCountBean {
    /**
     * code : 1
     * currTime : 1533044699012
     * data : {"messageNoticeNum":0,"totalCountNum":0,"userId":""}
     * hasNext : false
     * msg :
     */

    private int code;
    /**
     * A boxed Long, so it is null when unset, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long currTime;
    private NotificationCount data;
    private boolean hasNext;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the Long as stored and may return null, so check for null before doing arithmetic.
     */
    public Long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(Long currTime) {
        this.currTime = currTime;
    }

    public NotificationCount getData() {
        return data;
    }

    public void setData(NotificationCount data) {
        this.data = data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Both counts are ints that default to 0 when missing, so a missing count reads as zero;
     * userId stays null when it is not given.
     */
    public static class NotificationCount {
        /**
         * messageNoticeNum : 0
         * totalCountNum : 0
         * userId :
         */

        private int messageNoticeNum;
        private int totalCountNum;
        private String userId;

        public int getMessageNoticeNum() {
            return messageNoticeNum;
        }

        public void setMessageNoticeNum(int messageNoticeNum) {
            this.messageNoticeNum = messageNoticeNum;
        }

        /**
         * Returns the stored total as it is; nothing here checks that it equals the sum of the
         * other counts.
         */
        public int getTotalCountNum() {
            return totalCountNum;
        }

        public void setTotalCountNum(int totalCountNum) {
            this.totalCountNum = totalCountNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
