/*
 * Robolectric tests of behaviour that screens inherit from their base classes: the forced grey
 * theme, the day/night switch, the background warning and permission results posted as events. The
 * permission test registers this class on the default EventBus to collect EventMessage posts into
 * events. tearDown unregisters it, so the bus does not keep this instance for later tests.
 * Preferences are written through UserPrefs before the screens are built or checkDayNight runs,
 * because those are the points where the values are read.
 */
package com.ralrara.framework.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.activity.mine.setting.AboutActivity;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What every screen inherits: the forced grey theme, the day/night switch, permission results as events. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenJobTest {
    /**
     * Filled by onEvent only while this instance is registered on the default bus.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // Guarded because only singleLocationResultIsPosted registers this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void forcedGreyThemeGreysScreensButTheSplash() {
        // With app_theme_force on and app_theme_type 2, a hardware layer on the decor view marks a
        // greyed screen; LoadingActivity must stay at LAYER_TYPE_NONE under the same settings.
        UserPrefs.getInstance().putBoolean("app_theme_force", true);
        UserPrefs.getInstance().putInt("app_theme_type", 2);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        assertEquals(View.LAYER_TYPE_HARDWARE, about.getWindow().getDecorView().getLayerType());
        assertEquals(View.LAYER_TYPE_NONE, loading.getWindow().getDecorView().getLayerType());
    }

    @Test
    public void backgroundWarningThreadEndsAfterItsToast() {
        // Pausing and stopping sends the screen to the background. The test waits for the
        // safe-warning toast, then for no thread to have a stack frame from an inner class of
        // BaseFragmentActivity, which shows the warning thread has ended.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().pause().stop().get();
        assertTrue(Backend.idleUntil(() -> about.getString(R.string.activity_safe_warning)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(Backend.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(BaseFragmentActivity.class.getName() + "$")))));
    }

    @Test
    public void nightModeRethemesOpenScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        ViewGroup decor = (ViewGroup) about.getWindow().getDecorView();
        // The child count is taken before night mode is switched on, so the overlay that
        // checkDayNight adds shows up as exactly one extra child.
        int children = decor.getChildCount();
        UserPrefs.getInstance().putBoolean("isDayNight", true);

        NyApplication.getInstance().checkDayNight();
        assertEquals(children + 1, decor.getChildCount());
        // The result is not asserted here; the count check below fails if the overlay has not been
        // removed by then.
        Backend.idleUntil(() -> decor.getChildCount() == children);

        assertEquals(children, decor.getChildCount());
        // After the overlay goes, the decor background must be the night colour gray_202124.
        assertEquals(about.getResources().getColor(R.color.gray_202124), ((ColorDrawable) decor.getBackground()).getColor());
    }

    @Test
    public void singleLocationResultIsPosted() {
        EventBus.getDefault().register(this);
        BasePermissionFragment fragment = new BasePermissionFragment();

        // One fine-location result with code 0 posts one event typed with that permission and
        // carrying data 0. The same request code with two permissions posts nothing, so exactly
        // one event is collected.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, new int[]{0, 0});

        assertEquals(1, events.size());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, events.get(0).getType());
        assertEquals(0, events.get(0).getData());
    }
}
