/*
 * Hosts a pager with a single ActiveFragment under a title, plus a back control that closes the
 * screen. onCreate binds views, sets the title, then initPager builds the fragment list and its
 * one tab title and hands them, with the fragment manager and the pager, to MainTabPagerAdapter.
 * The pager gets a zoom-in transition before the adapter is attached.
 */
package com.ralrara.framework.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.MainTabPagerAdapter;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

public class FindActivity extends BaseFragmentActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.vp_content)
  AnimatViewPager vpContent;
  @BindView(R.id.ll_top)
  LinearLayout llTop;

  // 适配器
  private MainTabPagerAdapter pagerAdapter;
  /**
   * Filled in initPager with the only page, activeFragment.
   */
  private ArrayList<Fragment> fragments;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find);
    ButterKnife.bind(this);
    initTitle();
    initContent();
  }

  private void initContent() {
    initPager();
  }

  private void initTitle() {
    // The same string serves as the screen title and the single tab title.
    tvTitle.setText(R.string.mine_find);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.iv_left)
  public void onViewClicked(View view) {
    // Only the left icon is routed here; any other id does nothing.
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      default:
    }
  }

  /**
   * Holds the only fragment shown by the pager, created in initPager.
   */
  ActiveFragment activeFragment;
  public void initPager() {
    fragments = new ArrayList<>();
    activeFragment = ActiveFragment.newInstance();
    fragments.add(activeFragment);
    String[] tabTitles = {getString(R.string.mine_find)};
    pagerAdapter =
        new MainTabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles,
            vpContent);
    // The transition effect is set before the adapter is attached.
    vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
    vpContent.setAdapter(pagerAdapter);
  }


}
