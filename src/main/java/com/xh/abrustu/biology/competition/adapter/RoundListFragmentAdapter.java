/*
 * Supplies one RoundDetailFragment per round to a ViewPager and keeps the fragments reachable by
 * position. getItem builds each fragment once with the round, the match id, the check value and
 * flags for whether it is the current or the last round. instantiateItem records every fragment
 * the pager hands back, including ones the fragment manager brought back without calling getItem.
 * setList relies on that cache to push a new round list into fragments that already exist, while
 * positions created later read the new list in getItem.
 */
package com.xh.abrustu.biology.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {
    private List<PKRound> rounds;
    /**
     * Fragments keyed by position; filled by getItem and instantiateItem and read by setList.
     */
    private SparseArray<Fragment> fragmentSparseArray;
    /**
     * The round marked current when a fragment is first created. setList updates it.
     */
    private int index;
    private long check;
    private String matchId;
    public RoundListFragmentAdapter(FragmentManager fm,List<PKRound> rounds,int index,String matchId,long check) {
        super(fm);
        AppMethodBeat.i(3332);
        fragmentSparseArray = new SparseArray<>();
        this.rounds = rounds;
        this.index = index;
        this.matchId = matchId;
        this.check = check;
        AppMethodBeat.o(3332);
    }

    /**
     * Pushes the new rounds into fragments already created, and positions not yet created pick up
     * the new list and currentPosition in getItem.
     */
    public void setList(List<PKRound> rounds,int currentPosition){
        AppMethodBeat.i(3335);
        this.rounds = rounds;
        this.index = currentPosition;
        int size = rounds.size();
        // Only positions below the new list size are visited, and only those with a cached
        // fragment; e.g. with currentPosition 2, the fragment at 2 gets true and the others false.
        for(int i = 0;i < size;i++){
            Fragment fragment = fragmentSparseArray.get(i);
            if (fragment != null) {
                // getItem creates only RoundDetailFragment instances, which is what this cast
                // relies on.
                RoundDetailFragment roundDetailFragment = (RoundDetailFragment) fragment;
                roundDetailFragment.setRound(rounds.get(i),i == currentPosition);
            }
        }
        AppMethodBeat.o(3335);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(3336);
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",rounds.get(position));
            // The long is boxed to a Long so it can be stored as a Serializable.
            bundle.putSerializable("check",check);
            bundle.putBoolean("current",position == index);
            bundle.putString("matchId",matchId);
            // True only for the final position, e.g. position 4 of a 5-round list.
            bundle.putBoolean("last",position == rounds.size() - 1);
            fragment.setArguments(bundle);
            fragmentSparseArray.put(position,fragment);
        }
        AppMethodBeat.o(3336);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment it finds already attached instead of calling
        // getItem, so the cache is refreshed here to point at the live instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(3337);
        int count = rounds.size();
        AppMethodBeat.o(3337);
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 19 map to the round labels 第一轮 through 第二十轮, padded with spaces, e.g.
        // position 4 gives " 第五轮 "; any other position yields an empty title.
        String title = "";
        switch (position){
            case 0:
                title = " 第一轮 ";
                break;
            case 1:
                title = " 第二轮 ";
                break;
            case 2:
                title = " 第三轮 ";
                break;
            case 3:
                title = " 第四轮 ";
                break;
            case 4:
                title = " 第五轮 ";
                break;
            case 5:
                title = " 第六轮 ";
                break;
            case 6:
                title = " 第七轮 ";
                break;
            case 7:
                title = " 第八轮 ";
                break;
            case 8:
                title = " 第九轮 ";
                break;
            case 9:
                title = " 第十轮 ";
                break;
            case 10:
                title = " 第十一轮 ";
                break;
            case 11:
                title = " 第十二轮 ";
                break;
            case 12:
                title = " 第十三轮 ";
                break;
            case 13:
                title = " 第十四轮 ";
                break;
            case 14:
                title = " 第十五轮 ";
                break;
            case 15:
                title = " 第十六轮 ";
                break;
            case 16:
                title = " 第十七轮 ";
                break;
            case 17:
                title = " 第十八轮 ";
                break;
            case 18:
                title = " 第十九轮 ";
                break;
            case 19:
                title = " 第二十轮 ";
                break;
        }
        return title;
    }
}
