/*
 * Fills the view fields of a MineDownloadBooksViewHolder from a row view and clears them on
 * unbind. Each field is looked up by id under the given source view, with a type check for the
 * typed ones. A missing or mistyped view throws, and the error message names the field. No click
 * listeners are attached here, so unbind only has to null fields.
 */
package com.xh.abrustu.biology.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder_ViewBinding implements Unbinder {
    private MineDownloadBooksViewHolder target;

    @UiThread
    public MineDownloadBooksViewHolder_ViewBinding(MineDownloadBooksViewHolder target, View source) {
        AppMethodBeat.i(5999);
        this.target = target;

        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
        target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
        target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);

        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);

        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        // recImage and layoutRoot are bound as plain View, so any view type is accepted for them.
        target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");

        AppMethodBeat.o(5999);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6002);
        // Unbind works only once. A second call throws IllegalStateException after recording the
        // trace exit, while the first call clears the target before nulling each field.
        MineDownloadBooksViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6002);
            throw e;
        }
        this.target = null;

        // Every field set in the constructor is nulled here, so the two lists must be kept in step
        // when a view is added or removed.
        target.ivBookCover = null;
        target.tvBookProcess = null;
        target.tvBookName = null;
        target.tvWeekWorkCount = null;
        target.tvDoHomeWork = null;
        target.tvPutBackToDesk = null;

        target.mTvGrade = null;

        target.swipeMenuLayout = null;
        target.recImage = null;
        target.layoutRoot = null;

        AppMethodBeat.o(6002);
    }
}
