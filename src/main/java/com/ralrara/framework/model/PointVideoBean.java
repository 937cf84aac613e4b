package com.ralrara.framework.model;

/**
 * Play address of an on-demand video.
 */
public class PointVideoBean extends BaseRespone {
    public Data data;

    public static class Data {
        public String url;
    }
}
