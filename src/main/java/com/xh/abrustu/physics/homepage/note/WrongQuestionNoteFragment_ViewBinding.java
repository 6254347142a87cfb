/*
 * Binds the wrong-question note fragment's layout. Each required view is looked up by id in the
 * source view, removeImage, examWritingView and titleView are stored on the fragment's fields, and
 * clicks on the remove, save, delete and add images go to the fragment's single onClick through
 * debouncing listeners. The constructor sets everything up and unbind undoes it, so unbind is
 * valid once per binding. Each method body is bracketed by matching numbered AppMethodBeat enter
 * and exit calls.
 */
package com.xh.abrustu.physics.homepage.note;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.exam.view.ExamNoteHandwritingView;
import com.xh.abrustu.physics.exam.view.ExamNoteTitleView;

/**
 * 错题笔记Fragment界面绑定
 */
public class WrongQuestionNoteFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; set to null by unbind, and that null is how a second
     * unbind is detected.
     */
    private WrongQuestionNoteFragment target;

    /**
     * Clickable views kept only so unbind can detach the listeners set in the constructor.
     */
    private View removeImageView;
    private View saveImageView;
    private View deleteImageView;
    private View addImageView;

    public WrongQuestionNoteFragment_ViewBinding(final WrongQuestionNoteFragment target, View source) {
        AppMethodBeat.i(4557);
        this.target = target;

        // Butterknife raises an error naming this description if the id is absent from source, so
        // a layout without it fails here rather than later.
        View removeImage2 = Utils.findRequiredView(source, R.id.removeImage, "field 'removeImage' and method 'onClick'");
        target.removeImage = Utils.castView(removeImage2, R.id.removeImage, "field 'removeImage'", ImageView.class);
        this.removeImageView = removeImage2;
        // Butterknife's debouncing listener drops further clicks until the main thread has handled
        // the first, so a double tap reaches onClick once.
        removeImage2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                AppMethodBeat.i(4547);
                target.onClick(clicked);
                AppMethodBeat.o(4547);
            }
        });

        target.examWritingView = Utils.findRequiredViewAsType(source, R.id.examWritingView, "field 'examWritingView'", ExamNoteHandwritingView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ExamNoteTitleView.class);

        // Save, delete and add get no fragment field; they are bound only for clicks, and all four
        // share onClick, which must tell them apart by the clicked view's id.
        View saveImage = Utils.findRequiredView(source, R.id.saveImage, "method 'onClick'");
        this.saveImageView = saveImage;
        saveImage.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                AppMethodBeat.i(4554);
                target.onClick(clicked);
                AppMethodBeat.o(4554);
            }
        });

        View deleteImage = Utils.findRequiredView(source, R.id.deleteImage, "method 'onClick'");
        this.deleteImageView = deleteImage;
        deleteImage.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                AppMethodBeat.i(4555);
                target.onClick(clicked);
                AppMethodBeat.o(4555);
            }
        });

        View addImage = Utils.findRequiredView(source, R.id.addImage, "method 'onClick'");
        this.addImageView = addImage;
        addImage.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                AppMethodBeat.i(4556);
                target.onClick(clicked);
                AppMethodBeat.o(4556);
            }
        });

        AppMethodBeat.o(4557);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4558);
        WrongQuestionNoteFragment target = this.target;
        if (target == null) {
            // The exit trace call runs before the throw so the enter and exit calls stay paired.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4558);
            throw illegalStateException;
        } else {
            // Clearing target first makes any later unbind take the exception branch.
            this.target = null;
            target.removeImage = null;
            target.examWritingView = null;
            target.titleView = null;
            this.removeImageView.setOnClickListener(null);
            this.removeImageView = null;
            this.saveImageView.setOnClickListener(null);
            this.saveImageView = null;
            this.deleteImageView.setOnClickListener(null);
            this.deleteImageView = null;
            this.addImageView.setOnClickListener(null);
            this.addImageView = null;
            AppMethodBeat.o(4558);
        }
    }
}
