/*
 * Drives the user profile ("mine") tab: it shows login state and points, and opens the account,
 * coupon, invite, report, settings and web screens. onCreate registers on EventBus and onDestroy
 * unregisters it. onCreateView binds views, sizes the header for the status bar, and applies
 * optional theme and skin backgrounds. Each onResume calls refreshUserInfo, which fills the header
 * from UserPrefs by token state and then starts two HTTP requests whose callbacks update the point
 * text and the notice badge. Most tap handlers check HttpClient for a token and start login when
 * it is absent. mContext is set in onCreateView, so handlers and requests rely on the view having
 * been created.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.ralrara.framework.activity.find.FindActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.mine.integral.IntegralMallActivity;
import com.ralrara.framework.activity.mine.integral.IntergralTaskActivity;
import com.ralrara.framework.activity.mine.setting.AboutActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.ralrara.framework.bean.NotificationCountBean;
import com.ralrara.framework.bean.SkinConfigBean;
import com.ralrara.framework.model.IntegralTotalBean;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.new2023.activity.ServiceNotificationActivity;
import com.ralrara.framework.util.AppConfigManager;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.DrawableCenterTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.callback.DetailCallback;

import com.ralrara.framework.event.EventMessage;

import io.reactivex.functions.Consumer;

public class MineFragment extends Fragment {
    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_sign_get_integral)
    DrawableCenterTextView tvSignGetIntegral;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_commentNum)
    TextView tvCommentNum;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.model1)
    ConstraintLayout mMineTopLayout;
    @BindView(R.id.convenience_service_iv)
    ImageView mConvenienceServiceIv;
    @BindView(R.id.integral_mall_iv)
    ImageView mIntegralMallTv;
    @BindView(R.id.ll_integral_mall)
    LinearLayout llIntegralMall;
    @BindView(R.id.sign_up_iv)
    ImageView mSignUpIv;
    @BindView(R.id.mode2)
    LinearLayout mMode2;

    private Context mContext;

    // 当前的积分
    private int integralScore = 0;
    /**
     * The latest request handles are stored so onDestroy can cancel them. Each refresh overwrites
     * the field, so only the most recent call of each kind is held.
     */
    private Call integralTotalCall;
    private Call notificationCountCall;

    /**
     * Asks for both storage permissions through PermissionUtils2, passing one icon, title and
     * description. The callback gets an int result: 0 opens the invite screen, 1 shows a toast
     * telling the user to enable the permissions in settings, and any other value is ignored.
     */
    private void requestStorageAndInvite() {
        String[] permissionRequest = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        Drawable[] drawableArray = {getResources().getDrawable(R.mipmap.permission_phone)};
        String[] strTitle = {getString(R.string.permission_descrition_phone_title)};
        String[] strDesc = {getString(R.string.permission_descrition_phone_desc)};
        PermissionUtils2.requestPermissions(mContext, permissionRequest, drawableArray, strTitle, strDesc, new DetailCallback() {
            @Override
            public void onResult(Object msg) {
                int type = (int) msg;
                switch (type) {
                    case 0:
                        Intent intent = new Intent(mContext, InviteFriendsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        ToastUtils2.showLongToast("请去设置中开启“电话”和“存储”权限！");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void requestPhoneStateAndInvite() {
        // RxPermissions emits true only when the phone-state permission is granted, and only then
        // is the invite screen opened.
        new RxPermissions(this)
                .request("android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean accept) throws Exception {
                        if (accept) {
                            Intent intent = new Intent(mContext, InviteFriendsActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils2.showLongToast("请去设置中开启“电话”权限！");

                        }
                    }
                });
    }

    /**
     * Handles taps on the views listed in the annotation, using the tapped view's id to choose the
     * branch.
     */
    @OnClick({2131363078, 2131363102, 2131363077, 2131363082, 2131363094, 2131363041, 2131363548, 2131362456,
            2131363395, 2131363079, 2131362681, 2131363081, 2131362674, 2131363517, 2131363056, 2131363080, 2131363090,
            2131362548})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_head_portrait:
            case R.id.tv_username:
                // 进入登录页面
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    startActivity(new Intent(getActivity(), PersonalSettingsSimpleActivity.class));
                }
                break;

            case R.id.iv_massage:
                // 是否登录
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    ServiceNotificationActivity.start(getActivity());
                }
                break;
            case R.id.rl_my_coupon:
                // 进入优惠券页面
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                }
                break;
            case R.id.ll_my_sign_up:
                // 进入我的报名页面
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    startActivity(new Intent(getActivity(), MySignUpActivity.class));
                }
                break;
            case R.id.ll_integral_mall:
                // 进入积分商城
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    // The points mall is an H5 page shown in NormalWebActivity, with a visible
                    // title bar and a fixed title.
                    Intent intent1 = new Intent(getActivity(), NormalWebActivity.class);
                    intent1.putExtra("mUrl", UrlConfig.getH5Url("baw-h5s/pm-h5/index"));
                    intent1.putExtra("isShowTitle", true);
                    intent1.putExtra("mTitle", "积分商城");
                    getActivity().startActivity(intent1);
                }
                break;
            case R.id.rl_about:
                startTargetActivity(AboutActivity.class);
                break;
            case R.id.rl_settings:
                LogUtil.debug("devtag", "当前版本");
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.rl_report:
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    // The report page is built from the activity base URL plus a fixed path.
                    // isReport is passed so ExternalWebActivity can treat it as a report page.
                    Intent intent1 = new Intent(getActivity(), ExternalWebActivity.class);
                    intent1.putExtra("mUrl", UrlConfig.getActivityUrl() + "tipoff/list.html");
                    intent1.putExtra("isShowTitle", true);
                    intent1.putExtra("mTitle", "我要报料");
                    intent1.putExtra("isReport", true);
                    getActivity().startActivity(intent1);
                }

                break;
            case R.id.rl_my_invite:
                // 进入邀请好友页面
                requestStorageAndInvite();
                break;

            case R.id.rl_convenience_service:
                // The "userservice" preference defaults to 1, so the service page opens unless a 0
                // has been stored, in which case a not-open toast is shown.
                if (UserPrefs.getInstance().getInt("userservice", 1) == 0) {
                    ToastUtils2.showLongToast("该服务暂未开启");
                } else {
                    intent = new Intent(mContext, ExternalWebActivity.class);
                    intent.putExtra("mUrl", UrlConfig.getBawUrl() + "service.html");
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", false);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_my_find:
                startActivity(new Intent(getActivity(), FindActivity.class));
                break;
            case R.id.rl_my_collect:
                intent = new Intent(mContext, NewsManagerActivity.class);
                // Collections and video management (below) both open NewsManagerActivity. Only the
                // "type" extra differs: 2 here and 1 for videos.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_video_manager:
                intent = new Intent(mContext, NewsManagerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_sign_get_integral:
                // 进入签到领积分
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    // When the button still shows the sign-in label, nothing happens. Only other
                    // text leads to the points mall in a new task.
                    if (!tvSignGetIntegral.getText().toString().equals("签到领积分")) {
                        NavigationHelper.startNewTask(mContext, IntegralMallActivity.class, null);
                    }
                }
                break;
            case R.id.tv_describe:
                // 进入积分说明界面
                intent = new Intent(mContext, IntergralTaskActivity.class);
                // The score passed here is 0 until loadIntegralTotal has succeeded at least once.
                intent.putExtra("integralTotal", integralScore);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy, so onEvent receives
        // events for the fragment's whole lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife then fills every @BindView
        // field from it.
        View view = inflater.inflate(R.layout.mine_fragment, null);
        ButterKnife.bind(this, view);
        // The header gets top padding and extra height equal to the status bar height, so its
        // content sits below the status bar at its original size. For example, 200 px with a 60 px
        // bar gives a height of 260 and a top padding of 60. The cast requires the header's parent
        // to be a RelativeLayout.
        mMineTopLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mMineTopLayout.getLayoutParams();
        params.height = params.height+ BarUtils.getStatusBarHeight();
        mMineTopLayout.setLayoutParams(params);
        // The host activity is used as the context by every click handler and request in this
        // class.
        mContext = getActivity();
        initIntegralMallAndScroll();
        applySpecialDateTheme();
        loadSkinBackground();
        return view;
    }

    private void initIntegralMallAndScroll() {
        // The points mall entry is shown only when "openIntegralMall" is exactly 1. The default of
        // 0, or any other value, hides it.
        if (UserPrefs.getInstance().getInt("openIntegralMall", 0) == 1) {
            llIntegralMall.setVisibility(View.VISIBLE);
        } else {
            llIntegralMall.setVisibility(View.GONE);
        }

        // scroll
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A jump of more than 40 px between two scroll callbacks posts the hide event.
                // Going from 100 to 150 posts it, while going from 100 to 130 does not.
                if (Math.abs(scrollY - oldScrollY) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment stops receiving events before its pending requests are cancelled.
        EventBus.getDefault().unregister(this);
        // Cancels any points or notice request still in flight.
        if (integralTotalCall != null) {
            integralTotalCall.cancel();
        }
        if (notificationCountCall != null) {
            notificationCountCall.cancel();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshUserInfo() {
        // When logged in, the saved head URL is loaded if present and the default male icon is
        // used otherwise, and the nickname is shown. When logged out, a placeholder image and a
        // login prompt are shown. The sign-in button is hidden in both cases.
        if (HttpClient.getInstance(mContext).hasToken()) {
            if (TextUtils.isEmpty(UserPrefs.getInstance().getHeadUrl())) {
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
            } else {
                ImageLoaderManager.getInstance().loadPlaceholderImage(UserPrefs.getInstance().getHeadUrl(), imgHeadPortrait);
            }
            tvSignGetIntegral.setVisibility(View.GONE);
            tvDescribe.setVisibility(View.VISIBLE);
            tvUsername.setText(UserPrefs.getInstance().getString("nickName"));
        } else {
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto_mine);
            tvUsername.setText(R.string.login_get_integral);
            tvSignGetIntegral.setVisibility(View.GONE);
            tvDescribe.setVisibility(View.GONE);
        }

        refreshOptionalViews();
        // Both requests are sent whether or not a token exists, and their callbacks update the
        // badge and the score.
        loadNotificationCount();
        loadIntegralTotal();
    }

    private void refreshOptionalViews() {
    }

    /**
     * 跳转内容
     */
    private void startTargetActivity(Class claz) {
        // The activity is started from mContext, which is the host activity, not through the
        // fragment.
        Intent intent = new Intent();
        intent.setClass(mContext, claz);
        mContext.startActivity(intent);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // "logout_state" resets only the portrait. "login_state" refreshes the header only when
        // the event data is "oneKeyLogin", and other logins are picked up by the refresh in
        // onResume.
        if ("SEX_CHANGE".equals(event.getType())) {
        } else if ("logout_state".equals(event.getType())) {
            // 退出登录
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto_mine);
        } else if ("invite_friend_read_phone_state".equals(event.getType())) {
            // 邀请好友读取phone状态
            startActivity(new Intent(mContext, InviteFriendsActivity.class));
        } else if ("login_state".equals(event.getType())) {
            // 登入回调
            if ("oneKeyLogin".equals(event.getData())) {
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so returning from login or settings shows
        // current data.
        refreshUserInfo();
        StatHelper.getInstance().onPageEnd(getActivity(), "FindFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void applySpecialDateTheme() {
        // The alternate icons, header background, white text colour and stroke background are
        // applied only when CommonUtils.isDebugEnabled() returns true. Otherwise the layout's own
        // resources stay.
        if (CommonUtils.isDebugEnabled()) {
            mConvenienceServiceIv.setBackgroundResource(R.mipmap.special_date_ic_convenience_service);
            mSignUpIv.setBackgroundResource(R.mipmap.special_date_ic_my_sign_up);
            mIntegralMallTv.setBackgroundResource(R.mipmap.special_date_ic_integral_mall);
            mMineTopLayout.setBackgroundResource(R.mipmap.specail_date_mine_top_bg);
            tvDescribe.setTextColor(getResources().getColor(R.color.white));
            tvSignGetIntegral.setBackgroundResource(R.drawable.special_date_round_white_stroke);
        }
    }

    /**
     * The skin image name is appended to this path with no separator added. A stored name
     * "/top.png", for example, resolves to ".../skin/skin_file/top.png".
     */
    String skinDirPath = PathUtils.getInternalAppFilesPath() + "/skin/skin_file";

    public void loadSkinBackground() {
        try {
            SkinConfigBean skinData = null;
            // The cached skin JSON is read from SPUtils under "cacheSkinConfig", with an empty
            // default. AppConfigManager.isSkinActive decides whether its config is used.
            LoadingTVBean.Data.Skins skins = GsonUtils.fromJson(SPUtils.getInstance().getString("cacheSkinConfig", ""), LoadingTVBean.Data.Skins.class);
            if (AppConfigManager.isSkinActive(skins)) {
                skinData = skins.getSkinConfigBean();
            }
            if (skinData != null && !TextUtils.isEmpty(skinData.getMineTopBgImage())) {
                String mineTopBgImage = skinDirPath + skinData.getMineTopBgImage();
                // The background is replaced only when the file exists at the path.
                if (FileUtils.isFileExists(mineTopBgImage)) {
                    Drawable drawable = Drawable.createFromPath(mineTopBgImage);
                    mMineTopLayout.setBackground(drawable);
                }
            }
        } catch (Exception e) {
            // Any failure in parsing, lookup or decoding is caught here, so the header simply
            // keeps its existing background.
            e.printStackTrace();
        }
    }

    // 获取个人积分总和
    public void loadIntegralTotal() {
        ArrayList<String> axArray = new ArrayList<String>();
        // The request sends two path values: the stored user id, then "account".
        axArray.add(UserPrefs.getInstance().getString("id"));
        axArray.add("account");
        integralTotalCall = HttpClient.getInstance(mContext).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.ROUTINE_TASK_PATH), IntegralTotalBean.class, axArray,
                new HttpClient.ResultCallback<IntegralTotalBean>() {
                    @Override
                    public void onError(String errorCode, int resid) {
                        "401".equals(errorCode);

                    }

                    @Override
                    public void onSuccess(IntegralTotalBean data) {

                        // The score is stored and shown only for code 0 with a non-null body.
                        // Otherwise integralScore and the text keep their previous values.
                        if (data.code != 0 || data.data == null) {
                            return;
                        }
                        integralScore = data.data.avaScore;
                        tvDescribe.setText(integralScore + "");
                    }
                });
    }

    public void loadNotificationCount() {
        // The notice-count request is sent with no query parameters.
        HashMap<String, String> axArray = new HashMap<>();
        notificationCountCall = HttpClient.getInstance(mContext).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.NOTICE_HOMEPAGE_PATH), NotificationCountBean.class, axArray,
                new HttpClient.ResultCallback<NotificationCountBean>() {
                    @Override
                    public void onError(String errorCode, int resid) {
                        "401".equals(errorCode);
                    }

                    @Override
                    public void onSuccess(NotificationCountBean data) {

                        // The badge is shown only when the response code is 0 and the total count
                        // is above zero. A count of 0 or any other code hides it.
                        if (data.getCode() == 0 && data.getData().getTotalCountNum() > 0) {
                            tvCommentNum.setVisibility(View.VISIBLE);
                        } else {
                            tvCommentNum.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
