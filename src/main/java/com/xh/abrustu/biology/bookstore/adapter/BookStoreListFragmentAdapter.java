/*
 * Pages one book-store list fragment per subject, titled with the subject name and counted from
 * the subject list given to the constructor. Each fragment is built on first request and cached by
 * position. Its arguments hold the subject id and name, the grade number from the registered
 * callback, and the grade string set beforehand.
 */
package com.xh.abrustu.biology.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Position-keyed cache, so a cached fragment keeps the arguments it was first built with.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    private String grade;
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public BookStoreListFragmentAdapter(FragmentManager fm,List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2953);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2953);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(2956);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new BookStoreListFragment();
            Bundle bundle = new Bundle();
            QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
            bundle.putLong("subjectId",subjectBean.getId());
            // The callback must be registered before the first page is requested, or this call
            // fails on a null reference.
            bundle.putInt("gradeId",bookStoreAdapterCall.getGrade());//年级
            bundle.putString("subject",subjectBean.getName());//科目
            // The grade string is read only when a fragment is first built, so setting it later
            // does not reach cached pages.
            bundle.putString("grade",grade);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position,fragment);
        }
        AppMethodBeat.o(2956);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(2957);
        int size = subjectBeanList.size();
        AppMethodBeat.o(2957);
        return size;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2958);
        QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
        String name = subjectBean.getName();
        AppMethodBeat.o(2958);
        return name;
    }

    BookStoreAdapterCall bookStoreAdapterCall;
    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }


    /**
     * Supplies the numeric grade placed in each new fragment's arguments.
     */
    public interface BookStoreAdapterCall{
        int getGrade();
    }
}
