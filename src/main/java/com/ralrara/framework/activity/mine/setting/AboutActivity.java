/*
 * Shows the about screen: a title, the installed version name, and links that open the user
 * agreement, privacy policy, SDK list and ICP filing pages inside the app. ButterKnife fills the
 * two text view fields and sends clicks to onClick and gotoSdkListH5, so ButterKnife.bind must run
 * after setContentView and before initViews uses those fields. Each link builds an Intent with the
 * extras mUrl, data and mTitle. The agreement, privacy and SDK URLs are the UrlConfig.getBawUrl
 * base plus a path constant, while the ICP link is a fixed absolute address. Page start and end go
 * to StatHelper from onResume and onPause.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.DeviceUtils;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.ralrara.framework.util.StatHelper;

public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_my_version)
    TextView tvMyVersion;
    @BindView(R.id.head_title)
    TextView headTitle;

    private void initViews() {
        headTitle.setText(R.string.about_cloud);
        // The label is a fixed caption plus V plus DeviceUtils.getVersionName, so a version name
        // of 2.3.1 shows as the caption followed by V2.3.1.
        tvMyVersion.setText("当前版本：V" + DeviceUtils.getVersionName(AboutActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, because binding looks up the
        // annotated ids in the content view.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This closes the page that onResume opens, and it must use the exact same page name
        // string so the two calls form a pair.
        StatHelper.getInstance().onPageEnd(this,"AboutActivity_关于");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this,"AboutActivity_关于");
    }


    /**
     * A single handler covers back, user agreement, privacy policy and ICP, and the view id picks
     * the branch. Only the user agreement opens in NormalWebActivity; the other two links open in
     * SimpleWebView.
     */
    @OnClick({R.id.rl_btn, R.id.tv_agreement_user, R.id.tv_agreement_project, R.id.tv_icp,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;

            case R.id.tv_agreement_user:
                Intent intent=new Intent(this,NormalWebActivity.class);
                intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.AGREEMENT_PAGE_PATH);
                // Every web launch on this screen sends the same three extras, and data is always
                // an empty string.
                intent.putExtra("data","");
                intent.putExtra("mTitle","宝安湾软件用户服务协议");
                startActivity(intent);
                break;
            case R.id.tv_agreement_project:

                Intent intent1=new Intent(this,SimpleWebView.class);
                intent1.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.PRIVACY_PAGE_PATH);
                intent1.putExtra("data","");
                intent1.putExtra("mTitle","宝安湾用户隐私保护政策");
                startActivity(intent1);
                break;
            case R.id.tv_icp:
                String icpLink = "https://beian.miit.gov.cn";
                Intent intent2 = new Intent(this, SimpleWebView.class);
                intent2.putExtra("mUrl", icpLink);
                intent2.putExtra("data", "");
                // The ICP page is the only launch here that passes an empty mTitle.
                intent2.putExtra("mTitle", "");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * This is bound separately to tv_sdklisth5 because onClick has no case for that id. It opens
     * the SDK list page under the same base URL in SimpleWebView.
     */
    @OnClick(R.id.tv_sdklisth5)
    public void gotoSdkListH5(){
        Intent intent = new Intent(this, SimpleWebView.class);
        intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.SDK_PERMISSION_PAGE_PATH);
        intent.putExtra("data", "");
        intent.putExtra("mTitle", "SDK共享清单");
        startActivity(intent);
    }
}
