/*
 * Response model for the video home page. It does not extend BaseRespone and carries its own code
 * and msg. data holds the headline items in first, plus one ArrBean per category with that
 * category's id, name and news list. Every field is exposed only through a getter.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Video home page: the header items in first, and in arr each category with its news.
 */
public class ShenVideoModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NewsDetail> first;
        private List<ArrBean> arr;

        public List<NewsDetail> getFirst() {
            return first;
        }

        public List<ArrBean> getArr() {
            return arr;
        }

        public static class ArrBean {
            /**
             * Declared as a long here, while ChannelResponse.Channel keeps its category id as an
             * int.
             */
            private long categoryId;
            private String categoryName;
            private List<NewsDetail> newsLst;

            public long getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public List<NewsDetail> getNewsLst() {
                return newsLst;
            }
        }
    }
}
