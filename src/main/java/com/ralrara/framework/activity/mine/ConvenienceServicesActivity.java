/*
 * Shows a web page inside a pull-to-refresh layout, under a fixed header title. onCreate binds the
 * views, sets up the header and calls loadServicePage. loadServicePage loads serviceUrl with
 * cookies through the base class, then moves the base class's rootLayout into llWebContral. A pull
 * to refresh waits 600 ms, stops the spinner and runs loadServicePage again. onResume and onPause
 * report the start and end of the page to StatHelper under the class name.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.UrlConfig;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;
import com.ralrara.framework.callback.WebViewCallback;

public class ConvenienceServicesActivity extends BaseWebViewActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener , WebViewCallback {
    private Context context6;

    /**
     * Built once, when the instance is created, by appending "service.html" to the base URL that
     * UrlConfig returns; both the load and the no-network retry use this same value.
     */
    private String serviceUrl = UrlConfig.getBawUrl() + "service.html";
    private String serviceTitle = "便民服务";

    @BindView(com.solbefen.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.solbefen.R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(com.solbefen.R.id.iv_right)
    ImageView ivRight;

    @BindView(com.solbefen.R.id.iv_left)
    ImageView ivLeft;

    @BindView(com.solbefen.R.id.sv_pull)
    IndexSwipRefreshLayout svPull;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs on create and on every refresh. removeAllViews clears the container first, so the
     * rootLayout added by the previous call is detached before it is added again; Android throws
     * when adding a view that still has a parent.
     */
    private void loadServicePage() {
        super.loadUrlWithCookies(serviceUrl);
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solbefen.R.layout.fragment_convenience_services);
        // Must follow setContentView and come before any use of the bound fields: it runs
        // ConvenienceServicesActivity_ViewBinding, which looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        context6 = this;
        ivLeft.setOnClickListener(this);
        ivRight.setVisibility(View.GONE);


        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(serviceTitle);

        // Done before loadServicePage, so this listener is registered before the first load
        // starts.
        setOrientationListener(this);

        loadServicePage();

        svPull.setOnRefreshListener(this);
        svPull.setColorSchemeResources(com.solbefen.R.color.black_3, com.solbefen.R.color.black_3, com.solbefen.R.color.black_3, com.solbefen.R.color.black_3);
        // SwipeRefreshLayout takes this distance in pixels, so the user must pull 400 px to start
        // a refresh.
        svPull.setDistanceToTriggerSync(400);
        svPull.setProgressBackgroundColor(com.solbefen.R.color.white);
        svPull.setSize(SwipeRefreshLayout.DEFAULT);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(this, "ConvenienceServicesActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "ConvenienceServicesActivity");
    }



    /**
     * The page's title replaces the header text only when serviceTitle is empty or equals "right";
     * with serviceTitle as initialised here, the fixed title stays.
     */
    @Override
    public void onTitleChanged(String title) {
        if (StringUtils.isEmpty(serviceTitle) || serviceTitle.equals("right")) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ivLeft is given this listener in this class; the tv_no_network case reloads the same
     * serviceUrl.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.solbefen.R.id.iv_left: {
                finish();
            }
            break;
            case com.solbefen.R.id.tv_no_network: {
                reloadUrl(serviceUrl);
            }
            break;
        }
    }

    @Override
    public void setHeadLayoutVisible(Boolean bool) {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the looper of the thread calling onRefresh, so the runnable runs
        // there 600 ms later; the spinner is stopped before the reload rather than after it
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                svPull.setRefreshing(false);

                loadServicePage();
            }
        }, 600);

    }
}
