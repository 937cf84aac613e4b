/*
 * Shows a fixed web page inside a web-view fragment, with a header whose right icon opens a share
 * and font-size popup. onCreateView inflates and binds the layout, pads the top bar and sets the
 * header, then initWebView registers this fragment as the WebViewCallback, starts loading
 * defaultUrl and moves rootLayout into the content container. A loading animation covers the
 * content until the first onPageFinished. onTitleReceived keeps the page title for sharing, and
 * the popup callback either shares the current URL or stores and applies a font size. Page
 * statistics start in onResume and end in onPause.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.webViewJavascriptBridge.WebViewFragment;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.umeng.socialize.UMShareAPI;

import com.ralrara.framework.callback.WebViewCallback;

import pl.droidsonroids.gif.GifImageView;

public class FindFragmentWeb extends WebViewFragment implements WebViewCallback {

  @BindView(R.id.iv_line)
  ImageView ivLine;
  @BindView(R.id.head_layout_img)
  RelativeLayout mHeadLayout;
  @BindView(R.id.top_layout)
  RelativeLayout mTopLayout;

  @BindView(R.id.iv_right)
  ImageView ivRight;

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_close)
  ImageView ivClose;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.ll_web_contral)
  LinearLayout llWebContral;


  @BindView(R.id.gif_loading)
  GifImageView gifLoading;
  @BindView(R.id.ll_gif_loading)
  LinearLayout llGifLoading;

  @BindView(R.id.main)
  RelativeLayout main;

  /**
   * The host activity, set in onCreateView and used for the popup and the fade animation.
   */
  private Context context2;
  private ShareNewsPopWindow sharePopWindow;
  /**
   * Latest page title from onTitleReceived, used as both title and summary when sharing; empty
   * until the first title arrives.
   */
  private String currentTitle = "";
  private String defaultUrl = "http://epaper.example/";
  /**
   * Written into the header in onCreateView.
   */
  private String defaultTitle = "数字报";


  private void initNothing() {
  }

  private void initWebView() {
    llGifLoading.setVisibility(View.VISIBLE);
    gifLoading.setImageResource(R.mipmap.loading_gif_day);
    // The content stays hidden until onPageFinished swaps it in for the loading view.
    llWebContral.setVisibility(View.INVISIBLE);
    // The callback is registered before loading starts so the title and finish events reach this
    // fragment.
    setCallback(this);
    super.loadUrl(defaultUrl);
    // Cleared first so the container holds only rootLayout; Android throws when a view that
    // already has a parent is added again.
    llWebContral.removeAllViews();
    llWebContral.addView(rootLayout);
  }

  private void showSharePopup() {
    // A new popup is built on every call; the field keeps the latest one so dismissSharePopup and
    // onViewClicked can reach it.
    sharePopWindow = new ShareNewsPopWindow(context2, null);
    sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
      @Override
      public void transferData(int status, String type) {
        // "socialShare" closes the popup and shares the web view's current URL with currentTitle;
        // "fontSetting" forwards status to setFontSize; other types are ignored.
        if ("socialShare".equals(type)) {
          dismissSharePopup();
          NewsDetail newsDetail = new NewsDetail();
          newsDetail.title = currentTitle;
          newsDetail.summary = currentTitle;
          ShareHelper shareHelper = new ShareHelper();
          shareHelper.shareNewsByType(getActivity(), llWebContral, status, webView.getUrl(),
              newsDetail, StatistcalShareType.DIGITAL_NEWSPAPER);
        } else if ("fontSetting".equals(type)) {
          setFontSize(status);
        }
      }
    });
  }

  @Override
  public void setFontSize(int status) {
    String fontSizeKey = "CKFontSizeKeySmall";

    // 0, 1 and 2 map to small, normal and big; any other status keeps the small default.
    switch (status) {
      case 0:
        fontSizeKey = "CKFontSizeKeySmall";
        break;
      case 1:
        fontSizeKey = "CKFontSizeKeyNormal";
        break;
      case 2:
        fontSizeKey = "CKFontSizeKeyBig";
        break;
    }
    // The chosen key is saved under "ViewFontMode", logged as an event, then applied to the page.
    UserPrefs.getInstance().putString("ViewFontMode", fontSizeKey);

    StatHelper.getInstance().onEvent("news_detail_fonts_size", fontSizeKey + "_字体大小");
    applyFontMode(fontSizeKey);
  }

  private void dismissSharePopup() {
    if (sharePopWindow != null && sharePopWindow.isShowing()) {
      sharePopWindow.dismiss();
    }
  }

  @Override
  public void onTitleReceived(String pageTitle) {
    currentTitle = pageTitle;
    // With defaultTitle non-empty and not "right", this branch is skipped and the header keeps the
    // default title.
    if (StringUtils.isEmpty(defaultTitle) || defaultTitle.equals("right")) {
      tvTitle.setText(pageTitle);
      tvTitle.setVisibility(View.VISIBLE);
    }
  }

  public void applyThemeColor() {
    // Only the special theme recolours the header; otherwise the layout's own colour stays.
    if (CommonUtils.isSpecialTheme()) {
      mHeadLayout.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
    }
  }

  @Override
  public void setHeadLayoutVisible(Boolean isAddCollect) {

  }

  @Override
  public void onPageFinished() {
    // Runs only while the loading view is still shown, so later finishes skip it; the retry path
    // makes it visible again, so a reload fades once more.
    if (llGifLoading.getVisibility() != View.GONE) {
      final Animation animation = AnimationUtils.loadAnimation(context2, R.anim.alpha_out);

      llGifLoading.setVisibility(View.GONE);
      llGifLoading.startAnimation(animation);
      llWebContral.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to the share SDK so a share started from this fragment can finish.
    UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflated without a parent; the returned view becomes this fragment's view.
    View view = inflater.inflate(R.layout.fragment_find, null);

    ButterKnife.bind(this, view);
    // Top padding equal to the status bar height keeps the header below the status bar.
    mTopLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    this.context2 = getActivity();
    ivBack.setVisibility(View.GONE);
    ivClose.setVisibility(View.GONE);
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText(defaultTitle);
    initNothing();
    initWebView();
    applyThemeColor();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes this fragment from the application's registry when it is destroyed.
    NyApplication.getInstance().unRegisterFragment(this);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }



  @Override
  public void onPause() {
    super.onPause();
    // Ends the page statistic opened under the same name in onResume.
    StatHelper.getInstance().onPageEnd(getActivity(), "FindFragment");


  }

  @Override
  public void onResume() {
    super.onResume();
    StatHelper.getInstance().onPageStart(getActivity(), "FindFragment");


  }


  @OnClick(R.id.iv_right)
  public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.iv_right:
        showSharePopup();
        // Must follow showSharePopup, which creates the popup; hides its day/night row so that row
        // is never shown here.
        sharePopWindow.llFontDaynight.setVisibility(View.GONE);
        break;
      // Retry shows the loader, hides the content and loads defaultUrl again.
      case R.id.tv_no_network:
        llGifLoading.setVisibility(View.VISIBLE);
        llWebContral.setVisibility(View.INVISIBLE);
        showPage(defaultUrl);
        break;
      default:
    }
  }
}
