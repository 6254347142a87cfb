/*
 * Fills MineDownloadBooksViewHolder's view fields from a row's item view by id, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor reaches this class. Unlike the
 * activity binding, it wires no click listeners; the adapter sets those on every bind.
 */
package com.xh.abrustu.chinese.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder_ViewBinding implements Unbinder {
    private MineDownloadBooksViewHolder target;

    public MineDownloadBooksViewHolder_ViewBinding(MineDownloadBooksViewHolder target, View source) {
        AppMethodBeat.i(6061);
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message, so a broken row layout fails when the holder is created.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
        // tvBookName's id comes from the com.xh.abrutchrank resource class, matching its @BindView
        // in the holder.
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
        target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
        target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        // recImage and layoutRoot are bound as plain View, with no type check.
        target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        AppMethodBeat.o(6061);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6062);
        MineDownloadBooksViewHolder target = this.target;
        // A second unbind throws IllegalStateException, calling o first so the trace pair closes.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6062);
            throw illegalStateException;
        }
        this.target = null;

        // Drops the holder's references to the row's views, so any use after unbind finds null
        // fields.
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

        AppMethodBeat.o(6062);
    }
}
