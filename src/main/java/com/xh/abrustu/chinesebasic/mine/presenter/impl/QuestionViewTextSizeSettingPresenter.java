/*
 * Lets the user choose the text size used for questions, preview it on a sample question, and save
 * it. `init` must run first: it loads the sample question and the cached size type that
 * `onTextSizeChanged` and `getQuestionExample` then apply. Saving stores the last chosen type,
 * sends a text-size-changed event and closes the page. The view is cast to `Activity` throughout,
 * so it must be one.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinesebasic.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.chinesebasic.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.chinesebasic.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * QuestionViewTextSizeSettingActivity的Presenter实现类。
 */

public class QuestionViewTextSizeSettingPresenter extends
        XhBasePresenter<IQuestionViewTextSizeSettingView> implements IQuestionViewTextSizeSettingPresenter {

    private IQuestionViewTextSizeSettingModel mModel;
    private QTQuestion sampleQuestion;
    private int currentTextSizeType;

    public QuestionViewTextSizeSettingPresenter() {
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle bundle) {
        if (mView != null) {
            // With a bundle, the sample comes from the given book and question ids; without one,
            // the model's default sample is used.
            if (bundle!= null) {
                String bookId = bundle.getString("KEY_BOOK_ID");
                String questionId = bundle.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion(((Activity) mView), bookId, questionId);
            } else {
                sampleQuestion = mModel.getSampleQuestion(((Activity) mView));
            }
            // The slider UI starts from the cached type, and this field keeps it as the value to
            // save if the user changes nothing.
            currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
            mView.initUI(currentTextSizeType);
        }
    }

    @Override
    public void onTextSizeChanged(int currentTextSizeType) {
        /* 更新试题样例. seekBar进度变化的回调 */
        if (sampleQuestion ==null || mView == null ) return;
        this.currentTextSizeType = currentTextSizeType;
        // Element 0 is the text size, cast to int, and element 1 is the image scale.
        float[] datas = TopicUtil.getTextAndImgSizeByType(((Activity) mView), this.currentTextSizeType);
        sampleQuestion.setTextSize((int) datas[0]);
        sampleQuestion.setImgScale(datas[1]);
        mView.showQuestion(sampleQuestion);
    }

    @Override
    public void saveQuestionViewTextsize() {
        // The type is saved and the event is sent even when the view has already detached; only
        // the finish step needs the view.
        mModel.saveQuestionViewTextSize(currentTextSizeType);
        EventMsg msg = new EventMsg("EVENT_TEXT_SIZE_CHANGED");
        EventBusUtil.sendMsg(msg);
        if (mView != null) {
            AppManager.getAppManager().finishActivity((Activity) mView);
        }
    }

    @Override
    public void getQuestionExample() {
        if (mView != null) {
            // Always reloads the default sample, replacing any sample chosen from the bundle in
            // `init`, and then applies the current size type to it.
            sampleQuestion = mModel.getSampleQuestion(((Activity) mView));
            float[] datas = TopicUtil.getTextAndImgSizeByType(((Activity) mView), currentTextSizeType);
            sampleQuestion.setTextSize((int) datas[0]);
            sampleQuestion.setImgScale(datas[1]);
            mView.showQuestion(sampleQuestion);
        }
    }
}
