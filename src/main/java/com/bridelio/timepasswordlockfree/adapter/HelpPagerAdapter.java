/*
 * Pages through the fourteen help screens, creating each page as a HelpFragment for its index;
 * pageCount must match the cases in HelpFragment.onCreateView.
 */
package com.bridelio.timepasswordlockfree.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The PagerAdapter holding the help page fragments.
 */
public class HelpPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount = 14;

    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int index) {
        return HelpFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
