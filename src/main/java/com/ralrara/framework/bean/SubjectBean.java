/*
 * Carries one subject record as plain fields with getters and setters, plus one helper that reads
 * the imgUrl list by position. coverImg and videoUrl are typed Object, so they hold whatever value
 * was set and callers must check the type themselves.
 */
package com.ralrara.framework.bean;

import java.util.List;

public class SubjectBean {

    private Object coverImg;
    private int currDate;
    private String description;
    private int parentId;
    private int showDownloadGuide;
    private String slug;
    /**
     * This is the only long field; the other numeric ids are int.
     */
    private long subjectId;
    private String subjectName;
    private int subjectType;
    private int termId;
    private Object videoUrl;
    /**
     * May be null; getCoverImageByIndex is the null-checked way to read it.
     */
    private List<String> imgUrl;

    /**
     * Returns the string at index, or an empty string when imgUrl is null, empty, or index is at
     * or past its size. With two entries, index 1 gives the second and index 2 gives "". A
     * negative index passes the check and makes List.get throw IndexOutOfBoundsException.
     */
    public String getCoverImageByIndex(int index){
        if(imgUrl!=null&&imgUrl.size()>0&& index< imgUrl.size()){
            return imgUrl.get(index);
        }else {
            return "";
        }
    }

    public Object getCoverImg() {
        return coverImg;
    }

    public int getCurrDate() {
        return currDate;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getParentId() {
        return parentId;
    }

    public int getShowDownloadGuide() {
        return showDownloadGuide;
    }

    public String getSlug() {
        return slug;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public int getTermId() {
        return termId;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public void setCoverImg(Object coverImg) {
        this.coverImg = coverImg;
    }

    public void setCurrDate(int currDate) {
        this.currDate = currDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setShowDownloadGuide(int showDownloadGuide) {
        this.showDownloadGuide = showDownloadGuide;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }
}
