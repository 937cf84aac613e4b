package com.belvaren.modle;

/**
 * The logged-in user as stored by SPUtil.
 */
public class User {
    public String uid;
    public String invitcode;
    public String my_invitcode;

    public String getUid() {
        return uid;
    }

    public String getInvitcode() {
        return invitcode;
    }

    public String getMy_invitcode() {
        return my_invitcode;
    }
}
