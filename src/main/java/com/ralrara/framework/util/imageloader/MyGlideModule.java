/*
 * Sizes Glide's in-memory caches from the app's heap limit when Glide is built, and registers no
 * extra components.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // With a 256 MB heap limit, memoryCacheSize and diskCacheSize both come to 32 MB, so the
        // resource cache and bitmap pool together may take a quarter of the heap.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();//获取系统分配给应用的总内存大小
        int memoryCacheSize = maxMemory / 8;//设置图片内存缓存占用八分之一
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        int diskCacheSize = maxMemory / 8;//设置Bitmap池占用八分之一
        builder.setBitmapPool(new LruBitmapPool(diskCacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
