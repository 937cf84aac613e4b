/*
 * Projection factory for the panorama library that supplies no custom projection for any mode,
 * returning null every time.
 */
package com.ralrara.framework.activity.video.playerParams;

import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

/**
 * 全景投影工厂：本应用不另加投影方式，返回 null 时全景库使用其内置的投影
 */
public class CustomProjectionFactory implements IMDProjectionFactory {

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
        return null;
    }
}
