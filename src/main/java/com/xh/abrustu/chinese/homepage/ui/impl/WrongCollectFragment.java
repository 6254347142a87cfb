/*
 * Shows one page of wrong or collected questions through WrongCollectPresenter, which loads, pages
 * and changes collects, while this fragment only draws and forwards taps. oldQuestionMap has to be
 * set before initView, because initView passes it to init together with the arguments. initView
 * turns the spinner on before the first load, and refreshPage, refreshPageMore and loadMoreEnd
 * close each load. refreshPage and notifyAllData keep the empty view in step with the adapter's
 * data.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xh.abrustu.chinese.homepage.adapter.TopicAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.WrongCollectPresenter;
import com.xh.abrustu.chinese.homepage.ui.IWrongCollectView;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the wrong-question book (arguments KEY_BOOK_ID and KEY_TOPIC_TYPE: 0 the wrong
 * questions, 1 the collected ones), shown with their answers in the topic list rows. Pull to
 * reload, scroll for more; a row's draft button opens the host's draft pad, its collect button
 * collects or drops the question.
 */
public class WrongCollectFragment extends BaseFragment implements IWrongCollectView, View.OnClickListener {

    /**
     * Action codes that rows put in their first tag. Only these two are handled here, and every
     * other action is ignored.
     */
    private static final int ACTION_COLLECT = 2;
    private static final int ACTION_DRAFT = 7;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private TopicAdapter mAdapter;
    /**
     * Set by the host before initView. It is null when never set and is passed to the presenter as
     * it is.
     */
    private HashMap<String, String> oldQuestionMap;

    public void setOldQuestionMap(HashMap<String, String> oldQuestionMap) {
        this.oldQuestionMap = oldQuestionMap;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_wrong_collect;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new WrongCollectPresenter();
    }

    @Override
    protected void initView() {
        WrongCollectPresenter collectPresenter = (WrongCollectPresenter) presenter;
        // init gets the map as it stands now, so setting it after initView has no effect here.
        collectPresenter.init(getArguments(), oldQuestionMap);
        View root = getRootView();
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_layout);
        mRecyclerView = root.findViewById(R.id.recycler_wrong_collect);
        mEmptyView = root.findViewById(R.id.layout_wrong_collect_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike TopicListFragment, the third adapter argument is fixed at 0 and collecting is
        // always enabled.
        mAdapter = new TopicAdapter((Activity) getActivity(), collectPresenter.getBookId(), 0, true);
        mAdapter.setCollectEnabled(true);
        mAdapter.setOnClickListener(this);
        // Reaching the end of the list asks the presenter for the next page; refreshPageMore then
        // appends it and marks the load complete.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(collectPresenter::loadMore);
        mRecyclerView.setAdapter(mAdapter);
        // A pull reloads through the same loadData as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(collectPresenter::loadData);
        // The spinner is turned on by hand for the first load, since SwipeRefreshLayout shows it
        // by itself only when the user pulls.
        mSwipeRefreshLayout.setRefreshing(true);
        collectPresenter.loadData();
    }

    @Override
    public void onClick(View v) {
        Object action = v.getTag(com.xh.abrutchrank.R.id.tag_first);
        Object data = v.getTag(com.xh.abrutchrank.R.id.tag_second);
        // Taps without an Integer action or a QuestionBean in the tags are dropped.
        if (!(action instanceof Integer) || !(data instanceof QuestionBean)) {
            return;
        }
        QuestionBean questionBean = (QuestionBean) data;
        switch ((Integer) action) {
            case ACTION_DRAFT:
                clickOnShowDraft(questionBean.getQuestionId());
                break;
            case ACTION_COLLECT:
                ((WrongCollectPresenter) presenter).changeCollect(questionBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshPage(List<QuestionBean> adapterList) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setList(adapterList == null ? new ArrayList<>() : adapterList);
        // The empty view is judged from the adapter's data after setList, so a null list and an
        // empty list both show it.
        mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.getLoadMoreModule().loadMoreEnd(true);
    }

    @Override
    public void refreshPageMore(List<QuestionBean> adapterList) {
        mAdapter.addData(adapterList);
        // loadMoreComplete lets the load-more module ask again the next time the list reaches its
        // end.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showTipDialog(String message) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), getString(R.string.homepage_tip), message,
                getString(R.string.homepage_i_know), (object, o) -> {
                });
    }

    @Override
    public void clickOnShowDraft(String questionId) {
        if (getActivity() instanceof BaseDraftBookActivity) {
            ((BaseDraftBookActivity) getActivity()).clickOnShowDraft(questionId);
        }
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAllData() {
        mAdapter.notifyDataSetChanged();
        // Unlike notifyPage, this also re-checks the empty view against the current data.
        mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public List<QuestionBean> getAdapterData() {
        // Lets the presenter read the rows now on screen.
        return mAdapter.getData();
    }

    /**
     * Tells once when some of the shown questions were revised by the teacher.
     */
    @Override
    public void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList) {
        // A null list means there is nothing to check. The first revised question shows the tip
        // and ends the loop, so each call shows at most one dialog.
        if (questionBeanList == null) {
            return;
        }
        for (QuestionBean bean : questionBeanList) {
            if (bean.isShowQuestionRevised()) {
                showTipDialog(getString(R.string.homepage_question_revised_tip));
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class destroys the fragment.
        if (presenter != null) {
            ((WrongCollectPresenter) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
