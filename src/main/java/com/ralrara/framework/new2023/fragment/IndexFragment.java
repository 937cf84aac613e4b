/*
 * Hosts the home screen's channel tabs. It fetches the channel list for an area, builds one
 * NewsListFragment per channel into a ViewPager2, and keeps a sliding tab strip in step with the
 * pager in both directions. A change_area bus event reloads channels for a new area. Voice-window
 * events slide the report button up or down by 40dp, and voiceWindowShown tracks this so offsets
 * do not stack. On view creation it also applies a cached skin from files, and it renders the
 * whole view in grayscale during a configured time window.
 */
package com.ralrara.framework.new2023.fragment;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.bean.SkinConfigBean;
import com.ralrara.framework.model.ChannelResponse;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.new2023.adapter.FragmentListAdapter;
import com.ralrara.framework.util.AppConfigManager;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.PreferenceUtil;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

public class IndexFragment extends BasePermissionFragment {
    /**
     * Area id passed to the first loadChannels call made from onCreateView.
     */
    private String areaId = "1";

    /**
     * Stores the caller's area id in the arguments Bundle under the key "areaId".
     */
    public static IndexFragment newInstance(String areaId) {
        Bundle args = new Bundle();
        args.putString("areaId", areaId);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tab_layout)
    SlidingScaleTabLayout mSlidingScaleTabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager2;
    @BindView(R.id.top_layout)
    LinearLayout mTopLayout;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.ib_report)
    ImageButton mReportBtn;
    @BindView(R.id.top_logo)
    ImageView mTopLogoImageView;

    /**
     * Kept so onDestroy can cancel the request; each loadChannels call overwrites it, so only the
     * most recent request is cancelled.
     */
    private Call channelCall;
    /**
     * Distance in pixels that the report button moves for the voice window, computed as 40dp in
     * onCreateView.
     */
    private int translationDistance;

    /**
     * Requests <areaId>/index.json under the single-category endpoint; for example, area 1 gives
     * the segments "1" and "index.json". On success the channel list is replaced wholesale and the
     * pages are rebuilt. Errors are ignored, leaving the previous channels and tabs in place.
     */
    public void loadChannels(String areaId) {
        List<String> pathSegments = new ArrayList<>();
        // Concatenating with "" turns a null area into the segment "null" rather than a null list
        // entry.
        pathSegments.add("" + areaId);
        pathSegments.add("index.json");
        channelCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CATEGORY_SINGLE_PATH), ChannelResponse.class, pathSegments, new HttpClient.ResultCallback<ChannelResponse>() {

            @Override
            public void onSuccess(ChannelResponse response) {
                // A null response leaves the current channels and pages untouched.
                if (response != null) {
                    channels.clear();
                    channels.addAll(response.getData());
                    updateChannelPages();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
            }
        });
    }

    /**
     * Kept in pager order: channel i backs fragments[i] and titles[i], so the search button uses
     * the page position directly as a channel index.
     */
    private List<ChannelResponse.Channel> channels = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentListAdapter pagerAdapter;
    /**
     * Stays empty until channels load; the page callbacks return early while it has length zero,
     * which also keeps their modulo from dividing by zero.
     */
    private String[] titles = new String[]{};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the matching unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, null);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, view);
        // Adds top padding equal to the status bar height so the header content is drawn below the
        // status bar.
        mTopLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        applySkinConfig();
        loadChannels(areaId);
        // Attaches an adapter over the shared fragments list, which updateChannelPages later
        // refills and attaches again.
        initViewPager();
        mSearchBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("type", 1);
            int currentItem = mViewPager2.getCurrentItem();
            // The bounds check covers a search tapped before channels have loaded, in which case
            // no category is passed.
            if (currentItem >= 0 && channels != null && currentItem < channels.size()) {
                intent.putExtra("searchCategory", channels.get(currentItem).getCategoryId());
            }
            startActivity(intent);
        });
        translationDistance = DensityUtil.dip2px(mContext, 40.0F);
        initReportButton();
        // May give the root view a grayscale hardware layer before it is returned.
        view = applyGrayscaleIfNeeded(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancelling the pending channel request keeps its callback from rebuilding pages after
        // the fragment is destroyed.
        if (channelCall != null) {
            channelCall.cancel();
        }
    }

    /**
     * 修改首页频道通知，需要刷新栏目导航栏
     */
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Events are dispatched by type string: change_area carries the new area id as its data,
        // and the two voice types move the report button.
        if ("change_area".equals(eventMessage.getType())) {
            String areaIdNew = (String) eventMessage.getData();
            if (!TextUtils.isEmpty(areaIdNew)) {
                loadChannels(areaIdNew);
            }
        } else if ("show_voice_window".equals(eventMessage.getType())) {
            // Without this guard a second show would move the button up a further 40dp, because
            // the translation is relative.
            if (voiceWindowShown) {
                return;
            }
            showVoiceWindow();
        } else if ("stop_voice".equals(eventMessage.getType())) {
            if (voiceWindowShown) {
                hideVoiceWindow();
            }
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

    public void initReportButton() {
        // The button is made visible when the openUserInfo preference equals 1; otherwise its
        // visibility stays as the layout defines it.
        if (PreferenceUtil.getInstance().getInt("openUserInfo", 0) == 1) {
            showReportButton();
        }
        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without a token are sent to login instead of the tip-off page.
                if (!HttpClient.getInstance(mContext).hasToken()) {
                    LoginHelper.startLogin();
                } else {
                    Intent intent = new Intent(getActivity(), ExternalWebActivity.class);
                    intent.putExtra("mUrl", UrlConfig.getActivityUrl() + "tipoff/broke.html");
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("mTitle", "我要报料");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Skin file names from the config are appended directly to this prefix; for example,
     * "/top.png" gives .../skin/skin_file/top.png.
     */
    String skinDir = PathUtils.getInternalAppFilesPath() + "/skin/skin_file";

    /**
     * Reads the cached skin JSON from SharedPreferences. A missing or unparsable cache, an
     * inactive skin, or a missing image file each leave the default header unchanged. Any
     * exception is logged and swallowed.
     */
    public void applySkinConfig() {
        try {
            String cacheSkinConfig = SPUtils.getInstance().getString("cacheSkinConfig", "");
            LoadingTVBean.Data.Skins mSkins = com.blankj.utilcode.util.GsonUtils.fromJson(cacheSkinConfig, LoadingTVBean.Data.Skins.class);
            if (mSkins == null) {
                return;
            }
            if (!AppConfigManager.isSkinActive(mSkins)) {
                return;
            }
            SkinConfigBean config = mSkins.getSkinConfigBean();
            if (config != null) {
                if (!TextUtils.isEmpty(config.getMainTopBgImage())) {
                    String mainTopBgImagePath = skinDir + config.getMainTopBgImage();
                    // Each image is applied only if its file exists on disk, so a partly
                    // downloaded skin changes only what is present.
                    if (FileUtils.isFileExists(mainTopBgImagePath)) {
                        mTopLayout.setBackground(Drawable.createFromPath(mainTopBgImagePath));
                    }
                }
                if (!TextUtils.isEmpty(config.getIndexTopLogoImage())) {
                    String indexTopLogoImagePath = skinDir + config.getIndexTopLogoImage();
                    if (FileUtils.isFileExists(indexTopLogoImagePath)) {
                        mTopLogoImageView.setImageDrawable(Drawable.createFromPath(indexTopLogoImagePath));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab taps drive the pager with a smooth scroll, and the pager callbacks forward scroll
     * offset, scroll state and selection to the tab strip. Tabs and pages therefore stay aligned
     * whether the user swipes or taps.
     */
    public void initViewPager() {
        pagerAdapter = new FragmentListAdapter(this, fragments);
        mViewPager2.setAdapter(pagerAdapter);

        mSlidingScaleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                mViewPager2.setCurrentItem(position, true);
            }
        });
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                //ViewPager滑动时，tab的滑动处理
                if (titles.length <= 0) {
                    return;
                }
                // Position modulo the title count maps the page back to its tab; with one page per
                // channel the position is already below the count, so 3 titles and page 2 give tab
                // 2.
                mSlidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
                mSlidingScaleTabLayout.onPageScrolled(position % titles.length, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (titles.length <= 0) {
                    return;
                }
                mSlidingScaleTabLayout.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                if (titles.length <= 0) {
                    return;
                }
                mSlidingScaleTabLayout.onPageSelected(position % titles.length);
            }
        });
    }


    /**
     * 语音播放浮窗隐藏后，报料按钮下移
     */
    public void hideVoiceWindow() {
        // translationYBy adds to the current offset, so show and hide must alternate; onEvent
        // enforces this through voiceWindowShown.
        mReportBtn.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).translationYBy(translationDistance).start();
        voiceWindowShown = false;
    }

    /**
     * 语音播放浮窗显示时，报料按钮上移
     */
    public void showVoiceWindow() {
        mReportBtn.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).translationYBy(-translationDistance).start();
        voiceWindowShown = true;
    }

    /**
     * True while the report button is shifted up by translationDistance.
     */
    private boolean voiceWindowShown = false;

    public void showReportButton() {
        mReportBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 根据配置处理灰色风格
     */
    public View applyGrayscaleIfNeeded(View mainView) {
        try {
            // Grayscale applies only when the cached mode parses, its type is 1, and the current
            // time in milliseconds lies strictly between its start and end. For example, start
            // 1000, end 2000 and now 1500 gives gray, while now 2000 leaves the view normal.
            String clientSSkinModeStr = SPUtils.getInstance().getString("ClientSkinMode", "");
            LoadingTVBean.Data.ClientSSkinMode clientSSkinMode = com.blankj.utilcode.util.GsonUtils.fromJson(clientSSkinModeStr, LoadingTVBean.Data.ClientSSkinMode.class);
            if (clientSSkinMode == null || clientSSkinMode.getEndDate() <= System.currentTimeMillis() || clientSSkinMode.getStartDate() >= System.currentTimeMillis() || clientSSkinMode.getType() != 1) {

            } else {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 maps every color to gray; used as the paint of a hardware layer, it
                // filters everything the view tree draws.
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                mainView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainView;
    }

    /**
     * Rebuilds all pages from channels, adding one NewsListFragment and one title per channel in
     * the same order. An empty list changes nothing, so the previous pages stay.
     */
    public void updateChannelPages() {
        try {
            if (channels != null && channels.size() > 0) {
                List<String> titlesList = new ArrayList<>();
                fragments.clear();
                for (ChannelResponse.Channel channel : channels) {
                    fragments.add(NewsListFragment.newInstance(channel));
                    titlesList.add(channel.getCategoryName());
                }
                titles = titlesList.toArray(new String[titlesList.size()]);
                mSlidingScaleTabLayout.setTitle(titles);
                mSlidingScaleTabLayout.setCurrentTab(0);
                // Setting the same adapter again makes ViewPager2 re-read the refilled fragments
                // list.
                mViewPager2.setAdapter(pagerAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
