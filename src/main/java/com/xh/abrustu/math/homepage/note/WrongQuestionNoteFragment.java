package com.xh.abrustu.math.homepage.note;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xh.abrustu.chinese.exam.view.ExamNoteHandwritingView;
import com.xh.abrustu.chemistry.exam.view.ExamNoteTitleView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * The student's handwritten note on a wrong question (argument KEY_QUESTION_ID): written on the
 * note pad, kept in the question's note file by {@link WrongQuestionNoteHelper}; the pad grows
 * and shrinks, can be cleared, and is saved with the save button.
 */
public class WrongQuestionNoteFragment extends BaseFragment {

    ImageView removeImage;
    ExamNoteHandwritingView examWritingView;
    ExamNoteTitleView titleView;

    private WrongQuestionNoteHelper helper;

    @Override
    protected int layoutId() {
        return R.layout.fragment_wrong_question_note;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        String questionId = getArguments() == null ? null : getArguments().getString("KEY_QUESTION_ID");
        helper = new WrongQuestionNoteHelper(getContext(), questionId == null ? "" : questionId);
        String content = helper.getNoteContent();
        if (!TextUtils.isEmpty(content)) {
            examWritingView.updateContent(content);
        }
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
            if (helper.writeExamHandWriteFile(content == null ? "" : content) == null) {
                return; // the helper has told the user
            }
            CustomToastUtil.showSuccessToast("笔记已保存");
        }
    }
}
