/*
 * Shows the signed-in user's invite code as text and as a QR code linking to an invite page, or a
 * sign-in prompt, or an error panel with a retry button. Each onResume posts loadDataTask after
 * 500 ms, and onPause removes it. loadData shows the sign-in panel when there is no token.
 * Otherwise it shows the code cached in UserPrefs under the user's id, or, if none is cached and
 * the network is up, requests it from the server; a successful reply caches the code and shows it.
 * The requesting flag keeps a second request from starting while one is in flight, and onClick
 * handles the copy, share, records, rules, retry and login taps.
 */
package com.ralrara.framework.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteCodeBean;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.QrCodeUtils;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.ShareNewsPopWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.config.ApiEndpoints;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * 个人中心的邀请好友页面
 */

public class InviteFriendsFragment extends Fragment  {

    @BindView(R.id.icon_state_iv)
    ImageView ivIconState;
    @BindView(R.id.login_state_layout)
    LinearLayout rlayoutLoginState;
    @BindView(R.id.invite_code)
    TextView tvInviteCode;
    @BindView(R.id.invite_rule)//"活动规则"
    TextView tvInviteRule;
    @BindView(R.id.invite_friends_bt)
    TextView tvInviteFriends;// 邀请好友
    @BindView(R.id.invite_records)
    TextView tvInviteRecords;//查看记录
    @BindView(R.id.invite_rule_description)
    RelativeLayout llayoutInviteRuleDescription;// 规则说明布局

    @BindView(R.id.not_login_state_layout)
    RelativeLayout rlayoutNotLoginState;//未登录状态布局
    @BindView(R.id.not_login_tips_tv)
    TextView tvNotLoginTips;//未登录提示
    @BindView(R.id.just_login_tv)
    TextView tvJustLogin;// 立即登录

    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetLayout;//无网络布局
    @BindView(R.id.tv_no_network)
    TextView tvRefreshData;// 刷新数据
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;// 无网络异常提示图标
    @BindView(R.id.tv_no_network_desc)
    TextView tvNoNetworkDesc;//无网络异常提示文字
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;//加载动画

    /**
     * Filled by loadData from the cache, which may leave it empty, or by a successful server
     * reply; the share button does nothing while it is empty, so any shared link carries a code.
     */
    private String inviteCode = "";//邀请码

    private ShareNewsPopWindow sharePopWindow;
    /**
     * Static so that the static saveBitmap can reach a Context; it is set on each onCreateView, so
     * saveBitmap needs a view to have been created first.
     */
    private static Context appContext;
    /**
     * Handed to ShareNewsPopWindow as its click listener and does nothing. Sharing is handled through
     * setiShareNews instead.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * The latest invite-code request, kept so onDestroy can cancel it; it stays null if no request
     * was ever sent.
     */
    private Call requestCall;
    /**
     * Set before a request is sent and cleared at the start of both callbacks, so another request
     * can start once a reply arrives.
     */
    private boolean requesting;//正在请求网络，true是，false否

