/*
 * Supplies two HomeWorkFragment pages to a ViewPager, titled 未完成 (unfinished) and 已完成 (finished).
 * getItem creates each fragment lazily and caches it by position. Each fragment's arguments tell
 * it whether it shows the finished page.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;

public class HomeworkFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Cache of created pages by position. getFragmentSparseArray exposes it so callers can reach
     * existing fragments.
     */
    private SparseArray<HomeWorkFragment> fragmentSparseArray;

    private String[] titles;

    public HomeworkFragmentAdapter(FragmentManager fm) {
        super(fm);
        AppMethodBeat.i(5438);
        fragmentSparseArray = new SparseArray<>();
        titles = new String[]{"未完成", "已完成"};
        AppMethodBeat.o(5438);
    }

    public SparseArray<HomeWorkFragment> getFragmentSparseArray() {
        return fragmentSparseArray;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(5439);
        HomeWorkFragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new HomeWorkFragment();
            Bundle args = new Bundle();
            // KEY_IS_FINISHED is false for page 0 and true for page 1, matching the titles.
            args.putBoolean("KEY_IS_FINISHED", position != 0);
            fragment.setArguments(args);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(5439);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
