/*
 * Gives a fragment pager one SubjectDetailFragment per subject, passing the subject's id as an
 * argument and using its name as the page title.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.homepage.ui.impl.SubjectDetailFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Caches fragments by position, so repeated getItem calls for one position return the same
     * instance.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    public SubjectListFragmentAdapter(@NonNull FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        // The passed list replaces the empty default. Its size and order drive the count, the
        // titles and the ids.
        this.subjectBeanList = subjectBeanList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new SubjectDetailFragment();
            Bundle args = new Bundle();
            // For example, a subject with id 7 at position 0 yields a fragment whose arguments
            // hold SUBJECT_ID 7.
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same list as getItem, so positions and titles stay aligned.
        return subjectBeanList.get(position).getName();
    }
}
