/*
 * Pairs a news id with a list of news detail beans for playback, exposing both through plain
 * getters and setters.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.bean.NewsDetailBean;

import java.util.List;

public class VoicePlayBean {

    long newsId;
    List<NewsDetailBean> newsDetailList;

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getNewsDetailList.
     */
    public VoicePlayBean(long newsId, List<NewsDetailBean> newsDetailList) {
        this.newsId = newsId;
        this.newsDetailList = newsDetailList;
    }

    public List<NewsDetailBean> getNewsDetailList() {
        return newsDetailList;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsDetailList(List<NewsDetailBean> newsDetailList) {
        this.newsDetailList = newsDetailList;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }
}
