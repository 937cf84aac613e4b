/*
 * Serializable gallery model. It holds a current index, a list of large images, each with a
 * description, an int value and a URL string, and a list of related item links with titles.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AtlasBean implements Serializable {


    private long ID = 841909741L;

    /**
     * Stored as given; nothing here checks it against the size of atlas.
     */
    public int index;
    //客户端相关稿件连接
    public ArrayList<RelateGallery> relateGalleryArrayList;
    //大图
    public ArrayList<Atlas> atlas;

    public static class Atlas implements Serializable {

        public String imgDes;
        public int imgUrlLocahost;
        public String imgUrl;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing AtlasBean, and serializing it
     * also writes that enclosing object.
     */
    public class RelateGallery implements Serializable {
        public String relateGalleryTitle; //标题
        public String relateGalleryUrl;  //客户端相关稿件连接

    }


}
