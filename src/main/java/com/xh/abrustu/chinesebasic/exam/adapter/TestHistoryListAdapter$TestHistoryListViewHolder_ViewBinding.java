/*
 * ButterKnife binder for TestHistoryListViewHolder. The constructor looks up six views under a
 * row's root and stores them in the holder's fields. unbind nulls those fields and drops the
 * holder, after which a second unbind throws.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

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
        AppMethodBeat.i(3781);
        this.target = target;
        // Each required lookup casts the found view to the given class and throws, naming the
        // quoted field, if the layout lacks the id. The ids do not always match the field names:
        // tv_wait_refer fills waitRefer.
        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameScore = Utils.findRequiredViewAsType(source, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
        target.itemGameResult = Utils.findRequiredViewAsType(source, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        AppMethodBeat.o(3781);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3782);
        TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
        // The trace exit runs before the throw so the entry mark is matched.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3782);
            throw e;
        }
        // Clearing target before the fields makes any later unbind hit the null check above.
        this.target = null;


        target.itemGameIndex = null;
        target.itemGameSubmitTime = null;
        target.itemGameScore = null;
        target.itemGameResult = null;
        target.waitRefer = null;
        target.mItemUploadIndicate = null;
        AppMethodBeat.o(3782);
    }
}
