/*
 * Serves the MineModule entry points for this feature. One call hands the handwriting cleanup for
 * a failed game's event id to a new ClearModel. The other opens the text-size settings screen for
 * a question and a book.
 */
package com.xh.abrustu.chinese.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.mine.model.impl.ClearModel;
import com.xh.abrustu.chinese.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

public class MineModuleImpl extends BaseModuleImpl implements MineModule {

    @Override
    public void clearFolderHandWriteWhenGameFail(long eventId) {
        AppMethodBeat.i(6074);
        new ClearModel().clearFolderHandWriteWhenGameFail(eventId);
        AppMethodBeat.o(6074);
    }

    @Override
    public void startTextSizeSettingActivity(Activity activity, String questionNo, String bookId) {
        AppMethodBeat.i(6075);
        Intent intent = new Intent(activity, QuestionViewTextSizeSettingActivity.class);
        // These extra keys must match the ones QuestionViewTextSizeSettingActivity reads; a null
        // id is stored as a null extra.
        intent.putExtra("KEY_QUESTION_ID", questionNo);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(6075);
    }
}
