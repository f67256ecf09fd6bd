/*
 * Feeds a ViewPager from a list of fragments added at runtime, with an optional array of titles
 * that parallels it by position. Callers add pages through addFragment, which refreshes the pager,
 * and can find a page's index from its title through indexOfTitle.
 */
package com.ixnotia.android.cricitch.app;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CIPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles;

    public CIPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CIPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles= titles;
    }

    /**
     * Removing first moves an already added instance to the end instead of listing it twice; with
     * [A, B], addFragment(A) gives [B, A].
     */
    public void addFragment(Fragment fragment) {
        fragments.remove(fragment);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        int fragmentCount = this.fragments.size();
        Fragment f = null;
        // A position past the end returns the last fragment, and an empty list returns null.
        if(position > fragmentCount-1)  //if the requested index position is greater than list size, return the last one
            f = fragmentCount == 0 ? null : this.fragments.get(fragmentCount-1);
        else
            f = this.fragments.get(position);

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles shorter than the page count give an empty title for the extra positions.
        if(titles != null && titles.length > position)
            return titles[position];

        return "";
    }

    /**
     * Returns the first exact, case-sensitive match, or -1 when there is no match or either the
     * array or the title is null.
     */
    public int indexOfTitle(String title) {
        int index = -1;

        if(titles == null || title == null) {
            return index;
        }

        for(int i = 0; i< titles.length; i++) {
            if(titles[i].equals(title)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returning null means the adapter saves no state of its own.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
