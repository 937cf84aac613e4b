/*
 * Login response whose data holds a token, numeric id and profile strings, plus a private passSalt
 * with no accessor.
 */
package com.ralrara.framework.model;

public class LoginBean extends BaseRespone {
    public LoginData data;

    public static class LoginData {
        private String passSalt;
        public String token;
        public int id;
        public String loginId;
        public String mobile;
        public String nickName;
        public String headImg;
    }
}
