/*
 * Holds a mutable title, URL, cover URL and selection flag for one item, with plain getters and
 * setters.
 */
package com.ralrara.framework.mediasession.model;

public class MediaItemInfo {
    String title;
    String url;
    String coverUrl;
    boolean selected;

    /**
     * Stores all four values as given, with no validation, so null strings are kept.
     */
    public MediaItemInfo(String title, String url, String coverUrl, boolean selected) {
        this.title = title;
        this.url = url;
        this.coverUrl = coverUrl;
        this.selected = selected;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
