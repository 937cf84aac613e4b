package com.ralrara.framework.mvp;

import android.app.Activity;

/**
 * Holds the screen that a presenter works for.
 */
public class Presenter {
    private final Activity view;

    public Presenter(Activity view) {
        this.view = view;
    }
}
