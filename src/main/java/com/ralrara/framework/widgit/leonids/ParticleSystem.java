/*
 * Builds one burst at a time. oneShot creates particles whose starting motion is drawn at random
 * from the ranges set through the chained setters. It then adds a full-size overlay view to the
 * activity's content view and runs a ValueAnimator over the time to live. On each frame, every
 * particle's position, rotation and alpha are recomputed from the elapsed milliseconds, and the
 * overlay is invalidated; its onDraw paints the shared bitmap once per particle. Setters affect
 * only bursts fired after them, and each burst has its own overlay and animator, so bursts can
 * overlap.
 */
package com.ralrara.framework.widgit.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles of one drawable burst from a view: each flies off with a random speed, angle, scale and
 * spin, is pulled by the acceleration, fades out at the end of its life and is gone after it.
 * Speeds are in pixels a millisecond, angles in degrees (0 is right, 90 is down), rotation speeds
 * in degrees a second.
 */
public class ParticleSystem {
    /**
     * Content view of the activity; particle coordinates are relative to it.
     */
    private final ViewGroup parentView;
    private final int maxParticles;
    private final long timeToLive;
    private final Bitmap bitmap;
    private final Random random = new Random();

    /**
     * Ranges sampled uniformly for each particle; left at their defaults, every particle has scale
     * 1, no speed and no spin.
     */
    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;
    private float acceleration;
    private int accelerationAngle;
    private float minRotationSpeed;
    private float maxRotationSpeed;
    /**
     * Length of the fade at the end of life, in milliseconds; 0 keeps particles opaque until they
     * are removed.
     */
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        Drawable drawable = activity.getResources().getDrawable(drawableRedId);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered once into a bitmap of their intrinsic size, at least 1
            // by 1, so a drawable with no intrinsic size still gives a valid bitmap.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutDuration = millisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Fires numParticles particles (at most the system's maximum) from the centre of emitter. */
    public void oneShot(View emitter, int numParticles) {
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        // Emitter centre in the content view's coordinates, found from the difference between the
        // two window positions.
        float startX = location[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float startY = location[1] - parentLocation[1] + emitter.getHeight() / 2f;

        final List<Particle> particles = new ArrayList<>();
        // A zero or negative request makes no particles, but the overlay and the animator still
        // run.
        int count = Math.min(numParticles, maxParticles);
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            // Shifted by half the bitmap, so the bitmap's centre starts on the emitter's centre.
            p.startX = startX - bitmap.getWidth() / 2f;
            p.startY = startY - bitmap.getHeight() / 2f;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            // Whole degrees from minAngle up to maxAngle - 1; when maxAngle is not above minAngle,
            // every particle uses minAngle.
            double angle = Math.toRadians(minAngle + (maxAngle > minAngle ? random.nextInt(maxAngle - minAngle) : 0));
            p.speedX = (float) (speed * Math.cos(angle));
            // Speed 0.2 at 90 degrees gives speedX 0 and speedY 0.2, which is 100 pixels down
            // after 500 ms, before acceleration.
            p.speedY = (float) (speed * Math.sin(angle));
            p.scale = minScale + random.nextFloat() * (maxScale - minScale);
            p.rotationSpeed = minRotationSpeed + random.nextFloat() * (maxRotationSpeed - minRotationSpeed);
            particles.add(p);
        }
        final double accelAngle = Math.toRadians(accelerationAngle);
        // The acceleration is split into x and y once per burst, because all particles share it.
        final float accelX = (float) (acceleration * Math.cos(accelAngle));
        final float accelY = (float) (acceleration * Math.sin(accelAngle));

        final ParticleView view = new ParticleView(parentView.getContext(), particles);
        parentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs linearly from 0 to timeToLive over timeToLive milliseconds, so the animated value
        // is the elapsed time in milliseconds.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long t = (Integer) animation.getAnimatedValue();
                int alpha = 255;
                long fadeStart = timeToLive - fadeOutDuration;
                if (fadeOutDuration > 0 && t > fadeStart) {
                    // With timeToLive 1000 and a 200 ms fade, t = 900 gives (900 - 800) / 200 =
                    // 0.5; with the default linear interpolator, alpha is then 127.
                    float fraction = fadeOutInterpolator.getInterpolation((t - fadeStart) / (float) fadeOutDuration);
                    alpha = (int) (255 * (1 - fraction));
                }
                for (Particle p : particles) {
                    // Position is computed directly from t, so frames the animator skips do not
                    // change the path.
                    p.x = p.startX + p.speedX * t + accelX * t * t;
                    p.y = p.startY + p.speedY * t + accelY * t * t;
                    // rotationSpeed is per second and t is in milliseconds: a speed of 90 at t =
                    // 500 gives 45 degrees.
                    p.rotation = p.rotationSpeed * t / 1000f;
                    p.alpha = alpha;
                }
                view.invalidate();
                // The animator's last frame carries the end value timeToLive, and that frame
                // removes the overlay.
                if (t >= timeToLive) {
                    parentView.removeView(view);
                }
            }
        });
        animator.start();
    }

    /**
     * Motion values are fixed at creation; x, y, rotation and alpha are overwritten on every
     * frame.
     */
    private static class Particle {
        float startX, startY, x, y;
        float speedX, speedY;
        float scale, rotation, rotationSpeed;
        int alpha = 255;
    }

    private class ParticleView extends View {
        private final List<Particle> particles;
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ParticleView(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float halfW = bitmap.getWidth() / 2f;
            float halfH = bitmap.getHeight() / 2f;
            for (Particle p : particles) {
                matrix.reset();
                // Rotates and scales about the bitmap's centre first, then moves its top left to
                // the particle's position.
                matrix.postRotate(p.rotation, halfW, halfH);
                matrix.postScale(p.scale, p.scale, halfW, halfH);
                matrix.postTranslate(p.x, p.y);
                paint.setAlpha(p.alpha);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}
