/*
 * Audio item fields sit directly on this response, with no nested data object.
 */
package com.ralrara.framework.model;

public class MediaBean extends BaseRespone {
    public long id;
    public String musicUrl;
    public String length;
    public String publishTime;
    public int index;
    public String title;
}
