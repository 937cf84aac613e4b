/*
 * Binds SearchActivity's views by resource id with ButterKnife and sends clicks on three of them
 * to the activity's single onClick method, which must tell them apart by view id. The constructor
 * finds each view under the given source view and assigns it to the matching activity field. It
 * keeps its own references to the three clickable views, and unbind later clears both the activity
 * fields and those listeners. Binding must happen after the layout is set, since every lookup is
 * required and fails if its id is missing.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These three references are kept so unbind can detach the click listeners, including the one
   * for iv_clear_history, which has no activity field.
   */
  private View rlBtnView;

  private View tvSearchView;

  private View ivClearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.et_serch, "field 'etSerch'", EditText.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.rlHotWords = Utils.findRequiredViewAsType(source, R.id.rl_hot_words, "field 'rlHotWords'", LinearLayout.class);
    target.gvHotWordsSearch = Utils.findRequiredViewAsType(source, R.id.gv_hot_words_search, "field 'gvHotWordsSearch'", GridView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyWordsContainer = Utils.findRequiredViewAsType(source, R.id.history_words_container, "field 'historyWordsContainer'", RecyclerView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    // Only a click handler is bound here, with no activity field, so ivClearHistoryView is the
    // only handle for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    ivClearHistoryView = view;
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
    SearchActivity target = this.target;
    // A second unbind is rejected; clearing target first is what lets the check catch it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBtn = null;
    target.etSerch = null;
    target.rlSearchHistory = null;
    target.layoutWebview = null;
    target.rlBar = null;
    target.rlHotWords = null;
    target.gvHotWordsSearch = null;
    target.ivLeft = null;
    target.tvSearch = null;
    target.historyWordsContainer = null;
    target.ivLine = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so the views no
    // longer reach it.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
  }
}
