package com.xh.abrustu.chemistry.refereearea.ui.impl;

import android.app.Activity;

import com.xh.abrustu.chemistry.judge.JudgeInfoActivity;
import com.xh.abrustu.chemistry.refereearea.activity.CreditRecordListActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.SubjectRefereeAreaFragment;

/**
 * The chemistry app's referee area tab: the shared referee area, opening this app's own apply, credit
 * record and judge info screens.
 */
public class RefereeAreaFragment extends SubjectRefereeAreaFragment {

    @Override
    protected Class<? extends Activity> applyScreen() {
        return JudgeApplyActivity.class;
    }

    @Override
    protected Class<? extends Activity> creditRecordScreen() {
        return CreditRecordListActivity.class;
    }

    @Override
    protected Class<? extends Activity> judgeInfoScreen() {
        return JudgeInfoActivity.class;
    }
}
