package com.xh.abrustu.physics.competition.dialog;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.AuditionPopUpsResponse;

/**
 * The home page's pop-up when the audition has ended: the student's final place in it, shown
 * like {@link CptRankDialogFragment}.
 */
public class CptPromotionRankDialogFragment extends CptRankDialogFragment {

    @Override
    protected String resultText(AuditionPopUpsResponse.MatchInfo info) {
        return getString(R.string.cpt_promotion_dialog_rank, info.getRank(), info.getScore());
    }
}
