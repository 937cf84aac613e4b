/*
 * Response whose data.arr holds Coupon entries. Each Coupon keeps its thirteen fields private and
 * exposes one getter and one setter per field, so every read and write goes through these
 * accessors. Coupon implements Serializable, and the list is typed as ArrayList, which is
 * Serializable too, so the whole list can be serialized together with its entries.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponListBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public ArrayList<Coupon> arr;

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding,
         * removing or retyping a field changes it and older serialized coupons then fail to read
         * back.
         */
        public static class Coupon implements Serializable {
            private int activityCouponId;
            private String activityCouponImg;
            private String activityName;
            private String categories;
            private String couponCode;
            private String couponName;
            /**
             * Stored as a long, wider than the int id fields; its unit is not fixed by this class.
             */
            private long deadline;
            private int id;
            /**
             * These three strings hold personal details and are written out with every other field
             * whenever a Coupon is serialized.
             */
            private String idCard;
            private String mobile;
            private String realName;
            private int status;
            private int userId;

            /**
             * Getters return the stored field as is; string fields stay null until their setter
             * runs.
             */
            public int getActivityCouponId() {
                return activityCouponId;
            }

            public String getActivityCouponImg() {
                return activityCouponImg;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getCategories() {
                return categories;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getCouponName() {
                return couponName;
            }

            public long getDeadline() {
                return deadline;
            }

            public int getId() {
                return id;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRealName() {
                return realName;
            }

            public int getStatus() {
                return status;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Setters store values as given with no checks, so a null couponCode or a negative
             * status is kept unchanged.
             */
            public void setActivityCouponId(int activityCouponId) {
                this.activityCouponId = activityCouponId;
            }

            public void setActivityCouponImg(String activityCouponImg) {
                this.activityCouponImg = activityCouponImg;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setCategories(String categories) {
                this.categories = categories;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setDeadline(long deadline) {
                this.deadline = deadline;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
