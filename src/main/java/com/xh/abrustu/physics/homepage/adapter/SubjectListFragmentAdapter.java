/*
 * Pages through subjects, with one SubjectDetailFragment per QuestionUserTypeBean in the list.
 * Each fragment gets the subject's id as its argument and is cached by position, and the subject's
 * name is used as the tab title. Both the page count and the titles read from the list passed to
 * the constructor.
 */
package com.xh.abrustu.physics.homepage.adapter;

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

    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    /**
     * The empty list is replaced by the constructor argument, so page count and titles always
     * reflect that caller's list.
     */
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    public SubjectListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        this.subjectBeanList = subjectBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache means a position creates its fragment only once, even if the pager asks for it
        // again.
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle bundle = new Bundle();
            // The detail fragment reads the subject id under the key "SUBJECT_ID".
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
