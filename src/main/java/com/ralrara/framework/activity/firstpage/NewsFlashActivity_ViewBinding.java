/*
 * Connects NewsFlashActivity's layout to its code. The constructor finds each required view by id,
 * stores five of them in the activity's fields, and gives six clickable views listeners that
 * forward to the activity's onClick. unbind undoes this by clearing those fields and detaching the
 * listeners. The constructor must run after the activity's content view is set, since the lookups
 * search the already inflated hierarchy.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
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

public class NewsFlashActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private NewsFlashActivity target;

    /**
     * The click-bound views are kept so unbind can detach their listeners later.
     */
    private View rlBtnView;
    private View tvNoNetworkView;
    private View btnAddHeaderView;
    private View btnRemoveHeaderView;
    private View btnAddFooterView;
    private View btnRemoveFooterView;

    @UiThread
    public NewsFlashActivity_ViewBinding(NewsFlashActivity target) {
        // Uses the window's decor view as the search root, which contains the whole content layout
        // set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsFlashActivity_ViewBinding(final NewsFlashActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // text names the member in that error.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        rlBtnView = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        // DebouncingOnClickListener ignores a further click until the current one has been
        // handled, so a quick double tap on the back row or the retry text runs onClick once.
        rlBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        tvNoNetworkView = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
        tvNoNetworkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnAddHeaderView = Utils.findRequiredView(source, R.id.btn_add_header, "method 'onClick'");
        btnAddHeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnRemoveHeaderView = Utils.findRequiredView(source, R.id.btn_remove_header, "method 'onClick'");
        btnRemoveHeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnAddFooterView = Utils.findRequiredView(source, R.id.btn_add_footer, "method 'onClick'");
        btnAddFooterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnRemoveFooterView = Utils.findRequiredView(source, R.id.btn_remove_footer, "method 'onClick'");
        btnRemoveFooterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFlashActivity target = this.target;
        // A second unbind fails here instead of touching fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.rcv = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;

        // Listeners are removed because each one holds the activity as its target, and the views
        // may outlive this binding.
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        tvNoNetworkView.setOnClickListener(null);
        tvNoNetworkView = null;
        btnAddHeaderView.setOnClickListener(null);
        btnAddHeaderView = null;
        btnRemoveHeaderView.setOnClickListener(null);
        btnRemoveHeaderView = null;
        btnAddFooterView.setOnClickListener(null);
        btnAddFooterView = null;
        btnRemoveFooterView.setOnClickListener(null);
        btnRemoveFooterView = null;
    }
}
