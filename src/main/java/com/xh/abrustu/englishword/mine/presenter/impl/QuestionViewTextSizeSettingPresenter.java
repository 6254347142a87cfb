/*
 * Backs the question text-size setting screen. It loads a sample question, re-renders it at each
 * chosen size type, then saves the type, posts `EVENT_TEXT_SIZE_CHANGED` and closes the screen.
 * The view is cast to `Activity`, so it must be one. `currentTextSizeType` is shared state: `init`
 * sets it from the cache, `onTextSizeChanged` updates it, and saving and `getQuestionExample` read
 * it.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.englishword.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.englishword.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.englishword.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.englishword.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView> implements IQuestionViewTextSizeSettingPresenter {
    private QTQuestion sampleQuestion;
    private int currentTextSizeType; // 当前问题的字体大小
    private IQuestionViewTextSizeSettingModel mModel;

    public QuestionViewTextSizeSettingPresenter(){
        mModel=new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle bundle) {
        if(mView!=null){
            // With extras, the sample is the given question from the given book; without them, the
            // model's default sample is used.
            if(bundle!=null){
                String bookId = bundle.getString("KEY_BOOK_ID");
                String questionId = bundle.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion((Activity) mView, bookId, questionId);
            } else{
               sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            }
            // The screen starts at the cached size type, and that type is what gets saved if the
            // user never changes it.
            currentTextSizeType=mModel.getCachedQuestionViewTextSizeType(); // 获取缓存的字体大小
            mView.initUI(currentTextSizeType);
        }
    }

    @Override
    public void onTextSizeChanged(int newTextSizeType) {
        // With no sample or no view the change is ignored entirely and the type is not updated, so
        // a later save stores the previous type.
        if(sampleQuestion!=null && mView!=null){
            currentTextSizeType=newTextSizeType;
            // 获取字体缩放比例和图片缩放比例
            float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int)textAndImgSizeByType[0]);
            sampleQuestion.setImgScale(textAndImgSizeByType[1]);
            mView.showQuestion(sampleQuestion);
        }
    }

    @Override
    public void saveQuestionViewTextsize() {
        // The type is saved and the event is posted even without a view; only closing the activity
        // needs one.
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        // 发布事件
        EventBusUtil.sendMsg(new EventMsg("EVENT_TEXT_SIZE_CHANGED"));
        if(mView!=null){
            AppManager.getAppManager().finishActivity((Activity) mView);
        }
    }

    @Override
    public void getQuestionExample() {
        if(mView!=null){
            // Reloads the default sample and applies the current size type to it before showing
            // it.
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            // 获取字体缩放比例和图片缩放比例
            float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int)textAndImgSizeByType[0]);
            sampleQuestion.setImgScale(textAndImgSizeByType[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
