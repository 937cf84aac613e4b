/*
 * Supplies tab pages to a FragmentPagerAdapter from a fragment list and a parallel title array,
 * and tells the AnimatViewPager which fragment sits at each position as each page's fragment is
 * requested.
 */
package com.ralrara.framework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

public class MainTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;
    private AnimatViewPager viewPager;

    public MainTabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles, AnimatViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // 给viewpage设置position和fragment的对应关系
        viewPager.setObjectForPosition(fragments.get(position), position);
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least titles.length entries
        // or getItem fails with an index error for the later positions.
        return titles.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
