/*
 * Implements MineModule with two entry points: one hands cleanup of handwriting for a failed game
 * to a new ClearModel, and the other opens the text-size settings screen for a question and a
 * book.
 */
package com.xh.abrustu.physics.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.mine.model.impl.ClearModel;
import com.xh.abrustu.physics.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class MineModuleImpl extends BaseModuleImpl  implements MineModule {


    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        AppMethodBeat.i(6068);
        // A fresh ClearModel is built on each call, so no state carries over between calls.
        new ClearModel().clearFolderHandWriteWhenGameFail(gameId);
        AppMethodBeat.o(6068);
    }

    /**
     * 题字显示大小
     */
    @Override
    public void startTextSizeSettingActivity(Activity context, String questionId, String bookId) {
        AppMethodBeat.i(6070);
        Intent intent = new Intent(context, QuestionViewTextSizeSettingActivity.class);
        // The extra keys are literal strings, so the receiving screen must read exactly these
        // names; a null id is still put and arrives as null.
        intent.putExtra("KEY_QUESTION_ID", questionId);
        intent.putExtra("KEY_BOOK_ID",bookId);
        // Starting from the passed Activity, not an application context, means no new-task flag is
        // needed.
        context.startActivity(intent);
        AppMethodBeat.o(6070);
    }

}
