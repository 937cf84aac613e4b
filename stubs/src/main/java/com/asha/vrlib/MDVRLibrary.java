// Stand-in for the MD360 player library (com.asha.vrlib), which the registry does not serve.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 360° video renderer over a GLSurfaceView. It is a device here (OpenGL and the motion
 * sensors): every call is recorded in {@link #CALLS}; no GL surface is ever created, so the
 * surface-ready callback is not called, and motion interaction answers "not supported" through
 * the ifNotSupport callback, as on a device without a gyroscope.
 */
public class MDVRLibrary {

    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    /** The calls made so far, e.g. "switchDisplayMode:102". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final Builder builder;
    private IEventCallback eventCallback;

    private MDVRLibrary(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void setEventCallback(IEventCallback callback) {
        this.eventCallback = callback;
    }

    /**
     * Anti-distortion is only recorded here, while the library turns lens-distortion correction on
     * or off for glasses mode.
     */
    public void setAntiDistortionEnabled(boolean enabled) {
        CALLS.add("setAntiDistortionEnabled:" + enabled);
    }

    public void switchDisplayMode(Context context, int mode) {
        CALLS.add("switchDisplayMode:" + mode);
        builder.displayMode = mode;
    }

    public void switchInteractiveMode(Context context, int mode) {
        CALLS.add("switchInteractiveMode:" + mode);
        builder.interactiveMode = mode;
        builder.notSupportIfMotion();
    }

    public void onTextureResize(float width, float height) {
        CALLS.add("onTextureResize:" + (int) width + "x" + (int) height);
    }

    /** Tells the renderer the player (and so its frames) changed. */
    public void notifyPlayerChanged() {
        CALLS.add("notifyPlayerChanged");
    }

    public void onResume(Context context) {
        CALLS.add("onResume");
    }

    public void onPause(Context context) {
        CALLS.add("onPause");
    }

    public void onDestroy() {
        CALLS.add("onDestroy");
    }

    public void onOrientationChanged(Context context) {
        CALLS.add("onOrientationChanged");
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    /** Touch events on the view: msgType "action_up" or "action_move". */
    public interface IEventCallback {
        void sendEventMsg(String msgType, String msgContent);
    }

    public static class Builder {
        int displayMode = DISPLAY_MODE_NORMAL;
        int interactiveMode = INTERACTIVE_MODE_MOTION;
        IOnSurfaceReadyCallback surfaceReadyCallback;
        INotSupportCallback notSupportCallback;
        /**
         * The pinch, director, projection and barrel-distortion settings are kept but never
         * applied, so pinch zoom, camera pitch and custom projections have no effect here, unlike
         * the library, which configures its renderer with them.
         */
        MDPinchConfig pinchConfig;
        boolean pinchEnabled;
        MD360DirectorFactory directorFactory;
        IMDProjectionFactory projectionFactory;
        BarrelDistortionConfig barrelDistortionConfig;

        public Builder displayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            this.surfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            this.notSupportCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            this.pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            this.pinchEnabled = enabled;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            this.directorFactory = factory;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            this.projectionFactory = factory;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            this.barrelDistortionConfig = config;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            CALLS.add("build");
            notSupportIfMotion();
            return new MDVRLibrary(this);
        }

        void notSupportIfMotion() {
            if (interactiveMode == INTERACTIVE_MODE_MOTION && notSupportCallback != null) {
                notSupportCallback.onNotSupport(interactiveMode);
            }
        }
    }
}
