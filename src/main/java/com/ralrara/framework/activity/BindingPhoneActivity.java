/*
 * An empty activity whose behaviour comes entirely from BaseFragmentActivity.
 */
package com.ralrara.framework.activity;

import com.ralrara.framework.activity.base.BaseFragmentActivity;

public class BindingPhoneActivity extends BaseFragmentActivity {
}
