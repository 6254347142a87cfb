/*
 * Lets the user preview and choose the question text size. init loads a sample question, from the
 * book and question ids in the extras or a default one, along with the cached size type. Each
 * selection rescales the sample and shows it again. Saving stores the type, sends a
 * text-size-changed event, and closes the screen. The view is cast to Activity throughout, so it
 * must be one.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.physics.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.physics.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.physics.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.physics.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView> implements IQuestionViewTextSizeSettingPresenter {

    private IQuestionViewTextSizeSettingModel mModel;

    private QTQuestion sampleQuestion;
    /**
     * Starts from the cached type in init, changes only through onTextSizeChanged, and is saved as
     * it stands.
     */
    private int currentTextSizeType;

    public QuestionViewTextSizeSettingPresenter() {
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle extras) {
        if (mView != null) {
            if (extras != null) {
                String bookId = extras.getString("KEY_BOOK_ID");
                String questionId = extras.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion((Activity) mView, bookId, questionId);
            } else {
                sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            }

            currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
            mView.initUI(currentTextSizeType);
        }
    }

    @Override
    public void onTextSizeChanged(int selectTextSizeType) {
        // A selection is ignored until a sample question exists or once the view has detached.
        if (sampleQuestion == null || mView == null) return;
        currentTextSizeType = selectTextSizeType;
        // Index 0 is the text size, cut to an int, and index 1 is the image scale.
        float[] textAndImgSize = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
        sampleQuestion.setTextSize((int) textAndImgSize[0]);
        sampleQuestion.setImgScale(textAndImgSize[1]);
        mView.showQuestion(sampleQuestion);
    }

    @Override
    public void saveQuestionViewTextsize() {
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        // The size is stored before the event is sent, so listeners handling it read the new
        // value.
        EventBusUtil.sendMsg(new EventMsg("EVENT_TEXT_SIZE_CHANGED"));
        if (mView != null) AppManager.getAppManager().finishActivity((Activity) mView);
    }

    @Override
    public void getQuestionExample() {
        if (mView != null) {
            // Replaces any sample loaded from the extras with the default one, then applies the
            // current size type.
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            float[] textAndImgSize = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int) textAndImgSize[0]);
            sampleQuestion.setImgScale(textAndImgSize[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
