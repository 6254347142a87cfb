/*
 * Supplies a pager with one subject-detail page per subject in the given list. Page count and
 * titles are read from the list at call time. Each page's fragment is created on first request
 * with the subject id in its arguments and then cached by position.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectDetailFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Caches the fragment per position, so repeated getItem calls for a position return the same
     * instance.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    /**
     * The constructor replaces this empty list with its argument, which must be non-null because
     * getCount calls size on it.
     */
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    public SubjectListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(4267);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(4267);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(4268);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle bundle = new Bundle();
            // The detail fragment reads its subject from the "SUBJECT_ID" argument, taken from the
            // bean at the same position.
            bundle.putInt("SUBJECT_ID", subjectBeanList.get(position).getId());
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(4268);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(4269);
        // The count follows the list's current size, so a change to the list shows up on the next
        // call.
        int size = subjectBeanList.size();
        AppMethodBeat.o(4269);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(4270);
        // The tab title is the subject bean's name at that position.
        String name = subjectBeanList.get(position).getName();
        AppMethodBeat.o(4270);
        return name;
    }
}
