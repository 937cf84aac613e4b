package com.ralrara.framework.model;

import java.util.List;

/**
 * One page of the news items of a course.
 */
public class CourseListBean extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<NewsDetail> arr;

        public List<NewsDetail> getArr() {
            return arr;
        }
    }
}
