/*
 * Binds the six views a TestHistoryListViewHolder uses through ButterKnife and releases them on
 * unbind. Each lookup finds the view by id in the row and casts it to the declared type, failing
 * at bind time if the row lacks it. unbind nulls the target and its fields, so a second call finds
 * no target and throws IllegalStateException.
 */
package com.xh.abrustu.english.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
    private TestHistoryListAdapter.TestHistoryListViewHolder target;

    public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(TestHistoryListAdapter.TestHistoryListViewHolder target, View source) {
        AppMethodBeat.i(3780);
        this.target = target;

        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameScore = Utils.findRequiredViewAsType(source, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
        target.itemGameResult = Utils.findRequiredViewAsType(source, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
        // The field name differs from the id here: waitRefer is bound to tv_wait_refer, and the
        // message quotes the field name.
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        AppMethodBeat.o(3780);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3783);
        TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3783);
            throw illegalStateException;
        }
        // The target is detached before its fields are cleared, which is what makes any later
        // unbind call fail.
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameSubmitTime = null;
        target.itemGameScore = null;
        target.itemGameResult = null;
        target.waitRefer = null;
        target.mItemUploadIndicate = null;
        AppMethodBeat.o(3783);
    }
}
