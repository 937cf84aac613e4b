/*
 * Hosts two swipeable tabs, a collection list and a browsing-history list, each a fragment created
 * for the type passed in the intent, with an edit/cancel button that toggles editing mode on the
 * visible tab. The tab titles depend on type: 1 gives the video collection and watch-history
 * titles, and any other value, including the default 2, gives the general collection and
 * browse-history titles. TabPagerAdapter keeps collectFragment and browseFragment pointing at the
 * fragments the pager actually shows. onClick, the page-change listener and the "finish_edit" bus
 * event keep the button label in step with the fragments' editing state.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

/**
 * 我的收藏主页面
 */
public class NewsManagerActivity extends BaseFragmentActivity {

    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    View mUnderLine;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Tab 0 and tab 1 fragments; reassigned in instantiateItem to the instances the
     * FragmentManager returns.
     */
    CollectFragment collectFragment;
    BrowseFragment browseFragment;
    /**
     * Read from the "type" extra with default 2 and passed to both fragments.
     */
    int type;//1是视频收藏

    private void initPages() {
        setupTabsAndPager();
    }

    private void initEmptyState() {

    }

    @OnClick({R.id.btn_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_edit:
                // The label itself holds the state: when it equals the edittext string the tab is
                // not editing, so the click switches the label to cancel and turns editing on for
                // the current tab; otherwise it switches back and turns editing off.
                if (tvEdit.getText().toString().equals(NewsManagerActivity.this.getString(R.string.edittext))) {
                    tvEdit.setText("取消");
                    // Page 0 is the collection tab; any other page is the browse tab.
                    if (vpContent.getCurrentItem() == 0) {
                        collectFragment.setEditing(true);
                    } else {
                        browseFragment.setEditing(true);
                    }
                } else {
                    tvEdit.setText("编辑");
                    if (vpContent.getCurrentItem() == 0) {
                        collectFragment.setEditing(false);
                    } else {
                        browseFragment.setEditing(false);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must be read before initPages, which chooses the titles and fragments from it.
        type = getIntent().getIntExtra("type", 2);
        EventBus.getDefault().register(this);
        // Views must be bound before initPages configures the pager and tab strip.
        ButterKnife.bind(this);
        initEmptyState();
        initPages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        String type = msg.getType();
        // Resets the label after editing ends elsewhere, so the next click turns editing on again.
        if ("finish_edit".equals(type)) {
            tvEdit.setText("编辑");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Serves the fixed fragment list by index and takes the tab count and titles from titles, so
     * both lists must stay the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;
        List<String> titles;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands each fragment and its position to vpContent before returning it.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                collectFragment = (CollectFragment) item;
            } else {
                browseFragment = (BrowseFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    public void setupTabsAndPager() {
        List<String> tabTitles = new ArrayList<>();
        if (type == 1){
            tabTitles.add("视频收藏");
            tabTitles.add("观看记录");
        }else {
            tabTitles.add("我的收藏");
            tabTitles.add("浏览记录");
        }
        fragments = new ArrayList<>();
        collectFragment = CollectFragment.newInstance(type);
        browseFragment = BrowseFragment.newInstance(type);
        fragments.add(collectFragment);
        fragments.add(browseFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        // The tab strip is attached after setAdapter because it needs the pager's adapter for its
        // pages and titles.
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        // A limit of 2 keeps both tab fragments alive while switching tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvEdit.setText("编辑");
                if (position == 0){
                    browseFragment.setEditing(false);
                }else {
                    collectFragment.setEditing(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
