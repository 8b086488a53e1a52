/*
 * Pager adapter over a fragment list the caller owns. FragmentPagerAdapter calls getItem only for
 * pages it has not already created, so replacing list entries later does not swap pages that
 * already exist.
 */
package com.pelsavo.novel.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 无标题的 Fragment 页面适配器
 */
public class ComFragmentsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<? extends Fragment> fragments;

    public ComFragmentsPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
