/*
 * Supplies one RoundDetailFragment per round to a pager through FragmentPagerAdapter, with a round
 * title for each page. Fragments are cached by position in a SparseArray that getItem and
 * instantiateItem both fill. This cache lets setList push a new round list and current index into
 * fragments that already exist. A new fragment receives its round, check value, match id and its
 * current and last flags as arguments once, at creation; later changes reach it only through
 * setRound.
 */
package com.xh.abrustu.english.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.english.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Fragments by page position; a position is filled when a fragment is created or restored.
     */
    private SparseArray<Fragment> fragmentSparseArray;
    private List<PKRound> rounds;
    private int index;
    private String matchId;
    /**
     * Passed to every new fragment as a boxed Long through putSerializable.
     */
    private long check;

    public RoundListFragmentAdapter(FragmentManager fm, List<PKRound> rounds, int index, String matchId, long check) {
        super(fm);
        fragmentSparseArray = new SparseArray<Fragment>();
        this.rounds = rounds;
        this.index = index;
        this.matchId = matchId;
        this.check = check;
    }

    /**
     * Only fragments already in the cache are updated, each with its round and whether it is the
     * new current one; with current 2, only position 2 gets true. Positions without a cached
     * fragment use the new list and index when getItem later builds them.
     */
    public void setList(List<PKRound> rounds, int current) {
        this.rounds = rounds;
        this.index = current;
        int size = rounds.size();
        for(int i = 0; i < size;i++) {
            Fragment fragment = fragmentSparseArray.get(i);
            if(fragment != null) {
                ((RoundDetailFragment)fragment).setRound(rounds.get(i), i == current);
            }

        }
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, with the arguments it was given when first made.
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", rounds.get(position));
            bundle.putSerializable("check", check);
            // Uses index, the latest current value passed to setList or the constructor.
            bundle.putBoolean("current", position == index);
            bundle.putString("matchId", matchId);
            // With three rounds, only position 2 is marked last.
            bundle.putBoolean("last", position == rounds.size()-1);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem; caching it here keeps setList able to reach it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return rounds.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 through 19 get fixed round labels; any other position gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title =  " 第一轮 ";
                break;
            case 1:
                title =  " 第二轮 ";
                break;
            case 2:
                title =  " 第三轮 ";
                break;
            case 3:
                title =  " 第四轮 ";
                break;
            case 4:
                title =  " 第五轮 ";
                break;
            case 5:
                title =  " 第六轮 ";
                break;
            case 6:
                title =  " 第七轮 ";
                break;
            case 7:
                title =  " 第八轮 ";
                break;
            case 8:
                title =  " 第九轮 ";
                break;
            case 9:
                title =  " 第十轮 ";
                break;
            case 10:
                title =  " 第十一轮 ";
                break;
            case 11:
                title =  " 第十二轮 ";
                break;
            case 12:
                title =  " 第十三轮 ";
                break;
            case 13:
                title =  " 第十四轮 ";
                break;
            case 14:
                title =  " 第十五轮 ";
                break;
            case 15:
                title =  " 第十六轮 ";
                break;
            case 16:
                title =  " 第十七轮 ";
                break;
            case 17:
                title =  " 第十八轮 ";
                break;
            case 18:
                title =  " 第十九轮 ";
                break;
            case 19:
                title =  " 第二十轮 ";
                break;
        }

        return title;
    }
}
