/*
 * Response type whose data is a list of activity entries. Each entry holds an address, three long
 * timestamps, an int id, two image references, and info, intro, origin and title texts. Entries
 * are plain holders: private fields reached only through getters and setters, with no validation.
 * The status code, message and currTime come from BaseRespone.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ActiveBean extends BaseRespone {
  /**
   * Left null unless filled; each element is the nested Data type, also referenced from
   * ActiveMergeBean.activeBean.
   */
  public List<Data> data;
  public static class Data{
    private String anAddr;
    /**
     * The three long fields are stored as received; no unit is applied and no order between begin
     * and end is checked.
     */
    private long anAt;
    private long anBtime;
    private long anEtime;
    private int anId;
    private String anImgBanner;
    private String anImgLst;
    private String anInfo;
    private String anIntro;
    private String anOrigin;
    private String anTitle;

    public String getAnAddr() {
      return anAddr;
    }

    public long getAnAt() {
      return anAt;
    }

    public long getAnBtime() {
      return anBtime;
    }

    public long getAnEtime() {
      return anEtime;
    }

    public int getAnId() {
      return anId;
    }

    public String getAnImgBanner() {
      return anImgBanner;
    }

    public String getAnImgLst() {
      return anImgLst;
    }

    public String getAnInfo() {
      return anInfo;
    }

    public String getAnIntro() {
      return anIntro;
    }

    public String getAnOrigin() {
      return anOrigin;
    }

    public String getAnTitle() {
      return anTitle;
    }

    public void setAnAddr(String anAddr) {
      this.anAddr = anAddr;
    }

    public void setAnAt(long anAt) {
      this.anAt = anAt;
    }

    public void setAnBtime(long anBtime) {
      this.anBtime = anBtime;
    }

    public void setAnEtime(long anEtime) {
      this.anEtime = anEtime;
    }

    public void setAnId(int anId) {
      this.anId = anId;
    }

    public void setAnImgBanner(String anImgBanner) {
      this.anImgBanner = anImgBanner;
    }

    public void setAnImgLst(String anImgLst) {
      this.anImgLst = anImgLst;
    }

    public void setAnInfo(String anInfo) {
      this.anInfo = anInfo;
    }

    public void setAnIntro(String anIntro) {
      this.anIntro = anIntro;
    }

    public void setAnOrigin(String anOrigin) {
      this.anOrigin = anOrigin;
    }

    public void setAnTitle(String anTitle) {
      this.anTitle = anTitle;
    }
  }
}
