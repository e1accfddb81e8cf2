package com.elvolio.mylibrary.smart_tab;

import android.content.Context;

import com.ogaclejapan.smarttablayout.utils.PagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

/**
 * A PagerItems list of FragmentPagerItem entries, bound to the Context that the adapters pass to each entry when
 * building its fragment.
 */
public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    /**
     * Creator only constructs the list and exposes it through the public items field.
     */
    public static class Creator {

        public final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }
    }
}
