/*
 * Binds PreparationSpellWordLayout's child views and click handlers through Butter Knife. The
 * constructor looks up eight required views by id and writes them into the target's fields. It
 * then attaches debounced click listeners to three buttons, and all three forward to the target's
 * single onClick method. unbind reverses this by nulling those fields and detaching the listeners,
 * and it may run only once per binding.
 */
package com.xh.common.spellword.common.view.questionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.ChildClickableLinearLayout;

public class PreparationSpellWordLayout_ViewBinding implements Unbinder {

    private PreparationSpellWordLayout target;
    /**
     * These button views are kept only so unbind can remove their click listeners; the target has
     * no fields for them.
     */
    private View rememberBtn;
    private View notRememberBtn;
    private View vagueBtn;

    public PreparationSpellWordLayout_ViewBinding(PreparationSpellWordLayout target) {
        // The layout is itself the view to search, so it serves as both target and source.
        this(target, target);
    }

    public PreparationSpellWordLayout_ViewBinding(final PreparationSpellWordLayout target,
                                                  View source) {
        AppMethodBeat.i(46375);
        this.target = target;
        // Each lookup fails with an error naming the quoted field when the id is missing from
        // source or the view has the wrong type.
        target.clEnToCn = Utils.findRequiredViewAsType(source, R.id.cl_en_to_cn, "field 'clEnToCn'",
                LinearLayout.class);
        target.mImgTopicVoice = Utils.findRequiredViewAsType(source, R.id.img_topic_voice,
                "field 'mImgTopicVoice'", ImageView.class);
        target.llPreparationSubmit = Utils.findRequiredViewAsType(source,
                R.id.ll_preparation_submit, "field 'llPreparationSubmit'",
                ChildClickableLinearLayout.class);
        target.mTvEnTopicContext = Utils.findRequiredViewAsType(source, R.id.tv_en_topic_content,
                "field 'mTvEnTopicContext'", TextView.class);
        target.mTvSymbolContext = Utils.findRequiredViewAsType(source, R.id.tv_en_topic_symbol,
                "field 'mTvSymbolContext'", TextView.class);
        target.mTvCnTopicContext = Utils.findRequiredViewAsType(source, R.id.tv_cn_topic_content,
                "field 'mTvCnTopicContext'", TextView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'ivVoice'",
                ImageView.class);
        target.ivReadResult = Utils.findRequiredViewAsType(source, R.id.iv_read_result,
                "field 'ivReadResult'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.remember_btn, "method 'onClick'");
        rememberBtn = view;
        // The debouncing listener ignores further clicks until the main thread runs the re-enable
        // it posts after each accepted click, then hands the clicked view to the target's shared
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(90300);
                target.onClick(clicked);
                AppMethodBeat.o(90300);
            }
        });
        view = Utils.findRequiredView(source, R.id.not_remember_btn, "method 'onClick'");
        notRememberBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(53543);
                target.onClick(clicked);
                AppMethodBeat.o(53543);
            }
        });
        view = Utils.findRequiredView(source, R.id.vague_btn, "method 'onClick'");
        vagueBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(116920);
                target.onClick(clicked);
                AppMethodBeat.o(116920);
            }
        });
        AppMethodBeat.o(46375);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(46376);
        PreparationSpellWordLayout target = this.target;
        // A second unbind finds target already null and throws; the trace exit is recorded first
        // so the i/o pair stays balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(46376);
            throw e;
        }
        // target is cleared before the fields are nulled, so a repeated call hits the check above.
        this.target = null;

        target.clEnToCn = null;
        target.mImgTopicVoice = null;
        target.llPreparationSubmit = null;
        target.mTvEnTopicContext = null;
        target.mTvSymbolContext = null;
        target.mTvCnTopicContext = null;
        target.ivVoice = null;
        target.ivReadResult = null;

        // Removing the listeners drops their references to target, since each anonymous listener
        // captures it.
        rememberBtn.setOnClickListener(null);
        rememberBtn = null;
        notRememberBtn.setOnClickListener(null);
        notRememberBtn = null;
        vagueBtn.setOnClickListener(null);
        vagueBtn = null;
        AppMethodBeat.o(46376);
    }
}
