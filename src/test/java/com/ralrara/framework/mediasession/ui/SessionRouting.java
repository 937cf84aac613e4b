/*
 * Wires MusicService's framework session to the app's controller by swapping two binder fields for
 * dynamic proxies. The token's controller binder turns each transport call from the controller
 * into the matching call on the session's callback. The session's own binder pushes each metadata
 * or playback state the session sets into the shadow of the controller held by
 * MediaBrowserManager, and fires that controller's change callbacks. install must run after
 * MusicService has created its session, and updates sent before the app's controller exists are
 * dropped.
 */
package com.ralrara.framework.mediasession.ui;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.service.MusicService;

import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * Does what the device's media session service does between MusicService's session and the app's
 * controller, which Robolectric leaves out (its session binders answer nothing): controller
 * commands reach the session's callback, the session's flags, metadata and state reach the
 * controller.
 */
public final class SessionRouting {

    public static void install(MusicService music) {
        MediaSession fwk = (MediaSession) ((MediaSessionCompat) ReflectionHelpers.getField(music, "session")).getMediaSession();
        // The framework session keeps its callback inside a holder whose own mCallback field is
        // the callback itself, so the field is read twice.
        MediaSession.Callback cb = ReflectionHelpers.getField(ReflectionHelpers.getField(fwk, "mCallback"), "mCallback");
        Binder binder = new Binder();
        // A controller built from this token reaches the session through the token's binder, so
        // replacing it routes controller calls here; the first argument of each call is passed
        // over and the command's own arguments start at index 1.
        ReflectionHelpers.setField(fwk.getSessionToken(), "mBinder", proxy("android.media.session.ISessionController", (name, a) -> {
            switch (name) {
                case "asBinder": return binder;
                // The cast to long matters: the proxy must return a Long for a long method, and an
                // Integer here would fail when unboxed.
                case "getFlags": return (long) (MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
                case "sendCommand": cb.onCommand((String) a[1], (Bundle) a[2], (ResultReceiver) a[3]); break;
                case "sendCustomAction": cb.onCustomAction((String) a[1], (Bundle) a[2]); break;
                case "prepare": cb.onPrepare(); break;
                case "playFromMediaId": cb.onPlayFromMediaId((String) a[1], (Bundle) a[2]); break;
                case "play": cb.onPlay(); break;
                case "pause": cb.onPause(); break;
                case "stop": cb.onStop(); break;
                case "next": cb.onSkipToNext(); break;
                case "previous": cb.onSkipToPrevious(); break;
                case "seekTo": cb.onSeekTo((Long) a[1]); break;
                default: break;
            }
            return null;
        }));
        // Calls the session makes on its own binder land here; with no app controller yet the
        // update is dropped.
        ReflectionHelpers.setField(fwk, "mBinder", proxy("android.media.session.ISession", (name, a) -> {
            MediaControllerCompat app = MediaBrowserManager.getInstance().getMediaController();
            MediaController c = app == null ? null : (MediaController) app.getMediaController();
            if (c != null && "setMetadata".equals(name)) {
                // The value is stored before the callback runs, so a listener that reads the
                // controller inside its callback sees the new metadata.
                shadowOf(c).setMetadata((MediaMetadata) a[0]);
                shadowOf(c).executeOnMetadataChanged((MediaMetadata) a[0]);
            } else if (c != null && "setPlaybackState".equals(name)) {
                shadowOf(c).setPlaybackState((PlaybackState) a[0]);
                shadowOf(c).executeOnPlaybackStateChanged((PlaybackState) a[0]);
            }
            return null;
        }));
    }

    /**
     * Receives the interface method's name and its arguments; args is null for a method with no
     * parameters, as Proxy passes it.
     */
    private interface Call {
        Object on(String name, Object[] args) throws Exception;
    }

    private static Object proxy(String iface, Call call) {
        try {
            Class<?> c = Class.forName(iface);
            return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (p, m, a) -> {
                // Object's own methods are answered here: identity hash, reference equality, and
                // the interface name for toString.
                if (m.getDeclaringClass() == Object.class) {
                    return "hashCode".equals(m.getName()) ? System.identityHashCode(p) : "equals".equals(m.getName()) ? p == a[0] : iface;
                }
                Object r = call.on(m.getName(), a);
                // Handlers return null for most calls, so null becomes the return type's default:
                // a new Binder for IBinder, false for boolean, 0L for long and the int 0 for other
                // primitives, since returning null for a primitive would throw.
                if (r == null && m.getReturnType() == android.os.IBinder.class) {
                    return new Binder();
                }
                if (r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
                    return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == long.class ? (Object) 0L : (Object) 0;
                }
                return r;
            });
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
