/*
 * Implements the MineModule entry points. One clears a user's handwriting folder after a failed
 * game, using a fresh ClearModel for each call. The other opens the question text-size settings
 * screen and passes the question and book ids as intent extras.
 */
package com.xh.abrustu.biology.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.mine.model.impl.ClearModel;
import com.xh.abrustu.biology.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

/**
 * 说明 ：业务模块MineModule的实现类
 */

public class MineModuleImpl extends BaseModuleImpl implements MineModule {
    public MineModuleImpl() {
    }


    @Override
    public void clearFolderHandWriteWhenGameFail(long userId) {
        AppMethodBeat.i(6016);
        new ClearModel().clearFolderHandWriteWhenGameFail(userId);
        AppMethodBeat.o(6016);
    }

    /**
     * The extra keys KEY_QUESTION_ID and KEY_BOOK_ID must match what the settings screen reads
     * back. The ids are put into the intent exactly as given, including null.
     */
    @Override
    public void startTextSizeSettingActivity(Activity activity,String questionId,String bookId) {
        AppMethodBeat.i(6017);
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        intent.putExtra("KEY_QUESTION_ID",questionId);
        intent.putExtra("KEY_BOOK_ID",bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(6017);
    }
}
