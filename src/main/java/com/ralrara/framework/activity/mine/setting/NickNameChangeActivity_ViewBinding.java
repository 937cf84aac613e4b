/*
 * Connects the nickname-change screen's views to its activity. The constructor looks up the title
 * text, the close icon and the nickname field and stores them in the activity's fields. It also
 * sends clicks on the close icon, rl_btn and the save button to the activity's single onClick,
 * which tells them apart by view id. unbind undoes all of this and may run only once per binding.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NickNameChangeActivity_ViewBinding implements Unbinder {
  private NickNameChangeActivity target;

  /**
   * The click-only views are kept here, and not on the activity, so that unbind can later detach
   * their listeners.
   */
  private View viewIvClose;

  private View viewRlBtn;

  private View viewTvSave;

  @UiThread
  public NickNameChangeActivity_ViewBinding(NickNameChangeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameChangeActivity_ViewBinding(final NickNameChangeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = view;
    viewIvClose = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'edtNickName'", EditText.class);
    // rl_btn only gets a click handler and has no activity field, so it is tracked in viewRlBtn
    // alone.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewRlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameChangeActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.ivClose = null;
    target.edtNickName = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
