/*
 * Holds the extra data attached to a news item, such as channel, resource and subject ids,
 * switches for sharing, the download guide, likes and the dark skin, and a list of voice entries.
 * Getters and setters store and return values directly with no checks. Four fields are public, so
 * callers can change them either directly or through their setters, and both routes reach the same
 * field.
 */
package com.ralrara.framework.bean;

import java.util.List;

public class ExtBean {
    /**
     * Typed as Object, so it may hold a number or a string; callers check the type before use.
     */
    private Object authorId;
    private int channel;
    private Object coverImg;

    private String editor;
    /**
     * 是否应用深色皮肤
     */
    public int blackSkin;
    /**
     * 是否隐藏点赞
     */
    public int hideLike;

    private int isCmm;

    /**
     * Public like blackSkin and hideLike, so writing the field directly gives the same result as
     * calling setCloseLike.
     */
    public int closeLike;

    private Object onlineLink;

    /**
     * A String here, while the nested ExtDTO in EsStyleCardBean keeps the same value as an Object.
     */
    private String resourceId;

    private int shareForce;
    private int showDownloadGuide;
    private String subjectFlag;
    private String subjectId;
    /**
     * Stored as text; callers parse it themselves if they need a number.
     */
    private String time;
    /**
     * Null until set; the list is kept by reference, not copied.
     */
    private List<VoiceBean> voiceArr;

    public Object getAuthorId() {
        return authorId;
    }

    public int getBlackSkin() {
        return blackSkin;
    }

    public int getChannel() {
        return channel;
    }

    public int getCloseLike() {
        return closeLike;
    }

    public Object getCoverImg() {
        return coverImg;
    }

    public String getEditor() {
        return editor;
    }

    public int getHideLike() {
        return hideLike;
    }

    public int getIsCmm() {
        return isCmm;
    }

    /**
     * Declared among the methods and public, like the other like and skin switches, so it can be
     * set with or without setLikeStyle.
     */
    public int likeStyle;

    public int getLikeStyle() {
        return likeStyle;
    }

    public Object getOnlineLink() {
        return onlineLink;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getShareForce() {
        return shareForce;
    }

    public int getShowDownloadGuide() {
        return showDownloadGuide;
    }

    public String getSubjectFlag() {
        return subjectFlag;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTime() {
        return time;
    }

    public List<VoiceBean> getVoiceArr() {
        return voiceArr;
    }

    public void setAuthorId(Object authorId) {
        this.authorId = authorId;
    }

    public void setBlackSkin(int blackSkin) {
        this.blackSkin = blackSkin;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCloseLike(int closeLike) {
        this.closeLike = closeLike;
    }

    public void setCoverImg(Object coverImg) {
        this.coverImg = coverImg;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setHideLike(int hideLike) {
        this.hideLike = hideLike;
    }

    public void setIsCmm(int isCmm) {
        this.isCmm = isCmm;
    }

    public void setLikeStyle(int likeStyle) {
        this.likeStyle = likeStyle;
    }

    public void setOnlineLink(Object onlineLink) {
        this.onlineLink = onlineLink;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShareForce(int shareForce) {
        this.shareForce = shareForce;
    }

    public void setShowDownloadGuide(int showDownloadGuide) {
        this.showDownloadGuide = showDownloadGuide;
    }

    public void setSubjectFlag(String subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVoiceArr(List<VoiceBean> voiceArr) {
        this.voiceArr = voiceArr;
    }

}
