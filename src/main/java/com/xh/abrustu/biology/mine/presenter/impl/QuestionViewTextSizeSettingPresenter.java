/*
 * Drives a text-size settings page that previews a sample question at the chosen size. init loads
 * the sample question, using a specific book and question when restoring state and a default
 * otherwise, and reads the cached size type. onTextSizeChanged rescales the sample and shows it
 * again. saveQuestionViewTextsize stores the type, broadcasts a change event and closes the page.
 * The view is cast to Activity throughout, so it must be one.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.biology.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.biology.mine.model.impl.QuestionViewTextSizeSettingModel;
import com.xh.abrustu.biology.mine.presenter.IQuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.biology.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.AppManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

public class QuestionViewTextSizeSettingPresenter extends XhBasePresenter<IQuestionViewTextSizeSettingView> implements IQuestionViewTextSizeSettingPresenter {
    /**
     * Set from the cache in init and from the slider afterwards; it stays 0 until init runs.
     */
    private int currentTextSizeType;
    private QTQuestion sampleQuestion;
    private IQuestionViewTextSizeSettingModel mModel;

    public QuestionViewTextSizeSettingPresenter() {
        mModel = new QuestionViewTextSizeSettingModel();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (mView != null) {
            if (savedInstanceState != null) {
                // Restores the sample from the book and question ids kept in the saved state.
                String bookId = savedInstanceState.getString("KEY_BOOK_ID");
                String questionId = savedInstanceState.getString("KEY_QUESTION_ID");
                sampleQuestion = mModel.getSampleQuestion((Activity) mView, bookId, questionId);
            } else {
                sampleQuestion = mModel.getSampleQuestion((Activity) mView);
            }
            currentTextSizeType = mModel.getCachedQuestionViewTextSizeType();
            mView.initUI(currentTextSizeType);
        }
    }

    @Override
    public void onTextSizeChanged(int progress) {
        // Without a sample the new slider value is not even recorded, so saving would keep the
        // previous type.
        if (sampleQuestion == null || mView == null) {
            return;
        }
        currentTextSizeType = progress;
        // Element 0 is the text size, truncated to int below, and element 1 is the image scale.
        float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
        sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
        sampleQuestion.setImgScale(textAndImgSizeByType[1]);
        mView.showQuestion(sampleQuestion);
    }

    @Override
    public void saveQuestionViewTextsize() {
        // 缓存选中的题目视图文字大小
        mModel.saveQuestionViewTextSize(currentTextSizeType);

        // 更新题目视图文字大小
        EventBusUtil.sendMsg(new EventMsg("EVENT_TEXT_SIZE_CHANGED"));

        if (mView != null) {
            AppManager.getAppManager().finishActivity((Activity) mView);
        }
    }

    @Override
    public void getQuestionExample() {
        if (mView == null) {
            return;
        }
        // Always reloads the default sample, replacing any question restored in init, and then
        // applies the current size type.
        sampleQuestion = mModel.getSampleQuestion((Activity) mView);
        float[] textAndImgSizeByType = TopicUtil.getTextAndImgSizeByType((Activity) mView, currentTextSizeType);
        sampleQuestion.setTextSize((int) textAndImgSizeByType[0]);
        sampleQuestion.setImgScale(textAndImgSizeByType[1]);
        mView.showQuestion(sampleQuestion);
    }
}
