/*
 * Fills each view field of a MineDownloadBooksViewHolder by looking up its id under the row's root
 * view, and clears them all in unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind. The fields are package-private, which is why this binder sits in the same
 * package as the holder.
 */
package com.xh.abrustu.chemistry.mine.adapter;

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
        AppMethodBeat.i(6051);
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong type throws an exception
        // naming the field, so the row layout must contain all ten views.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
        // The book-name id comes from a different R class, so that id must also resolve in the
        // inflated row layout.
        target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
        target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
        target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        // recImage and layoutRoot are bound as plain View with no cast, since the adapter only
        // sets their visibility, background or click listener.
        target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        AppMethodBeat.o(6051);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6052);
        MineDownloadBooksViewHolder target = this.target;
        // A second unbind throws; AppMethodBeat.o runs first so the trace's entry and exit for
        // this id stay paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6052);
            throw exception;
        }
        this.target = null;

        // Each field is nulled so the holder no longer refers to the row's views.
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

        AppMethodBeat.o(6052);
    }
}
