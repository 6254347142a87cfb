/*
 * Presenter for the question text-size setting screen. init loads a sample question, either the
 * one named in the bundle or a default one, and reads the cached size type. Each size change
 * rescales the sample and shows it again. Saving stores the chosen type, broadcasts a text-size
 * event and closes the screen. mView is cast to Activity, so the view must be an Activity.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.math.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.math.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.math.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.math.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView>
        implements IQuestionViewTextSizeSettingPresenter {
    private IQuestionViewTextSizeSettingModel mModel;
    /**
     * Starts as the cached value in init, changes with onTextSizeChanged and is written out by
     * saveQuestionViewTextsize.
     */
    private int currentTextSizeType;
    private QTQuestion sampleQuestion;

    public QuestionViewTextSizeSettingPresenter() {
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle bundle) {
        if (mView != null) {
            // With a bundle, the sample is the question named by its book and question ids;
            // without one, a default sample is used.
            if (bundle != null){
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
        // Nothing happens until a sample question has been loaded and a view is attached.
        if (sampleQuestion != null && mView != null) {
            currentTextSizeType = textSizeType;
            // Index 0 of the returned array is the text size, cut to an int; index 1 is the image
            // scale.
            float[] pointAndImgSize = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int)(pointAndImgSize[0]));
            sampleQuestion.setImgScale(pointAndImgSize[1]);
            mView.showQuestion(sampleQuestion);
        }
    }

    @Override
    public void saveQuestionViewTextsize() {
        //保存文字大小
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        //发送修改字体的通知
        EventMsg eventMsg = new EventMsg("EVENT_TEXT_SIZE_CHANGED");
        // The event is sent only after the new size has been saved.
        EventBusUtil.sendMsg(eventMsg);
        if (mView != null) {
            AppManager.getAppManager().finishActivity((Activity) mView);
        }

    }

    @Override
    public void getQuestionExample() {
        if (mView != null) {
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            float[] pointAndImgSize = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int)(pointAndImgSize[0]));
            sampleQuestion.setImgScale(pointAndImgSize[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
