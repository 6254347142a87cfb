/*
 * Lists a game's questions in a TopicAdapter and leaves loading, paging and row actions to
 * TopicListPresenter. initView gives the presenter the fragment arguments first, then builds the
 * adapter from the book id, game type and collect flag the presenter returns. It then wires
 * pull-to-refresh to the presenter and starts the first load. The presenter answers through
 * refreshPage, refreshPageMore and loadMoreEnd, and asks for the tip dialog, the lecture player or
 * the audio player through the other callbacks.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xh.abrustu.chinese.homepage.adapter.TopicAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.TopicListPresenter;
import com.xh.abrustu.chinese.homepage.ui.ITopicListView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.Utils;
import com.xh.common.widget.AccessoryPlayer;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The questions of a finished game (its arguments: KEY_GAME_ID or KEY_GAME_SERVER_ID, KEY_BOOK_ID)
 * in the topic rows with the student's answers; pull to reload.
 */
public class TopicListFragment extends BaseFragment implements ITopicListView, View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TopicAdapter mAdapter;
    /**
     * Created on the first audio request and reused for later ones; it is closed in onDestroy.
     */
    private AccessoryPlayer mPlayer;

    @Override
    protected int layoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new TopicListPresenter();
    }

    @Override
    protected void initView() {
        TopicListPresenter topicPresenter = (TopicListPresenter) presenter;
        topicPresenter.init(getArguments());
        mSwipeRefreshLayout = getRootView().findViewById(R.id.swipe_layout);
        RecyclerView recyclerView = getRootView().findViewById(R.id.recycler_topic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TopicAdapter(getActivity(), topicPresenter.getBookId(), topicPresenter.getGameType(), true);
        mAdapter.setCollectEnabled(topicPresenter.isCollectEnabled());
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // A pull calls the presenter's onRefresh, and refreshPage stops the spinner again.
        mSwipeRefreshLayout.setOnRefreshListener(topicPresenter::onRefresh);
        topicPresenter.loadData();
    }

    @Override
    public void onClick(View v) {
        // Rows tag a tapped view with an Integer action and its QuestionBean. A tap lacking
        // either, or one that comes when the fragment has no activity, is ignored.
        Object action = v.getTag(com.xh.abrutchrank.R.id.tag_first);
        Object data = v.getTag(com.xh.abrutchrank.R.id.tag_second);
        if (action instanceof Integer && data instanceof QuestionBean && getActivity() != null) {
            ((TopicListPresenter) presenter).clickOnTopicItem(getActivity(), (Integer) action, (QuestionBean) data);
        }
    }

    @Override
    public void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions) {
        // The pull spinner is stopped whatever the result. A null list is shown as empty instead
        // of reaching the adapter.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setList(list == null ? new ArrayList<>() : list);
    }

    @Override
    public void refreshPageMore(List<QuestionBean> list) {
        mAdapter.addData(list);
    }

    @Override
    public void loadMoreEnd() {
        // Marks paging as finished; the true argument asks the load-more module to hide its end
        // view.
        mAdapter.getLoadMoreModule().loadMoreEnd(true);
    }

    @Override
    public void jump2Player(String path, String lectureId) {
        Utils.startLecturePlayer(path, lectureId, 1, getActivity());
    }

    @Override
    public void showPlayer(String url) {
        if (mPlayer == null) {
            mPlayer = new AccessoryPlayer();
        }
        // reset, initView and setParams run in that order on each call, so the single player is
        // prepared afresh for every url before it plays.
        mPlayer.reset().initView(getActivity()).setParams(url).show();
        mPlayer.playOrPause();
    }

    @Override
    public void showTipDialog(String tip) {
        // The empty lambda means that closing the dialog does nothing more.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), getString(R.string.homepage_tip), tip,
                getString(R.string.homepage_i_know), (object, o) -> {
                });
    }

    @Override
    public void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions) {
        // Any non-empty list raises the single revision tip; which questions changed is not shown.
        if (randomQuestions != null && !randomQuestions.isEmpty()) {
            showTipDialog(getString(R.string.homepage_question_revised_tip));
        }
    }

    /** A finished game's page has no draft pad of its own. */
    @Override
    public void clickOnShowDraft(String questionId) {
        // Forwards to the host only when it is a BaseDraftBookActivity; in any other host the tap
        // does nothing.
        if (getActivity() instanceof com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity) {
            ((com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity) getActivity()).clickOnShowDraft(questionId);
        }
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public TopicAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onDestroy() {
        // Closes the audio player, if one was ever created, before the fragment goes away.
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
        super.onDestroy();
    }
}
