/*
 * ButterKnife binding for the row holder of TestHistoryListAdapter. The constructor copies six
 * views out of the row into the holder's fields, matching each field to its id. unbind sets those
 * fields back to null so the holder releases the views. The binding allows a single unbind: once
 * target has been cleared, another call throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
    private TestHistoryListAdapter.TestHistoryListViewHolder target;

    /**
     * If a view is missing from source or is of another class, the lookup throws, so
     * item_test_history must hold all six ids. The tv_wait_refer view feeds the waitRefer field.
     */
    public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(TestHistoryListAdapter.TestHistoryListViewHolder target, View source) {
        AppMethodBeat.i(3779);
        this.target = target;
        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameScore = Utils.findRequiredViewAsType(source, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
        target.itemGameResult = Utils.findRequiredViewAsType(source, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        AppMethodBeat.o(3779);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3781);
        TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3781);
            throw e;
        } else {
            // Clearing target before the fields means a repeat call reaches the null check and
            // throws.
            this.target = null;
            target.itemGameIndex = null;
            target.itemGameSubmitTime = null;
            target.itemGameScore = null;
            target.itemGameResult = null;
            target.waitRefer = null;
            target.mItemUploadIndicate = null;
            AppMethodBeat.o(3781);
        }
    }
}
