/*
 * Shows a strip of video category tabs over a swipeable pager, with one list page per category
 * fetched from the server. onCreateView binds the views and calls refresh, which calls loadNews.
 * On success, the category list goes to setupTabs, which builds one VideoListFragment per category
 * and attaches a VideoPagerAdapter to both the pager and the tab strip. A failed fetch shows the
 * no-network layout, and tapping its text hides that layout and fetches again. newsItems is shared
 * by the tabs, the adapter and the search button, which passes the current tab's categoryId to
 * SearchActivity.
 */
package com.ralrara.framework.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.model.News;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

public class VideoFragment extends Fragment {


    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;

    @BindView(R.id.video_fragment_underline)
    View mUnderLine;
    // 顶部的tab指示器
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;

    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;

    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;


    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;

    // 无网络布局
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;

    private VideoPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    /**
     * Holds only the most recent request from loadNews, because each call overwrites it; onDestroy
     * cancels this one alone.
     */
    Call call;
    /**
     * Stays null until the first successful load, so the search click checks it before indexing.
     */
    List<News.DATA.NewsItem> newsItems;

    /**
     * 重载主题
     */
    public void applyTheme() {
        // The colors below change only when CommonUtils.isDebugEnabled() is true; otherwise the
        // layout's own colors stay.
        if (CommonUtils.isDebugEnabled()) {
            mTopLayout.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
            mLineTabIndicator.setUnderlineColor(getResources().getColor(R.color.white));
            mLineTabIndicator.setTextUnselectColor(getResources().getColor(R.color.special_data_wqh_text_color));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, null);
        // Must run before applyTheme and before any callback from refresh, because both use the
        // bound fields.
        ButterKnife.bind(this, view);
        refresh();
        // The guard skips registering a second time when the view is recreated while this instance
        // is still registered; EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);// 注册EventBus
        this.applyTheme();
        return view;
    }


    @OnClick({R.id.iv_search, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type",1);
                // The pager position doubles as an index into newsItems because setupTabs builds
                // the pages in list order. For example, with three categories and the second tab
                // shown, the categoryId of item 1 is sent; before any load, no category extra is
                // added.
                int curPosition = vpContent.getCurrentItem();
                if (curPosition >= 0 && newsItems != null && curPosition < newsItems.size()) {
                    int searchCategory = newsItems.get(curPosition).categoryId;
                    intent.putExtra("searchCategory", searchCategory);
                }
                startActivity(intent);
                break;
            case R.id.tv_no_network:
                // The layout is hidden first; if the reload fails, onError makes it visible again.
                llNoNetwork.setVisibility(View.GONE);
                loadNews();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);// 解除注册EventBus
        // Cancelling here stops the last category request once the fragment is gone.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding or showing this fragment does not pause or resume its pages, so the change is
        // passed on by hand to each child that is not itself hidden. Any exception is printed and
        // swallowed.
        try {
            if (this.getChildFragmentManager().getFragments().size() > 0) {
                for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
                    if (fragment.isHidden()) continue;
                    if (hidden) {
                        fragment.onPause();
                    } else {
                        fragment.onResume();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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


    @Subscribe
    public void onEvent(EventMessage event) {
    }


    public void refresh() {
        loadNews();
    }

    public void onReload() {
    }

    // 构建栏目
    public void setupTabs(List<News.DATA.NewsItem> newsItems) {
        // Kept so the search button can map the current page back to its category.
        this.newsItems = newsItems;

        // A fresh list is made on every call, so pages from an earlier load are no longer
        // referenced here.
        this.fragments = new ArrayList<>();
        // Builds one page per category in list order, giving each page its category id as a string
        // and its category type.
        for (int i = 0; i < newsItems.size(); i++) {
            fragments.add(new VideoListFragment().newInstance(String.valueOf(newsItems.get(i).categoryId), newsItems.get(i).categoryType));
        }
        // With exactly one category the tab strip is hidden. With zero categories it stays visible
        // over an empty pager.
        if (newsItems.size() == 1) {
            mLineTabIndicator.setVisibility(View.GONE);
        } else {
            mLineTabIndicator.setVisibility(View.VISIBLE);
        }
        // The child fragment manager nests the pages under this fragment, which is also where
        // onHiddenChanged looks for them.
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), fragments, newsItems);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        // Keeps two pages on each side of the current one alive while swiping.
        vpContent.setOffscreenPageLimit(2);
    }

    /**
     * Takes page titles and the page count from newsItems and the pages from fragments; both lists
     * come from the same loop in setupTabs, so their sizes match.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<News.DATA.NewsItem> newsItems;

        public VideoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<News.DATA.NewsItem> newsItems) {
            super(fm);
            this.fragments = fragments;
            this.newsItems = newsItems;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsItems.get(position).categoryName;
        }


        @Override
        public Fragment getItem(int position) {
            // Each page is passed to the pager with its position before it is returned.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return newsItems.size();
        }

    }


    // 加载栏目数据
    public void loadNews() {
        // Path segments are appended to the category endpoint in this order: "8", then
        // "index.json".
        ArrayList<String> path = new ArrayList<>();
        path.add("8");
        path.add("index.json");
        call = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CATEGORY_SINGLE_PATH), News.class, path, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String message, int errCode) {
                //异常处理
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
                llNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object retObj) {
                // The request asked for News.class, so the untyped result is cast back to News.
                News news = (News) retObj;
                List<News.DATA.NewsItem> newses = news.data.arr;
                // A null category list returns early and leaves any existing tabs as they are.
                if(newses==null){
                    return;
                }
                setupTabs(newses);
            }
        });
    }



}
