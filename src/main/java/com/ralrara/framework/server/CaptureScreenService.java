/*
 * Takes one screenshot through MediaProjection and opens it in ImageDoodleActivity for drawing.
 * onStartCommand shows a foreground notification, builds a projection from the consent result in
 * the intent, and mirrors the screen into an ImageReader through a virtual display. When a frame
 * arrives, ImageAvailableListener starts a DelayedCapture thread that waits and then calls
 * saveScreenshot. saveScreenshot writes the frame as a JPEG, launches the editor, and finally
 * releases the image, reader, display and projection and stops the service.
 */
package com.ralrara.framework.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.hzw.doodle.DoodleParams;

import com.solbefen.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.ImageDoodleActivity;

import java.nio.ByteBuffer;
import java.util.Objects;

public class CaptureScreenService extends Service {

    private MediaProjectionManager projectionManager;
    /**
     * Kept as a field so that saveScreenshot, running later on another thread, can stop the same
     * projection.
     */
    private MediaProjection mediaProjection;
    private int resultCode;
    private Intent resultData;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the intent is examined, so even the early stop for a null intent first puts
        // the service in the foreground.
        showForegroundNotification();
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The caller must pass the screen-capture consent result as the extras code and data. A
        // missing data extra makes requireNonNull throw before any capture starts.
        resultCode = intent.getIntExtra("code", -1);
        resultData = intent.getParcelableExtra("data");
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, Objects.requireNonNull(resultData));
        int deviceWidth = ScreenUtils.getScreenWidth();
        int deviceHeight = ScreenUtils.getScreenHeight();
        // Sized to the full screen in RGBA_8888, which matches the ARGB_8888 bitmap that
        // saveScreenshot copies into. The reader can hold at most 2 images at once.
        ImageReader imageReader = ImageReader.newInstance(deviceWidth, deviceHeight, PixelFormat.RGBA_8888, 2);
        VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", deviceWidth, deviceHeight, 160, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, imageReader.getSurface(), null, null);
        // A null handler delivers the callback on the calling thread's looper, which is the main
        // thread for onStartCommand.
        imageReader.setOnImageAvailableListener(new ImageAvailableListener(this, deviceWidth, deviceHeight, virtualDisplay), null);
        return super.onStartCommand(intent, flags, startId);
    }

    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_logo))//设置通知图标
                .setSmallIcon(R.mipmap.icon_logo)//设置通知小ICON(通知栏)
                .setContentText("截屏中...").setWhen(System.currentTimeMillis());
        // The builder must name the channel that is created below, since both use notification_id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(110, notification);
    }

    /**
     * Runs on the DelayedCapture thread. Whether or not a frame was read, the finally block tears
     * down the reader, display and projection, so one call ends the whole capture session.
     */
    final void saveScreenshot(ImageReader imageReader, int w, int h, VirtualDisplay virtualDisplay) {
        Image image = null;
        Bitmap bitmap = null;

        try {
            image = imageReader.acquireLatestImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                if (planes.length > 0) {
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded beyond the visible width
                    int rowPadding = rowStride - pixelStride * w;

                    // Rows can be longer than w pixels. For example, with w 1080, pixelStride 4
                    // and rowStride 4352, rowPadding is 4352 − 4320 = 32 bytes. That is 8 pixels,
                    // so the bitmap is 1088 wide, and the crop below trims it back to 1080.
                    bitmap = Bitmap.createBitmap(w + rowPadding / pixelStride, h, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h);
                    String picPath = PathUtils.getCachePathExternalFirst() + "/" + System.currentTimeMillis() + ".jpg";
                    ImageUtils.save(cropBitmap, picPath, Bitmap.CompressFormat.JPEG);
                    Intent intent = new Intent(getBaseContext(), ImageDoodleActivity.class);
                    DoodleParams params = new DoodleParams();
                    params.mImagePath = picPath;
                    params.mSavePath = "";
                    params.mSavePathIsDir = true;
                    intent.putExtra("key_doodle_params", params);
                    // Needed because the activity is started from the application context rather
                    // than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                    if (cropBitmap != null) {
                        cropBitmap.recycle();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (image != null) {
                image.close();
            }
            if (imageReader != null) {
                imageReader.close();
            }

            if (virtualDisplay != null) {
                virtualDisplay.release();
            }

            imageReader.setOnImageAvailableListener(null, null);

            mediaProjection.stop();

            stopSelf();
        }
    }
}
