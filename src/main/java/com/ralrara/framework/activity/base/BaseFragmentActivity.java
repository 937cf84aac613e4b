/*
 * Base activity that, once created, listens for screen and system-dialog broadcasts and writes the
 * results into static flags on PushDataParser, applies the day theme, optionally greys the whole
 * window, and registers itself with NyApplication; onDestroy undoes the receiver and registration.
 * When the activity stops, a worker thread checks whether the app, the launcher or the lock screen
 * is in front and, if none is, shows a long warning toast. It also offers a day/night switch that
 * cross-fades a snapshot of the old screen, a shared click debounce, and resources pinned to a
 * default configuration.
 */
package com.ralrara.framework.activity.base;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solbefen.R;
import com.solbefen.receiver.PushDataParser;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ForegroundAppUtil;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.theme.ThemeUtil;

public class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so onDestroy depends on
     * onCreate having run.
     */
    private ScreenStateReceiver receiver;
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Static, so the debounce is shared by every activity built on this class: a tap in one
     * activity within 1000 ms of a tap in another counts as fast.
     */
    private static long lastClickTime;

    /**
     * Does nothing when debug is enabled; otherwise it picks the theme from the "isDayNight"
     * preference, snapshots the current window into a bitmap, lays it over the window as a
     * full-size view and fades it from opaque to transparent over 400 ms, so the restyled views
     * underneath appear gradually.
     */
    public void changeDayNight() {
        if (CommonUtils.isDebugEnabled()){
            return;
        }
        if (UserPrefs.getInstance().getBoolean("isDayNight", false))
            setTheme(R.style.AppThemeNight);
        else
            setTheme(R.style.AppThemeDay);
        final View decorView = getWindow().getDecorView();
        // fade out a snapshot of the old decorView when the theme changes
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        // The copy is taken before the drawing cache is turned off on the next line, so the
        // overlay keeps its pixels after the cache is dropped.
        final Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
        decorView.setDrawingCacheEnabled(false);
        if (null != bitmap && decorView instanceof ViewGroup) {
            final View tempView = new View(getApplicationContext());
            final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            tempView.setBackgroundDrawable(drawable);
            // -1 for both sizes is MATCH_PARENT, so the snapshot covers the whole decor view.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ((ViewGroup) decorView).addView(tempView, params);
            tempView.animate().alpha(0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The new theme is applied to the real views as the fade starts, while the
                    // opaque snapshot still hides the change.
                    ThemeUtil.applyTheme(decorView, getTheme());
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ViewGroup) decorView).removeView(tempView);
                    // An animator calls onAnimationEnd after onAnimationCancel, so the isRecycled
                    // checks keep the bitmap from being recycled twice.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }).start();
        }
    }

    public void changeThemeGrey() {
        // The grey filter is skipped while LoadingActivity is the application's top activity.
        if (NyApplication.getInstance().getTopActivity() instanceof LoadingActivity) {
            return;
        }
        LogUtils.log("GreyTheme", NyApplication.getInstance().getTopActivity().getPackageName());
        View decorview = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns every colour into its grey level, and the hardware layer draws the
        // decor view and all its children through this paint.
        cm.setSaturation(0.0F);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        decorview.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so, for example, a system font scale of
        // 1.3 is replaced by 1.0 and text keeps its designed size.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * Returns true when less than 1000 ms have passed since the previous call, and records the
     * time either way; with lastClickTime starting at 0 the first call returns false, then calls
     * at 500 ms and 1100 ms both return true because each is measured from the call before it.
     */
    protected boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return isFastClick;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //        注册广播接收者
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver's flag updates reach PushDataParser only while this activity exists between
        // onCreate and onDestroy.
        registerReceiver(receiver, intentFilter);

        // The day theme is always set here; grey applies only when "app_theme_force" is true and
        // "app_theme_type" is 2.
        setTheme(R.style.AppThemeDay);
        boolean app_theme_force = UserPrefs.getInstance().getBoolean("app_theme_force", false);
        int themeType = UserPrefs.getInstance().getInt("app_theme_type", 0);
        // Registration happens before changeThemeGrey, which reads the application's top activity.
        NyApplication.getInstance().registerActivity(this);
        if (app_theme_force) {
            if (themeType == 2) {
                changeThemeGrey();
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
        NyApplication.getInstance().unRegisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the front clears the isAppRunning flag that the receiver sets on the home
        // key or recent-apps button.
        PushDataParser.isAppRunning = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 判断app在后台时，是否需要弹出toast给用户提示
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean showToast = true;
                if (UserPrefs.getInstance().isForegroundCheckEnabled()) {
                    showToast = ForegroundAppUtil.isAppInForeground(getApplicationContext());
                }
                boolean isAppUsing = ForegroundAppUtil.isLauncherInForeground(getApplicationContext());
                boolean l = ForegroundAppUtil.isKeyguardLocked(getApplicationContext());
                if (!(showToast || isAppUsing || l)) {
                    // Gives this worker thread a Looper before the toast calls, since toast code
                    // called off the main thread needs one.
                    Looper.prepare();
                    // Uses ToastUtils2 when notifications are enabled for the app and ToastUtils
                    // otherwise.
                    if (NotificationUtils.areNotificationsEnabled()) {
                        ToastUtils2.showLongToast(getString(R.string.activity_safe_warning));
                    } else {
                        ToastUtils.showLong(getString(R.string.activity_safe_warning));
                    }
                    // Both toasts are posted to the main thread, so this thread's loop ends at once
                    // and the thread with it.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }
        }).start();
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        /**
         * Extra that ACTION_CLOSE_SYSTEM_DIALOGS carries with the cause of the close.
         */
        private final String reasonKey = "reason";

        private final String homeKeyReason = "homekey";
        private final String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the home-key and recent-apps reasons set isAppRunning; any other reason leaves
            // it unchanged, and a missing reason returns before the screen checks below.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason == null)
                    return;

                if (reason.equals(homeKeyReason)) {
                    PushDataParser.isAppRunning = true;
                }

                if (reason.equals(recentAppsReason)) {
                    PushDataParser.isAppRunning = true;
                }
            }

            // This chain runs for every action received: only SCREEN_OFF sets isAppInForeground to
            // true, while SCREEN_ON, USER_PRESENT and a system-dialog close with a reason set it
            // to false.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                PushDataParser.isAppInForeground = false;
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                PushDataParser.isAppInForeground = true;
            } else {
                PushDataParser.isAppInForeground = false;
            }
        }
    }
}
