/*
 * Lets the user pick one of three font sizes and returns the choice to the calling screen through
 * setResult; this activity does not write the choice to UserPrefs. On create it binds views and
 * marks the size stored under ViewFontMode, which defaults to CKFontSizeKeySmall. Choosing a size
 * row ends the activity with result code 1076 and the chosen key in the type extra; the back row
 * ends it with no result set.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.UserPrefs;

public class FontSizeActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.iv_big)
    View ivBig;
    @BindView(R.id.iv_normal)
    View ivNormal;
    @BindView(R.id.iv_big_plus)
    View ivBigPlus;


    private void showCurrentFontSize() {
        headTitle.setText(R.string.font_setting);

        // Each key lights the marker one step up: Small shows ivNormal, Normal shows ivBig, Big
        // shows ivBigPlus, and any unknown value falls back to the Small marker.
        String mode = UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (mode.equals("CKFontSizeKeyNormal")) {
            // Only the chosen marker is made visible; the layout starts them all hidden.
            ivBig.setVisibility(View.VISIBLE);
        } else if (mode.equals("CKFontSizeKeyBig")) {
            ivBigPlus.setVisibility(View.VISIBLE);
        } else {
            ivNormal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容布局，和一些初始化操作
        setContentView(R.layout.activity_font_size);
        ButterKnife.bind(this);

        showCurrentFontSize();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The row ids line up with the markers above; for example, tapping rl_big returns
     * CKFontSizeKeyNormal, the same key that lights ivBig.
     */
    @OnClick({R.id.rl_noraml, R.id.rl_big, R.id.rl_big_plus, R.id.rl_btn})
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.rl_noraml:
                i.putExtra("type", "CKFontSizeKeySmall");
                setResult(1076, i);
                finish();
                break;
            case R.id.rl_big:
                i.putExtra("type", "CKFontSizeKeyNormal");
                setResult(1076, i);
                finish();
                break;
            case R.id.rl_big_plus:
                i.putExtra("type", "CKFontSizeKeyBig");
                setResult(1076, i);
                finish();
                break;
            case R.id.rl_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
