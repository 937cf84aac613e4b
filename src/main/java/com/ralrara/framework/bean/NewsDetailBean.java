/*
 * Models one news item: its text, source, label, time, flags, image URLs, extra data (ExtBean),
 * style card (EsStyleCardBean) and category list. Most members only store and return values, with
 * no checks or copying. The one method with logic, getCoverImageByIndex, reads one image URL and
 * falls back to an empty string. The NewsFlag annotation groups the int values used for newsFlag,
 * but setNewsFlag accepts any int and checks nothing against them.
 */
package com.ralrara.framework.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 新闻模型
 */
public class NewsDetailBean {
    /**
     * 是否允许评论
     */
    private boolean allowComment;
    /**
     * 新闻标签
     */
    private String newsLabel;

    /**
     * 样式卡片id
     */
    private int styleCardId;

    /**
     * A long id, so it can hold values larger than the int ids in EsStyleCardBean.NewsArrDTO.
     */
    private long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 新闻摘要
     */
    private String summary;

    private int newsCoverImg;
    /**
     * 来源
     */
    private String source;

    /**
     * 标签
     */
    private List<String> tags;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 新闻类型，见 NewsFlag
     */
    private int newsFlag;

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public int getStyleCardId() {
        return styleCardId;
    }

    public int getNewsCoverImg() {
        return newsCoverImg;
    }

    /**
     * Returns the stored list itself, or null when setEsCategories was never called.
     */
    public List<EsCategories> getEsCategories() {
        return esCategories;
    }

    public EsStyleCardBean getEsStyleCard() {
        return esStyleCard;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    /**
     * Declared between the methods, like several other fields here; its place does not change how
     * the class behaves.
     */
    private String newsUrl;
    /**
     * 自媒体信息
     */
    private Object pgcUser;

    /**
     * Returns the image URL at index when imgUrl is non-null and index is below its size, and an
     * empty string otherwise, never null. Example: with three URLs, index 2 gives the third URL
     * and index 3 gives "". Only the upper bound is checked, so callers must pass an index of 0 or
     * more.
     */
    public String getCoverImageByIndex(int index) {
        if (imgUrl != null && imgUrl.size() > 0 && index < imgUrl.size()) {
            return imgUrl.get(index);
        }
        return "";
    }

    /**
     * Points to a whole card, and that card's newsArr can again hold NewsDetailBean items.
     */
    private EsStyleCardBean esStyleCard;
    private ExtBean ext;
    /**
     * Read by getCoverImageByIndex; a null list makes that method return "" for every index.
     */
    private List<String> imgUrl;
    /**
     * An int that stays 0 when it is never set; nothing here limits its range.
     */
    private int extendLayoutType;
    private List<EsCategories> esCategories;

    public int getExtendLayoutType() {
        return extendLayoutType;
    }


    public long getId() {
        return id;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getNewsLabel() {
        return newsLabel;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time, so its int constants are
     * only named values inlined where they are used. Declaration order is not numeric order (LINK
     * 5 comes before VIDEO 4, and SPREAD 12 after PUBLIC_WELFARE 13), so compare flags by their
     * constants, never by position.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsFlag {
        /**
         * 普通新闻
         */
        int NEWS = 0;
        /**
         * 专题
         */
        int SPECIAL_SUBJECT = 1;

        /**
         * 图集
         */
        int PHOTO_COLLECTION = 2;

        /**
         * 外链
         */
        int LINK = 5;
        /**
         * 视频
         */
        int VIDEO = 4;
        /**
         * 音频
         */
        int AUDIO = 7;
        /**
         * 广告
         */
        int AD = 8;
        /**
         * 自媒体
         */
        int PGC = 11;
        /**
         * 公益/问政
         */
        int PUBLIC_WELFARE = 13;
        /**
         * 推广
         */
        int SPREAD = 12;
        /**
         * 活动
         */
        int ACTIVITY = 14;


        int STYLE_CARD = 15;

        int LIVE = 64;
    }

    /**
     * Returns the raw int; a value outside NewsFlag comes back unchanged.
     */
    public int getNewsFlag() {
        return newsFlag;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setExtendLayoutType(int extendLayoutType) {
        this.extendLayoutType = extendLayoutType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNewsCoverImg(int newsCoverImg) {
        this.newsCoverImg = newsCoverImg;
    }

    public void setNewsFlag(int newsFlag) {
        this.newsFlag = newsFlag;
    }

    public void setNewsLabel(String newsLabel) {
        this.newsLabel = newsLabel;
    }

    public Object getPgcUser() {
        return pgcUser;
    }

    public void setPgcUser(Object pgcUser) {
        this.pgcUser = pgcUser;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStyleCardId(int styleCardId) {
        this.styleCardId = styleCardId;
    }

    public void setEsStyleCard(EsStyleCardBean esStyleCard) {
        this.esStyleCard = esStyleCard;
    }

    public void setEsCategories(List<EsCategories> esCategories) {
        this.esCategories = esCategories;
    }

    /**
     * Same shape as EsStyleCardBean.NewsArrDTO.EsCategoriesDTO, but a separate type, so the two
     * cannot be swapped.
     */
    public static class EsCategories {
        private int id;
        private int postOrder;

        public int getId() {
            return id;
        }

        public int getPostOrder() {
            return postOrder;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPostOrder(int postOrder) {
            this.postOrder = postOrder;
        }


    }

}
