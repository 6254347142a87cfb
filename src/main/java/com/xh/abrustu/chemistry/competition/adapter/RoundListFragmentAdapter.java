/*
 * Pager adapter that shows one RoundDetailFragment for each PKRound and caches each fragment by
 * position in a SparseArray. getItem creates a fragment carrying its round and flags, and
 * instantiateItem records whichever fragment the pager actually uses. setList pushes a new round
 * list into the cached fragments. The page count comes straight from the current list, and page
 * titles come from the position.
 */
package com.xh.abrustu.chemistry.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {
    private List<PKRound> rounds;

    private int index;
    /**
     * Position-to-fragment cache filled by getItem and instantiateItem. setList can reach only the
     * fragments found here.
     */
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    private String matchId;
    private long check;

    /**
     * rankId is stored as matchId and passed to each fragment under the matchId key. index marks
     * the current round.
     */
    public RoundListFragmentAdapter(FragmentManager fm, List<PKRound> rounds, int index, String rankId, long check) {
        super(fm);
        AppMethodBeat.i(3333);
        this.rounds = rounds;
        this.index = index;
        this.matchId = rankId;
        this.check = check;
        AppMethodBeat.o(3333);
    }

    /**
     * Pushes new round data only into fragments already created. Later fragments take "current"
     * from index, which is set to current here.
     */
    public void setList(List<PKRound> rounds, int current) {
        AppMethodBeat.i(3335);
        this.rounds = rounds;
        this.index = current;
        int size = rounds.size();
        // The loop runs over the new list, so cached fragments past its end are left as they are.
        // With three rounds and current 1, fragment 1 gets true and fragments 0 and 2 get false.
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragmentSparseArray.get(i);
            if (fragment != null) {
                ((RoundDetailFragment) fragment).setRound(rounds.get(i), i == current);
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
            Bundle args = new Bundle();
            // Arguments are fixed when the fragment is created, so its current and last flags stay
            // until setList updates it. last is true only for the final position; with four
            // rounds, that is position 3.
            args.putSerializable("bean", rounds.get(position));
            args.putSerializable("check", this.check);
            args.putBoolean("current", position == index);
            args.putString("matchId", matchId);
            args.putBoolean("last", position == rounds.size() - 1);
            fragment.setArguments(args);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(3336);
        return fragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return a fragment the FragmentManager already holds, for example
        // after state restore, without calling getItem. Storing it here keeps the cache pointing
        // at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(3337);
        int size = rounds.size();
        AppMethodBeat.o(3337);
        return size;
    }

    /**
     * Positions 0 to 19 map to space-padded labels for rounds one through twenty; position 2 gives
     * " 第三轮 ". Any position from 20 on gets an empty title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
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
