/*
 * Butter Knife binding for the row holder of TestHistoryListAdapter. The constructor looks up the
 * six row views by id, including the upload indicator image, and writes them into the holder's
 * fields, which initListener and update then use. unbind nulls those fields and the target so that
 * the holder releases its views, and it must be called at most once.
 */
package com.xh.abrustu.biology.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
    private TestHistoryListAdapter.TestHistoryListViewHolder target;

    public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(TestHistoryListAdapter.TestHistoryListViewHolder target, View view) {
        AppMethodBeat.i(3776);
        this.target = target;

        // Each lookup throws if its id is missing from the row layout or belongs to a view of
        // another type.
        target.itemGameIndex = Utils.findRequiredViewAsType(view, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(view, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameScore = Utils.findRequiredViewAsType(view, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
        target.itemGameResult = Utils.findRequiredViewAsType(view, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
        // The id and field names differ here: tv_wait_refer is stored in waitRefer.
        target.waitRefer = Utils.findRequiredViewAsType(view, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(view, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        AppMethodBeat.o(3776);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3778);
        TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3778);
            throw illegalStateException;
        }
        // Nulling target first means a repeated unbind hits the check above and throws
        // IllegalStateException.
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameSubmitTime = null;
        target.itemGameScore = null;
        target.itemGameResult = null;
        target.waitRefer = null;
        target.mItemUploadIndicate = null;
        AppMethodBeat.o(3778);
    }
}
