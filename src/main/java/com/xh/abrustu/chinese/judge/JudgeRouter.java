/*
 * Opens JudgeApplyActivity from the given context using an explicit intent that carries no extras.
 */
package com.xh.abrustu.chinese.judge;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.refereearea.ui.impl.JudgeApplyActivity;

/**
 * 执裁者模块跳转
 */
public class JudgeRouter {

    public static void nextReportPage(Context context) {
        AppMethodBeat.i(5688);
        context.startActivity(new Intent(context, JudgeApplyActivity.class));
        AppMethodBeat.o(5688);
    }
}
