package com.ralrara.framework.model;

import java.util.List;

/**
 * Discover page: the vote, sign-up, other, coupon and news activity lists in one response.
 */
public class ActiveFirstPageBean extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<VoteListBean.DATA.Subject> votes;
        public List<SignupListBean.DATA.SignupBean> signupActivities;
        public List<ActiveOtherBean> otherActivities;
        public List<CouponListBean.DATA.Coupon> couponActivities;
        public List<ActiveBean.Data> activityNews;
    }
}
