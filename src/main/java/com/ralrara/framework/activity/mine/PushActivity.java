/*
 * Shows two pages in a ViewPager, a push-notification list and an announcement list. The tab
 * labels stay in step with the pager both ways: a label tap sets the page and restyles the tabs,
 * and a swipe reaches updateTabs through the page listener. Each page keeps its own edit flag, and
 * the shared operate button toggles the visible page's fragment while its text shows the current
 * state. onResume shows the unread dot based on NewsCacheManager.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

public class PushActivity extends BaseFragmentActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_push_noti)
    TextView tvPushNoti;
    @BindView(R.id.tv_gongg)
    TextView tvGongg;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.cv_push)
    View cvPush;
    @BindView(R.id.cv_gongg)
    View cvGongg;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    private PushFragment pushFragment;
    private GonggFragment gonggFragment;
    /**
     * The two edit flags are separate, so switching tabs restores each tab's own button text.
     */
    private boolean isPushEditing = false;
    private boolean isGonggEditing = false;
    /**
     * Set by updateTabs. toggleEditMode reads it to pick which fragment to toggle.
     */
    private boolean isPushTabSelected=true;    //是否选择了推送tab
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private PushPagerAdapter pagerAdapter;    //具有fragment缓存机制


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);
        ButterKnife.bind(this);
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NewsCacheManager.getInstance().hasUnreadReceiver()){
            ivRead.setVisibility(View.VISIBLE);
        }else {
            ivRead.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Records the current tab and shows its edit state. It then resets both labels to 17sp and the
     * unselected colour, with "isDayNight" choosing the palette. Finally it enlarges the chosen
     * label to 18sp, highlights it and shows its indicator. Any position other than 0 counts as
     * the second tab for the flags, but only 0 and 1 are styled.
     */
    private void updateTabs(int position) {
        if(position == 0){
            isPushTabSelected=true;
            updateEditText(isPushEditing);
        }else{
            isPushTabSelected=false;
            updateEditText(isGonggEditing);
        }
        tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if (UserPrefs.getInstance().getBoolean("isDayNight", false)) {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_6));
            tvGongg.setTextColor(getResources().getColor(R.color.black_6));
        } else {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_9));
            tvGongg.setTextColor(getResources().getColor(R.color.black_9));
        }
        tvPushNoti.setSelected(false);
        tvGongg.setSelected(false);
        switch (position) {
            case 0:
                tvPushNoti.setSelected(true);
                tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.VISIBLE);
                cvGongg.setVisibility(View.INVISIBLE);
                if (UserPrefs.getInstance().getBoolean("isDayNight", false)) {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
            case 1:
                tvGongg.setSelected(true);
                tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.INVISIBLE);
                cvGongg.setVisibility(View.VISIBLE);

                if (UserPrefs.getInstance().getBoolean("isDayNight", false)) {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
        }
    }


    @OnClick({R.id.tv_push_noti, R.id.tv_gongg, R.id.btn_back,R.id.tv_operate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gongg:
                // If the page changes, setCurrentItem also fires onPageSelected, so updateTabs may
                // run twice. It only sets state, so repeating it gives the same result.
                vpContent.setCurrentItem(1);
                updateTabs(1);
                break;
            case R.id.tv_push_noti:
                vpContent.setCurrentItem(0);
                updateTabs(0);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operate:
                toggleEditMode();
                break;
        }
    }

    /**
     * Flips the visible tab's flag and passes it to that fragment. It relies on pushFragment and
     * gonggFragment pointing to the fragments actually shown, which instantiateItem maintains.
     */
    public void toggleEditMode(){
        if (isPushTabSelected){
            if (isPushEditing) {
                isPushEditing = false;
                pushFragment.setDeleteMode(false);
            } else {
                isPushEditing = true;
                pushFragment.setDeleteMode(true);
            }
            updateEditText(isPushEditing);
        }else{
            if (isGonggEditing) {
                isGonggEditing = false;
                gonggFragment.setEditMode(false);
            } else {
                isGonggEditing = true;
                gonggFragment.setEditMode(true);
            }
            updateEditText(isGonggEditing);
        }

    }

    /**
     * true shows 取消 (cancel), false shows 编辑 (edit).
     */
    public void updateEditText(boolean isTrue){
        if (isTrue){
            tvOperate.setText("取消");
        }else{
            tvOperate.setText("编辑");
        }
    }

    /**
     * The list order fixes position 0 as the push page and 1 as the announcement page. An
     * offscreen limit of 2 keeps both pages alive while swiping.
     */
    public void initViewPager(){
        fragments.clear();
        pushFragment=new PushFragment();
        gonggFragment=new GonggFragment();
        fragments.add(pushFragment);
        fragments.add(gonggFragment);
        pagerAdapter=new PushPagerAdapter(getSupportFragmentManager(),fragments);
        vpContent.setAdapter(pagerAdapter);
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shares the activity's fragment list, so the replacements written in instantiateItem update
     * that list too.
     */
    private class PushPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        public PushPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Registers the fragment with the custom pager for its position before handing it out.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the fragment manager may hand back restored fragments instead of the
            // list's ones, so the fields must point to what the pager actually shows.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            // The casts follow the list order set in initViewPager: position 0 is the push page,
            // and any other position is the announcement page.
            if (position == 0) {
                pushFragment = (PushFragment) fragment;
            } else {
                gonggFragment = (GonggFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
