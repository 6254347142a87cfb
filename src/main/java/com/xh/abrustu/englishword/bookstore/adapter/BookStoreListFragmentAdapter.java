/*
 * Feeds a ViewPager one BookStoreListFragment per subject, titling each page with the subject
 * name. getItem builds a fragment on first request, passing it the subject id and name, the grade
 * id from the callback and the grade string. It then caches the fragment by position.
 * setBookStoreAdapterCall must be called before the first getItem, or that call fails. setGrade
 * must also come first, because the grade is copied into each fragment only once, when it is
 * created.
 */
package com.xh.abrustu.englishword.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Cached fragments keep the arguments they were given, so a later setGrade call or a change to
     * the subject list never reaches a fragment that was already built.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    BookStoreAdapterCall bookStoreAdapterCall;
    private String grade;


    public BookStoreListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2953);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2953);
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public Fragment getItem(int i) {
        AppMethodBeat.i(2955);
        Fragment fragment = fragmentSparseArray.get(i);
        if (fragment == null) {
            fragment = new BookStoreListFragment();
            Bundle bundle = new Bundle();
            QuestionUserTypeBean userTypeBean = subjectBeanList.get(i);
            bundle.putLong("subjectId", userTypeBean.getId());
            // The grade id is read from the callback at creation time, once per position.
            bundle.putInt("gradeId", bookStoreAdapterCall.getGrade());
            bundle.putString("subject", userTypeBean.getName());
            bundle.putString("grade", grade);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(i, fragment);
        }
        AppMethodBeat.o(2955);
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
        // The position must lie within the subject list, because getCount reports that list's
        // size.
        String header = subjectBeanList.get(position).getName();
        AppMethodBeat.o(2958);
        return header;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }

    public interface BookStoreAdapterCall {
        int getGrade();
    }
}
