package com.ralrara.framework.model;

/**
 * Whether the signed-in user already has an inviter: flag "1" yes, "2" not yet; desc names the
 * inviter.
 */
public class UserMobileInvitedBean extends BaseRespone {
    public MobileInviteData data;

    public static class MobileInviteData {
        private String flag;
        private String desc;

        public String getFlag() {
            return flag;
        }

        public String getDesc() {
            return desc;
        }
    }
}
