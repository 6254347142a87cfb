/*
 * Gives other modules two entry points into this module's mine features: clearing hand-writing
 * folders through ClearModel, and opening QuestionViewTextSizeSettingActivity for a given question
 * and book. Each body is bracketed by a Matrix AppMethodBeat.i/o pair that shares one id, so the
 * trace can time the call.
 */
package com.xh.abrustu.chemistry.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.mine.model.impl.ClearModel;
import com.xh.abrustu.math.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class MineModuleImpl extends BaseModuleImpl implements MineModule {

    @Override
    public void clearFolderHandWriteWhenGameFail(long time) {
        AppMethodBeat.i(6065);
        // A new ClearModel is built on every call, so no state carries over between calls, and the
        // time value is passed through unchanged.
        new ClearModel().clearFolderHandWriteWhenGameFail(time);
        AppMethodBeat.o(6065);
    }

    @Override
    public void startTextSizeSettingActivity(Activity activityContext, String questionId, String bookId) {
        AppMethodBeat.i(6066);
        // The passed Activity starts the screen, so the intent needs no new-task flag; the ids go
        // in as extras under KEY_QUESTION_ID and KEY_BOOK_ID, and a null id is stored as a null
        // extra.
        Intent textSizeSettingIntent = new Intent(activityContext, QuestionViewTextSizeSettingActivity.class);
        textSizeSettingIntent.putExtra("KEY_QUESTION_ID", questionId);
        textSizeSettingIntent.putExtra("KEY_BOOK_ID", bookId);
        activityContext.startActivity(textSizeSettingIntent);
        AppMethodBeat.o(6066);
    }
}
