package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xh.abrustu.chinese.judge.JudgeHelper;
import com.xh.abrustu.chinese.refereearea.view.ListPopWindow;
import com.xh.abrustu.math.R;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.widget.RefereeTipDialog;

/**
 * The referee area tab as another subject's app hosts it: this shared screen (energy, credit,
 * blacklist and judging), with the recruiting entry and the menu's credit record and judge info
 * entries opening the hosting app's own apply, credit record and judge info screens.
 */
public abstract class SubjectRefereeAreaFragment extends RefereeAreaFragment {

    private int judgeStatus;
    private ListPopWindow menu;

    /** The hosting app's screen to apply to be a judge. */
    protected abstract Class<? extends Activity> applyScreen();

    /** The hosting app's list of credit records. */
    protected abstract Class<? extends Activity> creditRecordScreen();

    /** The hosting app's judge info screen. */
    protected abstract Class<? extends Activity> judgeInfoScreen();

    @Override
    public void onStatusChanged(int status, String value) {
        super.onStatusChanged(status, value);
        // the screen keeps a status only once its views are bound
        if (tvRecruit != null) {
            judgeStatus = status;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_recruit) {
            // recruiting is open in the recruiting status only, and within the enrollment time
            if (judgeStatus != JudgeHelper.STATUS_RECRUIT_PERIOD) {
                return;
            }
            if (JudgeHelper.getInstance().inRecruitmentTime(PaperDBManager.getJusticeConfigResponse())) {
                startActivity(new Intent(getContext(), applyScreen()));
            } else {
                showTipDialog("当前不在小法官报名时间内");
            }
        } else if (id == R.id.moreView) {
            menu = new ListPopWindow();
            PreferenceUtil.setShowRedDot(false);
            dotView.setVisibility(View.GONE);
            menu.setOnChildViewClickListener((child, position, item) -> {
                if (position == 101) {
                    startActivity(new Intent(getContext(), creditRecordScreen()));
                } else if (position == 102) {
                    new RefereeTipDialog().showDialog(getActivity());
                } else if (position == 103) {
                    startActivity(new Intent(getContext(), judgeInfoScreen()));
                }
            });
            menu.showRefereeAreaList(getContext(), moreView, JudgeHelper.getInstance().showJustice(judgeStatus));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroy() {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        super.onDestroy();
    }
}
