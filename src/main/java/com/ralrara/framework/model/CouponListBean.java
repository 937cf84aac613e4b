/*
 * Response whose data holds an ArrayList of coupon activities under arr. Each Coupon keeps its
 * fields private and exposes one getter and one setter per field, with no validation or derived
 * values. The fields cover a name and description, a status, start, end and deadline times, draw,
 * visit and number limits, and three int requirement fields. There is also a category string and a
 * show-media string. Coupon entries also appear in ActiveMergeBean as conponBean. There a row with
 * a coupon is typed 3 only when title, activeBean and subjectBean are all unset.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class CouponListBean extends BaseRespone {
    /**
     * Left null unless filled, as is arr inside it.
     */
    public DATA data;

    public static class DATA {

        public ArrayList<Coupon> arr;

        public static class Coupon {

            private String activityDesc;
            private String activityName;
            /**
             * Stored as a raw int; the code gives no meaning to particular values.
             */
            private int activityStatus;
            private String couponName;
            /**
             * deadline, endTime and startTime are longs stored as received; no unit is applied and
             * no ordering among them is checked.
             */
            private long deadline;
            /**
             * drawCount, numLimit and visitCount are independent ints. Nothing here keeps
             * drawCount within numLimit, so for example 7 against a limit of 5 is stored as is.
             */
            private int drawCount;
            private long endTime;
            private int id;
            /**
             * Kept as a single String; no splitting or parsing happens in this class.
             */
            private String needCategories;
            /**
             * needIdcard, needMobile and needRealname are ints, not booleans. Their values pass
             * through unchanged, and callers decide what each value means.
             */
            private int needIdcard;
            private int needMobile;
            private int needRealname;
            private int numLimit;
            /**
             * Kept as a plain String; the class does not interpret it.
             */
            private String showMedia;
            private long startTime;
            private int visitCount;

            public String getActivityDesc() {
                return activityDesc;
            }

            public String getActivityName() {
                return activityName;
            }

            public int getActivityStatus() {
                return activityStatus;
            }

            public String getCouponName() {
                return couponName;
            }

            public long getDeadline() {
                return deadline;
            }

            public int getDrawCount() {
                return drawCount;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getNeedCategories() {
                return needCategories;
            }

            public int getNeedIdcard() {
                return needIdcard;
            }

            public int getNeedMobile() {
                return needMobile;
            }

            public int getNeedRealname() {
                return needRealname;
            }

            public int getNumLimit() {
                return numLimit;
            }

            public String getShowMedia() {
                return showMedia;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getVisitCount() {
                return visitCount;
            }

            public void setActivityDesc(String activityDesc) {
                this.activityDesc = activityDesc;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setActivityStatus(int activityStatus) {
                this.activityStatus = activityStatus;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setDeadline(long deadline) {
                this.deadline = deadline;
            }

            public void setDrawCount(int drawCount) {
                this.drawCount = drawCount;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNeedCategories(String needCategories) {
                this.needCategories = needCategories;
            }

            public void setNeedIdcard(int needIdcard) {
                this.needIdcard = needIdcard;
            }

            public void setNeedMobile(int needMobile) {
                this.needMobile = needMobile;
            }

            public void setNeedRealname(int needRealname) {
                this.needRealname = needRealname;
            }

            public void setNumLimit(int numLimit) {
                this.numLimit = numLimit;
            }

            public void setShowMedia(String showMedia) {
                this.showMedia = showMedia;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setVisitCount(int visitCount) {
                this.visitCount = visitCount;
            }
        }

    }
}
