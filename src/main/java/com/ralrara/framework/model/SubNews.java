package com.ralrara.framework.model;

import java.util.List;

/**
 * One page of the news of a category.
 */
public class SubNews extends BaseRespone {
    public Data data;

    public static class Data {
        public List<NewsDetail> arr;
    }
}
