package com.ralrara.framework.model;

import java.util.List;

/**
 * News recommended next to the one being watched.
 */
public class RecommendNewsBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<NewsDetail> arr;
    }
}
