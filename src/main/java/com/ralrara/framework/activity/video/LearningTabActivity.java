/*
 * Shows a tabbed pager of learning categories parsed from a JSON intent extra. onCreate inflates
 * the layout, binds the views, sets the title and calls setupTabs. setupTabs builds one
 * LearningFragment per category and links the tab strip to the pager. It then preselects the tab
 * whose name matches the channel_name extra.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.ShenVideoModel;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

public class LearningTabActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    View mUnderLine;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    /**
     * Built in the same order as the parsed categories, so index i in both lists names the same
     * tab.
     */
    private ArrayList<Fragment> tabFragments;
    private TabPagerAdapter pagerAdapter;

    @OnClick({
            R.id.rl_btn
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_tab);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        headTitle.setText("深学堂");

        setupTabs();
    }

    private void setupTabs() {
        String data = getIntent().getStringExtra("data");
        // The data extra must hold JSON that fits ShenVideoModel, and the tabs come from its
        // data.arr list.
        List<ShenVideoModel.DataBean.ArrBean> arrBeans = new Gson().fromJson(data, ShenVideoModel.class).getData().getArr();
        String channel_name = getIntent().getStringExtra("channel_name");
        tabFragments = new ArrayList<Fragment>();
        for (int i = 0; i < arrBeans.size(); i++) {
            // Appending an empty string turns the name and the id into strings, so a null value
            // becomes the text null.
            tabFragments.add(LearningFragment.newInstance(arrBeans.get(i).getCategoryName() + "", arrBeans.get(i).getCategoryId() + "", true));
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments, arrBeans);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        // The tab strip takes its titles from the pager's adapter, so it is linked after
        // setAdapter.
        mLineTabIndicator.setViewPager(vpContent);
        // Keeps two pages on each side of the current one alive instead of destroying them.
        vpContent.setOffscreenPageLimit(2);
        for (int i = 0; i < arrBeans.size(); i++) {
            // There is no break, so if several categories share the name, the last of them is
            // selected. With no match, the first tab stays current.
            if (arrBeans.get(i).getCategoryName().equals(channel_name))
                vpContent.setCurrentItem(i);
        }
    }


    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<ShenVideoModel.DataBean.ArrBean> channelItems;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<ShenVideoModel.DataBean.ArrBean> channelItems) {
            super(fm);
            this.fragments = fragments;
            this.channelItems = channelItems;
        }

        @Override
        public Fragment getItem(int position) {
            // Records the fragment with the pager under its position before handing it back.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return channelItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channelItems.get(position).getCategoryName();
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
}
