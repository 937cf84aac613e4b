/*
 * Response carrying storage bucket details and temporary credentials. Data holds the bucket name,
 * region, storage class, request id, expiration text and two int times behind accessors. Data also
 * has four public string fields (key, secret, bucketName, token) that have no accessors and are
 * read directly. Credentials holds a session token, a temporary id and key pair, and a token, all
 * behind accessors. Both Data and Credentials are non-static inner classes, so creating either one
 * requires an enclosing BucketInfoBean.
 */
package com.ralrara.framework.model;

public class BucketInfoBean extends BaseRespone {

    /**
     * Public, and also exposed through getData and setData; both paths share the same field.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String bucket;
        /**
         * Null unless set; Credentials is non-static, so it is bound to a BucketInfoBean instance
         * rather than to this Data.
         */
        private Credentials credentials;
        private String expiration;
        /**
         * expiredTime and startTime are ints stored as received; no unit or ordering between them
         * is applied here.
         */
        private int expiredTime;
        private String region;
        private String requestId;
        private int startTime;
        private String storageClass;
        /**
         * These four public fields sit beside the private ones with no getters or setters, so
         * callers reach them directly. bucketName is a separate field from bucket, and the code
         * never links the two.
         */
        public String key;
        public String secret;
        public String bucketName;
        public String token;

        public String getBucket() {
            return bucket;
        }

        public Credentials getCredentials() {
            return credentials;
        }

        public String getExpiration() {
            return expiration;
        }

        public int getExpiredTime() {
            return expiredTime;
        }

        public String getRegion() {
            return region;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getStartTime() {
            return startTime;
        }

        public String getStorageClass() {
            return storageClass;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setCredentials(Credentials credentials) {
            this.credentials = credentials;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public void setExpiredTime(int expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setStorageClass(String storageClass) {
            this.storageClass = storageClass;
        }
    }

    public class Credentials {
        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;
        /**
         * token and sessionToken are separate fields; nothing here copies one into the other.
         */
        private String token;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getToken() {
            return token;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


}
