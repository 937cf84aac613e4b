package com.ralrara.framework.model;

import java.util.List;

/**
 * Photo gallery: the pictures with their captions, and the recommended galleries after them.
 */
public class PhotosBean {
    public List<ImageBean> img_col;
    public List<NewsDetail> recommend;

    public static class ImageBean {
        public String img;
        public String txt;
    }
}
