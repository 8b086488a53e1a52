/*
 * Serves ViewPager2 pages from a fragment list owned by the caller and held by reference. The page
 * count therefore follows the list's current size on every query.
 */
package lib.novel.app.adapter.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * ViewPager2 的页面适配器，页面列表由调用方就地填充
 */
public class HomePagerAdapter extends FragmentStateAdapter {
    public ArrayList<Fragment> fragments;

    public HomePagerAdapter(Fragment fragment, ArrayList<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment instance rather than creating a new one. The position must
        // lie within the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
