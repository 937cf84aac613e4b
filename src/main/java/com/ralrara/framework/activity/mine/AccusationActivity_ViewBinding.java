/*
 * Binds AccusationActivity's back icon, report button, six reason radio buttons and reason text
 * field to its fields. Clicks on the back icon and the report button go to the activity's onClick.
 * unbind clears every field and both listeners, and may be called only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class AccusationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding is already
   * released.
   */
  private AccusationActivity target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View leftView;

  private View rightView;

  @UiThread
  public AccusationActivity_ViewBinding(AccusationActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccusationActivity_ViewBinding(final AccusationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing,
    // and castView throws the same if the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    // Debounced clicks are forwarded to the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radio buttons and the text field have no click binding and are only stored.
    target.rbAd = Utils.findRequiredViewAsType(source, R.id.rb_accusation_ad, "field 'rbAd'", RadioButton.class);
    target.rbCheesy = Utils.findRequiredViewAsType(source, R.id.rb_accusation_cheesy, "field 'rbCheesy'", RadioButton.class);
    target.rbRumor = Utils.findRequiredViewAsType(source, R.id.rb_accusation_rumour, "field 'rbRumor'", RadioButton.class);
    target.rbAbuse = Utils.findRequiredViewAsType(source, R.id.rb_accusation_abuse, "field 'rbAbuse'", RadioButton.class);
    target.rbCheat = Utils.findRequiredViewAsType(source, R.id.rb_accusation_cheat, "field 'rbCheat'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_accusation_other, "field 'rbOther'", RadioButton.class);
    target.edtAcc = Utils.findRequiredViewAsType(source, R.id.edt_accusation, "field 'edtAcc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccusationActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvRight = null;
    target.rbAd = null;
    target.rbCheesy = null;
    target.rbRumor = null;
    target.rbAbuse = null;
    target.rbCheat = null;
    target.rbOther = null;
    target.edtAcc = null;

    // Detaching the listeners removes the references from the views back to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
