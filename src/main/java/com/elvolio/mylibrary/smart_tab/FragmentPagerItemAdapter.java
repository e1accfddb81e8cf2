/*
 * Feeds a FragmentPagerItems list to a ViewPager: getCount and getPageTitle read the list, and
 * getItem asks the entry at a position to build its fragment with the list's Context.
 * instantiateItem and destroyItem keep fragmentRefs mapping each attached position to a weak
 * reference to its fragment. pagerItems and fragmentRefs are public fields that no code here sets,
 * so both must be assigned before the pager queries the adapter.
 */
package com.elvolio.mylibrary.smart_tab;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    public FragmentPagerItems pagerItems;
    public SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    protected FragmentPagerItemAdapter() {
        super(null);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getPagerItem(position).instantiate(pagerItems.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        // Keeps the superclass page width rather than reading the entry's width.
        return super.getPageWidth(position);
    }

    public FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        if (ret instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference<>((Fragment) ret));
        }

        return ret;
    }
}
