/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, which saves and
 * drops the state of off-screen fragments. getItem returns the list's instance for that index, a
 * null list means zero pages, and titles are "title" plus the index.
 */
package com.ralrara.framework.activity.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GalleryFragmentListAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "GalleryAdapter";

    private List<? extends Fragment> fragments;

    public GalleryFragmentListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged discards and recreates all
        // fragments from the current list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "title" + position;
    }
}
