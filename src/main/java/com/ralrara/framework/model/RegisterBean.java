package com.ralrara.framework.model;

/**
 * Answer to registering or (re)binding a mobile number: the account's number and nickname.
 */
public class RegisterBean extends BaseRespone {
    public Data data;

    public static class Data {
        public String mobile;
        public String nickName;
    }
}
