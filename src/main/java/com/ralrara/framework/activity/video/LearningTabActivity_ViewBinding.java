/*
 * Connects LearningTabActivity's annotated fields to its views and routes the header button's
 * clicks to onClick. unbind undoes both. Binding must run after the layout is set, and unbind may
 * run only once.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class LearningTabActivity_ViewBinding implements Unbinder {
    private LearningTabActivity target;

    private View viewRlBtn;

    @UiThread
    public LearningTabActivity_ViewBinding(LearningTabActivity target) {
        // Looks the views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearningTabActivity_ViewBinding(final LearningTabActivity target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of another class fails binding with an exception whose text
        // names the field.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
        target.mUnderLine = Utils.findRequiredView(source, R.id.video_fragment_underline, "field 'mUnderLine'");
        target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        viewRlBtn = view;
        // The debouncing listener drops further clicks until the main thread runs the re-enable it
        // posts after a click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningTabActivity target = this.target;
        // A second unbind fails here, because the first one cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.vpContent = null;
        target.mUnderLine = null;
        target.mLineTabIndicator = null;

        // The listener captures the activity, so it is removed from the view before the reference
        // is dropped.
        viewRlBtn.setOnClickListener(null);
        viewRlBtn = null;
    }
}
