/*
 * Hosts three tabs (invite-code entry, invite friends and invite records) in an animated pager
 * with a line tab indicator. onCreate binds the views, builds the fragments in tab order and then
 * wires the code fragment's jump callback, so index 1 is always the invite-friends tab. The back
 * button and the back key both start MainActivity when the application reports it is not present,
 * and then finish this screen. Activity results are passed on to UMShareAPI.
 */
package com.ralrara.framework.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import com.ralrara.framework.listener.OnJumpListener;

public class InviteFriendsActivity extends BaseFragmentActivity {

    /**
     * The titles fix the page count through getCount, so their order must match the order of the
     * fragments list built in initViews.
     */
    private static String[] TAB_TITLES = {"输入邀请码", "邀请好友",
            "邀请记录"};
    @BindView(R.id.btn_back)
    ImageView ivReturnBack;
    @BindView(R.id.vp_content)
    AnimatViewPager vpInviteFriends;
    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;

    private TabPagerAdapter pagerAdapter;
    private InviteCodeStateFragment  inviteCodeFragment;
    private InviteFriendsFragment inviteFriendsFragment;
    private InviteRecordsListFragment inviteRecordsFragment;
    private ArrayList<Fragment> fragments;

    private String inviteCode;

    private void initViews() {
        // The intent extra uses the same "mInviteCode" key and may be absent; it is handed to the
        // first tab for automatic submission.
        inviteCode=getIntent().getStringExtra("mInviteCode");

        fragments = new ArrayList<>();

        inviteCodeFragment = InviteCodeStateFragment.newInstance(inviteCode);
        inviteFriendsFragment = new InviteFriendsFragment();
        inviteRecordsFragment = new InviteRecordsListFragment();

        fragments.add(inviteCodeFragment);
        fragments.add(inviteFriendsFragment);
        fragments.add(inviteRecordsFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        vpInviteFriends.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpInviteFriends.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpInviteFriends, DensityUtil.dpToPx(this, 17), false, this);

        // With three pages, a limit of 2 keeps every page within reach of the current one, so none
        // of the three fragments has its view destroyed when tabs change.
        vpInviteFriends.setOffscreenPageLimit(2);
        vpInviteFriends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CommonUtils.showKeyboard(mLineTabIndicator);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindJumpListener() {
        // This has to run after initViews, because inviteCodeFragment is created there.
        inviteCodeFragment.setJumpListener(new OnJumpListener() {
            @Override
            public void onJump(Object param, String s) {
                // Only this exact string moves the pager; any other jump name is ignored.
                if (s.equals("Jump_To_InviteFriendsFragment")){
                    vpInviteFriends.setCurrentItem(1);
                }
            }
        });
        // Opening from "IntegralTaskFragment" starts on the invite-friends tab. The extras null
        // check avoids a crash when the intent carries no extras.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("fromWhere","").equals("IntegralTaskFragment"))
            vpInviteFriends.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library finish flows that it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // When the application has no MainActivity, one is started before this screen
                // finishes.
                if (!NyApplication.getInstance().isExistMainActivity()) {
                    final Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_qr);
        ButterKnife.bind(this);
        initViews();
        bindJumpListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!NyApplication.getInstance().isExistMainActivity()) {
            final Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Public entry point for selecting the invite-friends tab, the same index that the jump
     * callback uses.
     */
    public void jumpToFriendsTab() {
        vpInviteFriends.setCurrentItem(1);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is registered with AnimatViewPager under its position every time the
            // adapter hands it out.
            vpInviteFriends.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from TAB_TITLES, not from the list, so both must hold three entries;
            // a shorter list would fail in getItem.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

    }
}
