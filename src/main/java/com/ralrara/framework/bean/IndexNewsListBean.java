/*
 * Holds one response for the index news list: a status code, a message, the server time, a hasNext
 * paging flag and a Data part. Data carries two lists of NewsDetailBean, one for banners and one
 * for content, plus a total count. Nothing here checks the code or fills in missing lists, so a
 * null data or list reaches the caller as null.
 */
package com.ralrara.framework.bean;

import java.util.List;

public class IndexNewsListBean {
    private int code;
    private long currTime;
    private boolean hasNext;
    private String msg;
    private IndexNewsListBean.Data data;

    public int getCode() {
        return code;
    }

    public long getCurrTime() {
        return currTime;
    }

    public IndexNewsListBean.Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Named isHasNext because the field is a boolean called hasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setData(IndexNewsListBean.Data data) {
        this.data = data;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Both lists hold the same NewsDetailBean type, so one item can appear in either list. Each
     * list is null when it was never set, and total is an int that stays 0 when no value is given.
     */
    public static class Data {
        private List<NewsDetailBean> bannerLst;
        private List<NewsDetailBean> contentLst;
        private int total;

        public List<NewsDetailBean> getBannerLst() {
            return bannerLst;
        }

        public List<NewsDetailBean> getContentLst() {
            return contentLst;
        }

        public int getTotal() {
            return total;
        }

        public void setBannerLst(List<NewsDetailBean> bannerLst) {
            this.bannerLst = bannerLst;
        }

        public void setContentLst(List<NewsDetailBean> contentLst) {
            this.contentLst = contentLst;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
