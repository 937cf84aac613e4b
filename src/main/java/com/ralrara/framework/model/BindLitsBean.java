/*
 * Response whose data holds an openId string and an int account type.
 */
package com.ralrara.framework.model;

public class BindLitsBean extends BaseRespone{
    public LoginData data;
    public static class LoginData {
        public String openId;
        public int accountType;//账户类型

    }
}
