/*
 * Binds and releases the six views of a TestHistoryListAdapter row holder: five TextViews and the
 * upload indicator ImageView. The constructor finds each id in the row view and writes it into the
 * holder's package-private fields, which the holder's initListener and update read. unbind nulls
 * those fields and the target, and it can succeed only once.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
    private TestHistoryListAdapter.TestHistoryListViewHolder target;

    public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(TestHistoryListAdapter.TestHistoryListViewHolder testHistoryListViewHolder, View view) {
        AppMethodBeat.i(3763);
        this.target = testHistoryListViewHolder;
        // Each lookup throws if its id is absent or belongs to another view type, and it names the
        // field in the message. Field names and ids differ here, e.g. waitRefer comes from
        // tv_wait_refer.
        testHistoryListViewHolder.itemGameIndex = Utils.findRequiredViewAsType(view, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        testHistoryListViewHolder.itemGameSubmitTime = Utils.findRequiredViewAsType(view, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        testHistoryListViewHolder.itemGameScore = Utils.findRequiredViewAsType(view, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
        testHistoryListViewHolder.itemGameResult = Utils.findRequiredViewAsType(view, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
        testHistoryListViewHolder.waitRefer = Utils.findRequiredViewAsType(view, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        testHistoryListViewHolder.mItemUploadIndicate = Utils.findRequiredViewAsType(view, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        AppMethodBeat.o(3763);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3764);
        TestHistoryListAdapter.TestHistoryListViewHolder testHistoryListViewHolder = this.target;
        // A null target means unbind has already run, and this check turns a repeat call into the
        // IllegalStateException below instead of a silent no-op.
        if (testHistoryListViewHolder != null) {
            this.target = null;
            testHistoryListViewHolder.itemGameIndex = null;
            testHistoryListViewHolder.itemGameSubmitTime = null;
            testHistoryListViewHolder.itemGameScore = null;
            testHistoryListViewHolder.itemGameResult = null;
            testHistoryListViewHolder.waitRefer = null;
            testHistoryListViewHolder.mItemUploadIndicate = null;
            AppMethodBeat.o(3764);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3764);
        throw illegalStateException;
    }
}
