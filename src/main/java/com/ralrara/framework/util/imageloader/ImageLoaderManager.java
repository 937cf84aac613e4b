package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import com.ralrara.framework.callback.GifLoadCallback;
import com.ralrara.framework.callback.DownloadCallback;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载管理类
 *
 */
public class ImageLoaderManager {

    /**
     * Created lazily by getInstance() and shared process-wide.
     */
    private static volatile ImageLoaderManager instance;
    /**
     * Every call is delegated here. It is GlideImageLoader unless replaced through setImageLoader.
     */
    private ImageLoader imageLoader;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 0x0;

    /**
     * 单例模式创建ImageLoaderManager实例
     *
     * @return ImageLoaderManager //如果存在mInstance实例就返回，不存在就创建一个再返回
     */
    public static ImageLoaderManager getInstance() { // 双重检查加锁,外界的访问调用
        // The outer check skips the lock once created. The inner check stops two threads that both
        // saw null from creating two instances.
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                    return instance;
                }
            }

        }
        return instance;
    }

    public ImageLoaderManager() {
        imageLoader = new GlideImageLoader();
    }

    /**
     * 清除缓存
     *
     * @param context 上下文
     */
    public void clearAllCaches(Context context) {
        // Both get the application context. The disk clear may still be running on its own thread
        // when this returns. The memory clear happens only when called on the main thread.
        clearDiskCache(context.getApplicationContext());
        clearMemory(context.getApplicationContext());
    }

    public void clearDiskCache(Context context) {
        imageLoader.clearDiskCache(context);
    }

    public void clearMemory(Context context) {
        imageLoader.clearMemory(context);
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return
     */
    public String getCacheSize(Context context) {
        return imageLoader.getCacheSize(context);
    }


    /**
     * 加载图片
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView) {
        // A null or empty url is ignored, and the view keeps what it showed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.loadImage(url, imageView);
    }

    public void loadNoCache(String url, ImageView imageView) {
        // No url check here, unlike loadImage. Null or empty goes to the loader.
        imageLoader.loadNoCache(url, imageView);
    }

    public void loadDefaultImage(String url, ImageView imageView) {
        imageLoader.loadDefaultImage(url, imageView);
    }

    /**
     * 加载圆角图片
     * @param url
     * @param round
     * @param imageView
     */
    public void loadTransformedImage(String url, ImageView imageView, int round) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        imageLoader.loadTransformedImage(url, imageView, round);
    }

    /**
     * 加载圆角图片
     *
     * @param imageUrl  图片url
     * @param imageView view
     * @param corners   圆角位置,具体参考RoundedCornersTransformation内的枚举
     * @param degrees   圆角度数
     */
    public void loadRoundedCorners(String imageUrl,ImageView imageView, int degrees, RoundedCornersTransformation.CornerType corners){
        // A null imageView must be stopped here, because the loader reads its context before
        // building the request.
        if (TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }
        imageLoader.loadRoundedCorners(imageUrl, imageView, degrees, corners);
    }

    public void loadResource(int res, ImageView imageView) {
        // res is decoded as a GIF by GlideImageLoader.
        imageLoader.loadResource(res, imageView);
    }

    /**
     * 加载GIF图
     *
     * @param url
     * @param errorRes
     * @param imageView
     */
    public void loadGif(String url, int errorRes, ImageView imageView) {
        // No url check here. Null or empty goes to the loader.
        imageLoader.loadGif(url, errorRes, imageView);
    }

    /**
     * 加载GIF图,加载过程自设
     *
     * @param gifUrl             gifUrl
     * @param mImageView         view
     * @param loadGifCallback    回调
     */
    public void loadGifWithCallback(String gifUrl, ImageView mImageView, GifLoadCallback loadGifCallback) {
        imageLoader.loadGifWithCallback(gifUrl, mImageView, loadGifCallback);

    }

    /**
     * 加载过度动画图片
     *
     * @param url
     * @param errorRes
     * @param imageView
     */
    public void loadFadeImageInContext(String url, int errorRes, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Always uses NyApplication.getInstance(), not a screen context.
        imageLoader.loadFadeImageInContext(NyApplication.getInstance(), url, errorRes, imageView);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     */
    public void loadPlaceholderImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.loadPlaceholderImage(url, imageView);
    }

    /**
     * 加载网络图片 单图片
     *
     * @param url        图片url地址
     * @param errorRes   预设图
     * @param imageView  要显示图片的view
     */
    public void loadWithPlaceholder(String url, int errorRes, ImageView imageView) {
        // No url check here. Null or empty goes to the loader.
        imageLoader.loadWithPlaceholder(url, errorRes, imageView);
    }

    /**
     * 加载原生模糊过渡图片
     *
     * @param url
     * @param imageView
     */
    public void loadBlurTransition(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        imageLoader.loadBlurTransition(url, imageView);
    }

    /**
     * 加载模糊图片
     */
    public void loadBlurImage(String url,  ImageView imageView, int cornerRadius) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        imageLoader.loadBlurImage(url, imageView, cornerRadius);
    }

    /**
     * 加载网络图片 单张图片
     *
     * @param url        图片url地址
     * @param mImageView view
     */
    public void loadWithCurrentPlaceholder(String url, ImageView mImageView) {
        // No url check here. Null or empty goes to the loader.
        imageLoader.loadWithCurrentPlaceholder(url, mImageView);
    }

    /**
     * 加载居中裁剪图片
     *
     * @param url         图片url地址
     * @param placeResId  占位图
     * @param imageView   要显示图片的view
     */
    public void loadCenterCropImage(String url,int placeResId,ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.loadCenterCropImage(NyApplication.getInstance(), url, placeResId, imageView);
    }

    /**
     * 加载网络图片 有进度
     *
     * @param url        图片url地址
     * @param mImageView view
     */
    public void loadWithProgress(String url, ImageView mImageView, ImageLoadListener listener) {
        // With an empty url the listener is never called, so callers waiting for a result get
        // none.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.loadWithProgress(url, mImageView, listener);
    }

    /**
     * 默认封面
     * @param url
     * @param imageView
     */
    public void loadDefaultPlaceholder(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.loadDefaultPlaceholder(url, imageView);
    }


    /**
     * 下载图片
     *
     * @param url   图片url
     * @param dir   保存的文件夹
     * @param name 图片名
     * @param downloadCallback
     */

    public void downloadImage(Context context, String url, String dir, String name, DownloadCallback downloadCallback) {
        // Blocks while Glide fetches the file, so call it off the main thread. An empty url is
        // reported through onFailure.
        imageLoader.downloadImage(context, url, dir, name, downloadCallback);
    }

    /**
     * 设置加载图片框架,替换框架
     *
     * @param loader 加载框架
     */
    public void setImageLoader(ImageLoader loader) {
        // Affects every later call on the shared instance. Requests already started keep their
        // loader.
        imageLoader = loader;
    }

    public void trimMemory(Context context,int level) {
        // level is the value received in onTrimMemory.
        imageLoader.trimMemory(context,level);
    }


}
