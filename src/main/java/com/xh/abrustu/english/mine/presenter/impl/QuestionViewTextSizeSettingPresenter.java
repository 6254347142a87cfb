/*
 * Lets the user preview and choose the text size used for question views. init picks a sample
 * question, either the book and question named in the bundle or a default, reads the cached size
 * type and sets up the view with it. Each size change turns the type into a text size and an image
 * scale through TopicUtil and redraws the sample. Saving stores the type, sends a
 * text-size-changed event and closes the screen. The view is cast to Activity throughout, so it
 * must be one.
 */
package com.xh.abrustu.english.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.english.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.english.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.math.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.english.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView>
        implements IQuestionViewTextSizeSettingPresenter{
    private QTQuestion sampleQuestion;
    /**
     * Stays 0 until init reads the cached type; it then holds the latest choice until it is saved.
     */
    private int currentTextSizeType;
    private IQuestionViewTextSizeSettingModel mModel;

    public QuestionViewTextSizeSettingPresenter(){
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle bundle) {
        if(mView==null)return;
        if(bundle!=null){
            String bookId = bundle.getString("KEY_BOOK_ID");
            String questionId = bundle.getString("KEY_QUESTION_ID");
            // The book id and question id from the bundle choose the sample question; with no
            // bundle, the model's default sample is used.
            sampleQuestion = mModel.getSampleQuestion((Activity) mView,bookId,questionId);
        }else{
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
        }
        currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
        mView.initUI(currentTextSizeType);
    }

    @Override
    public void onTextSizeChanged(int textSizeType) {
        // Changes made before a sample question is loaded, or after the view detaches, are ignored
        // and not recorded.
        if(sampleQuestion==null||mView==null){
            return;
        }
        this.currentTextSizeType = textSizeType;
        // Index 0 is the text size, cut to an int, and index 1 is the image scale.
        float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
        sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
        sampleQuestion.setImgScale(textAndImgSizeByType[1]);
        mView.showQuestion(sampleQuestion);

    }

    @Override
    public void saveQuestionViewTextsize() {
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        // The event is sent only after the type has been saved.
        EventMsg eventMsg = new EventMsg("EVENT_TEXT_SIZE_CHANGED");
        EventBusUtil.sendMsg(eventMsg);

        if(mView!=null){
            AppManager.getAppManager().finishActivity((Activity) mView);
        }
    }

    @Override
    public void getQuestionExample() {
        if(mView!=null){
            // This always loads the default sample, not the bundle's question, and then applies
            // the current size type to it.
            sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
            sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
            sampleQuestion.setImgScale(textAndImgSizeByType[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
