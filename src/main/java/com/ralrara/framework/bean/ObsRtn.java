/*
 * Holds one response envelope (code, server time, paging flag, message) whose Data part carries an
 * upload URL with an access key id, two policy strings and a signature. All values are plain
 * Strings kept exactly as they are set. Nothing in this class builds, encodes or checks the policy
 * or the signature; it only carries them to the code that reads them.
 */
package com.ralrara.framework.bean;

public class ObsRtn {

    private int code;
    /**
     * A primitive long, so it reads 0 rather than null when the value is missing, unlike
     * NotificationCountBean's boxed Long.
     */
    private long currTime;
    private ObsRtn.Data data;
    private boolean hasNext;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public ObsRtn.Data getData() {
        return data;
    }

    public void setData(ObsRtn.Data data) {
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
     * Each of the five values is a String that stays null when it was never set, so callers check
     * for null before using them.
     */
    public static class Data {

        private String accessKeyId;
        /**
         * Kept apart from policy, so both strings can be read on their own.
         */
        private String originPolicy;
        private String policy;
        private String signature;
        private String uploadUrl;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getOriginPolicy() {
            return originPolicy;
        }

        public void setOriginPolicy(String originPolicy) {
            this.originPolicy = originPolicy;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }
    }
}
