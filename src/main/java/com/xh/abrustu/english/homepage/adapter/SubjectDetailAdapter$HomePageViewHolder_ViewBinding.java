/*
 * Binds the sixteen views of a subject home-page row to the fields of its HomePageViewHolder, and
 * clears them again. The constructor looks up each view by id in the row's root view, keeps the
 * holder, and casts each view to the field's type. unbind nulls the kept holder first and then
 * every field, so a binding can be released only once. Ids are taken from three R classes, and
 * each must resolve to a view in the inflated row.
 */
package com.xh.abrustu.english.homepage.adapter;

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
    private SubjectDetailAdapter.HomePageViewHolder target;

    /**
     * Every lookup is required, so a missing id or a view of another type than the field's stops
     * binding with an exception. That exception names the field from the quoted string.
     */
    public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(SubjectDetailAdapter.HomePageViewHolder target, View source) {
        AppMethodBeat.i(4264);
        this.target = target;
        // rootLayout and mImgBook resolve their ids through the common R class imported above,
        // while the other fields name their R class in full.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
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
        // A second unbind, or one after the holder was cleared, throws. The trace exit runs first
        // so the entry call stays matched.
        if (target == null) {
            IllegalStateException throwable = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4266);
            throw throwable;
        }
        // The holder reference is dropped before the fields so that a later unbind sees null and
        // fails at the check above.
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
