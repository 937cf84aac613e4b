package com.ralrara.framework.model;

import java.util.List;

/**
 * E-paper answer: errcode 0 means success, and each layout (page) carries the address of its
 * web page.
 */
public class SbNewsBean {
    private int errcode;
    private Data data;

    public int getErrcode() {
        return errcode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Layout> layoutList;

        public List<Layout> getLayoutList() {
            return layoutList;
        }
    }

    public static class Layout {
        private String layoutUrl;

        public String getLayoutUrl() {
            return layoutUrl;
        }
    }
}
