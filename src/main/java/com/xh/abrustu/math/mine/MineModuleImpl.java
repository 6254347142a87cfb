/*
 * Implements MineModule by delegating: clearing a failed item's handwriting goes to a new
 * ClearModel on each call, and the text-size setting screen opens through an explicit Intent that
 * carries the question and book ids.
 */
package com.xh.abrustu.math.mine;

import android.app.Activity;
import android.content.Intent;

import com.xh.abrustu.math.mine.model.impl.ClearModel;
import com.xh.abrustu.math.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.module.MineModule;
import com.xh.common.module.impl.BaseModuleImpl;

/**
 * 接口实现
 */

public class MineModuleImpl extends BaseModuleImpl implements MineModule {

    @Override
    public void clearFolderHandWriteWhenGameFail(long itemId) {
        ClearModel clearModel = new ClearModel();
        clearModel.clearFolderHandWriteWhenGameFail(itemId);
    }

    @Override
    public void startTextSizeSettingActivity(Activity context, String questionId, String bookId) {
        Intent intent = new Intent(context, QuestionViewTextSizeSettingActivity.class);
        // Both ids are passed exactly as given, null included, under these two string keys.
        intent.putExtra("KEY_QUESTION_ID", questionId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        context.startActivity(intent);
    }
}
