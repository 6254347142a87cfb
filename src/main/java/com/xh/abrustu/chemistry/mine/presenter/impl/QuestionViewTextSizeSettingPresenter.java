/*
 * Drives the question text size setting screen: it loads a sample question, applies the chosen
 * size type to its text and image scale, shows a live preview, and saves the choice. init must run
 * first, because it loads both the sample and the cached size type that the other methods use.
 * Saving stores the current type, broadcasts EVENT_TEXT_SIZE_CHANGED and closes the screen. The
 * view is cast to Activity throughout, so the view must be an Activity.
 */
package com.xh.abrustu.chemistry.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chemistry.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.chemistry.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.chemistry.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.chemistry.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView>
    implements IQuestionViewTextSizeSettingPresenter{

    private IQuestionViewTextSizeSettingModel mModel;

    public QuestionViewTextSizeSettingPresenter(){
        mModel = new QuestionViewTextSizeSettingModel();
    }



    @Override
    public void init(Bundle bundle) {
        if (mView!=null){
            // With arguments, the sample is the question given by KEY_BOOK_ID and KEY_QUESTION_ID;
            // without them, the model's default sample is used. With no view attached, nothing is
            // loaded and the type stays 0.
            if (bundle!=null){
                String bookId = bundle.getString("KEY_BOOK_ID");
                String questionId = bundle.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion((Activity) mView,bookId,questionId);
            }else {
                sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            }
            // The cached type is read after the sample is loaded and passed to initUI, so the
            // screen opens on the saved size.
            currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
            mView.initUI(currentTextSizeType);
        }
    }

    /**
     * Null until init or getQuestionExample loads it; onTextSizeChanged does nothing while it is
     * null.
     */
    private QTQuestion sampleQuestion;
    private int currentTextSizeType ;

    /**
     * Index 0 of the returned pair is the text size, truncated to int, and index 1 is the image
     * scale. Both are written onto the shared sample before it is shown again.
     */
    @Override
    public void onTextSizeChanged(int currentTextSizeType) {
        if (sampleQuestion == null || mView == null){
            return;
        }
        this.currentTextSizeType = currentTextSizeType;
        float[] textAndImgScale = TopicUtil.getTextAndImgSizeByType((Activity) mView, this.currentTextSizeType);
        sampleQuestion.setTextSize((int) textAndImgScale[0]);
        sampleQuestion.setImgScale(textAndImgScale[1]);
        mView.showQuestion(sampleQuestion);
    }

    /**
     * Saves whatever type was last chosen, or the cached one if nothing changed, then tells
     * listeners before closing the activity.
     */
    @Override
    public void saveQuestionViewTextsize() {
        mModel.saveQuestionViewTextSize(this.currentTextSizeType);
        EventBusUtil.sendMsg(new EventMsg("EVENT_TEXT_SIZE_CHANGED"));
        if (mView != null){
            AppManager.getAppManager().finishActivity((Activity) mView);
        }
    }

    /**
     * Reloads the default sample, ignoring any book or question ids given to init, and applies the
     * current size type to it before showing it.
     */
    @Override
    public void getQuestionExample() {
        if (mView != null){
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            float[] textAndImgScale = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int) textAndImgScale[0]);
            sampleQuestion.setImgScale(textAndImgScale[1]);
            mView.showQuestion(sampleQuestion);
        }
    }

}
