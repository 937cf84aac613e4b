/*
 * Binds the fragment's views and click handlers from an inflated layout and releases them again.
 * The constructor looks up each view by id and stores it in the fragment's matching field. It then
 * attaches debouncing click listeners to three views, and all three forward to onViewClicked.
 * unbind nulls those fields and detaches the listeners, and a second call throws.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the fragment's fields. It is set to null by unbind, which
     * marks the binding as already cleared.
     */
    private IntegralMalllFragment target;

    /**
     * References to the clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewNoNetwork;

    private View viewModel1;
    private View viewModel2;

    @UiThread
    public IntegralMalllFragment_ViewBinding(final IntegralMalllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
        viewNoNetwork = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        // Each click view forwards to the same onViewClicked, which switches on the view id.
        viewNoNetwork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewModel1 = Utils.findRequiredView(source, R.id.model1, "method 'onViewClicked'");
        viewModel1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewModel2 = Utils.findRequiredView(source, R.id.model2, "method 'onViewClicked'");
        viewModel2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralMalllFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.gifLoading = null;
        target.ivNoNetwork = null;
        target.llNoNetwork = null;
        target.tvError = null;
        target.rlError = null;
        target.tvNotData = null;

        // Detaching the listeners drops their references to the fragment through target.
        viewNoNetwork.setOnClickListener(null);
        viewNoNetwork = null;
        viewModel1.setOnClickListener(null);
        viewModel1 = null;
        viewModel2.setOnClickListener(null);
        viewModel2 = null;
    }
}
