/*
 * The screen is bound by Butter Knife, and the three @OnClick ids share one switch. The caller
 * must read the result in onActivityResult and check for code 1078. Leaving through rl_btn or the
 * back key keeps the default cancelled result, so no name comes back. The name is passed back as a
 * plain trimmed string with no length check here.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;

/**
 * 修改昵称: edits the nickname passed in the "nickname" extra. Save hands the typed name back to
 * the caller with result code 1078 and the same extra; the caller sends it to the server.
 */
public class NickNameChangeActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.edit_nick_name)
    EditText edtNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_change);
        // Must follow setContentView, or the @BindView lookups cannot find their views.
        ButterKnife.bind(this);

        headTitle.setText("修改昵称");
        // A missing extra leaves the field empty; otherwise the cursor goes to the end, e.g. "Tom"
        // puts it at index 3.
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            edtNickName.setText(nickname);
            edtNickName.setSelection(nickname.length());
        }
    }

    @OnClick({R.id.iv_close, R.id.rl_btn, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://清空输入
                edtNickName.setText("");
                break;
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed before the check, so "  " counts as empty and shows the toast without
                // finishing, and "  Tom " is returned as "Tom".
                String nickname = edtNickName.getText().toString().trim();
                if (StringUtils.isEmpty(nickname)) {
                    ToastUtils2.showLongToastResId(R.string.nick_cannot_empty);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("nickname", nickname);
                // 1078 is not RESULT_OK, so a caller that checks only RESULT_OK never sees the
                // name.
                setResult(1078, data);
                finish();
                break;
        }
    }
}
