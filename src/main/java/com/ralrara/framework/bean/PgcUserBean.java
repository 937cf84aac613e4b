/*
 * Holds one self-media user's profile: avatar and background image, name, a long id, a signature
 * and three int settings, each stored and returned exactly as set.
 */
package com.ralrara.framework.bean;

/**
 *自媒体信息
 */
public class PgcUserBean {


    /**
     * avatar :
     * bgImg :
     * fullname :
     * pgcId : 0
     * signature :
     * style : 0
     * subareaId : 0
     * type : 0
     */

    private String avatar;
    private String bgImg;
    private String fullname;
    /**
     * The id is a long, while style, subareaId and type are ints; like those ints, it reads 0 when
     * unset.
     */
    private long pgcId;
    private String signature;
    private int style;
    private int subareaId;
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getFullname() {
        return fullname;
    }

    public long getPgcId() {
        return pgcId;
    }

    public String getSignature() {
        return signature;
    }

    public int getStyle() {
        return style;
    }

    public int getSubareaId() {
        return subareaId;
    }

    /**
     * Returns the raw int; nothing in this class maps it to named values.
     */
    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setPgcId(long pgcId) {
        this.pgcId = pgcId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubareaId(int subareaId) {
        this.subareaId = subareaId;
    }

    public void setType(int type) {
        this.type = type;
    }

}
