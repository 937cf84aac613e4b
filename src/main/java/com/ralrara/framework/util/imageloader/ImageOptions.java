/*
 * Holds the settings for one image load: a view, a URL, a placeholder resource, a corner radius
 * and an index, all fixed once build() copies them out of a Builder.
 */
package com.ralrara.framework.util.imageloader;

import android.widget.ImageView;

import com.solbefen.R;

public class ImageOptions {

    private ImageView imageView;
    private int radius;
    private int placeholderRes;
    private String url;
    private int index;

    public ImageView getImageView() {
        return imageView;
    }

    public int getRadius() {
        return radius;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Private, so instances come only from Builder.build(), which copies each field once; later
     * Builder changes never reach an ImageOptions already built.
     */
    private ImageOptions(Builder builder) {
        this.index = builder.index;
        this.url = builder.url;
        this.placeholderRes = builder.placeholderRes;
        this.imageView = builder.imageView;
        this.radius = builder.radius;
    }

    /**
     * Unset values fall back to index 0, an empty url, a null imageView, radius 0 and
     * bg_default_video_common_small as placeholder; each setter returns the builder, so calls
     * chain.
     */
    public static class Builder {
        private int index = 0;
        private String url = "";
        private int placeholderRes = R.mipmap.bg_default_video_common_small;
        private ImageView imageView = null;
        private int radius = 0;


        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
