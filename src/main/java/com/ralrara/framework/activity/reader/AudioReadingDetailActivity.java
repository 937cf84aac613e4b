/*
 * Shows the detail screen for one audio book: the book id, cover image URL and title come from the
 * launching intent, and a two-tab pager switches between an IntroduceFragment and a
 * MediaListFragment that both receive the same id. The play button moves to the list tab and hands
 * control to MediaListFragment.togglePlayback. That fragment posts EventBus messages when playback
 * starts or stops, and onEvent turns them into the button label and a stored "played" flag in
 * PreferenceUtil. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so events are only received between those two calls.
 */
package com.ralrara.framework.activity.reader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

public class AudioReadingDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.cl_layout_top)
    ConstraintLayout clLayoutTop;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout tabIndicator;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    private ContentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    int audioId;
    /**
     * Points at the list fragment the pager actually shows; the adapter's instantiateItem
     * overwrites it so togglePlayback reaches the attached instance.
     */
    MediaListFragment mediaListFragment;
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.btn_play)
    TextView tvPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_detail);
        ButterKnife.bind(this);
        // Registration happens before initData builds the fragments, so play and stop events
        // posted by the list fragment can already reach onEvent.
        EventBus.getDefault().register(this);
        initData();
        initExtras();
    }

    private void initExtras() {

    }

    private void initData() {
        // A missing "id" extra gives 0, and that 0 is then passed to both fragments and used as
        // the PreferenceUtil key.
        audioId = getIntent().getIntExtra("id", 0);
        String bg = getIntent().getStringExtra("img");
        String title = getIntent().getStringExtra("title");
        ImageLoaderManager.getInstance().loadPlaceholderImage(bg, ivBg);
        headTitle.setText(title);
        tabTitles.add("介绍");
        tabTitles.add("目录");
        fragments = new ArrayList<>();
        Fragment introduceFragment = new IntroduceFragment();
        // One bundle is shared by both fragments, so each reads the same "id" argument.
        Bundle bundle = new Bundle();
        bundle.putInt("id", audioId);
        introduceFragment.setArguments(bundle);
        mediaListFragment = new MediaListFragment();
        mediaListFragment.setArguments(bundle);
        fragments.add(introduceFragment);
        fragments.add(mediaListFragment);
        // The adapter keeps the same fragment and title lists, so the tab count comes from
        // tabTitles and must match the fragments list (two each here).
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(vpContent);
        // Pages up to two away from the current one are kept alive, so with two tabs neither
        // fragment is destroyed while swiping, and the list fragment keeps its service binding and
        // loaded songs.
        vpContent.setOffscreenPageLimit(2);
        // A book that started playing in an earlier visit opens with the resume label instead of
        // the default play label.
        if (PreferenceUtil.getInstance().isAudioPlayed(audioId)) {
            tvPlay.setText("继续听书");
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


    @OnClick({R.id.btn_back, R.id.btn_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_play:
                // Switches to the list page, then toggles. togglePlayback has no effect before the
                // service is bound, and starts nothing while no song is loaded.
                vpContent.setCurrentItem(1, true);
                mediaListFragment.togglePlayback();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from updating tvPlay on a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A play event also records the book as played, so the next visit opens with the resume label.
     * A stop event only switches the label back. Other event types are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if ("audio_play_suc".equals(event.getType())) {
            PreferenceUtil.getInstance().setAudioPlayed(audioId);
            tvPlay.setText("暂停听书");
        } else if ("audio_stop_suc".equals(event.getType())) {
            tvPlay.setText("继续听书");
        }
    }

    /**
     * Serves the fixed fragment list to the pager and takes tab titles from tabTitles by position.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;
        List<String> tabTitles;

        public ContentPagerAdapter(FragmentManager fm, ArrayList<Fragment> videoListFragments, List<String> titles) {
            super(fm);
            this.fragments = videoListFragments;
            this.tabTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is also registered with the pager under its position, which
            // AnimatViewPager's transition effect uses.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the fragment manager returns the fragment it
            // restored rather than calling getItem, so the field set in initData may be a detached
            // copy; the reference is refreshed here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof MediaListFragment) {
                mediaListFragment = (MediaListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


}
