/*
 * FragmentPagerAdapter over a fixed list of fragments and a parallel list of titles, for tabbed
 * pager screens. Position i uses fragments[i] and titles[i], so the title list must be at least as
 * long as the fragment list.
 */
package com.pelsavo.novel.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ComTabPagerAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments;

    public ComTabPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = list;
        this.fragmentManager = fm;
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its fragments; viewId 7 and id 3 give
     * "android:switcher:7:3".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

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

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment's hashCode, not its position, so the tag used for the
        // FragmentManager lookup follows the fragment object.
        return fragments.get(position).hashCode();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
