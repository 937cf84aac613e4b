/*
 * Supplies Glide with a drawable fade transition whose duration and cross-fade flag are fixed
 * through the nested Builder, which passes them to the protected constructor. build creates one
 * transition lazily and returns that same instance for every request this factory serves, whatever
 * the data source or whether the resource is the first one.
 */
package com.ralrara.framework.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * A generator for {@link DrawableCrossFadeTransition}s.
 */
public class FadeTransitionFactory implements TransitionFactory<Drawable> {
    private final int duration;

    private final boolean crossFade;
    /**
     * Null until the first build call; getTransition then creates it once from duration and
     * crossFade and hands the same object to every later caller.
     */
    private DrawableCrossFadeTransition transition;

    protected FadeTransitionFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    private Transition<Drawable> getTransition() {
        if (transition == null) {
            transition = new DrawableCrossFadeTransition(duration, crossFade);
        }
        return transition;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return getTransition();
    }

    /**
     * {@link FadeTransitionFactory} builder.
     */
    public static class Builder {
        /**
         * Used by the no-argument constructor; crossFade keeps the boolean default false unless
         * setCrossFade is called before build.
         */
        private static final int DEFAULT_DURATION = 300;
        private final int duration;
        private boolean crossFade;

        public Builder() {
            this(DEFAULT_DURATION);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public FadeTransitionFactory build() {
            return new FadeTransitionFactory(duration, crossFade);
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }
    }
}
