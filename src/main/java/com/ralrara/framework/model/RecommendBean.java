/*
 * Response holding two NewsDetail lists, first and arr, with arr flat rather than grouped by
 * category.
 */
package com.ralrara.framework.model;

import java.util.List;

public class RecommendBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<NewsDetail> first;

        public List<NewsDetail> arr;
    }
}
