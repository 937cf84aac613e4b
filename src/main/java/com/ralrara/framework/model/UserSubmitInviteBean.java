package com.ralrara.framework.model;

/**
 * Answer to submitting an invite code: invite_desc names the inviter now bound.
 */
public class UserSubmitInviteBean extends BaseRespone {
    public SubmitInviteBean data;

    public static class SubmitInviteBean {
        private String invite_desc;

        public String getInvite_desc() {
            return invite_desc;
        }
    }
}
