package com.ralrara.framework.model;

import java.util.List;

/**
 * One page of the users the signed-in user has invited.
 */
public class UserInviteRecordsBean extends BaseRespone {
    public Data data;

    public static class Data {
        private List<Record> arr;

        public List<Record> getArr() {
            return arr;
        }
    }

    public static class Record {
        public String nickName;
        public String headImg;
        public String mobile;
        public long createTime;
    }
}
