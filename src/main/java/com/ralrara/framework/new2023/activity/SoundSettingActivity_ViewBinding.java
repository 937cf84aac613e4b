/*
 * ButterKnife binder for SoundSettingActivity. It looks up the back button and the three voice
 * radio buttons and stores them in the activity's fields, then clears them on unbind. It attaches
 * no listeners, because the activity wires its own.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SoundSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value makes a repeated unbind throw IllegalStateException.
   */
  private SoundSettingActivity target;

  @UiThread
  public SoundSettingActivity_ViewBinding(SoundSettingActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundSettingActivity_ViewBinding(SoundSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type, and the quoted text names the
    // field in the error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    target.mFemaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_voice, "field 'mFemaleRadioButton'", RadioButton.class);
    target.mMaleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_voice, "field 'mMaleRadioButton'", RadioButton.class);
    target.mCantoneseRadioButton = Utils.findRequiredViewAsType(source, R.id.cantonese_voice, "field 'mCantoneseRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mFemaleRadioButton = null;
    target.mMaleRadioButton = null;
    target.mCantoneseRadioButton = null;
  }
}
