// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which the registry does not serve.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The native (FFmpeg) player. It is a device here: no native library is loaded and nothing is
 * decoded. Each call is recorded in {@link #CALLS} ("setDataSource:&lt;url&gt;", "prepareAsync",
 * "start", "seekTo:1000", …). prepareAsync answers as a player that cannot open the stream: the
 * error listener gets MEDIA_ERROR_UNKNOWN. A test may set {@link #prepares}: prepareAsync then
 * answers onPrepared, and start() makes the player report playing until pause/stop/reset. It
 * reports no position and no duration. Answers arrive on the main thread after the call returns.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    /** The calls made so far, oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** When true, prepareAsync succeeds instead of failing. */
    public static volatile boolean prepares;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private boolean prepared;
    private boolean playing;

    public static void loadLibrariesOnce(IjkLibLoader loader) {
        CALLS.add("loadLibrariesOnce");
    }

    public static void native_profileBegin(String libName) {
        CALLS.add("native_profileBegin:" + libName);
    }

    @Override
    public void setDataSource(String path) {
        CALLS.add("setDataSource:" + path);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        CALLS.add("setDataSource:" + uri);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        CALLS.add("setDisplay");
    }

    @Override
    public void setSurface(Surface surface) {
        CALLS.add("setSurface");
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void prepareAsync() {
        CALLS.add("prepareAsync");
        final boolean ok = prepares;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                } else if (errorListener != null) {
                    errorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        CALLS.add("start");
        playing = prepared;
    }

    @Override
    public void pause() {
        CALLS.add("pause");
        playing = false;
    }

    @Override
    public void stop() {
        CALLS.add("stop");
        playing = false;
    }

    @Override
    public void reset() {
        CALLS.add("reset");
        playing = false;
        prepared = false;
    }

    @Override
    public void release() {
        CALLS.add("release");
        playing = false;
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
        CALLS.add("seekTo:" + msec);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }
}
