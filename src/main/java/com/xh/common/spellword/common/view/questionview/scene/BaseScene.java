package com.xh.common.spellword.common.view.questionview.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xh.common.spellword.bean.QuestionInfoBean;

/**
 * One way of presenting a spell-word question. create() inflates getLayoutId() for the question
 * and runs initView (which finds the views and shows the question) and initListener; the caller
 * adds the returned view where the scene is shown.
 */
public abstract class BaseScene {

    protected Context mContext;
    protected View mRootView;
    protected QuestionInfoBean mCurQtQuestion;

    public View create(Context context, ViewGroup parent, QuestionInfoBean question) {
        mContext = context;
        mCurQtQuestion = question;
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initView();
        initListener();
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    public QuestionInfoBean getCurQtQuestion() {
        return mCurQtQuestion;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initListener() {
    }
}
