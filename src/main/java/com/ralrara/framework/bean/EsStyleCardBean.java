/*
 * Holds the data for one style card: a few int display settings, an Object id, and four lists of
 * items (services, news, self-media users and subjects) that the card can show. Each setter stores
 * the value it gets and each getter returns it, so lists are shared by reference, not copied, and
 * no value is checked. The card's news list holds NewsDetailBean items, whose own esStyleCard
 * field can point to a card again, so cards and news can nest. The nested NewsArrDTO, ExtDTO,
 * VoiceArrDTO and EsCategoriesDTO types form a separate tree for a news item with its extra data.
 */
package com.ralrara.framework.bean;

import java.util.List;

/**
 * esStyleCard
 */
public class EsStyleCardBean {


    /**
     * Like the other int fields, this stays 0 when no value is ever set, so 0 can't be told apart
     * from an absent value.
     */
    private int categoryId;
    private int dataSourceType;
    /**
     * Null until set; the getter returns null in that case rather than an empty string.
     */
    private String detailLinkDispName;
    /**
     * 详情链接类型
     */
    private int detailLinkType;
    /**
     * 显示类型
     */
    private int displayType;
    /**
     * Typed as Object, so it holds whatever the setter is given, for example a number or a string.
     * Callers must check the runtime type before they use it, and it is null when unset.
     */
    private Object id;
    /**
     * Null when never set, so callers check for null before they iterate. The setter keeps the
     * caller's list itself, and changes made through getIndexServiceArr() reach this card.
     */
    private List<IndexServiceBean> indexServiceArr;
    /**
     * Holds NewsDetailBean rather than the nested NewsArrDTO type below, so code reading this list
     * works with NewsDetailBean getters such as getCoverImageByIndex.
     */
    private List<NewsDetailBean> newsArr;
    private List<PgcUserBean> pgcUserArr;

    /**
     * 是否显示详情链接
     */
    private int showDetailLink;
    /**
     * 是否显示标题
     */
    private int showTitle;
    /**
     * Like the other lists, this is kept by reference and is null until set.
     */
    private List<SubjectBean> subjectArr;


