/*
 * Keeps two parallel lists, pages and titles, which addFragment fills together so that one index
 * serves both. The ViewPager reads getCount, getItem and getPageTitle by position.
 */
package com.dalbelix.prince.mis;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager in the order they are added; each title is shown on its tab.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabAdapter(@NonNull FragmentManager fm, int behavior) {
        // behavior goes to FragmentStatePagerAdapter, which uses it to decide how the lifecycle of
        // off-screen pages is handled.
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists grow together, so the title at an index always belongs to the page at that
        // index.
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
