/*
 * Screen that shows the user's available points above a one-tab pager holding an
 * IntegralMalllFragment. On creation it binds views, builds the pager and tab indicator, and
 * starts a request for the point totals. The request's Call is kept so onDestroy can cancel it.
 * The top-left button closes the screen and the top-right one opens MyExchangeActivity. addScore
 * lets other code raise the shown points without a new request.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.MainTabPagerAdapter;
import com.ralrara.framework.model.IntegralTotalBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import app.config.ApiEndpoints;

import java.util.ArrayList;

import okhttp3.Call;

public class IntegralMallActivity extends BaseFragmentActivity {
    private Context context;
    private IntegralMalllFragment fragment;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    /**
     * Set only by loadIntegral and cancelled in onDestroy if it is set.
     */
    private Call requestCall;
    @BindView(R.id.tab_indicator)
    LineTabIndicator tabIndicator;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private MainTabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    @BindView(R.id.vp)
    AnimatViewPager vp;
    /**
     * Both totals start at 0 until a successful response sets them. Only avaScore is shown in
     * tvIntegral.
     */
    private int totalScore = 0;
    private int avaScore = 0;

    private void initView() {
        this.context = this;
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvTitle.setText(R.string.play_integral);
        // The day/night preference decides which icon the right-hand button shows, and it defaults
        // to day when the key is not set.
        if (!UserPrefs.getInstance().getBoolean("isDayNight", false)) {
            this.ivRight.setImageResource(R.mipmap.icon_wo);
        } else {
            this.ivRight.setImageResource(R.mipmap.icon_wo_night);
        }
        this.fragments = new ArrayList();
        // Holds one title for the one fragment added below, so the adapter gets matching titles
        // and pages.
        String[] strArr = {getString(R.string.integral_mall)};
        // The same instance is kept in fragment and in the pager list, so the activity can reach
        // the page it shows.
        IntegralMalllFragment integralMalllFragment = new IntegralMalllFragment();
        this.fragment = integralMalllFragment;
        this.fragments.add(integralMalllFragment);
        this.pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this.fragments, strArr, this.vp);
        // The transition effect is set before the adapter is attached.
        this.vp.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        this.vp.setAdapter(this.pagerAdapter);
        // Attached after the pager has its adapter, so the indicator can read the pages. The 17 dp
        // value is converted to pixels for the current screen.
        this.tabIndicator.setViewPager(this.vp, DensityUtil.toPx(this, 17), false, this.context);
        this.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the tab indicator each time the selected page changes.
                CommonUtils.updateIndicator(IntegralMallActivity.this.tabIndicator);
            }
        });
        // Runs last, after tvIntegral has been bound, so the success callback can write to it.
        loadIntegral();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_integral_mall);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight points request when the activity is destroyed.
        Call call = this.requestCall;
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

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks on iv_left finish the activity and clicks on iv_right open MyExchangeActivity.
        // Any other id is ignored.
        if (id != R.id.iv_left) {
            if (id != R.id.iv_right) {
                return;
            }
            NavigationHelper.startNewTask(this.context, MyExchangeActivity.class, null);
            return;
        }
        finish();
    }

    /**
     * Adds score to the points currently shown. If the text is not empty it is parsed into
     * avaScore first, so the displayed value is the base. For example, "120" shown and score 30
     * gives "150". If the text is empty, the last loaded avaScore is used instead.
     */
    public void addScore(int score) {
        String shownScore = this.tvIntegral.getText().toString();
        if (!StringUtils.isEmpty(shownScore)) {
            // Integer.parseInt throws NumberFormatException unless the shown text is a plain
            // integer that fits in an int.
            this.avaScore = Integer.parseInt(shownScore);
        }
        // The sum is written only to the text view and not back to avaScore, so the next call
        // reads it from the text again.
        this.tvIntegral.setText((this.avaScore + score) + "");
    }

    public void loadIntegral() {
        ArrayList<String> pathSegments = new ArrayList<>();
        // The request path gets the stored user id followed by "account" as its segments.
        pathSegments.add(UserPrefs.getInstance().getString("id"));
        pathSegments.add("account");
        this.requestCall = HttpClient.getInstance(this.context).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.ROUTINE_TASK_PATH), IntegralTotalBean.class, pathSegments, new HttpClient.ResultCallback<IntegralTotalBean>() {
            @Override
            public void onError(String message, int code) {
                // An error message of "401" sends the user to the login screen. Every other error
                // shows the no-network toast.
                if ("401".equals(message)) {
                    NavigationHelper.redirectToLogin(IntegralMallActivity.this.context, null);
                } else {
                    ToastUtils2.show(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(IntegralTotalBean integralTotalBean) {
                // A response with a nonzero code or no data is ignored, so the previously shown
                // points stay in place.
                if (integralTotalBean.code != 0 || integralTotalBean.data == null) {
                    return;
                }
                IntegralMallActivity.this.totalScore = integralTotalBean.data.totalScore;
                IntegralMallActivity.this.avaScore = integralTotalBean.data.avaScore;
                IntegralMallActivity.this.tvIntegral.setText(IntegralMallActivity.this.avaScore + "");
            }
        });
    }
}
