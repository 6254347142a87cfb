/*
 * Pages through a list of PKRound objects, giving each one a RoundDetailFragment. Fragments are
 * cached by position in a SparseArray, which both getItem and instantiateItem fill. This lets
 * setList push fresh round data into fragments that are already alive instead of replacing them.
 * index marks the current round, and matchId and check are passed unchanged to every new fragment
 * as arguments.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Maps pager position to its fragment and is filled only by getItem and instantiateItem, so a
     * position appears here only after the pager has asked for it.
     */
    private SparseArray<Fragment> fragmentSparseArray;
    private List<PKRound> rounds;
    private int index;
    private String matchId;
    private long check;

    public RoundListFragmentAdapter(FragmentManager fm, List<PKRound> rounds, int index, String matchId, long check) {
        super(fm);
        AppMethodBeat.i(3334);
        fragmentSparseArray = new SparseArray<>();
        this.rounds = rounds;
        this.index = index;
        this.matchId = matchId;
        this.check = check;
        AppMethodBeat.o(3334);
    }

    /**
     * Pushes new rounds into fragments that already exist instead of recreating them. The stored
     * index is updated, so fragments created later use the new index.
     */
    public void setList(List<PKRound> rounds, int index) {
        AppMethodBeat.i(3335);
        this.rounds = rounds;
        this.index = index;
        // The loop follows the new list's size; cached fragments at positions beyond it are left
        // untouched, and positions without a fragment are skipped.
        int size = rounds.size();
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragmentSparseArray.get(i);
            if (fragment != null) {
                ((RoundDetailFragment) fragment).setRound(this.rounds.get(i), i == index);
            }
        }
        AppMethodBeat.o(3335);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(3336);
        Fragment fragment = fragmentSparseArray.get(position);
        // Each position builds its fragment once. For example, with three rounds and index 1,
        // position 1 gets current=true and position 2 gets last=true.
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle extras = new Bundle();
            extras.putSerializable("bean", rounds.get(position));
            // The long is autoboxed to a Long so it can be stored with putSerializable.
            extras.putSerializable("check", check);
            extras.putBoolean("current", position == index);
            extras.putString("matchId", matchId);
            extras.putBoolean("last", position == rounds.size() - 1);
            fragment.setArguments(extras);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(3336);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call may return a fragment the FragmentManager restored instead of one from
        // getItem, so recording it here keeps setList able to reach the live instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(3337);
        // The count always follows the list most recently given to the constructor or setList.
        int count = rounds.size();
        AppMethodBeat.o(3337);
        return count;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Positions 0 to 19 map to fixed Chinese round labels padded with a space on each side, so
        // position 2 yields " 第三轮 "; any position of 20 or more gets an empty title.
        String title = "";
        switch (position) {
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
            default:
                break;
        }
        return title;
    }
}
