/*
 * Lets the user report a news item. The item arrives in the intent as a serialized NewsDetail,
 * init derives the content category from it, the radio buttons give the reason, and a confirmation
 * dialog leads to submitReport posting the form. contentType and reportType are fields written in
 * init and onClick and read by submitReport, so onClick must set reportType before the request
 * goes out. A reply with code 0 closes the screen; any other outcome only shows a toast.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.PromptDialog;

import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class AccusationActivity extends BaseFragmentActivity {
    private Context context;
    /**
     * Read from the "newsDetail" extra in init; its id and title go into the report.
     */
    public NewsDetail newsDetail;
    private int contentType;// 举报内容类型，由新闻类型得出
    private int reportType;//举报类型（1：虚假广告2：低俗内容3：谣言4：人身攻击5：欺诈6：其他）
    /**
     * Holds the report request and is reassigned on each submit.
     */
    private Call call;

    /**
     * Must run after ButterKnife.bind, since it registers listeners on edtAcc.
     */
    private void init() {
        newsDetail = (NewsDetail) getIntent().getSerializableExtra("newsDetail");
        // Maps newsType to contentType: 1 gives 1; 2, 3, 6 or 10 give 2; 4, 7 or 12 give 3.
        // newsFlag 1 overrides any of these with 4. An unmatched type such as 5 with newsFlag 0
        // leaves 0 and falls back to 1.
        if (newsDetail.newsType == 1) {
            contentType = 1;
        } else if (newsDetail.newsType == 2 || newsDetail.newsType == 3 || newsDetail.newsType == 6 || newsDetail.newsType == 10) {
            contentType = 2;
        } else if (newsDetail.newsType == 4 || newsDetail.newsType == 7 || newsDetail.newsType == 12) {
            contentType = 3;
        }
        if (newsDetail.newsFlag == 1) {
            contentType = 4;
        }
        if (contentType == 0) {
            contentType = 1;
        }

        edtAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns, and warns again on every change once the text is 50 characters or
                // longer; the typed text is kept as it is.
                if (edtAcc.getText().toString().length() >= 50) {
                    ToastUtils2.showShortToast("举报原因最多为50字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtAcc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning false lets the default editor action go ahead, while true consumes it.
            // Keyboard actions that arrive with a null event count as handled, so nothing further
            // happens for them.
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // 只放行回车键抬起事件，其余编辑动作都拦截
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Sends the report as a form. Numeric values become strings by joining them to "", the title
     * is sent unchanged, and the reply is parsed as CommentBean.
     */
    private void submitReport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportContentId", "" + newsDetail.id);
        params.put("reportContentType", "" + contentType);
        params.put("reportReportType", "" + reportType);
        params.put("reportContentTitle", newsDetail.title);
        params.put("reportReportMsg", "" + edtAcc.getText().toString());
        call = HttpClient.getInstance(context).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.FEEDBACK_REPORT_PATH), CommentBean.class, params, new HttpClient.ResultCallback<CommentBean>() {
            @Override
            public void onError(String errMessage, int requestCode) {
                // A network failure shows a toast and leaves the screen open for another try.
                ToastUtils2.showShortToast("举报失败,请重试");
            }

            @Override
            public void onSuccess(CommentBean result) {
                if (result.code == 0) {
                    ToastUtils2.showShortToast("举报成功！");
                    finish();
                } else {
                    ToastUtils2.showShortToast("举报失败，请重试");
                }
            }
        });
    }

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rb_accusation_ad)
    RadioButton rbAd;
    @BindView(R.id.rb_accusation_cheesy)
    RadioButton rbCheesy;
    @BindView(R.id.rb_accusation_rumour)
    RadioButton rbRumor;
    @BindView(R.id.rb_accusation_abuse)
    RadioButton rbAbuse;
    @BindView(R.id.rb_accusation_cheat)
    RadioButton rbCheat;
    @BindView(R.id.rb_accusation_other)
    RadioButton rbOther;
    @BindView(R.id.edt_accusation)
    EditText edtAcc;

    /**
     * Back closes the screen; the report button checks the reason, asks for confirmation and then
     * submits.
     */
    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:// 举报
                CommonUtils.hideKeyboard(this);
                // The first checked button in this order sets reportType from 1 to 6. With none
                // checked, a toast is shown and no dialog opens.
                if (rbAd.isChecked()) {
                    reportType = 1;
                } else if (rbCheesy.isChecked()) {
                    reportType = 2;
                } else if (rbRumor.isChecked()) {
                    reportType = 3;
                } else if (rbAbuse.isChecked()) {
                    reportType = 4;
                } else if (rbCheat.isChecked()) {
                    reportType = 5;
                } else if (rbOther.isChecked()) {
                    reportType = 6;
                } else {
                    ToastUtils2.showShortToast("请选择举报类型");
                    return;
                }

                // The report is sent only from the confirm callback, after the dialog is
                // dismissed; setCancelable lets back close the dialog without sending.
                PromptDialog dialog = new PromptDialog(context, "确认要举报当前内容吗？", "举报", "取消");
                dialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View positiveView) {
                        dialog.dismiss();
                        submitReport();
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusation);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Touches that no child view consumes hide the keyboard before the normal handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CommonUtils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
