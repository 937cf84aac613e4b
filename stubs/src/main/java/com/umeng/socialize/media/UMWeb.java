// Stand-in for the UMeng share and social sign-in SDK (com.umeng.socialize), which the registry does not serve.
package com.umeng.socialize.media;

/** A link card to share. */
public class UMWeb {

    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
