/*
 * Carries out the two MineModule calls for this area. The first hands a failed game's id to a new
 * ClearModel for handwriting cleanup. The second starts the text-size settings screen and passes
 * the question and book ids as extras. Each method sits between a matching AppMethodBeat.i/o pair
 * with the same id for trace timing.
 */
package com.xh.abrustu.chinesebasic.mine;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.model.impl.ClearModel;
import com.xh.abrustu.chinesebasic.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

/**
 * @desc 语文基础我的中心模块
 */

public class MineModuleImpl extends BaseModuleImpl implements MineModule {

    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        AppMethodBeat.i(6012);
        // A new ClearModel is created on every call, so no state is kept between calls.
        new ClearModel().clearFolderHandWriteWhenGameFail(gameId);
        AppMethodBeat.o(6012);
    }

    @Override
    public void startTextSizeSettingActivity(Activity context, String questionId, String bookId) {
        AppMethodBeat.i(6013);
        Intent intent = new Intent(context, QuestionViewTextSizeSettingActivity.class);
        // These key strings must match the ones the settings screen reads; a null questionId or
        // bookId is stored as a null extra.
        intent.putExtra("KEY_QUESTION_ID", questionId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        context.startActivity(intent);
        AppMethodBeat.o(6013);
    }
}