    public int getCategoryId() {
        return categoryId;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public String getDetailLinkDispName() {
        return detailLinkDispName;
    }

    public int getDetailLinkType() {
        return detailLinkType;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Returns the stored Object unchanged; no conversion to a number or string happens here.
     */
    public Object getId() {
        return id;
    }

    public List<IndexServiceBean> getIndexServiceArr() {
        return indexServiceArr;
    }

    public List<NewsDetailBean> getNewsArr() {
        return newsArr;
    }

    public List<PgcUserBean> getPgcUserArr() {
        return pgcUserArr;
    }

    public int getShowDetailLink() {
        return showDetailLink;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public List<SubjectBean> getSubjectArr() {
        return subjectArr;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public void setDetailLinkDispName(String detailLinkDispName) {
        this.detailLinkDispName = detailLinkDispName;
    }

    public void setDetailLinkType(int detailLinkType) {
        this.detailLinkType = detailLinkType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setIndexServiceArr(List<IndexServiceBean> indexServiceArr) {
        this.indexServiceArr = indexServiceArr;
    }

    public void setNewsArr(List<NewsDetailBean> newsArr) {
        this.newsArr = newsArr;
    }

    public void setPgcUserArr(List<PgcUserBean> pgcUserArr) {
        this.pgcUserArr = pgcUserArr;
    }

    public void setShowDetailLink(int showDetailLink) {
        this.showDetailLink = showDetailLink;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setSubjectArr(List<SubjectBean> subjectArr) {
        this.subjectArr = subjectArr;
    }

    /**
     * Nested news-item type that is separate from NewsDetailBean: its id is an int, its tags and
     * pgcUser are plain Objects, and its extra data uses ExtDTO rather than ExtBean. Values of one
     * type cannot be assigned to the other.
     */
    public static class NewsArrDTO {

        private List<EsCategoriesDTO> esCategories;
        private Object esStyleCard;
        private ExtDTO ext;
        /**
         * An int here holds only 32-bit ids, while NewsDetailBean keeps its id as a long.
         */
        private int id;
        /**
         * Null until set; unlike NewsDetailBean, this type has no bounds-checked helper for
         * reading one entry.
         */
        private List<String> imgUrl;
        private int newsCoverImg;
        private int newsFlag;
        private String newsLabel;
        private String newsUrl;
        /**
         * Typed as Object, while the card itself holds PgcUserBean items, so callers must check
         * what was stored.
         */
        private Object pgcUser;
        /**
         * Kept as a long, so values past the int range, such as millisecond times, fit without
         * overflow.
         */
        private long publishTime;
        private String source;
        private int styleCardId;
        private String summary;
        /**
         * Typed as Object, while NewsDetailBean keeps its tags as List<String>.
         */
        private Object tags;
        private String title;

        public List<EsCategoriesDTO> getEsCategories() {
            return esCategories;
        }

        public Object getEsStyleCard() {
            return esStyleCard;
        }

        public ExtDTO getExt() {
            return ext;
        }

        public int getId() {
            return id;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public int getNewsCoverImg() {
            return newsCoverImg;
        }

        public int getNewsFlag() {
            return newsFlag;
        }

        public String getNewsLabel() {
            return newsLabel;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public Object getPgcUser() {
            return pgcUser;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public String getSource() {
            return source;
        }

        public int getStyleCardId() {
            return styleCardId;
        }

        public String getSummary() {
            return summary;
        }

        public Object getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public void setEsCategories(List<EsCategoriesDTO> esCategories) {
            this.esCategories = esCategories;
        }

        public void setEsStyleCard(Object esStyleCard) {
            this.esStyleCard = esStyleCard;
        }

        public void setExt(ExtDTO ext) {
            this.ext = ext;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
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

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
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

        public void setStyleCardId(int styleCardId) {
            this.styleCardId = styleCardId;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Same kind of extra data as ExtBean, but resourceId and time are Objects here instead of
         * Strings, and it has no editor, blackSkin, hideLike, closeLike or likeStyle fields.
         */
        public static class ExtDTO {

            private Object authorId;
            private int channel;
            private Object coverImg;
            private int isCmm;
            private Object onlineLink;
            private Object resourceId;
            private int shareForce;
            private int showDownloadGuide;
            private String subjectFlag;
            private String subjectId;

            private Object time;
            /**
             * Null until set; each entry is a VoiceArrDTO and not the VoiceBean type that ExtBean
             * uses.
             */
            private List<VoiceArrDTO> voiceArr;

            public Object getAuthorId() {
                return authorId;
            }

            public int getChannel() {
                return channel;
            }

            public Object getCoverImg() {
                return coverImg;
            }

            public int getIsCmm() {
                return isCmm;
            }

            public Object getOnlineLink() {
                return onlineLink;
            }

            public Object getResourceId() {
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

            public Object getTime() {
                return time;
            }

            public List<VoiceArrDTO> getVoiceArr() {
                return voiceArr;
            }

            public void setAuthorId(Object authorId) {
                this.authorId = authorId;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setCoverImg(Object coverImg) {
                this.coverImg = coverImg;
            }

            public void setIsCmm(int isCmm) {
                this.isCmm = isCmm;
            }

            public void setOnlineLink(Object onlineLink) {
                this.onlineLink = onlineLink;
            }

            public void setResourceId(Object resourceId) {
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

            public void setTime(Object time) {
                this.time = time;
            }

            public void setVoiceArr(List<VoiceArrDTO> voiceArr) {
                this.voiceArr = voiceArr;
            }

            /**
             * Its time field is a String, so any duration or time must be parsed by the caller
             * before it can be used as a number.
             */
            public static class VoiceArrDTO {

                private String time;
                private String type;
                private String url;

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Same two int fields as NewsDetailBean.EsCategories, but it is a distinct type, so lists
         * of one cannot be passed where the other is expected.
         */
        public static class EsCategoriesDTO {
            /**
             * id : 0
             * postOrder : 0
             */

            private int id;
            /**
             * Defaults to 0 when unset, so an entry with no order and an entry with order 0 look
             * the same.
             */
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
}
