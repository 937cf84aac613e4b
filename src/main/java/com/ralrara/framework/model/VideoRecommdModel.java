/*
 * Response shape for recommended video panels: data holds a list of Pannel, each grouping
 * NewsDetail items under one category id and name with an int pannel value.
 */
package com.ralrara.framework.model;

import java.util.List;

public class VideoRecommdModel extends BaseRespone {
    private Data data;

    public static class Data {
        private List<Pannel> pannel;

        public List<Pannel> getPannel() {
            return pannel;
        }

        public void setPannel(List<Pannel> pannel) {
            this.pannel = pannel;
        }
    }

    /**
     * Its int field pannel shares the class's name; getPannel on Data returns the list of these
     * objects, while getPannel here returns that int.
     */
    public static class Pannel {
        private List<NewsDetail> arr;
        private int categoryId;
        private String categoryName;
        private int pannel;

        public List<NewsDetail> getArr() {
            return arr;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getPannel() {
            return pannel;
        }

        public void setArr(List<NewsDetail> arr) {
            this.arr = arr;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setPannel(int pannel) {
            this.pannel = pannel;
        }
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
