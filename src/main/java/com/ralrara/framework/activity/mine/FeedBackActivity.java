/*
 * Feedback form that posts the user's text and contact details. onCreate inflates and binds the
 * layout, then initViews sets the header and turns btnOperate into a red send button. A tap on
 * send runs submitFeedback. It rejects empty feedback, shows a progress dialog and posts the two
 * fields as a form to the feedback endpoint. A success code closes the screen; a "401" error
 * redirects to login. The pending Call is kept, so onDestroy can cancel it.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class FeedBackActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.btn_operate)
    Button btnOperate;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.et_feed_back)
    EditText etFeedBack;
    @BindView(R.id.img_feed_back)
    ImageView imgFeedBack;
    @BindView(R.id.et_contact_information)
    EditText etContactInformation;
    private Context context;
    /**
     * Holds only the most recent request; each send overwrites it, so onDestroy cancels the last
     * one only.
     */
    private Call call;

    private void initViews() {
        // submitFeedback builds its Progress and HttpClient calls from this field, so initViews
        // must run before any send.
        context = this;
        headTitle.setText(getString(R.string.comments_feedback));
        btnOperate.setVisibility(View.VISIBLE);
        btnOperate.setText(getString(R.string.send));
        btnOperate.setTextColor(getResources().getColor(R.color.red_ee2049));
    }

    /**
     * Only the feedback text is checked: if StringUtils.isEmpty rejects it, a toast is shown and
     * nothing is sent. The contact text is posted as typed, even when empty.
     */
    private <T> void submitFeedback() {
        final Progress progress = new Progress(context, "");
        String feedbackContent = etFeedBack.getText().toString();
        String contactInfo = etContactInformation.getText().toString();
        if (StringUtils.isEmpty(feedbackContent)) {
            ToastUtils2.showLongToastResId(R.string.feedback_cannot_empty);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("feedContent", feedbackContent);
            params.put("userContact", contactInfo);
            // Shown only once a request is really sent; every callback path below dismisses it
            // first.
            progress.show();
            call = HttpClient.getInstance(context).postFormDefault(UrlConfig.getApiUrl(ApiEndpoints.ABOUT_FEEDBACK_PATH), params, new HttpClient.ResultCallback<String>() {
                @Override
                public void onError(String response, int requestId) {
                    progress.dismiss();

                    // The error callback receives the string "401" for an authorisation failure,
                    // which sends the user to the login screen instead of showing the generic
                    // network toast.
                    if ("401".equals(response)) {
                        NavigationHelper.redirectToLogin(context, null);
                    } else {
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }

                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.log("devlog", "doRegister=" + response.toString());

                    progress.dismiss();
                    com.google.gson.Gson gson = HttpClient.getInstance(FeedBackActivity.this).getGson();
                    // The catch covers malformed JSON and also a null entity: Gson returns null
                    // for empty input, so entity.code would throw and end up here with the
                    // data-error toast.
                    try {
                        BaseRespone entity = gson.fromJson(response, BaseRespone.class);
                        // Code 0 means success: show a toast and close the form. Any other code
                        // shows the server's msg as a short toast and keeps the form open, so the
                        // user can retry.
                        if (entity.code == 0) {
                            ToastUtils2.showLongToastResId(R.string.feedback_success);
                            finish();
                        } else {
                            ToastUtils2.showShortToast(entity.msg);
                        }
                    } catch (Exception e) {
                        ToastUtils2.showLongToastResId(R.string.dataError);
                    }

                }
            });
        }

    }



    /**
     * ButterKnife routes clicks on all three ids to this method through
     * FeedBackActivity_ViewBinding, which debounces them.
     */
    @OnClick({R.id.rl_btn, R.id.btn_operate, R.id.img_feed_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn://返回
                finish();
                break;
            case R.id.btn_operate://发送反馈意见
                submitFeedback();
                break;
            case R.id.img_feed_back://上传图片
                // The image button only shows a toast; nothing is picked or uploaded.
                ToastUtils2.showLongToastResId(R.string.upload_picture_perfect);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "FeedBackActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "FeedBackActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first send, so the check avoids cancelling when no request was ever made.
        if (call != null) {
            call.cancel();
        }
    }
}
