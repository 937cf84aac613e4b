package com.ralrara.framework.model;

/**
 * One entry of a share panel: icon resource and title string resource.
 */
public class ShareBean {
    public int img;
    public int title;
}
