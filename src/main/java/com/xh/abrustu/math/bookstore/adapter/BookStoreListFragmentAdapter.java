/*
 * Supplies one BookStoreListFragment page for each subject in the list given to the constructor,
 * using the subject's name as the tab title. Each fragment is created on its first request and
 * cached by position. Its arguments carry the subject id and name, the grade number from the
 * BookStoreAdapterCall and the grade string from setGrade.
 */
package com.xh.abrustu.math.bookstore.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.ui.impl.BookStoreListFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Cache of created pages by position; a page found here is returned without new arguments, so
     * grade changes after creation never reach it.
     */
    SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    List<QuestionUserTypeBean> subjectBeanList = new ArrayList<>();

    BookStoreAdapterCall bookStoreAdapterCall;

    private String grade;

    public BookStoreListFragmentAdapter(@NonNull FragmentManager fm, List<QuestionUserTypeBean> subjectBeanList) {
        super(fm);
        AppMethodBeat.i(2953);
        this.subjectBeanList = subjectBeanList;
        AppMethodBeat.o(2953);
    }

    public void setGrade( String grade ){
        this.grade = grade;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(2956);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null){
            //这里创建一个BookStoreListFragment
            fragment = new BookStoreListFragment();
            Bundle arguments = new Bundle();
            QuestionUserTypeBean subjectBean = subjectBeanList.get(position);
            arguments.putLong("subjectId", subjectBean.getId());
            // setBookStoreAdapterCall must run before the first page is built, as a null callback
            // throws here.
            arguments.putInt("gradeId", bookStoreAdapterCall.getGrade());
            arguments.putString("subject", subjectBean.getName());
            // Null when setGrade has not been called before this page was created.
            arguments.putString("grade", grade);

            fragment.setArguments(arguments);

            fragmentSparseArray.put(position , fragment);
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(2958);
        String name = subjectBeanList.get(position).getName();
        AppMethodBeat.o(2958);
        return name;
    }

    public void setBookStoreAdapterCall(BookStoreAdapterCall bookStoreAdapterCall) {
        this.bookStoreAdapterCall = bookStoreAdapterCall;
    }

    /**
     * Supplies the numeric grade id put into each new page's arguments.
     */
    public interface BookStoreAdapterCall{
        
        int getGrade();
    }
}
