package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import com.ralrara.framework.callback.GifLoadCallback;
import com.ralrara.framework.callback.DownloadCallback;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载框架接口
 */
public interface ImageLoader {
    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return
     */
    String getCacheSize(Context context);

    /**
     * 加载图片
     * @param url
     * @param imageView
     */
    void loadImage(String url, ImageView imageView);
    /**
     * The argument is a resource id, not an address. GlideImageLoader always decodes it as a GIF.
     */
    void loadResource(int url, ImageView imageView);

    /**
     * 加载模糊图片
     *
     * @param url          图片的url
     * @param imageView    要放入的imageView
     * @param cornerRadius 圆角半径
     */
    void loadBlurImage(String url, ImageView imageView, int cornerRadius);

    /**
     * In GlideImageLoader this, loadDefaultImage and loadDefaultPlaceholder build the same
     * request, so change them together.
     */
    void loadPlaceholderImage(String url, ImageView imageView);

    void loadDefaultImage(String url, ImageView imageView);

    /**
     * 加载过渡图片
     * @param url
     * @param defaultImage
     * @param imageView
     */
    void loadFadeImage(String url, int defaultImage, ImageView imageView);
    /**
     * 加载圆角图片的方法
     *
     * @param url       图片url
     * @param imageView view
     * @param round     圆角弧度
     */
    void loadTransformedImage(String url, ImageView imageView, int round);

    /**
     * gif加载监听回调
     *
     * @param url
     * @param imageView
     * @param loadGifCallback
     */
    void loadGifWithCallback(String url, ImageView imageView, GifLoadCallback loadGifCallback);

    /**
     * 模糊过度
     *
     * @param url       图片url
     * @param imageView view
     */
    void loadBlurTransition(String url, ImageView imageView);

    /**
     * 下载图片
     *
     * @param context
     * @param url     图片url
     * @param folder  保存的文件夹
     * @param imgName 图片名
     */
    void downloadImage(Context context, String url, String folder, String imgName, DownloadCallback downloadCallback);

    /**
     * Decoded as a GIF only, so a static image source fails to load.
     */
    void loadGif(String url, int errorRes, ImageView imageView);

    /**
     * 按级别释放内存
     * @param level
     */
    void trimMemory(Context context, int level);

    /**
     * GlideImageLoader clears only when called on the main thread. On any other thread the call
     * does nothing.
     */
    void clearMemory(Context context);

    /**
     * Called from the main thread, GlideImageLoader starts a new thread and returns before the
     * disk cache is empty.
     */
    void clearDiskCache(Context context);

    /**
     * degrees is a radius in dp, not an angle. The implementation converts it to pixels, which
     * needs a non-null imageView.
     */
    void loadRoundedCorners(String imageUrl, ImageView imageView, int degrees, RoundedCornersTransformation.CornerType corners);

    /**
     * 加载网络图片 有预设值
     *
     * @param url         图片url地址
     * @param errorRes    预设图
     * @param mImageView  view
     */
    void loadWithPlaceholder(String url, int errorRes, ImageView mImageView);

    /**
     * 加载网络图片
     * @param url
     * @param imageView
     */
    void loadNoCache(String url, ImageView imageView);
    /**
     * 加载网络图片 有默认图
     *
     * @param url         图片url地址
     * @param mImageView  view
     */
    void loadWithCurrentPlaceholder(String url, ImageView mImageView);

    /**
     * listener must be non-null. GlideImageLoader calls it from both the success and the failure
     * callbacks.
     */
    void loadWithProgress(String url, ImageView mImageView, ImageLoadListener listener);

    /**
     * context goes to Glide.with. ImageLoaderManager always passes NyApplication.getInstance().
     */
    void loadFadeImageInContext(Context context, String url, int placeResId, ImageView imageView);

    /**
     * 加载居中裁剪图片的方法
     *
     * @param context   上下文
     *@param url       图片url
     * @param placeResId 占位图id
     * @param imageView view
     */
    void loadCenterCropImage(Context context, String url, int placeResId, ImageView imageView);

    /**
     * 默认封面
     * @param url
     * @param imageView
     */
    void loadDefaultPlaceholder(String url, ImageView imageView);
}
