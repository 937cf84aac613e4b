/*
 * Links OtherActiveActivity's view fields to views found under a root view, and sends taps on the
 * retry text to onViewClicked. Both constructors do all lookups at once; unbind reverses every
 * assignment and detaches the click listener. A second unbind is refused.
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

public class OtherActiveActivity_ViewBinding implements Unbinder {
    private OtherActiveActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View noNetworkView;

    @UiThread
    public OtherActiveActivity_ViewBinding(OtherActiveActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherActiveActivity_ViewBinding(final OtherActiveActivity target, View source) {
        this.target = target;

        // Each required lookup throws, with the quoted field name in its message, if the id is
        // absent or the view has another type.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        noNetworkView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherActiveActivity target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvContent = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.layoutNotVote = null;

        // Detaching the listener stops further taps from calling into the target after unbinding.
        noNetworkView.setOnClickListener(null);
        noNetworkView = null;
    }
}
