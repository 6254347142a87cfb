/*
 * Supplies one page per subject in a fragment pager, with each page a subject detail fragment told
 * its subject id and the subject name used as the tab title. Fragments are created lazily in
 * getItem() and cached by position.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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

    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    public SubjectListFragmentAdapter(FragmentManager fragmentManager, List<QuestionUserTypeBean> userTypeBeanList) {
        super(fragmentManager);
        AppMethodBeat.i(4264);
        // The given list is kept as passed, and the count, titles and ids are all read from it.
        this.subjectBeanList = userTypeBeanList;
        AppMethodBeat.o(4264);
    }

    @Override
    public Fragment getItem(int i) {
        AppMethodBeat.i(4267);
        // A position already served returns its cached fragment. Otherwise a new fragment gets the
        // subject's id under "SUBJECT_ID" and is cached; for example, position 2 reads the id of
        // the third subject.
        Fragment fragment = fragmentSparseArray.get(i);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle args = new Bundle();
            args.putInt("SUBJECT_ID", subjectBeanList.get(i).getId());
            fragment.setArguments(args);
            fragmentSparseArray.put(i, fragment);
        }
        AppMethodBeat.o(4267);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(4270);
        int size = subjectBeanList.size();
        AppMethodBeat.o(4270);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(4272);
        String name = subjectBeanList.get(position).getName();
        AppMethodBeat.o(4272);
        return name;
    }
}
