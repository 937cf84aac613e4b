/*
 * Pages through a fixed list of fragments in a ViewPager2, using each fragment's position as its
 * item id.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity,
                               List<Fragment> fragments1){
        super(fragmentActivity);
        // The caller's list is stored as passed, so later changes to that list change what the
        // pager sees.
        fragments = fragments1;
    }

    public FragmentListAdapter(Fragment fragment, List<Fragment> list) {
        super(fragment);
        fragments = list;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Matches getItemId, where ids are positions, so an id is current only when it lies
        // between 0 and count minus one; with 5 fragments, id 5 is stale.
        return itemId >= 0 && itemId < getItemCount();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
