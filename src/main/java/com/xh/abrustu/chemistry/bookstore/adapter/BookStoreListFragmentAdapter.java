/*
 * Pager adapter that creates one BookStoreListFragment per subject in the list. Each fragment is
 * cached by position so it is built only once. Each new fragment gets a bundle with the subject's
 * ID and name, a numeric grade from the BookStoreAdapterCall, and the grade string from setGrade.
 * Page count and titles come straight from the subject list.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Cache of created fragments by position; a cached fragment keeps its first arguments, so
     * later grade changes do not reach it.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    private String grade;
    BookStoreAdapterCall bookStoreAdapterCall;

    public BookStoreListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2956);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2956);
    }

    /**
     * Only fragments created after this call get the new grade string.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(2957);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new BookStoreListFragment();
            Bundle bundle = new Bundle();
            QuestionUserTypeBean questionUserTypeBean = subjectBeanList.get(position);
            bundle.putLong("subjectId", questionUserTypeBean.getId());
            // setBookStoreAdapterCall must run before the first uncached getItem, or this line
            // throws NullPointerException.
            bundle.putInt("gradeId", bookStoreAdapterCall.getGrade());
            bundle.putString("subject", questionUserTypeBean.getName());
            bundle.putString("grade", grade);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(2957);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(2959);
        int size = subjectBeanList.size();
        AppMethodBeat.o(2959);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2960);
        String name = subjectBeanList.get(position).getName();
        AppMethodBeat.o(2960);
        return name;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }

    /**
     * Supplies the numeric grade ID read whenever a fragment is first created.
     */
    public interface BookStoreAdapterCall {
        int getGrade();
    }
}
