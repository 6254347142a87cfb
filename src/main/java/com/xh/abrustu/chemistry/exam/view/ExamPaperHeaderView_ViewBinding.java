/*
 * Binds ExamPaperHeaderView's views by ID into its fields and connects three views to its onClick
 * through debouncing listeners. Most views are field-only. batImage is both a field and a click
 * source, and examDetailText and v_tv_error_count are click sources only. titleLayout is bound as
 * a plain View, and text2 is looked up through com.R rather than the math R used for the rest.
 * Each constructor and callback is wrapped in paired AppMethodBeat.i/o calls with the same number.
 * unbind nulls every field and listener and throws if called twice.
 */
package com.xh.abrustu.chemistry.exam.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperHeaderView_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private ExamPaperHeaderView target;

    /**
     * These three references exist only so unbind can detach their click listeners.
     */
    private View batImageView;
    private View examDetailTextView;
    private View vTvErrorCountView;

    public ExamPaperHeaderView_ViewBinding(ExamPaperHeaderView target) {
        // Uses the header view itself as the root in which the IDs are searched.
        this(target, target);
    }

    public ExamPaperHeaderView_ViewBinding(final ExamPaperHeaderView target, View source) {
        AppMethodBeat.i(4095);
        this.target = target;

        View view;
        // Each required lookup throws if the ID is absent or the view has a different type, so the
        // layout must contain every one of these IDs.
        target.scoreImages = Utils.findRequiredViewAsType(source, R.id.scoreImages, "field 'scoreImages'", ViewGroup.class);
        target.examNameText = Utils.findRequiredViewAsType(source, R.id.examNameText, "field 'examNameText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, com.R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.tv_error_count_name = Utils.findRequiredViewAsType(source, R.id.tv_error_count_name, "field 'tv_error_count_name'", TextView.class);
        target.iv_error_count_name = Utils.findRequiredViewAsType(source, R.id.iv_error_count_name, "field 'iv_error_count_name'", ImageView.class);
        target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
        target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
        target.gongGuIcon = Utils.findRequiredViewAsType(source, R.id.gongGuIcon, "field 'gongGuIcon'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
        // batImage uses two steps: a plain lookup for the listener, then a typed cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.batImage, "field 'batImage' and method 'onClick'");
        target.batImage = Utils.castView(view, R.id.batImage, "field 'batImage'", ImageView.class);
        batImageView = view;
        // Repeat taps that come too quickly are dropped; otherwise the click is forwarded, and
        // onClick turns this ID into code 99.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4085);
                target.onClick(p0);
                AppMethodBeat.o(4085);
            }
        });
        // Bound without a type cast because the field is declared as View.
        target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
        // These click-only views have no field on the target; onClick maps them to codes 88 and
        // 110.
        view = Utils.findRequiredView(source, R.id.examDetailText, "method 'onClick'");
        examDetailTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4088);
                target.onClick(p0);
                AppMethodBeat.o(4088);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_tv_error_count, "method 'onClick'");
        vTvErrorCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4093);
                target.onClick(p0);
                AppMethodBeat.o(4093);
            }
        });
        AppMethodBeat.o(4095);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4096);
        ExamPaperHeaderView target = this.target;
        // The exit marker is recorded before throwing so the trace pair stays balanced.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4096);
            throw ex;
        }
        this.target = null;

        // After this, calling update or setEmptyList on the target would dereference null fields.
        target.scoreImages = null;
        target.examNameText = null;
        target.timeText = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.tv_error_count_name = null;
        target.iv_error_count_name = null;
        target.text5 = null;
        target.text6 = null;
        target.gongGuIcon = null;
        target.titleText = null;
        target.batImage = null;
        target.titleLayout = null;

        // Detaching the listeners stops clicks from reaching a target whose fields were just
        // cleared.
        batImageView.setOnClickListener(null);
        batImageView = null;
        examDetailTextView.setOnClickListener(null);
        examDetailTextView = null;
        vTvErrorCountView.setOnClickListener(null);
        vTvErrorCountView = null;
        AppMethodBeat.o(4096);
    }
}
