package com.xh.abrustu.physics.homepage.note;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xh.abrustu.physics.exam.view.ExamNoteHandwritingView;
import com.xh.abrustu.physics.exam.view.ExamNoteTitleView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * The student's handwritten note on a wrong question (argument KEY_QUESTION_ID): written on the
 * note pad, kept in the question's note file by {@link WrongQuestionNoteHelper}; the pad grows
 * and shrinks, can be cleared, and is saved with the save button, which hands the note file's path
 * to whoever listens for "NOTE_MSG_ACTION" (see addOrShowNote of the wrong-question lists).
 */
public class WrongQuestionNoteFragment extends BaseFragment {

    ImageView removeImage;
    ExamNoteHandwritingView examWritingView;
    ExamNoteTitleView titleView;

    private WrongQuestionNoteHelper helper;

    @Override
    protected int layoutId() {
        return R.layout.fragment_wrong_question_note_physics;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        String questionId = getArguments() == null ? null : getArguments().getString("KEY_QUESTION_ID");
        helper = new WrongQuestionNoteHelper(getContext(), questionId == null ? "" : questionId);
        examWritingView.updateContent(helper.getNoteContent()); // without a note, the pad's default height
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.removeImage) {
            examWritingView.removeHeightLevel();
        } else if (id == R.id.addImage) {
            examWritingView.addHeightLevel();
        } else if (id == R.id.deleteImage) {
            examWritingView.clear();
        } else if (id == R.id.saveImage) {
            String content = examWritingView.getContent();
            String path = helper.writeExamHandWriteFile(content == null ? "" : content);
            if (path == null) {
                return; // the helper has told the user
            }
            Bundle result = new Bundle();
            result.putString("KEY_NOTE_PATH", path);
            getParentFragmentManager().setFragmentResult("NOTE_MSG_ACTION", result);
            CustomToastUtil.showSuccessToast("笔记已保存");
        }
    }
}
