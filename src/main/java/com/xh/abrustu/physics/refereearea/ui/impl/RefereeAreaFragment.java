package com.xh.abrustu.physics.refereearea.ui.impl;

import android.app.Activity;

import com.xh.abrustu.physics.judge.JudgeInfoActivity;
import com.xh.abrustu.physics.refereearea.activity.CreditRecordListActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.SubjectRefereeAreaFragment;

/**
 * The physics app's referee area tab: the shared referee area, opening this app's own apply, credit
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
