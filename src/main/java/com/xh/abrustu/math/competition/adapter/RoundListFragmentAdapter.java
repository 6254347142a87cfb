package com.xh.abrustu.math.competition.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.abrustu.math.competition.activity.RoundDetailFragment;
import com.xh.common.db.questionBean.PKRound;
import com.xh.common.util.NumberUtil;

import java.util.List;

/**
 * Pages of the match detail screen: one RoundDetailFragment per round, titled "第N轮". Fragments are
 * kept by page position so that a new round list can be handed to the pages already made.
 */
public class RoundListFragmentAdapter extends FragmentPagerAdapter {

    private List<PKRound> rounds;
    /** Page of the round that is running now; that page gets "current". */
    private int index;
    private final String matchId;
    /** Server time minus device time, passed on to every page for its countdowns. */
    private final long check;
    private final SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

    public RoundListFragmentAdapter(FragmentManager fragmentManager, List<PKRound> rounds,
            int intentRoundTotalIndex, String matchId, long check) {
        super(fragmentManager);
        this.rounds = rounds;
        this.index = intentRoundTotalIndex;
        this.matchId = matchId;
        this.check = check;
    }

    /**
     * Hands the new rounds to the pages made so far; the page at sourceTotal becomes the current one.
     * Pages made later read the new list and sourceTotal in getItem.
     */
    public void setList(List<PKRound> rounds, int sourceTotal) {
        this.rounds = rounds;
        this.index = sourceTotal;
        for (int i = 0; i < rounds.size(); i++) {
            RoundDetailFragment fragment = (RoundDetailFragment) fragmentSparseArray.get(i);
            if (fragment != null) {
                fragment.setRound(rounds.get(i), i == sourceTotal);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment == null) {
            fragment = new RoundDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("bean", rounds.get(position));
            args.putLong("check", check);
            args.putBoolean("current", position == index);
            args.putString("matchId", matchId);
            args.putBoolean("last", position == rounds.size() - 1);
            fragment.setArguments(args);
            fragmentSparseArray.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return rounds == null ? 0 : rounds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return " 第" + NumberUtil.toCH(position + 1) + "轮 ";
    }
}
