/*
 * Response whose data field is a bare int rather than a nested object.
 */
package com.ralrara.framework.model;

public class NewsCommentNumBean extends BaseRespone {
    public int data;
}
