/*
 * Single row type for a mixed list that can hold a header title, an activity, a vote subject, a
 * signup entry, a coupon or another activity. getItemType derives the row kind from whichever
 * field is set.
 */
package com.ralrara.framework.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActiveMergeBean implements MultiItemEntity {
    public ActiveBean.Data activeBean;
    public VoteListBean.DATA.Subject subjectBean;
    public SignupListBean.DATA.SignupBean signupActivitie;
    public ActiveOtherBean otherActivities;
    public CouponListBean.DATA.Coupon conponBean;//抵用券
    public String title;

    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(title)) return 0;
        if (activeBean != null) return 1;
        if (subjectBean != null) return 2;
        if (conponBean != null) return 3;
        if (otherActivities != null) return 5;
        return 4;
    }

}
