package com.ralrara.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A received push message: title and text from JPush, the push_* fields from its extra JSON,
 * and whether it was read and whether its dialog was shown.
 */
@Entity
public class ReceiverBean {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String message;
    private String push_msg_id;
    private String push_ext;
    private String push_img;
    private String push_rel_url;
    private String push_type;
    private String push_source;
    private String push_time;
    private boolean has_read;
    private boolean has_show;

    @Generated
    public ReceiverBean(Long id, String title, String message, String push_msg_id, String push_ext, String push_img, String push_rel_url, String push_type, String push_source, String push_time, boolean has_read, boolean has_show) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.push_msg_id = push_msg_id;
        this.push_ext = push_ext;
        this.push_img = push_img;
        this.push_rel_url = push_rel_url;
        this.push_type = push_type;
        this.push_source = push_source;
        this.push_time = push_time;
        this.has_read = has_read;
        this.has_show = has_show;
    }

    @Generated
    public ReceiverBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPush_msg_id() {
        return this.push_msg_id;
    }

    public void setPush_msg_id(String push_msg_id) {
        this.push_msg_id = push_msg_id;
    }

    public String getPush_ext() {
        return this.push_ext;
    }

    public void setPush_ext(String push_ext) {
        this.push_ext = push_ext;
    }

    public String getPush_img() {
        return this.push_img;
    }

    public void setPush_img(String push_img) {
        this.push_img = push_img;
    }

    public String getPush_rel_url() {
        return this.push_rel_url;
    }

    public void setPush_rel_url(String push_rel_url) {
        this.push_rel_url = push_rel_url;
    }

    public String getPush_type() {
        return this.push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getPush_source() {
        return this.push_source;
    }

    public void setPush_source(String push_source) {
        this.push_source = push_source;
    }

    public String getPush_time() {
        return this.push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public boolean getHas_read() {
        return this.has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }

    public boolean getHas_show() {
        return this.has_show;
    }

    public void setHas_show(boolean has_show) {
        this.has_show = has_show;
    }
}
