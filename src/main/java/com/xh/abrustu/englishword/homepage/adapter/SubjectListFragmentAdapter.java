/*
 * Supplies one SubjectDetailFragment page for each subject in the given list, titled with the
 * subject's name. A fragment is created on its first request and cached by position, and each
 * carries its subject's id under the SUBJECT_ID argument.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.englishword.homepage.ui.impl.SubjectDetailFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Cache keyed by page position; a fragment stays tied to the subject that held its position
     * when it was first created.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();



    public SubjectListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        // The passed list replaces the empty default and is kept by reference, so page count and
        // titles read its current contents.
        this.subjectBeanList = subjectBeanList;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SUBJECT_ID",subjectBeanList.get(position).getId());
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