    /**
     * Posted by onResume and taken back by onPause, so a page left within the delay loads nothing.
     */
    private final Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_code,null);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // InviteFriendsFragment_ViewBinding; every method that touches a view depends on this
        // having run.
        ButterKnife.bind(this, view);
        appContext = getContext();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight when the fragment is destroyed.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageStart(getActivity(), "InviteCodeFragment_邀请好友");
        // Removes the delayed load if it has not run yet, so leaving the page within 500 ms loads
        // nothing.
        ThreadUtils.getMainHandler().removeCallbacks(loadDataTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the main thread after 500 ms; because this happens on every resume, returning
        // from the login screen loads the page again and shows the new state.
        ThreadUtils.runOnUiThreadDelayed(loadDataTask, 500);

    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // The image resource is set on every call, including when the view is already visible.
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }

    /**
     * 显示分享弹框
     */
    private void showSharePopup() {
        // Creates a new popup on every call and replaces the field, so dismissSharePopup can only
        // reach the most recent one.
        sharePopWindow = new ShareNewsPopWindow(getActivity(), emptyClickListener);
        sharePopWindow.showAtLocation(tvInviteFriends, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int shareType, String shareKey) {
                // Only the "socialShare" key is handled; any other key leaves the popup open and
                // does nothing.
                if ("socialShare".equals(shareKey)) {
                    dismissSharePopup();
                    //分享邀请码
                    ShareHelper shareHelper = new ShareHelper();
                    // For inviteCode "AB12" this gives <base>invite/wakeup.html?inviteCode=AB12,
                    // which lacks the inviteApp parameter that the QR link carries.
                    String shareUrl = UrlConfig.getBaseUrl()+"invite/wakeup.html?inviteCode="+inviteCode;
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = "邀请码["+ inviteCode + "]下载查看更多精彩内容";
                    newsDetail.summary = "示例客户端";
                    shareHelper.shareNewsByType(getActivity(), tvInviteFriends, shareType, shareUrl, newsDetail, StatistcalShareType.LINK);
                }
            }
        });
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to a subfolder of the app's external pictures
     * directory, copies it into MediaStore and asks the media scanner to index the file. Write
     * errors are printed and the method carries on. It requires appContext to have been set by
     * onCreateView.
     */
    public static void saveBitmap(Bitmap bm) {
    	
        File tmpDir = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"Boohee");
        if (!tmpDir.exists()) {
            // mkdir creates only the last folder, so it relies on getExternalFilesDir having
            // created the pictures directory.
            tmpDir.mkdir();
        }
        // The file name is the current time in milliseconds, so saves made in different
        // milliseconds do not overwrite each other.
        String imgName = System.currentTimeMillis() + ".jpg";
        File img = new File(tmpDir, imgName);
        try {
            FileOutputStream fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage reads the file written above and throws FileNotFoundException if that
            // write failed.
            MediaStore.Images.Media.insertImage(appContext.getContentResolver(), img.getAbsolutePath(), imgName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse((img.getAbsolutePath()))));
    }

    /**
     * 取消显示分享popupWindow
     */
    private void dismissSharePopup() {
        // The field is null until the first share popup is created.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Clears the shared isLoadingActivity preference each time the page loads.
        UserPrefs.instance().putBoolean("isLoadingActivity", false);
        StatHelper.getInstance().onPageEnd(getActivity(), "InviteCodeFragment_邀请好友");
        // Without a token no request is made, and only the sign-in panel is shown.
        if (!HttpClient.getInstance(getActivity()).hasToken()) {//未登录
            showLoginState(false);
        } else {
            // The cached code is stored under a key equal to the stored user id: for id "42" the
            // code is read from key "42", the same key requestInviteCode writes.
            String inviteCodeStr = UserPrefs.instance().getString(UserPrefs.instance().getString("id", ""), "");
            inviteCode = inviteCodeStr;
            // A cached code skips the network, so the server is asked only until the first
            // successful reply for this user.
            if (!StringUtils.isEmpty(inviteCodeStr)) {
                showLoginState(true);
                tvInviteCode.setText(inviteCode);
            } else {
                // 判断网络状态
                if (CommonUtils.isNetworkConnected(getActivity())) {
                    // The loading animation shows here, and a callback of requestInviteCode hides
                    // it.
                    showLoading();
                    refreshContent();
                } else {
                    // When offline, no request is sent, and the retry button in this layout starts
                    // one later.
                    showNoNetworkLayout();
                }
            }
        }
        CommonUtils.showKeyboard(tvInviteCode);
    }

    /**
     * 刷新数据
     */
    private void refreshContent() {
        // Hides all three state panels but not the loading animation, which stays visible until a
        // callback hides it.
        hideStateViews();
        requestInviteCode();
    }

    /**
     * 隐藏三种状态view（登录、未登录、无网络）
     */
    private void hideStateViews() {
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }
        if (llNoNetLayout.getVisibility() == View.VISIBLE) {
            llNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络状态
     */
    private void showNoNetworkLayout() {
        // Unlike showNetworkError, this leaves the icon, the description text and the loading
        // animation as they are.
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }
        llNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求异常时显示无网络状态，并提示错误信息
     */
    private void showNetworkError(String errorMsg) {
        // Also forces the icon and description visible in case earlier code hid them, then shows
        // the caller's message in a toast.
        showNoNetworkLayout();
        if (ivNoNetwork.getVisibility() == View.GONE) {
            ivNoNetwork.setVisibility(View.VISIBLE);
        }
        if (tvNoNetworkDesc.getVisibility() == View.GONE) {
            tvNoNetworkDesc.setVisibility(View.VISIBLE);
        }
        tvNoNetworkDesc.setText("很抱歉，您要访问的页面失联啦！");
        ToastUtils2.showLongToast(errorMsg);
    }

    /**
     * 显示登录状态，未登录时显示"立即登录"布局，已登录时显示邀请二维码
     *
     * @param loginState true已登录，false未登录
     */
    private void showLoginState(boolean loginState) {
        // The QR bitmap is rebuilt on every call with the signed-in state, using the current value
        // of inviteCode.
        if (loginState) {// 登录
            if (rlayoutLoginState.getVisibility() == View.GONE) {
                rlayoutLoginState.setVisibility(View.VISIBLE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
                rlayoutNotLoginState.setVisibility(View.GONE);
            }
            // 600x600 px QR code with the round logo passed in. Example: inviteCode "AB12" encodes
            // <base>invite/wakeup.html?inviteCode=AB12&inviteApp=solbefen. If createQrCode returns
            // null, the previous image stays.
            Bitmap bitmap = QrCodeUtils.createQrCode(UrlConfig.getBaseUrl()+"invite/wakeup.html?inviteCode="+inviteCode+"&inviteApp=solbefen", 600, 600, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_round_img));
            if (bitmap!=null){
                ivIconState.setImageBitmap(bitmap);
            }

        } else {// 未登录
            if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
                rlayoutLoginState.setVisibility(View.GONE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.GONE) {
                rlayoutNotLoginState.setVisibility(View.VISIBLE);
            }
        }

        // Set again on every call in both states, replacing the earlier listener. Returning false
        // leaves the long press unconsumed.
        ivIconState.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves the bundled app_qr1 resource. The toast follows once saveBitmap returns,
                // and saveBitmap does not report errors.
                saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.app_qr1));
                ToastUtils2.showLongToast("图片保存成功");
                return false;
            }
        });
    }


    /**
     * 请求邀请码
     */
    private void requestInviteCode() {
        // A call made while a request is in flight returns at once; the flag is cleared only in
        // onError or onSuccess.
        if (requesting)
            return;
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        // GET with an empty query map; the result is kept in requestCall for cancellation in
        // onDestroy.
        requestCall = HttpClient.getInstance(getActivity()).getWithQueryDefault(UrlConfig.getApiUrl(ApiEndpoints.INVITE_CODE_GET_PATH), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String error, int errorCode) {
                requesting = false;
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                LogUtil.d("InviteFriendsFragment", error);
                // Only an error string equal to "401" is treated as an expired login, which shows
                // the sign-in panel; every other error shows the error panel.
                if ("401".equals(error)) {
                    showLoginState(false);
                    ToastUtils2.showLongToastResId(R.string.login_state_invalid);
                } else {
                    showNetworkError(getString(R.string.no_network_exception));
                }

            }

            @Override
            public void onSuccess(String response) {
                requesting = false;
                if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                    llNoNetLayout.setVisibility(View.GONE);
                }
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                Gson gson = HttpClient.getInstance(getActivity()).getGson();
                try {
                    // data is read before code is checked. If code is 0 but data is null,
                    // getInvite_code throws a NullPointerException, which the catch turns into the
                    // dataError message, as it does for malformed JSON.
                    UserInviteCodeBean userInviteCode = gson.fromJson(response, UserInviteCodeBean.class);
                    UserInviteCodeBean.InviteCodeData data = userInviteCode.data;
                    if (userInviteCode.code == 0) {
                        // 邀请码
                        inviteCode = data.getInvite_code();
                        LogUtil.d("InviteFriendsFragment", "mShareCodeTitle=" + inviteCode);
                        // Caching under the user-id key lets the next loadData show the code
                        // without a request.
                        UserPrefs.instance().putString(UserPrefs.instance().getString("id", ""), inviteCode);
                        tvInviteCode.setText(inviteCode);
                        showLoginState(true);
                    } else {
                        // A non-zero code shows the server's msg text in the error toast.
                        showNetworkError(userInviteCode.msg);
                    }
                } catch (Exception e) {
                    showNetworkError(getString(R.string.dataError));
                }
            }
        });
    }

    /**
     * Each id listed here must match a listener set up in InviteFriendsFragment_ViewBinding, which
     * calls this method with the tapped view.
     */
    @OnClick({R.id.tv_no_network, R.id.just_login_tv, R.id.invite_rule, R.id.invite_friends_bt,R.id.invite_rule_description, R.id.invite_records,R.id.tv_cope})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.just_login_tv:
                LoginHelper.login();
                break;
            case R.id.invite_rule://"活动规则"
                if (llayoutInviteRuleDescription.getVisibility() == View.GONE) {
                    llayoutInviteRuleDescription.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.invite_rule_description://"活动规则"说明
                if (llayoutInviteRuleDescription.getVisibility() == View.VISIBLE) {
                    llayoutInviteRuleDescription.setVisibility(View.GONE);
                }
                break;
            case R.id.invite_friends_bt:
                // Ignores taps until a code has been loaded.
                if (StringUtils.isEmpty(inviteCode)) {
                    return;
                }
                showSharePopup();
                // This must run after showSharePopup, which creates the popup that this line hides
                // a section of.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.invite_records://查看邀请记录
                Intent intent = new Intent();
                intent.setClass(getActivity(), InviteRecordsListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_no_network:
                // Retry checks the connection first; when offline it only shows a toast and leaves
                // the layout as it is.
                if (CommonUtils.isNetworkConnected(getActivity())) {
                    if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                        llNoNetLayout.setVisibility(View.GONE);
                    }
                    showLoading();
                    refreshContent();
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
                break;
            case R.id.tv_cope:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the code view shows, with the label "simple text".
                ClipData clipData = ClipData.newPlainText("simple text", tvInviteCode.getText().toString());
                clipboard.setPrimaryClip(clipData);
                ToastUtils2.showShortToast("复制成功");
                break;
        }
    }

    
}
