/*
 * Gives the pager one AssistiveFragment per page, with the page count taken from
 * DataUtil.getListSize and each page titled by its one-based number.
 */
package com.pelvevex.toolmanager.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvevex.toolmanager.util.DataUtil;

import java.util.ArrayList;

public class AssistiveFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titleList;
    public AssistiveFragmentAdapter(Context c, FragmentManager fm) {
        // Only the visible fragment reaches the resumed state, and the others stay at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titleList = new ArrayList<>();
        int size = DataUtil.getListSize(c);
        for (int i =0; i < size; i++) {
            // Titles are one-based strings, so a size of 3 yields "1", "2", "3".
            titleList.add((i+1) + "");
        }
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return AssistiveFragment.newInstance(position, titleList.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
