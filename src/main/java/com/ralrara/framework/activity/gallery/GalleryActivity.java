/*
 * Shows an image atlas and a related-content page in a two-page pager, and runs the header, share,
 * collection and day/night controls around them. onCreate binds the views and configures the
 * pager. It then reads the intent extras and builds both fragments from one argument bundle. The
 * news detail comes either from a JSON extra or from a network request, and is parsed into
 * newsDetail, which the share and collection actions read. The activity is the outer pager's
 * need-scroll listener, and needScroll answers from the atlas fragment's position and the related
 * fragment's state.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentPagerAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

public class GalleryActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewPager.OnNeedScrollListener, GalleryFragment.HeadVisibilityListener {
    /**
     * Intent extra key for the atlas JSON; initData reads the same literal "imageDatas" key
     * directly.
     */
    public static final String EXTRA_IMAGE_DATAS = "imageDatas";
    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;
    /**
     * Atlas JSON from the intent, passed unchanged to both fragments under the "gallery" key.
     */
    private String imageDatas;
    private List<Fragment> fragments;
    private GalleryFragmentPagerAdapter adapter;
    /**
     * Fragment on the visible page. It starts as the atlas fragment and is updated in
     * onPageSelected, and needScroll branches on its type.
     */
    private Fragment currentFragment;
    @BindView(R.id.activity_gallery_root)
    View mRootView;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    /**
     * Read from the "type" extra and forwarded under the same key; the atlas fragment uses it to
     * choose bundled drawables over image URLs when saving.
     */
    private boolean typeFlag;
    private String newsId;
    /**
     * Set by hideHeadLayout and cleared by showHeadLayout. Example: the header is hidden on the
     * atlas, a swipe to page 1 shows it but the flag stays true, and a swipe back to page 0 hides
     * it again.
     */
    private boolean isHeadHidden;
    /**
     * Detail JSON, taken either from the "param" extra or re-serialized from the response data,
     * then handed to parseNewsDetail.
     */
    private String param;
    private NewsDetail newsDetail;
    private CommentDialog commentDialog;
    private Collection collection;
    private Context context;
    private ShareNewsPopWindow sharePopWindow;
    /**
     * Pending detail request, kept so onDestroy can cancel it.
     */
    private Call newsRequest;
    /**
     * Given to each share pop-up. It flips the stored "isDayNight" preference, applies it
     * app-wide, reapplies the collection state to the icons and refreshes the pop-up background.
     * It does nothing while the "theme" preference is true.
     */
    private View.OnClickListener themeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (PreferenceUtil.getInstance().getBoolean("theme", false)){
                return;
            }
            boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
            // 判断当前是否夜间模式 true：夜间模式
            isDayNight = !isDayNight;
            // 修改 or 保存配置
            PreferenceUtil.getInstance().putBoolean("isDayNight", isDayNight);

            // 切换模式
            NyApplication.getInstance().checkDayNight();

            CollectionHelper.updateCollectionState(context, collection, imgCollection, ivRight);

            // 刷新背景状态
            sharePopWindow.setDayNight(isDayNight, true);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Both fragments receive the same Bundle instance, so they see identical "gallery" and "type"
     * values. The atlas fragment is page 0 and the related fragment is page 1, an index that
     * needScroll relies on.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("gallery", imageDatas);
        bundle.putBoolean("type", typeFlag);
        GalleryFragment galleryFragment = GalleryFragment.newInstance(bundle);
        galleryFragment.setScrollListener(this);
        fragments.add(galleryFragment);

        GalleryRelatedFragment relatedFragment = GalleryRelatedFragment.newInstance(bundle);
        fragments.add(relatedFragment);
        currentFragment = fragments.get(0);
    }


    /**
     * Requests the detail with newsId as the only path parameter. On error, an errString equal to
     * "401" sends the user to login and anything else shows a network toast. On success, only code
     * 0 is applied: rsp.data is re-serialized to JSON and parsed the same way as the intent extra.
     */
    private void fetchNewsDetail() {
        ArrayList<String> params = new ArrayList<>();
        params.add(newsId);
        newsRequest = HttpClient.getInstance(context).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH), NewsDetailsBean.class, params, new HttpClient.ResultCallback<NewsDetailsBean>() {

            @Override
            public void onError(String errString, int code) {
                LogUtil.d("debugtag", errString.toString());
                if (errString.equals("401")) {
                    NavigationHelper.redirectToLogin(context, null);
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(NewsDetailsBean rsp) {
                try {
                    if (rsp.code == 0) {
                        param = HttpClient.getInstance(context).getGson().toJson(rsp.data);
                        //刷新内容
                        parseNewsDetail(param);
                    }
                } catch (Exception e) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });
    }


    /**
     * With no extras the activity closes at once, before any fragment or adapter exists.
     */
    private void initData() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        imageDatas = getIntent().getStringExtra("imageDatas");
        typeFlag = getIntent().getBooleanExtra("type", false);
        initFragments();

        initAdapter();

        // newsId and param come from the extras bundle; a non-empty param skips the network
        // request entirely.
        newsId = getIntent().getExtras().getString("newsId");
        param = getIntent().getExtras().getString("param");
        // Both bars start hidden; the header appears again through showHeadLayout.
        layoutButtom.setVisibility(View.GONE);
        headLayoutImg.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(param)) {
            parseNewsDetail(param);
        } else {
            fetchNewsDetail();
        }
    }


    /**
     * Sets the context field first, because the helpers called later from initData and the
     * listeners use it.
     */
    private void initView() {
        context = this;
        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // A limit of 2 keeps both pages of this two-page pager alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnNeedScrollListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // fragments is null until initData builds it, and stays null if the activity
                // finished for lack of extras.
                if (fragments != null) {
                    currentFragment = fragments.get(position);
                    updateTitleForPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // collection must exist before parseNewsDetail or the collection button use it.
        collection = new Collection();
    }

    /**
     * Page 0 clears the title and page 1 shows the recommendation title; any other position
     * changes nothing.
     */
    private void updateTitleForPage(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                if (isHeadHidden) hideHeadLayout();
                break;
            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                if (isHeadHidden) headLayoutImg.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Must run after initFragments, because the adapter is built from the fragments list.
     */
    private void initAdapter() {
        adapter = new GalleryFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.img_share, R.id.tv_comment, R.id.img_comment_list, R.id.img_collection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
                break;
            }
            case R.id.img_share: {
                popShareWindow();
                // A new ShareNewsPopWindow is built on every tap, so the font/day-night row has to be
                // hidden each time after creation.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            }
            case R.id.img_comment_list:
            case R.id.tv_comment: {
                ToastUtils2.showLongToastResId(R.string.comment_not_open);
                break;
            }
            case R.id.img_collection: {
                CollectionHelper.toggleCollection(collection, newsDetail, StatisticalCode.collect_gallery, StatisticalCode.collect_cancel_gallery);
                break;
            }
        }
    }


    /**
     * Does nothing when no pop-up has been created yet or it is already hidden.
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Each call replaces sharePopWindow, so dismissPop and the theme listener always act on the
     * newest pop-up.
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, themeToggleListener);
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int position, String type) {
                // Social share closes the pop-up first and is skipped while newsDetail is still
                // null, for example before the detail request has answered.
                if ("socialShare".equals(type)) {
                    dismissPop();
                    if (newsDetail == null) {
                        return;
                    }
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.shareNewsByType(GalleryActivity.this, layoutButtom, position, newsDetail.newsUrl, newsDetail, StatistcalShareType.GALLERY);
                }else if ("fontSetting".equals(type)) {
                }
            }
        });

    }

    /**
     * Parse errors are swallowed and newsDetail keeps its previous value (null on first load), so
     * share returns early and the collection state is not reapplied.
     */
    public void parseNewsDetail(String param) {
        try {
            newsDetail = HttpClient.getInstance(context).getGson().fromJson(param, NewsDetail.class);
            CollectionHelper.updateCollectionState(context, collection, imgCollection, ivRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showHeadLayout() {
        isHeadHidden = false;
        headLayoutImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeadLayout() {
        // INVISIBLE rather than GONE keeps the header's space in the layout.
        isHeadHidden = true;
        headLayoutImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean needScroll() {
        if (currentFragment instanceof GalleryFragment) {
            if (!((GalleryFragment) currentFragment).isOnLastPage()) {
                return false;
            } else {
                GalleryRelatedFragment relatedFragment = (GalleryRelatedFragment) fragments.get(1);
                if (!relatedFragment.isRelatedEnabled()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Clears the shared "isLoadingActivity" flag each time the gallery returns to the
        // foreground.
        super.onResume();
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels an in-flight detail request so it does not keep running after the activity is
        // gone.
        super.onDestroy();
        if (newsRequest != null)
            newsRequest.cancel();
    }

}
