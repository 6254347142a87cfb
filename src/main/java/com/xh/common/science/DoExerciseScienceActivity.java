/*
 * Lays a per-question draft pad over the whole exercise screen, with a floating button that opens
 * it. Opening reads the question's saved strokes from a file and replays them on the pad. Closing
 * the pad, moving to another question, pausing the screen or pressing back while the pad is open
 * writes the strokes back, or deletes the file when the pad is empty. draftQuestionId ties the
 * open pad to the question it was opened on.
 */
package com.xh.common.science;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.common.R;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.science.view.DoExerciseHandwritingView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.questiontype.bean.QTQuestion;

import java.io.File;

/**
 * Exercise screen of science and knowledge books: runs the game like {@link DoExerciseActivity}
 * and adds a draft pad over the question ("草稿"). Each question keeps its own draft: the pad's
 * strokes are saved under the book's hand-writing folder when the pad is closed or the screen is
 * left, and put back when the pad is opened again on that question.
 */
public class DoExerciseScienceActivity extends DoExerciseActivity {
    /**
     * Added over the content and GONE while closed; its visibility is the "pad is open" flag that
     * saveDraft, showCurrentQuestion and onBackPressed test.
     */
    private DoExerciseHandwritingView draftView;
    private TextView draftButton;
    /**
     * Fixed when the pad opens; null or empty when the question has no content, and then nothing
     * is read or saved.
     */
    private String draftQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the screen; the overlay is then not built,
        // draftView stays null, and the null checks below skip all draft work.
        if (isFinishing()) {
            return;
        }
        // The content view is a FrameLayout, so views added here stack above the game's own layout
        // in order: the pad first, then the button above it.
        ViewGroup content = findViewById(android.R.id.content);
        draftView = new DoExerciseHandwritingView(this);
        draftView.setVisibility(View.GONE);
        draftView.setOnChildViewClickListener((view, action, data) -> {
            if (action == DoExerciseHandwritingView.ACTION_CLOSE) {
                closeDraft();
            } else if (action == DoExerciseHandwritingView.ACTION_CLEAR) {
                // Clearing is confirmed through a dialog that is given the pad itself; once
                // emptied, the pad removes its saved file on the next save.
                SelectQuestionJudgeDialog.showClearDialog(this, draftView.getHandWritingView());
            }
        });
        content.addView(draftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        draftButton = new TextView(this);
        draftButton.setText(R.string.widget_science_draft);
        draftButton.setTextColor(0xFFFFFFFF);
        draftButton.setTextSize(16);
        draftButton.setGravity(Gravity.CENTER);
        draftButton.setBackgroundResource(R.drawable.widget_check_box_select);
        // 16 dp in pixels. On a density 2.0 screen pad is 32, giving 32 px side padding, 16 px top
        // and bottom padding, and a 192 px bottom margin.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        draftButton.setPadding(pad, pad / 2, pad, pad / 2);
        draftButton.setOnClickListener(v -> openDraft());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(pad, pad, pad, pad * 6);
        content.addView(draftButton, lp);
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.widget_science_title);
    }

    @Override
    protected void showCurrentQuestion() {
        // Saves and hides an open pad before the next question is shown, so the strokes are stored
        // under the old question's id and not carried to the new one.
        if (draftView != null && draftView.getVisibility() == View.VISIBLE) {
            closeDraft();
        }
        super.showCurrentQuestion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // saveDraft does nothing when the pad is closed; the pad itself stays open, so returning
        // keeps its strokes on screen.
        saveDraft();
    }

    @Override
    public void onBackPressed() {
        // Back first closes and saves an open pad; only a second press reaches the exercise
        // screen's own back handling.
        if (draftView != null && draftView.getVisibility() == View.VISIBLE) {
            closeDraft();
            return;
        }
        super.onBackPressed();
    }

    private String currentQuestionId() {
        // Either questionView or its question may be null before a question is shown.
        QTQuestion question = questionView == null ? null : questionView.getQuestion();
        if (question == null || question.getQuestionContent() == null) {
            return null;
        }
        return question.getQuestionContent().getQuestionId();
    }

    private void openDraft() {
        // Taken before the pad is shown and kept until the next open, so every later save goes to
        // this question.
        draftQuestionId = currentQuestionId();
        draftView.setVisibility(View.VISIBLE);
        draftButton.setVisibility(View.GONE);
        // Clears the last question's strokes before this question's are replayed.
        draftView.restore();
        HandWritingView pad = draftView.getHandWritingView();
        String strokes = readDraft(draftQuestionId);
        if (!TextUtils.isEmpty(strokes)) {
            // Posted, so the replay runs only after the main thread has handled the pad that was
            // just made visible.
            pad.post(() -> pad.restoreToImage(strokes));
        }
        // Runs at once, so the pen is already set to writing when the posted strokes are put back.
        draftView.init();
    }

    private void closeDraft() {
        // Must come before hiding, because saveDraft skips a pad that is not visible.
        saveDraft();
        draftView.setVisibility(View.GONE);
        draftButton.setVisibility(View.VISIBLE);
    }

    /** Writes the open pad's strokes for its question; an empty pad removes its saved draft. */
    private void saveDraft() {
        // A closed pad was already saved when it closed, so only an open pad with a question is
        // written.
        if (draftView == null || draftView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(draftQuestionId)) {
            return;
        }
        String strokes = draftView.getHandWritingView().getStrokes();
        if (!TextUtils.isEmpty(strokes)) {
            FileUtil.writeHandWrite3File(draftBookId(), draftQuestionId, strokes);
        } else {
            try {
                // Uses the same path readDraft reads: the draft folder plus questionId + ".hw".
                // File.delete just returns false when there is no file.
                new File(FileUtil.getLocalTmpHandWritePath(draftBookId()) + draftQuestionId + ".hw").delete();
            } catch (GetUserInfoException e) {
                // no saved draft to remove
            }
        }
    }

    private String readDraft(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        try {
            // Question q of book 12 is read from the "draft_12" folder as q.hw; a
            // GetUserInfoException gives null, and the pad stays empty.
            return FileUtil.readFromFile(new File(FileUtil.getLocalTmpHandWritePath(draftBookId()) + questionId + ".hw"));
        } catch (GetUserInfoException e) {
            return null;
        }
    }

    /** Drafts live in a folder of their own, apart from the answers' hand-writing. */
    private String draftBookId() {
        // bookId "12" gives "draft_12"; with no bookId, every draft goes to "draft_default".
        return "draft_" + (TextUtils.isEmpty(bookId) ? "default" : bookId);
    }
}
