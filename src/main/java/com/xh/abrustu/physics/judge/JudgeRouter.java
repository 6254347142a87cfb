/*
 * Opens JudgeApplyActivity from the given Context through a plain explicit Intent that carries no
 * extras.
 */
package com.xh.abrustu.physics.judge;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.refereearea.ui.impl.JudgeApplyActivity;

public class JudgeRouter {

    public static void nextReportPage(Context context) {
        AppMethodBeat.i(5679);
        Intent intent = new Intent(context, JudgeApplyActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(5679);
    }
}
