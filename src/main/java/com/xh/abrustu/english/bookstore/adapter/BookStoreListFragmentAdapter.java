/*
 * Creates one BookStoreListFragment per subject and passes it the subject id and name, a grade id
 * from BookStoreAdapterCall, and the grade string as arguments. Each created fragment is cached by
 * position, so later getItem calls return the same instance. Arguments are read only at creation,
 * so setBookStoreAdapterCall and setGrade must come before the first getItem.
 */
package com.xh.abrustu.english.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Entries are only ever added, never replaced, so later grade or callback changes do not reach
     * fragments that already exist.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    BookStoreAdapterCall bookStoreAdapterCall;
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    private String grade;

    public BookStoreListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList ) {
        super(fm);
        AppMethodBeat.i(2953);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2953);
    }

    public void setGrade(String grade) {
        this.grade = grade;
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
            // This dereferences the callback, so it must be set before any page is created.
            bundle.putInt("gradeId",bookStoreAdapterCall.getGrade());
            bundle.putString("subject",subjectBean.getName());
            // This is null if setGrade has not been called yet.
            bundle.putString("grade",grade);

            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(2956);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(2957);
        int size=subjectBeanList.size();
        AppMethodBeat.o(2957);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2958);
        // Titles come from the same list as getCount, so the position must be below its size.
        String title=subjectBeanList.get(position).getName();
        AppMethodBeat.o(2958);
        return title;
    }

    /**
     * Supplies the numeric grade id used when each page fragment is created.
     */
    public interface BookStoreAdapterCall{
        int getGrade();
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }
}
