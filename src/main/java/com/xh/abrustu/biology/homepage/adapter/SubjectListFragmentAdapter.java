/*
 * Feeds a pager with one SubjectDetailFragment per subject, titled with the subject's name.
 * Fragments are created lazily and cached per position, and each gets the subject id as its
 * argument.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.chinese.homepage.ui.impl.SubjectDetailFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position, not by subject id.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    public SubjectListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        // Keeps the caller's list in place of the empty default. Page count and titles read it
        // live.
        this.subjectBeanList = subjectBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentSparseArray.get(position);
        // The first request for a position creates the fragment. Later requests return the cached
        // one, even if the list has changed since.
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SUBJECT_ID", subjectBeanList.get(position).getId());
            fragment.setArguments(bundle);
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
