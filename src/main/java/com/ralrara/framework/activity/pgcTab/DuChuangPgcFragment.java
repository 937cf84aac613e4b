/*
 * Hosts two tab pages, the subscription library and my subscriptions, in a paging view with a line
 * tab indicator and a search button. onCreateView pads the top bar by the status-bar height,
 * builds the pager, applies any pending reset, and then applies the theme. scheduleResetToFirstTab
 * and pendingReset let a caller ask for the first tab before the view exists; that request is
 * applied on the next onCreateView. Page changes post click statistics, and the search button
 * opens the search screen with type 3.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

/**
 * Description: 独创PGC
 */

public class DuChuangPgcFragment extends Fragment {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    /**
     * Its length sets the page count, which is 2. The fragments list needs at least that many
     * entries, and titles[i] labels fragments[i].
     */
    private static String[] titles = {"订阅库", "我的订阅"};

    private ArrayList<Fragment> fragments;
    private MySubscriptionListFragment dynamicFragment;
    private SubscriptionLibraryFragment subscribeFragment;
    private PgcPagerAdapter pagerAdapter;
    private View rootView;
    private boolean pendingReset;

    public void applyTheme(){
        if(CommonUtils.isSpecialTheme()){
            mTopLayout.setBackgroundColor(getResources().getColor(R.color.special_data_main_color));
            mLineTabIndicator.setIndicatorColor(getResources().getColor(R.color.white));
            mLineTabIndicator.setTextUnselectColor(getResources().getColor(R.color.special_data_wqh_text_color));
            mLineTabIndicator.setTextSelectedColor(getResources().getColor(R.color.white));
            // In the special theme the indicator's colours are changed and tab 0 is re-selected,
            // so the new colours are drawn.
            mLineTabIndicator.tabSelect(0);
        }

    }


    public void initViewPager() {
        dynamicFragment = new MySubscriptionListFragment();
        dynamicFragment= MySubscriptionListFragment.newInstance("DynamicPgcFragment");
        subscribeFragment = new SubscriptionLibraryFragment();
        subscribeFragment=SubscriptionLibraryFragment.newInstance("SubscribePgcFragment");


        fragments = new ArrayList<>();
        // Insertion order sets the tab order: index 0 is subscribeFragment and index 1 is
        // dynamicFragment, matching titles.
        fragments.add(subscribeFragment);
        fragments.add(dynamicFragment);
        pagerAdapter = new PgcPagerAdapter(getChildFragmentManager(), fragments);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpContent, DensityUtil.dip2px(getContext(), 17), false, getContext());
        // With two pages, a limit of 2 keeps both page fragments alive while the user switches
        // between them.
        vpContent.setOffscreenPageLimit(2);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection posts a click event whose label depends only on the selected
                // index.
                if (position == 1) {
                    StatHelper.getInstance().onEvent("click", "NewestPgcFragment_" + "最新tab");
                } else if (position == 0) {
                    StatHelper.getInstance().onEvent("click", "DynamicPgcFragment_" + "动态tab");
                } else {
                    StatHelper.getInstance().onEvent("click", "SubscribePgcFragment_" + "订阅tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bay_area, null);
        ButterKnife.bind(this, rootView);
        // The status-bar height is used as top padding so the tab bar sits below the status bar.
        mTopLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        initViewPager();
        // The pending reset is applied after initViewPager because resetToFirstTab needs vpContent
        // to have its adapter. The flag is then cleared so the reset runs only once.
        if (pendingReset) {
            resetToFirstTab();
            pendingReset = false;
        }
        // Applied after the pager is built because tabSelect(0) acts on the indicator attached to
        // vpContent.
        applyTheme();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class PgcPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public PgcPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Registers the fragment with the pager for its transition effect before returning it.
            // FragmentPagerAdapter calls getItem only when that page's fragment is not already in
            // the manager.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", 3));
                break;
        }
    }



    public void refreshTabIndicator() {
        // Re-syncs the indicator's selected tab with the pager's current page.
        mLineTabIndicator.tabSelect(vpContent.getCurrentItem());
    }

    public void resetToFirstTab() {
        // May be called before the view is bound, when vpContent is still null; in that case it
        // does nothing.
        if (vpContent != null) {
            vpContent.setCurrentItem(0);
        }
    }

    /**
     * With no view yet, only the flag is stored, and a later false overwrites an earlier true.
     * With a view, the reset happens at once and the argument is ignored. Example: a call with
     * true before onCreateView makes the fragment open on tab 0.
     */
    public void scheduleResetToFirstTab(boolean fromRefreshClick) {
        if (rootView == null) {
            pendingReset = fromRefreshClick;
        } else {
            resetToFirstTab();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
