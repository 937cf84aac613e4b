package com.ralrara.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A favourite: the news id as key, the news JSON, "video" or "vr" for videos (null otherwise),
 * the category of a video and the time it was saved.
 */
@Entity
public class Collection {
    @Id
    private long id;
    private String data;
    private String videoOrVr;
    private String categoryId;
    private long publishTime;

    @Generated
    public Collection(long id, String data, String videoOrVr, String categoryId, long publishTime) {
        this.id = id;
        this.data = data;
        this.videoOrVr = videoOrVr;
        this.categoryId = categoryId;
        this.publishTime = publishTime;
    }

    @Generated
    public Collection() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getVideoOrVr() {
        return this.videoOrVr;
    }

    public void setVideoOrVr(String videoOrVr) {
        this.videoOrVr = videoOrVr;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
