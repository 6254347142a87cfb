/*
 * Supplies one BookStoreListFragment per subject, and each page takes its title from the subject's
 * name. The first getItem for a position builds the fragment with the subject id and name, the int
 * grade id from BookStoreAdapterCall and the string set by setGrade. The fragment is then cached,
 * so later calls return the same instance. The callback and the grade must be set before a page is
 * first built, because later changes do not reach fragments already cached.
 */
package com.xh.abrustu.chinesebasic.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {

    private String grade;
    /**
     * Keyed by page position, and this class never removes entries, so a position keeps returning
     * the fragment first built for it.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();


    public BookStoreListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2956);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2956);
    }

    /**
     * Must be non-null whenever getItem builds a new fragment, since getGrade is called on it
     * without a check.
     */
    BookStoreAdapterCall bookStoreAdapterCall;

    public interface BookStoreAdapterCall {
        public int getGrade();
    }


    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(2957);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            BookStoreListFragment bookListFragment = new BookStoreListFragment();
            Bundle bundle = new Bundle();
            QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
            bundle.putLong("subjectId", subjectBean.getId());
            bundle.putInt("gradeId", bookStoreAdapterCall.getGrade());
            bundle.putString("subject", subjectBean.getName());
            // Passed exactly as set, which is null if setGrade was never called.
            bundle.putString("grade", grade);
            bookListFragment.setArguments(bundle);
            fragment = bookListFragment;
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(2957);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(2958);
        int size = subjectBeanList.size();
        AppMethodBeat.o(2958);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2959);
        QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
        String name = subjectBean.getName();
        AppMethodBeat.o(2959);
        return name;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }
}
