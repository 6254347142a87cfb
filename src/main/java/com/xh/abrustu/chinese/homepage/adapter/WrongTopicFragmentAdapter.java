/*
 * Pager adapter with one WrongCollectFragment per title. Each fragment gets its page position as
 * the topic type, and every page gets the same book id and old-question map. Fragments are created
 * lazily in getItem and kept in a SparseArray keyed by position, so each position yields the same
 * instance until release empties the cache.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.ui.impl.WrongCollectFragment;

import java.util.HashMap;

public class WrongTopicFragmentAdapter extends FragmentPagerAdapter {

    private String[]               titles;
    private SparseArray<Fragment>  fragmentSparseArray;
    private String                 bookId;
    private HashMap<String, String> oldQuestionMap;

    public WrongTopicFragmentAdapter(FragmentManager fm, String[] titles, String bookId) {
        super(fm);
        AppMethodBeat.i(4301);
        this.titles = titles;
        this.bookId = bookId;
        fragmentSparseArray = new SparseArray<>();
        AppMethodBeat.o(4301);
    }

    /**
     * Must be called before pages are created. getItem hands the map only to fragments it builds
     * afterwards, and earlier ones keep whatever was current then, which may be null.
     */
    public void setOldQuestionMap(HashMap<String, String> oldQuestionMap) {
        this.oldQuestionMap = oldQuestionMap;
    }


    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(4302);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new WrongCollectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TOPIC_TYPE", position);
            bundle.putString("KEY_BOOK_ID", bookId);
            ((WrongCollectFragment) fragment).setOldQuestionMap(oldQuestionMap);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(4302);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(4303);
        super.destroyItem(container, position, object);
        AppMethodBeat.o(4303);
    }

    @Override
    public int getCount() {
        // titles decides both the page count and the page titles, so getPageTitle expects a
        // position below titles.length.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    public void release() {
        AppMethodBeat.i(4304);
        fragmentSparseArray.clear();
        fragmentSparseArray = null;
        AppMethodBeat.o(4304);
    }
}
