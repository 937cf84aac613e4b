/*
 * Connects ActiveActivity's annotated fields and its click handler to views found in a layout
 * tree, and later clears them. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target, then attaches a debouncing click listener to
 * tv_no_network that forwards to onViewClicked. unbind nulls those fields and detaches that
 * listener, and can succeed only once per binding.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class ActiveActivity_ViewBinding implements Unbinder {
    private ActiveActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View noNetworkView;

    @UiThread
    public ActiveActivity_ViewBinding(ActiveActivity target) {
        // The root searched is the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or of another type; the quoted text
        // names the field in that error.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        noNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.layoutNotVote = null;

        noNetworkView.setOnClickListener(null);
        noNetworkView = null;
    }
}
