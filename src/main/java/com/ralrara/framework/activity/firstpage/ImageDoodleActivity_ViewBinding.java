/*
 * Connects ImageDoodleActivity to its layout through ButterKnife. The constructor stores the
 * title, back, undo and share views in the activity's fields and routes clicks on back, undo,
 * share and save to activity.onClick. unbind clears those fields and listeners and may run only
 * once. The save button gets a click route but no field.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class ImageDoodleActivity_ViewBinding implements Unbinder {

    private ImageDoodleActivity target;
    private View backButtonView;
    private View undoButtonView;
    private View shareButtonView;
    private View saveButtonView;

    @UiThread
    public ImageDoodleActivity_ViewBinding(ImageDoodleActivity activity) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, as onCreate does before binding.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ImageDoodleActivity_ViewBinding(ImageDoodleActivity activity, View source) {
        this.target = activity;

        // A required lookup throws with the quoted description when the id is absent or the view
        // has another type.
        activity.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackImageView' and method 'onClick'");
        activity.mBackImageView = Utils.castView(view, R.id.back_btn, "field 'mBackImageView'", ImageView.class);
        this.backButtonView = view;
        // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.undo_btn, "field 'mUndoBtn' and method 'onClick'");
        activity.mUndoBtn = Utils.castView(view, R.id.undo_btn, "field 'mUndoBtn'", TextView.class);
        this.undoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onClick'");
        activity.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", TextView.class);
        this.shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Save needs only clicks, so it is kept as a plain View for unbind and never stored in the
        // activity.
        this.saveButtonView = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
        this.saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDoodleActivity activity = this.target;
        if (activity == null) {
            // A second unbind throws, because the first one clears target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mTitleTextView = null;
            activity.mBackImageView = null;
            activity.mUndoBtn = null;
            activity.mShareBtn = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.undoButtonView.setOnClickListener(null);
            this.undoButtonView = null;
            this.shareButtonView.setOnClickListener(null);
            this.shareButtonView = null;
            this.saveButtonView.setOnClickListener(null);
            this.saveButtonView = null;
        }
    }
}
