/*
 * Shows one notice's text passed in the intent and, on creation, posts an empty form to that
 * notice's submit endpoint, ignoring both success and error. bindIntentData must run before
 * submitRead because it sets noticeId, which forms the URL. onDestroy cancels the request if it is
 * still in flight.
 */
package com.ralrara.framework.activity.mine.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

import app.config.ApiEndpoints;

import java.util.HashMap;

import okhttp3.Call;

//通知详情
public class MessageDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String emptyText = "";
    /**
     * Read from the "id" extra; it is 0 when the extra is absent, which still sends a request to
     * the "/0/submit" path.
     */
    private int noticeId;
    private Call call;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        bindIntentData();
        submitRead();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindIntentData() {
        headTitle.setText(R.string.depot_notification);
        // The "content" and "id" extras are set by MessageActivity's item click.
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("content");
            noticeId = getIntent().getIntExtra("id", 0);
            tvContent.setText(content);
        }
    }

    @OnClick({R.id.rl_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //头部返回
            case R.id.rl_btn:
                finish();
                break;
        }
    }


    private void submitRead() {

        HashMap<String, String> params = new HashMap<>();
        // For id 42 the path is the notice base URL followed by "/42/submit".
        final String url = UrlConfig.getApiUrl(ApiEndpoints.USER_NOTICE_PATH) + "/" + noticeId + "/submit";
        call = HttpClient.getInstance(this).postFormWithClass(url, BaseRespone.class, params, new HttpClient.ResultCallback<BaseRespone>() {
            // Both callbacks are empty, so a failure leaves the screen unchanged and nothing is
            // retried.
            @Override
            public void onError(String code, int monthCode) {

            }

            @Override
            public void onSuccess(BaseRespone result) {

            }
        });
    }
}
