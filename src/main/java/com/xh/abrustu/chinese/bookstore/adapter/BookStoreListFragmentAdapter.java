/*
 * A pager adapter with one BookStoreListFragment page per subject bean, titled with the subject's
 * name. Pages are created lazily in getItem and cached by position. Each new page gets arguments
 * built from the subject id and name, the grade id from the callback, and the grade string. The
 * callback and grade must be set before a page is first created, because the arguments are fixed
 * then.
 */
package com.xh.abrustu.chinese.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by page position and never cleared, so later grade changes do not reach pages already
     * built.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();
    private String grade;



    /**
     * Null until setBookStoreAdapterCall runs, and creating a new page before that throws a
     * NullPointerException.
     */
    BookStoreAdapterCall bookStoreAdapterCall;

    public interface BookStoreAdapterCall {
        int getGrade();
    }

    public BookStoreListFragmentAdapter(FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2956);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2956);
    }

    /**
     * Only affects pages created after this call.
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
            QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
            bundle.putLong("subjectId", subjectBean.getId());
            // The numeric grade comes from the callback and the "grade" string comes from the
            // field; both are read once, when the page is created.
            bundle.putInt("gradeId", bookStoreAdapterCall.getGrade());
            bundle.putString("subject", subjectBean.getName());
            bundle.putString("grade", grade);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(2957);
        return fragment;
    }



    @Override
    public int getCount() {
        AppMethodBeat.i(2958);
        int result = subjectBeanList.size();
        AppMethodBeat.o(2958);
        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2959);
        // Titles follow subjectBeanList order, which is also the order of the page positions.
        String result = subjectBeanList.get(position).getName();
        AppMethodBeat.o(2959);
        return result;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }
}
