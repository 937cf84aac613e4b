/*
 * Implements the ImageLoader contract with Glide: each load method builds one Glide request from a
 * URL or resource id, adds caching, placeholder, transition and transformation choices, and hands
 * it to an ImageView that Glide fills asynchronously. Most requests are bound to the NyApplication
 * instance rather than to an Activity, and most cache only the fetched source data on disk. One
 * shared requestOptions object, built in the instance initializer, adds a fixed corner rounding to
 * several methods. Besides loading, it copies a cached download into a storage folder, reports the
 * cache size, and clears or trims Glide's memory and disk caches on the thread each operation
 * needs.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solbefen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.FileUtils;
import com.ralrara.framework.util.FadeTransitionFactory;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.ralrara.framework.callback.GifLoadCallback;
import com.ralrara.framework.callback.DownloadCallback;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    /**
     * Shared by loadPlaceholderImage, loadDefaultImage, loadDefaultPlaceholder, loadNoCache,
     * loadFadeIn and loadCenterCrop; it wraps cornerTransform, so every image those methods show
     * is rounded with a 4-pixel corner radius.
     */
    RequestOptions requestOptions;

    @Override
    public String getCacheSize(Context context) {
        // Starts empty, so a failure while sizing the cache returns an empty string instead of
        // throwing to the caller.
        String cacheSize = "";
        try {
            // Sums the bytes under Glide's photo cache directory, then turns that byte count into
            // a display string through CommonUtils.
            cacheSize = CommonUtils.formatFileSize(CommonUtils.getDirSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
            return cacheSize;
        }
        return cacheSize;
    }

    RoundedCorners cornerTransform ;
    {
        // The initializer runs for each new instance before the constructor body, and
        // cornerTransform is declared above it, so it is set before requestOptions wraps it.
        cornerTransform = new RoundedCorners(4);
        requestOptions = RequestOptions.bitmapTransform(cornerTransform);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // 创建组合变换
        MultiTransformation centerCropRounded =
                new MultiTransformation<>(
                        new CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.CircleCrop()
                );
        // CenterCrop first fills the target size, then CircleCrop cuts the largest centered circle
        // from that result, so the view gets a round image; DATA keeps the original download on
        // disk, and the crop is redone from it on a memory-cache miss.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(centerCropRounded))
                .into(imageView);
    }

    @Override
    public void loadResource(int url, ImageView imageView) {
        // The same resource id is used both as the model and as the placeholder.
        Glide.with(NyApplication.getInstance())
                .asGif()
                .load(url)
                .placeholder(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    @Override
    public void loadBlurImage(String url, ImageView imageView, int cornerRadius) {
        // Cross-fading lets the previous drawable or placeholder fade out while the blurred image
        // fades in, rather than the new image simply drawing over it.
        DrawableCrossFadeFactory transitionOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // 模糊变换 + 圆角
        MultiTransformation transform =
                new MultiTransformation<>(
                        new jp.wasabeef.glide.transformations.BlurTransformation(25, 10), // 模糊半径, 采样率
                        new RoundedCorners(cornerRadius)                     // 圆角半径
                );

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // cornerRadius reaches only the second transformation. The first always gets 25 and 10.
        RequestOptions combinedOptions = RequestOptions.bitmapTransform(transform);
        Glide.with(NyApplication.getInstance())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .apply(combinedOptions)
                .into(imageView);
    }

    @Override
    public void loadPlaceholderImage(String url, ImageView imageView) {
        // defined_image shows until the load finishes; requestOptions rounds only the loaded
        // image, because Glide does not transform placeholders.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.defined_image)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }
    @Override
    public void loadDefaultImage(String url, ImageView imageView) {
        // Builds exactly the same request as loadPlaceholderImage.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.defined_image)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    @Override
    public void loadFadeImage(String url, int defaultImage, ImageView imageView) {
        // Delegates to loadFadeIn with the application instance as context.
        loadFadeIn(NyApplication.getInstance(), url, defaultImage, imageView);
    }

    @Override
    public void loadTransformedImage(String url, ImageView imageView, int round) {
        // MultiTransformation applies its parts in order, so round is applied to the output of
        // CenterCrop.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.defined_image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(round)))
                .into(imageView);
    }

    @Override
    public void loadGifWithCallback(String url, ImageView imageView, GifLoadCallback loadGifCallback) {
        // skipMemoryCache makes every call decode the GIF again, so onResourceReady gets a freshly
        // decoded GifDrawable, while DATA still lets the bytes come from disk.
        Glide.with(NyApplication.getInstance())
                .asGif()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Reports the GIF's intrinsic pixel size before Glide sets the drawable,
                        // so the caller can size the view first; returning false then lets Glide
                        // put the GIF into imageView.
                        loadGifCallback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                        // Returning false leaves failure display to Glide; loadGifCallback hears
                        // nothing when the load fails.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void loadBlurTransition(String url, ImageView imageView) {
        DrawableCrossFadeFactory transitionOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Same cross-fade as loadBlurImage, with the blur but no corner rounding.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 10)))
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String url, String folder, String imgName, DownloadCallback downloadCallback) {
        // Unmounted external storage or an empty url fails at once through onFailure, before any
        // Glide work starts.
        if (!CommonUtils.isExternalStorageMounted() || TextUtils.isEmpty(url)){
            downloadCallback.onFailure();
            return;
        }
        InputStream fis = null;
        OutputStream fos = null;
        try {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the unresized source is fetched into
            // Glide's disk cache, and get() blocks this thread until that file exists; any
            // exception it raises ends in the outer catch as onFailure.
            File source = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (source != null && source.exists()) {
                String path = "";
                // Chooses FileUtils.getSaveDir(folder) when storage reports MEDIA_MOUNTED,
                // otherwise a folder subdirectory under the app's external Pictures directory.
                if (Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    path = FileUtils.getSaveDir(folder);
                } else {
                    path = NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + folder + "/";
                }
                File myDir = new File(path);
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up later when the file is created.
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                File outFile = null;
                try {
                    // createTempFile puts a generated number between imgName and the extension, so
                    // saving the same name twice yields two files instead of overwriting; on
                    // IOException outFile stays null, the FileOutputStream below then throws, and
                    // the outer catch reports onFailure.
                    outFile = File.createTempFile(imgName, CommonUtils.getImageExtension(source.getAbsolutePath()), myDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fis = new FileInputStream(source);
                fos = new FileOutputStream(outFile);
                // Copies the cached file in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                FileUtils.onImageSaved(outFile.getPath());
                // Reached only after every byte has been written and onImageSaved has run.
                downloadCallback.onSuccess();
            }else{
                // Glide returned no file, or its path no longer exists.
                downloadCallback.onFailure();
            }
        } catch (Exception e) {
            //Glide框架异常，保存图片失败
            e.printStackTrace();
            downloadCallback.onFailure();
        } finally {
            //关闭输入输出流
            if (fis != null) {
                try {
                    fis.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadGif(String url, int errorRes, ImageView imageView) {
        // Delegates to loadGifWithTransition, bound to the application instance.
        loadGifWithTransition(NyApplication.getInstance(), url, errorRes, imageView);
    }

    @Override
    public void trimMemory(Context context, int level) {
        // Passes the system trim level straight to Glide, which releases cached entries according
        // to that level.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public void clearMemory(Context context) {
        try {
            // Glide's clearMemory has to run on the main thread, so a call from any other thread
            // does nothing; exceptions are only logged.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDiskCache(Context context) {
        try {
            // clearDiskCache does blocking file work and Glide requires a background thread for
            // it, so on the main thread it moves to a new thread, and elsewhere it runs in place.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadRoundedCorners(String imageUrl, ImageView imageView, int degrees, RoundedCornersTransformation.CornerType corners) {
        // degrees is taken as a dp value and converted to pixels with the view's own context
        // before the corner transformation is built.
        int radiusPx = CommonUtils.dpToPxRounded(imageView.getContext(), degrees);
        // With margin 0, RoundedCornersTransformation rounds only the corners chosen by corners;
        // for example, a TOP type leaves the two bottom corners square, and CenterCrop runs first
        // so rounding sits on the cropped edges.
        MultiTransformation transform =
                new MultiTransformation<>(
                        new CenterCrop(), // 先裁剪
                        new RoundedCornersTransformation(radiusPx, 0, corners) // 再圆角
                );
        // 配置过渡效果
        FadeTransitionFactory transitionOptions = new FadeTransitionFactory.Builder()
                .setCrossFade(true) // 启用交叉淡入效果
                .build();


        // play_default shows until the cropped, rounded image fades in through
        // FadeTransitionFactory.
        Glide.with(NyApplication.getInstance())
                .load(imageUrl)
                .placeholder(R.mipmap.play_default) // 默认占位图
                .transition(DrawableTransitionOptions.with(transitionOptions))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(transform)) // 应用圆角
                .into(imageView);
    }

    @Override
    public void loadWithPlaceholder(String url, int errorRes, ImageView imageView) {
        // errorRes is the loading placeholder; with no error drawable set, Glide also shows it
        // when the load fails.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);

    }

    @Override
    public void loadNoCache(String url, ImageView imageView) {
        // Skips both the memory and disk caches, so every call fetches url again, and the shared
        // 4-pixel rounding still applies.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .apply(requestOptions)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

    }

    @Override
    public void loadWithCurrentPlaceholder(String url, ImageView imageView) {
        // The view's current drawable becomes the placeholder, so the old picture stays until the
        // new one is ready; an empty view gives a null placeholder, and nothing shows while
        // loading.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(imageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }


    /**
     * Original-size decoding and skipMemoryCache make every call decode the full image again, and
     * listener learns only of success or failure, never of progress values.
     */
    @Override
    public void loadWithProgress(String url, ImageView imageView, ImageLoadListener listener) {
        // 从服务器加载图片
        Glide.with(NyApplication.getInstance())
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed();
                        // Returning false in both callbacks lets Glide still set the image or
                        // placeholder after listener has run.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadSuccess();
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void loadFadeImageInContext(Context context, String url, int placeResId, ImageView imageView) {
        // Unlike loadFadeImage, this binds the request to the caller's context, so the load
        // follows that context's lifecycle.
        loadFadeIn(context, url, placeResId, imageView);
    }

    @Override
    public void loadCenterCropImage(Context context, String url, int placeResId, ImageView imageView) {
        loadCenterCrop(NyApplication.getInstance(), url, placeResId, imageView);
    }

    @Override
    public void loadDefaultPlaceholder(String url, ImageView imageView) {
        // Same request as loadPlaceholderImage and loadDefaultImage.
        Glide.with(NyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.defined_image)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Forces GIF decoding and skips the memory cache, so each call decodes the GIF again, bound to
     * the given context.
     */
    private void loadGifWithTransition(Context context, String url, int errorRes, ImageView imageView) {
        // 链式调用加载GIF
        Glide.with(context)
                .asGif()                             // 强制加载为GIF类型
                .load(url)            // GIF的URL地址
                .placeholder(errorRes)          // 加载失败时显示的占位图
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // 加载失败的回调处理
                        // 返回false可以让Glide继续默认处理（如显示占位图）
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 加载成功后的回调处理
                        // 返回false表示允许Glide自动将资源设置到ImageView
                        return false;
                    }
                })
                .into(imageView);                  // 加载到指定的ImageView控件
    }

    // 使用交叉淡入动画
    private void loadFadeIn(Context context, String url, int errorRes, ImageView imageView) {
        long startTime = System.currentTimeMillis();

        // 使用新方法创建过渡配置
        DrawableTransitionOptions transitionOptions =
                DrawableTransitionOptions.withCrossFade(200); // 200ms渐变时间

        // Cross-fades from the errorRes placeholder to the result, which the shared requestOptions
        // rounds by 4 pixels.
        Glide.with(context)
                .load(url)
                .placeholder(errorRes)  // 占位图
                .transition(transitionOptions)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(imageView);
    }
    /**
     * 加载居中裁剪图片
     *
     * @param context    上下文
     * @param url        图片URL
     * @param errorRes   占位图资源ID
     * @param imageView  目标ImageView
     */
    private void loadCenterCrop(Context context, String url, int errorRes, ImageView imageView) {
        long startTime = System.currentTimeMillis();

        // The placeholder shows with the view's existing scale type; only the loaded image gets
        // CENTER_CROP.
        Glide.with(context)
                .load(url)
                .placeholder(errorRes)  // 占位图
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Set before returning false, so the scale type is already CENTER_CROP
                        // when Glide puts the drawable on the view, and it stays on the view for
                        // later loads.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                })
                .into(imageView);
    }

}
