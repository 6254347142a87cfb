/*
 * Implements MineModule so other modules can reach two features of this one: clearing a folder's
 * handwriting through a new ClearModel, and opening the text-size setting screen. The
 * AppMethodBeat.i and .o pairs mark method entry and exit for the Matrix tracer.
 */
package com.xh.abrustu.englishword.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.mine.model.impl.ClearModel;
import com.xh.abrustu.englishword.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class MineModuleImpl extends BaseModuleImpl implements MineModule {

    @Override
    public void clearFolderHandWriteWhenGameFail(long folderId) {
        AppMethodBeat.i(6074);
        ClearModel clearModel = new ClearModel();
        clearModel.clearFolderHandWriteWhenGameFail(folderId);
        AppMethodBeat.o(6074);
    }

    @Override
    public void startTextSizeSettingActivity(Activity activity, String lastQuestionId, String lastBookId) {
        AppMethodBeat.i(6075);
        // The receiving activity can only find these ids under the same key strings,
        // KEY_QUESTION_ID and KEY_BOOK_ID.
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        intent.putExtra("KEY_QUESTION_ID", lastQuestionId);
        intent.putExtra("KEY_BOOK_ID", lastBookId);
        activity.startActivity(intent);
        AppMethodBeat.o(6075);
    }
}
