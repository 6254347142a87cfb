/*
 * Supplies one BookStoreListFragment per subject to a pager, with page titles taken from the
 * subject names. Each fragment is created on first request and given the subject id and name, the
 * grade id from the BookStoreAdapterCall and the grade string. It is then cached by position so
 * later requests return the same instance. setBookStoreAdapterCall must be called before the pager
 * first asks for a page, and setGrade must be called before that point for the grade string to be
 * passed on.
 */
package com.xh.abrustu.physics.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Entries stay for the adapter's lifetime, so a position always maps to the fragment first
     * built for it.
     */
    SparseArray<Fragment> fragmentSparseArray=new SparseArray<>();
    List<QuestionUserTypeBean> subjectBeanList=new ArrayList<>();//该年级下的所有学科
    private String grade;
    BookStoreAdapterCall bookStoreAdapterCall;

    public BookStoreListFragmentAdapter(FragmentManager fragmentManager, List<QuestionUserTypeBean> subjectBeanList) {
        super(fragmentManager);
        AppMethodBeat.i(2955);
        this.subjectBeanList=subjectBeanList;
        AppMethodBeat.o(2955);
    }
    public void setGrade(String grade){
        this.grade=grade;
    }
    @Override
    public Fragment getItem(int i) {//按照需求返回对应位置的fragment
        Fragment fragment=null;
        AppMethodBeat.i(2956);
        fragment=fragmentSparseArray.get(i);
        // Arguments are fixed at creation; later setGrade calls or grade changes do not reach
        // fragments already cached.
        if (fragment==null) {
            fragment=new BookStoreListFragment();
            Bundle bundle = new Bundle();
            QuestionUserTypeBean questionUserTypeBean = subjectBeanList.get(i);
            long subjectId = questionUserTypeBean.getId();
            bundle.putLong("subjectId", subjectId);
            bundle.putInt("gradeId", this.bookStoreAdapterCall.getGrade());
            bundle.putString("subject",questionUserTypeBean.getName());
            bundle.putString("grade",grade);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(i,fragment);
        }
        AppMethodBeat.o(2956);

        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(2958);
        int result=this.subjectBeanList.size();
        AppMethodBeat.o(2958);

        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2959);
        String subject=subjectBeanList.get(position).getName();
        AppMethodBeat.o(2959);

        return subject;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }

    /**
     * Lets the host supply the numeric grade id at the moment a fragment is built.
     */
    public interface BookStoreAdapterCall{
        int getGrade();
    }
}
