/*
 * Connects InviteRecordsListActivity's annotated fields to views in its layout, and routes clicks
 * on the back button and the no-network text to the activity's onClick. The constructor looks up
 * each view by id and assigns it. unbind reverses this by nulling those fields and removing both
 * listeners, and it may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListActivity_ViewBinding implements Unbinder {
    private InviteRecordsListActivity target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View viewBack;
    private View viewNoNetwork;

    @UiThread
    public InviteRecordsListActivity_ViewBinding(InviteRecordsListActivity target) {
        // Searches the activity's whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteRecordsListActivity_ViewBinding(final InviteRecordsListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has the wrong type.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'tvHeadTitle'", TextView.class);
        target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetLayout'", LinearLayout.class);
        // tv_no_network is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
        target.tvRefreshData = Utils.castView(view, R.id.tv_no_network, "field 'tvRefreshData'", TextView.class);
        viewNoNetwork = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.load_more_pb, "field 'pb'", ProgressBar.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteRecordsListActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.swipeContainer = null;
        target.tvHeadTitle = null;
        target.llNoNetLayout = null;
        target.tvRefreshData = null;
        target.rlNoRecords = null;
        target.pb = null;
        target.gifLoading = null;
        target.rlError = null;

        viewNoNetwork.setOnClickListener(null);
        viewNoNetwork = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
