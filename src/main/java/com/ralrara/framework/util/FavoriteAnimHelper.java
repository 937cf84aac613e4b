/*
 * Plays a one-shot particle burst of the pressed favorite icon from the given view, with particles
 * scaled, spun and faded as they fly out.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.solbefen.R;
import com.ralrara.framework.widgit.leonids.ParticleSystem;

/**
 * 收藏动画辅助类
 * 处理收藏成功后的粒子动画效果
 */
public class FavoriteAnimHelper {

    /**
     * 播放收藏成功的动画效果
     * 使用粒子系统实现收藏图标粒子飞溅效果
     *
     * @param activity 活动实例
     * @param view     播放动画的目标视图
     */
    public static void playFavoriteAnimation(Activity activity, View view) {
        // Any exception thrown while building or firing the particle system is caught and printed,
        // so a failed animation never reaches the caller.
        try {
            ParticleSystem ps = new ParticleSystem(activity, 50,
                    R.mipmap.icon_shoucang_pressed, 800);
            ps.setScaleRange(0.7f, 1.3f);
            ps.setSpeedModuleAndAngleRange(0.1f, 1f, 180, 360);
            ps.setAcceleration(0.0001f, 90);
            ps.setRotationSpeedRange(90, 180);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.oneShot(view, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
