/*
 * Fetches audition ranking data from the game API, then shows a promotion dialog or a rank dialog,
 * or skips straight to the next link, depending on the match status and a stored preference. Once
 * a dialog is shown, control passes on only through the inner dismiss listener. That listener
 * advances the chain and, when the user opened details, reports the match id back to the server.
 * matchId is the state shared between the request callback and that listener.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.networkapi.entity.AuditionPopUpsResponse;
import com.xh.abrustu.physics.competition.dialog.CptPromotionRankDialogFragment;
import com.xh.abrustu.physics.competition.dialog.CptRankDialogFragment;
import com.xh.abrustu.physics.competition.listener.OnDialogDismissListener;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;

public class AuditionRankDialogImpl extends AbstractDialogImp{

    /**
     * The match status value that selects the promotion dialog instead of the rank dialog.
     */
    private static final int MATCH_END = 3;

    /**
     * Set from each successful response before any dialog is shown, and read later by the dismiss
     * listener.
     */
    private String matchId;

    public AuditionRankDialogImpl(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        CptGameApiImpl.getCptGameApi().auditionRank(new AbstractOnApiListener<AuditionPopUpsResponse>() {
            @Override
            public void onSuccess(AuditionPopUpsResponse auditionPopUpsResponse) {
                try {
                    // A null response means there is nothing to show, so the chain moves on.
                    if (auditionPopUpsResponse == null) {
                        nextDialog();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data",auditionPopUpsResponse);

                    OnDialogDismissListenerImpl listenerImpl = new OnDialogDismissListenerImpl();

                    // If getMatchInfo() returns null this throws, and the catch below turns that
                    // into a skip to the next link.
                    matchId = auditionPopUpsResponse.getMatchInfo().getMatchId();
                    // 晋级对话框
                    if (auditionPopUpsResponse.getMatchStatus() == MATCH_END) {
                        CptPromotionRankDialogFragment promotionRankDialogFragment = new CptPromotionRankDialogFragment();
                        promotionRankDialogFragment.setOnDialogDismissListener(listenerImpl);
                        promotionRankDialogFragment.setArguments(bundle);
                        promotionRankDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
                    } else {
                        // The rank dialog is gated by a stored flag that is updated right after it
                        // is shown, so whether it appears again depends on what isCptRankDialog
                        // returns later.
                        if (PreferenceUtil.isCptRankDialog()) {
                            CptRankDialogFragment cptRankDialogFragment = new CptRankDialogFragment();
                            cptRankDialogFragment.setOnDialogDismissListener(listenerImpl);
                            cptRankDialogFragment.setArguments(bundle);
                            cptRankDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
                            PreferenceUtil.updateCptRankDialog();
                        } else {
                            nextDialog();
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, including activity being null or not an AppCompatActivity,
                    // still advances the chain so later dialogs are not blocked.
                    e.printStackTrace();
                    nextDialog();
                }
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                // The failure is reported and the chain continues anyway.
                Utils.httpFailed(activity,requestFailBean);
                nextDialog();
            }
        });
    }

    class OnDialogDismissListenerImpl implements OnDialogDismissListener{

        @Override
        public void onDismiss(boolean isShowDetail) {
            Log.e("Dialog","onDismiss");
            // The chain advances first; the status report below runs on its own, and its result
            // does not affect the next dialog.
            nextDialog();
            // Reported only when the user asked for details and a match id was captured.
            if (isShowDetail&&!TextUtils.isEmpty(matchId)){//显示详情时通知后端
                CptGameApiImpl.getCptGameApi()
                        .auditionStatus(matchId, new AbstractOnApiListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Log.e("auditionStatus",matchId);
                            }

                            @Override
                            public void onError(RequestFailBean requestFailBean) {
                                Utils.httpFailed(activity,requestFailBean);
                            }
                        });
            }
        }
    }
}
