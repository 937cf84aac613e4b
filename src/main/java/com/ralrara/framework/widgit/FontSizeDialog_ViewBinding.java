/*
 * ButterKnife binding for FontSizeDialog. The constructor looks up the radio group and the three
 * radio buttons by id and assigns them to the dialog's fields. It also routes btn_cancel clicks to
 * the dialog's onClick. unbind() reverses this once, clearing those fields and the click listener.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class FontSizeDialog_ViewBinding implements Unbinder {
  private FontSizeDialog target;

  private View btnCancelView;

  @UiThread
  public FontSizeDialog_ViewBinding(FontSizeDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSizeDialog_ViewBinding(final FontSizeDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.rgFontSize = Utils.findRequiredViewAsType(view, R.id.rg_font_size, "field 'rgFontSize'", RadioGroup.class);
    target.rbSmall = Utils.findRequiredViewAsType(view, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(view, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.rbLarge = Utils.findRequiredViewAsType(view, R.id.rb_large, "field 'rbLarge'", RadioButton.class);
    // The root parameter is reused to hold the cancel button. The button is kept in btnCancelView
    // so unbind() can detach its listener.
    view = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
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
    FontSizeDialog target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgFontSize = null;
    target.rbSmall = null;
    target.rbMiddle = null;
    target.rbLarge = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
