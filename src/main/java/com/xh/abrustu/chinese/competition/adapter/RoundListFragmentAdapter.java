/*
 * Pages round-detail screens, one RoundDetailFragment per PKRound, and titles each page with a
 * fixed Chinese round label. Fragments are cached in a SparseArray by position. The cache is
 * filled both when getItem creates a fragment and when instantiateItem hands one back. This lets
 * setList push new round data into fragments that already exist, while new pages read their round,
 * the current flag, the match id, check and the last-page flag from arguments set in getItem.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.chinese.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {

    private List<PKRound> rounds;//轮次bean
    private int index;//选中轮次
    private String matchId;
    /**
     * Passed unchanged to every page as the "check" argument.
     */
    private long check;
    /**
     * Maps each position to its fragment. It holds both fragments built here and fragments
     * returned by instantiateItem.
     */
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    public RoundListFragmentAdapter(FragmentManager fragmentManager, List<PKRound> rounds,
            int intentRoundTotalIndex, String matchId,long check) {
        super(fragmentManager);
        this.rounds = rounds;
        this.index = intentRoundTotalIndex;
        this.matchId = matchId;
        this.check = check;
    }

    /**
     * Only fragments already created get the new round. Index i is marked current when it equals
     * sourceTotal. Pages built later read the replaced list and sourceTotal in getItem.
     */
    public void setList(List<PKRound> rounds, int sourceTotal) {
        this.rounds = rounds;
        this.index = sourceTotal;
        // The loop follows the new list's size. Positions with no cached fragment are skipped and
        // will get their data when getItem builds them.
        int count = rounds.size();
        for (int i = 0; i < count; i++) {
            RoundDetailFragment roundDetailFragment =
                    (RoundDetailFragment) fragmentSparseArray.get(i);
            if (roundDetailFragment != null) {
                roundDetailFragment.setRound(rounds.get(i), i == sourceTotal);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // On a cache hit the existing fragment is returned as is, so its arguments keep the values
        // from when it was built.
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("bean", rounds.get(position));
            args.putSerializable("check", check);
            // "current" is true only for the page at index, the latest one given.
            args.putBoolean("current", position == index);
            args.putString("matchId", matchId);
            // Marks the final page. For example, with 3 rounds only position 2 gets last = true.
            args.putBoolean("last", position == rounds.size() - 1);
            fragment.setArguments(args);
            fragmentSparseArray.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can return a fragment the FragmentManager already holds instead of
        // calling getItem. Storing the result keeps the cache pointing at the instance that is
        // actually attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // rounds must be non-null here, in getItem and in setList, because each of them calls
        // methods on it without a check.
        return rounds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 through 19 have labels. Position 20 and beyond get an empty title.
        switch (position) {
            case 0:
                return " 第一轮 ";
            case 1:
                return " 第二轮 ";
            case 2:
                return " 第三轮 ";
            case 3:
                return " 第四轮 ";
            case 4:
                return " 第五轮 ";
            case 5:
                return " 第六轮 ";
            case 6:
                return " 第七轮 ";
            case 7:
                return " 第八轮 ";
            case 8:
                return " 第九轮 ";
            case 9:
                return " 第十轮 ";
            case 10:
                return " 第十一轮 ";
            case 11:
                return " 第十二轮 ";
            case 12:
                return " 第十三轮 ";
            case 13:
                return " 第十四轮 ";
            case 14:
                return " 第十五轮 ";
            case 15:
                return " 第十六轮 ";
            case 16:
                return " 第十七轮 ";
            case 17:
                return " 第十八轮 ";
            case 18:
                return " 第十九轮 ";
            case 19:
                return " 第二十轮 ";
            default:
                return "";
        }
    }
}
