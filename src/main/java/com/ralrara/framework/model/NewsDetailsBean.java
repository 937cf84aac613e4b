package com.ralrara.framework.model;

/**
 * Response of the news detail request: data is the full news item.
 */
public class NewsDetailsBean extends BaseRespone {
    public NewsDetail data;
}
