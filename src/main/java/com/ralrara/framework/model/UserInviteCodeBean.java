/*
 * Response wrapper; the code is read through data.getInvite_code().
 */
package com.ralrara.framework.model;

/**
 * The signed-in user's own invite code.
 */
public class UserInviteCodeBean extends BaseRespone {
    public InviteCodeData data;

    public static class InviteCodeData {
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }
    }
}
