/*
 * Holds one entry of the "other activities" list: a title, an image link, an H5 jump address, long
 * start and end times, a string id and a status name. The fields are public and also have getters
 * and setters, so direct access and accessors read the same storage. It extends BaseRespone, so
 * besides being a list element it also carries code, msg and currTime. ActiveOtherListBean and
 * ActiveMergeBean both hold instances of it.
 */
package com.ralrara.framework.model;

public class ActiveOtherBean extends BaseRespone{
    public String activityTitle;
    public String activityImg;//图片链接
    public String activityLink;//h5跳转地址
    /**
     * Start and end are stored as given; nothing here checks that start comes before end.
     */
    public long activityStart;//开始时间
    public long activityEnd;//结束时间
    /**
     * A String id, unlike the int ids used by the other activity beans.
     */
    public String id;
    /**
     * Display text for the status; no numeric status field exists next to it.
     */
    public String statusName;

    public long getActivityEnd() {
        return activityEnd;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public long getActivityStart() {
        return activityStart;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getId() {
        return id;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setActivityEnd(long activityEnd) {
        this.activityEnd = activityEnd;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public void setActivityStart(long activityStart) {
        this.activityStart = activityStart;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
