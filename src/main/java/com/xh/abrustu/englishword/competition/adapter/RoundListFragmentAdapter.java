/*
 * Supplies one RoundDetailFragment for each competition round to a ViewPager, and keeps those
 * pages in step when the round list changes. getItem creates a page with its round, the check
 * value, the match id, and whether it is the current round and the last round. Both getItem and
 * instantiateItem record the page in a cache keyed by position. setList pushes new round data into
 * cached pages through setRound, while pages not yet created read the new list when they are first
 * made.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {

    private List<PKRound> rounds;
    private int index;
    private String matchId;
    private long check;
    /**
     * Page cache keyed by position. Because instantiateItem also writes to it, it holds the
     * fragment actually attached at each position, not only the ones getItem built.
     */
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    public RoundListFragmentAdapter(FragmentManager fm, List<PKRound> rounds, int index, String matchId, long check) {
        super(fm);
        AppMethodBeat.i(3334);
        this.rounds = rounds;
        //当前轮次下标
        this.index = index;
        this.matchId = matchId;
        this.check = check;
        AppMethodBeat.o(3334);
    }

    public void setList(List<PKRound> rounds, int index) {
        AppMethodBeat.i(3335);
        this.rounds = rounds;
        this.index = index;
        // Only fragments already in the cache are updated; rounds not yet created pick up the new
        // list and index when getItem runs.
        for (int i = 0, size = rounds.size(); i < size; i++) {
            Fragment fragment = fragmentSparseArray.get(i);
            if (fragment != null) {
                // The cast holds because only RoundDetailFragment pages are ever put into the
                // cache.
                RoundDetailFragment roundDetailFragment = (RoundDetailFragment) fragment;
                roundDetailFragment.setRound(rounds.get(i), i == index);
            }
        }
        AppMethodBeat.o(3335);
    }

    @Override
    public Fragment getItem(int i) {
        // Arguments are fixed when a page is created, so later changes to rounds or index reach it
        // only through setRound in setList. The last flag is not refreshed that way.
        AppMethodBeat.i(3336);
        Fragment fragment = fragmentSparseArray.get(i);
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", rounds.get(i));
            bundle.putSerializable("check", check);
            bundle.putBoolean("current", i == index);
            bundle.putString("matchId", matchId);
            bundle.putBoolean("last", (i == rounds.size() - 1));
            fragment.setArguments(bundle);
            fragmentSparseArray.put(i, fragment);
        }
        AppMethodBeat.o(3336);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can return a fragment that the FragmentManager restored instead of
        // calling getItem. Recording the returned fragment keeps setList aimed at the page
        // actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(3338);
        // One page per round; an empty list gives no pages.
        int size = rounds.size();
        AppMethodBeat.o(3338);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 19 get labels for round one to round twenty; any later position gets an
        // empty title.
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
        }
        return "";
    }
}
