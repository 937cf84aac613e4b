package com.ralrara.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A browse record: the news id as key, the news JSON, "video" for videos (null otherwise) and the
 * time it was last opened.
 */
@Entity
public class Browse {
    @Id
    private long id;
    private String data;
    private String videoOrVr;
    private long publishTime;

    @Generated
    public Browse(long id, String data, String videoOrVr, long publishTime) {
        this.id = id;
        this.data = data;
        this.videoOrVr = videoOrVr;
        this.publishTime = publishTime;
    }

    @Generated
    public Browse() {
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

    public long getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
