/*
 * Pages one SubjectDetailFragment per subject in a view pager, taking the titles and the page
 * count from the subject list it is given. Fragments are built on first request and cached by
 * position.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.english.homepage.ui.impl.SubjectDetailFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragmentAdapter extends FragmentPagerAdapter {

    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    public SubjectListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        // The given list replaces the empty default and is kept by reference, so a null list makes
        // getCount throw.
        this.subjectBeanList = subjectBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so each position keeps the subject id it had when
        // it was first built.
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle args = new Bundle();
            // The fragment learns its subject only through this SUBJECT_ID argument, which is read
            // from the bean at this position.
            args.putInt("SUBJECT_ID", subjectBeanList.get(position).getId());
            fragment.setArguments(args);
            fragmentSparseArray.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return subjectBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjectBeanList.get(position).getName();
    }
}
