/*
 * Runs the question text-size settings screen: init picks a sample question, either the one named
 * by book and question ids in the bundle or a default one, reads the cached size type and sets up
 * the UI. Each size change rescales that sample and shows it again. Saving stores the chosen type,
 * broadcasts a change event and finishes the screen. The view is cast to Activity throughout, so
 * it must be one.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinese.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.chinese.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.chinese.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.chinese.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView> implements IQuestionViewTextSizeSettingPresenter {

    private IQuestionViewTextSizeSettingModel mModel;
    /**
     * Starts at 0 until init reads the cached type; onTextSizeChanged replaces it, and saving
     * persists whatever value it holds.
     */
    private int currentTextSizeType;
    private QTQuestion sampleQuestion;

    public QuestionViewTextSizeSettingPresenter() {
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle bundle) {
        if (mView != null) {
            if (bundle != null) {
                String bookId = bundle.getString("KEY_BOOK_ID");
                String questionId = bundle.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion((Activity) mView, bookId, questionId);
            } else {
                sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            }
            currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
            mView.initUI(currentTextSizeType);
        }
    }

    @Override
    public void onTextSizeChanged(int textSizeType) {
        // With no sample question loaded, the change is ignored and the chosen type is not
        // recorded either.
        if (sampleQuestion != null && mView != null) {
            currentTextSizeType = textSizeType;
            // Element 0 of the array is the text size, cut down to an int, and element 1 is the
            // image scale.
            float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
            sampleQuestion.setImgScale(textAndImgSizeByType[1]);
            mView.showQuestion(sampleQuestion);
        }
    }

    @Override
    public void saveQuestionViewTextsize() {
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        // The broadcast follows the save so that any listener reading the cached size sees the new
        // value.
        EventBusUtil.sendMsg(new EventMsg("EVENT_TEXT_SIZE_CHANGED"));
        if (mView != null)
            AppManager.getAppManager().finishActivity((Activity) mView);
    }

    @Override
    public void getQuestionExample() {
        if (mView != null) {
            // Always reloads the default sample, ignoring bundle ids, and applies the current size
            // type before showing it.
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
            sampleQuestion.setImgScale(textAndImgSizeByType[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
