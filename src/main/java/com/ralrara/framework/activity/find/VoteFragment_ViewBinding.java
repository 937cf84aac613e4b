/*
 * Connects VoteFragment's annotated fields, the header title and button included, and its retry
 * click handler to views found under the fragment's inflated layout, and undoes that on unbind.
 * The only constructor takes that layout as the search root, matching the ButterKnife.bind call in
 * onCreateView. unbind clears every field and the click listener, and may run only once.
 */
package com.ralrara.framework.activity.find;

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

public class VoteFragment_ViewBinding implements Unbinder {
    private VoteFragment target;

    private View noNetworkView;

    /**
     * source is the view inflated in onCreateView; every lookup below searches under it.
     */
    @UiThread
    public VoteFragment_ViewBinding(final VoteFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        // Kept so that unbind can detach the click listener from the retry view.
        noNetworkView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive too quickly and forwards the
        // rest to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, including the header fields that the activity's
        // binding does not have.
        target.headTitle = null;
        target.rlBtn = null;
        target.rvContent = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.layoutNotVote=null;

        noNetworkView.setOnClickListener(null);
        noNetworkView = null;
    }
}
