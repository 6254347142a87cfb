/*
 * Binds and releases the ten view fields of a HomePageViewHolder for ButterKnife. The constructor
 * looks up each field by id in the given root view and assigns it, and unbind clears the same
 * fields and the held reference. Calls must run in that order, and unbind can succeed only once
 * per binding.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class HomePageListAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind and null afterwards, which is how unbind detects a
     * repeated call.
     */
    private HomePageListAdapter.HomePageViewHolder target;

    /**
     * Every lookup is required. A missing id, or a view of another class, raises an error whose
     * message uses the quoted field description, so the layout must contain all ten ids.
     */
    public HomePageListAdapter$HomePageViewHolder_ViewBinding(HomePageListAdapter.HomePageViewHolder target,
                                                              View source) {
        AppMethodBeat.i(4248);
        this.target = target;
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
        // The name view's id comes from a different R class than the others, which matches its
        // @BindView annotation in the holder.
        target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
        target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
        target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
        target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
        target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
        target.ivXiaohao = Utils.findRequiredViewAsType(source, R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
        AppMethodBeat.o(4248);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4251);
        // The field is read into a local so it can be cleared before the holder's fields are
        // nulled one by one.
        HomePageListAdapter.HomePageViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit call runs before the throw, so the trace entry opened above is also closed
            // on this path.
            AppMethodBeat.o(4251);
            throw exception;
        } else {
            this.target = null;
            target.mLayoutRoot = null;
            target.mImgBook = null;
            target.mTvBookName = null;
            target.mTvGrade = null;
            target.mTvBookDescription = null;
            target.mTvBookFinishSchedule = null;
            target.mBtnDoProblem = null;
            target.mBtnDoProblem1 = null;
            target.recImage = null;
            target.ivXiaohao = null;
            AppMethodBeat.o(4251);
        }
    }
}
