/*
 * Gives the player a texture render view wrapped in a proxy that forwards everything except the
 * scale choice. The proxy picks the scale itself from the video's shape when the size arrives, and
 * it ignores scale requests from outside.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for short videos: a landscape video is shown whole, a portrait one fills the
 * screen, cropped.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Returns a new factory on each call.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Builds a new wrapper around a new TextureRenderView for each request, so no render view
        // is shared between players.
        return new TikTokRenderView(new TextureRenderView(context));
    }

    /**
     * Wraps another IRenderView and passes attach, rotation, view, screenshot and release straight
     * through to it.
     */
    private static class TikTokRenderView implements IRenderView {
        private final IRenderView proxy;

        TikTokRenderView(@NonNull IRenderView proxy) {
            this.proxy = proxy;
        }

        @Override
        public void attachToPlayer(@NonNull AbstractPlayer player) {
            proxy.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // Sizes of zero or below are dropped and leave the view as it was.
            if (videoWidth > 0 && videoHeight > 0) {
                proxy.setVideoSize(videoWidth, videoHeight);
                // Taller than wide crops to fill. A 720×1280 video gets centre crop, while
                // 1280×720 and a square 1080×1080 keep the default fit and show whole.
                if (videoHeight > videoWidth) {
                    proxy.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                } else {
                    proxy.setScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                }
            }
        }

        @Override
        public void setVideoRotation(int degree) {
            proxy.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
            // The scale follows the video's shape, set in setVideoSize.
        }

        @Override
        public View getView() {
            return proxy.getView();
        }

        @Override
        public Bitmap doScreenShot() {
            return proxy.doScreenShot();
        }

        @Override
        public void release() {
            proxy.release();
        }
    }
}
