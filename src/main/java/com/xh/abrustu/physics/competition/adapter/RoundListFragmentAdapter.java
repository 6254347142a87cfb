/*
 * Pager adapter that gives one RoundDetailFragment page per PKRound. getItem builds each page once
 * with its round, the check value, the match id, and flags for whether it is the current round and
 * the last one, then caches it by position. instantiateItem also records the fragment the pager
 * returns, which can be one restored by the FragmentManager. setList swaps in new rounds and
 * pushes each one to its cached page. Page titles are fixed Chinese labels for rounds one to
 * twenty.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

public class RoundListFragmentAdapter extends FragmentPagerAdapter {


    /**
     * Supplies getCount and the round for each page; replaced by setList.
     */
    private List<PKRound> rounds;
    /**
     * Position of the current round; the page at this position is flagged as current.
     */
    private int index;
    private String matchId;
    private long check;

    public RoundListFragmentAdapter(FragmentManager fm, List<PKRound> roundList,int index,String matchId,long check) {
        super(fm);
        AppMethodBeat.i(3330);
        // The cache must exist before the pager calls getItem or instantiateItem.
        fragmentSparseArray = new SparseArray<>();
        this.rounds = roundList;
        this.index = index;
        this.matchId = matchId;
        this.check = check;
        AppMethodBeat.o(3330);
    }
    /**
     * Only pages already created receive the new round; the rest read it from their arguments when
     * getItem builds them. this.index is set here, so pages built later compare against the new
     * index.
     */
    public void setList(List<PKRound> roundList,int index){
        AppMethodBeat.i(3332);
        this.rounds = roundList;
        this.index = index;
        // Loops over the new list's size and skips positions that have no cached fragment. For
        // example, with index 2, cached page 2 is told it is current and every other cached page
        // is told it is not.
        for (int i=0;i<rounds.size();i++){
            // The cast relies on every cached fragment being a RoundDetailFragment, which is the
            // only type getItem creates.
            RoundDetailFragment fragment= (RoundDetailFragment) fragmentSparseArray.get(i);
            if(fragment!=null){
                fragment.setRound(rounds.get(i),i==index);
            }
        }
        AppMethodBeat.o(3332);
    }

    /**
     * Fragments by position, filled by getItem and instantiateItem. Entries are never removed
     * here.
     */
    private SparseArray<Fragment> fragmentSparseArray;

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(3335);
        // A cached page is returned as it is, so its arguments keep the values from when it was
        // first built. Later changes reach it only through setList, which does not update the last
        // flag.
        Fragment fragment = fragmentSparseArray.get(position);
        if (null == fragment) {
            fragment = new RoundDetailFragment();
            Bundle realtivityArguments = new Bundle();
            realtivityArguments.putSerializable("bean",rounds.get(position));
            // check is a long and is stored as Serializable through autoboxing.
            realtivityArguments.putSerializable("check",check);
            realtivityArguments.putBoolean("current",position==index);
            realtivityArguments.putString("matchId",matchId);
            // True only for the final position; for example, position 4 of 5 rounds.
            realtivityArguments.putBoolean("last",position==rounds.size()-1);
            fragment.setArguments(realtivityArguments);
            fragmentSparseArray.put(position, fragment);
        }
        AppMethodBeat.o(3335);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment it already holds instead of calling getItem.
        // Storing that fragment here lets setList reach it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(3337);
        // rounds must be set before the pager asks for the count.
        int size = rounds.size();
        AppMethodBeat.o(3337);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 19 map to "第一轮" through "第二十轮" (round one to round twenty) with a space
        // on each side. From position 20 on, the title is empty.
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
