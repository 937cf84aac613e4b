/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and sends taps
 * on tv_no_network and tv_immediately_onclick to the fragment's onViewClicked. Each lookup is
 * required, so the layout must contain every listed id or binding fails at construction. The two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind then nulls
 * every field it set on the fragment.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class AuthorDetailArticleFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that marks the binding as cleared.
     */
    private AuthorDetailArticleFragment target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View noNetworkView;
    private View immediatelyOnclickView;

    @UiThread
    public AuthorDetailArticleFragment_ViewBinding(final AuthorDetailArticleFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
        target.tvNoNetworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_network_title, "field 'tvNoNetworkTitle'", TextView.class);
        target.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", TextView.class);
        // The description names both the field and the method, and it appears in the error if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onViewClicked'");
        target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
        noNetworkView = view;
        // The debouncing listener filters rapid repeat taps before forwarding the click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
        target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
        target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
        target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick' and method 'onViewClicked'");
        target.tvImmediatelyOnclick = Utils.castView(view, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
        immediatelyOnclickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorDetailArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the binding counts as cleared from
        // this point.
        this.target = null;

        target.recyclerView = null;
        target.ivNoNetwork = null;
        target.tvNoNetworkTitle = null;
        target.tvNoNetworkDesc = null;
        target.tvNoNetwork = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.rlNoRecords = null;
        target.ivTvNoData = null;
        target.tvNoDataTitle = null;
        target.tvNoDataDesc = null;
        target.tvImmediatelyOnclick = null;
        target.gifLoading = null;
        target.tvError = null;
        target.refreshLayout = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous click handlers.
        noNetworkView.setOnClickListener(null);
        noNetworkView = null;
        immediatelyOnclickView.setOnClickListener(null);
        immediatelyOnclickView = null;
    }
}
