/*
 * Supplies a ViewPager with one WrongCollectFragment per title, each given its page index as the
 * topic type and the shared book id. Fragments are created on the first request for a position and
 * cached in a SparseArray, so later getItem calls return the same instance. The old-question map
 * is handed over only at creation, so setOldQuestionMap must be called before a page is first
 * requested. After release, getItem must not be called.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.chinese.homepage.ui.impl.WrongCollectFragment;

import java.util.HashMap;

public class WrongTopicFragmentAdapter extends FragmentPagerAdapter {

    private HashMap<String, String> oldQuestionMap;
    private String bookId;
    private SparseArray<Fragment> fragmentSparseArray;
    private String[] titles;

    public WrongTopicFragmentAdapter(FragmentManager fm, String[] titles, String bookId) {
        super(fm);
        this.titles = titles;
        this.bookId = bookId;
        fragmentSparseArray = new SparseArray<>();
    }

    public void setOldQuestionMap(HashMap<String, String> oldQuestionMap) {
        this.oldQuestionMap = oldQuestionMap;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment cacheFragment = fragmentSparseArray.get(position);
        if (null == cacheFragment) {
            cacheFragment = new WrongCollectFragment();
            Bundle bundle = new Bundle();
            // The page index is the topic type, so page 0 gets KEY_TOPIC_TYPE 0.
            bundle.putInt("KEY_TOPIC_TYPE", position);
            bundle.putString("KEY_BOOK_ID", bookId);
            ((WrongCollectFragment)cacheFragment).setOldQuestionMap(oldQuestionMap);
            cacheFragment.setArguments(bundle);
            fragmentSparseArray.put(position, cacheFragment);
        }
        return cacheFragment;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only calls the base method; the cached fragment stays in fragmentSparseArray.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // getPageTitle indexes the same array, so positions run from 0 to titles.length - 1.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void release() {
        fragmentSparseArray.clear();
        fragmentSparseArray = null;
    }

}
