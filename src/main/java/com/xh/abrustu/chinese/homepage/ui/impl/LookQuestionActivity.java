/*
 * A screen that lists questions in TopicAdapter rows and passes row actions to a
 * LookQuestionPresenter. initView wires the views, hands the intent extras to the presenter,
 * builds the adapter from the presenter's book id and then loads. The presenter answers through
 * the view methods, which fill the adapter, show or hide the replace button, play listening audio
 * and show tips.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.chinese.homepage.adapter.TopicAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.LookQuestionPresenter;
import com.xh.abrustu.chinese.homepage.ui.ILookQuestionView;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.math.R;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.Utils;
import com.xh.common.widget.AccessoryPlayer;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.HashSet;
import java.util.List;

/**
 * Looks at questions of the wrong-question book (the original, the revised one, or for correcting
 * or overcoming it) in the topic rows, with the draft pad; a revised question can be swapped in.
 */
public class LookQuestionActivity extends BaseDraftBookActivity implements ILookQuestionView, View.OnClickListener {

    private TopicAdapter mAdapter;
    private TextView mTvTitle;
    private TextView mTvReplace;
    private AccessoryPlayer mPlayer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_look_question;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new LookQuestionPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        mTvTitle = findViewById(R.id.tv_knowledge_graph_point_title);
        mTvReplace = findViewById(R.id.tv_look_question_replace);
        // The presenter decides which question to swap in when the replace button is tapped.
        mTvReplace.setOnClickListener(v -> ((LookQuestionPresenter) presenter).replaceQuestion());
        LookQuestionPresenter lookPresenter = (LookQuestionPresenter) presenter;
        // init must run before the adapter is built, because the adapter needs the book id that
        // init reads.
        lookPresenter.init(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        RecyclerView recyclerView = findViewById(R.id.recycler_look_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TopicAdapter((Activity) this, lookPresenter.getBookId(), 0, true);
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Loading comes last, once the adapter exists to receive refreshPage.
        lookPresenter.loadData();
    }

    @Override
    public void onClick(View v) {
        // Each row view carries its action code and its question as tags, and a click without both
        // is ignored.
        Object action = v.getTag(com.xh.abrutchrank.R.id.tag_first);
        Object data = v.getTag(com.xh.abrutchrank.R.id.tag_second);
        if (action instanceof Integer && data instanceof QuestionBean) {
            ((LookQuestionPresenter) presenter).clickOnTopicItem(this, (Integer) action, (QuestionBean) data);
        }
    }

    @Override
    public void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions) {
        mAdapter.setList(adapterList);
        // The replace button shows only while at least one question has not been replaced.
        mTvReplace.setVisibility(noReplacedQuestions == null || noReplacedQuestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void jump2Player(String path, String lectureId) {
        Utils.startLecturePlayer(path, lectureId, 1, this);
    }

    @Override
    public void showPlayer(String url) {
        // One player is made on first use. It is reset and given the new URL on each call, then
        // starts playing.
        if (mPlayer == null) {
            mPlayer = new AccessoryPlayer();
        }
        mPlayer.reset().initView(this).setParams(url).show();
        mPlayer.playOrPause();
    }

    @Override
    public void initTitle(String typeName, String ancientName) {
        // With no second name only the type name shows; otherwise both names show, joined by a
        // space.
        mTvTitle.setText(ancientName == null ? typeName : typeName + " " + ancientName);
    }

    @Override
    public void showReplaceSuccess() {
        showToast("已替换为修订后的题目");
    }

    @Override
    public void showTipDialog(String tip) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(R.string.homepage_tip), tip,
                getString(R.string.homepage_i_know), (object, o) -> {
                });
    }

    @Override
    protected void onDestroy() {
        // The player, if one was made, is closed before the activity is torn down.
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
        super.onDestroy();
    }
}
