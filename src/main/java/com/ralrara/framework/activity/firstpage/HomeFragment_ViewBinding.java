/*
 * Binds HomeFragment's annotated view fields from the inflated layout and sends clicks on
 * tv_no_network to target.onClick through a debouncing listener. The required-view lookups fail
 * with an exception if an id is absent from the layout. unbind clears the same fields and detaches
 * the click listener; it may be called once only.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View clickView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        // One lookup serves both the tvNoNetwork field and the click binding.
        View view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
        target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
        clickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap does not start two retries.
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
        HomeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call is caught by the null check above.
        this.target = null;

        target.viewEmpty = null;
        target.ivEmpty = null;
        target.tvTitle = null;
        target.rcv = null;
        target.refreshLayout = null;
        target.llNoNetwork = null;
        target.tvNoNetwork = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
