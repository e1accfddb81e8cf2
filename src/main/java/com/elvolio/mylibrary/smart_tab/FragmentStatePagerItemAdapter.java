/*
 * Follows the same flow as the non-state pager adapter, but on top of FragmentStatePagerAdapter.
 * getItem builds each fragment from its FragmentPagerItems entry and the list's Context.
 * fragmentRefs weakly tracks the fragment attached at each position between instantiateItem and
 * destroyItem. Both public fields start null and must be set before use.
 */
package com.elvolio.mylibrary.smart_tab;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.lang.ref.WeakReference;

public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {

    public FragmentPagerItems pagerItems;
    public SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    protected FragmentStatePagerItemAdapter() {
        super(null);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the entry before the superclass destroys the fragment leaves no stale position
        // in fragmentRefs.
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
        // Each page takes the width its entry declares, as a fraction of the pager's width.
        return getPagerItem(position).getWidth();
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
