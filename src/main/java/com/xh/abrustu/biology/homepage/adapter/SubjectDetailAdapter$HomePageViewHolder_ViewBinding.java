/*
 * Wires the home-page book row's holder to sixteen views in its inflated layout and releases them
 * again. The constructor looks up each view by id from three resource classes, casts it to the
 * field's type and stores it on the holder. unbind nulls the same fields and the stored target.
 * unbind must follow construction and may run only once.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class SubjectDetailAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    private SubjectDetailAdapter.HomePageViewHolder target;

    public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(SubjectDetailAdapter.HomePageViewHolder target, View source) {
        // Enter marker for the method trace. Every exit path below calls the matching o.
        AppMethodBeat.i(4264);
        this.target = target;
        // Every lookup is required. A missing id, or a view of another class, throws an exception
        // whose message names the holder field, for example 'rootLayout'.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
        // Ids here come from different resource classes, so the layout must contain each of them
        // under the package shown.
        target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvBookDescription = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
        target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
        target.mBtnDoProblem = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
        target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
        target.recImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recImage, "field 'recImage'", ImageView.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        target.show = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.show, "field 'show'", LinearLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.cancel, "field 'cancel'", LinearLayout.class);
        target.nocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nocommon, "field 'nocommon'", LinearLayout.class);
        target.common = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.common, "field 'common'", LinearLayout.class);
        target.delText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.delText, "field 'delText'", LinearLayout.class);
        target.ivXiaohao = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
        AppMethodBeat.o(4264);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4266);
        SubjectDetailAdapter.HomePageViewHolder target = this.target;
        // Calling unbind twice reaches this branch and throws, with the exit marker recorded
        // before the throw.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4266);
            throw e;
        } else {
            // Clearing target first makes any later unbind call fail fast. The fields are then
            // nulled so the holder drops its view references.
            this.target = null;
            target.rootLayout = null;
            target.mImgBook = null;
            target.mTvBookName = null;
            target.mTvGrade = null;
            target.mTvBookDescription = null;
            target.mTvBookFinishSchedule = null;
            target.mBtnDoProblem = null;
            target.mBtnDoProblem1 = null;
            target.recImage = null;
            target.swipeMenuLayout = null;
            target.show = null;
            target.cancel = null;
            target.nocommon = null;
            target.common = null;
            target.delText = null;
            target.ivXiaohao = null;
            AppMethodBeat.o(4266);
        }
    }
}
