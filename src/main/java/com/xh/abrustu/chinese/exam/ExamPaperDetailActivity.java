/*
 * Shows an exam's detail page: on every resume it fetches exam info for the examId intent extra,
 * stores it in data, and uses its consolidate status, assign status and node list to choose which
 * views show and which adapter backs the list. Header clicks and list-row clicks either route to
 * other pages through ExamRouter or collect node ids and hand them to
 * SelectQuestionPresenterForExam. That presenter drives the loader through listener callbacks and
 * triggers a refetch when it fails. The bottom buttons open capture or test history or start a
 * simulated test, each gated by the knowledge-graph flag read once in initView. Actions that need
 * exam info return early while data is null, so they do nothing before the first successful fetch.
 */
package com.xh.abrustu.chinese.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.exam.adapter.ExamPaperEmptyAdapter;
import com.xh.abrustu.chinese.exam.adapter.ExamPaperListAdapter;
import com.xh.abrustu.chinese.exam.adapter.ExamPaperPassAdapter;
import com.xh.abrustu.chinese.exam.utils.ExamUtils;
import com.xh.abrustu.chemistry.exam.view.ExamPaperFooterView;
import com.xh.abrustu.chemistry.exam.view.ExamPaperHeaderView;
import com.xh.abrustu.chinese.mine.activity.PersonalizedLearningReportsAct;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.ExamApiImpl;
import com.xh.abrustu.networkapi.entity.ExamInfoEntity;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.common.doexercise.presenter.impl.SelectQuestionPresenterForExam;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.AbstractOnJump2DoExercisePageListener;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试详情页面
 */
public class ExamPaperDetailActivity extends BaseBrushActivity {

    /**
     * Filled by ExamPaperDetailActivity_ViewBinding from the layout given by getLayoutId, and set
     * back to null by its unbind.
     */
    @BindView(com.xh.common.R.id.listView)
    ListView listView;
    @BindView(R.id.bottomLayout)
    ViewGroup bottomLayout;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.yinyingView)
    View yinyingView;

    /**
     * Read from the KEY_SUBJECT_ID extra, 0 when absent; passed to routing and question selection,
     * and tested by ExamUtils.checkNotScience in getData to pick the final layout.
     */
    int subjectId;
    ExamPaperHeaderView headerView;
    ExamPaperListAdapter listAdapter;
    /**
     * Read from the examId extra, so it is null when the extra is missing; sent unchanged to
     * examInfo, the routes and the reports page.
     */
    String examId;
    /**
     * Snapshot of the module config flag taken in initView; a later change is not seen until
     * initView runs again. It gates the three bottom buttons and overcomeKnowledgeNodes.
     */
    private boolean isOverCome;

    /**
     * Latest exam info from getData; null before the first success or after a null result, and the
     * selection actions return early while it is null.
     */
    private ExamInfoEntity data;

    @Override
    public void initView() {
        super.initView();
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        titleText.setText("考试详情");
        headerView = new ExamPaperHeaderView(context);
        // Header and footer belong to the ListView itself, so they stay in place across every
        // later setAdapter swap.
        listView.addHeaderView(headerView);
        listView.addFooterView(new ExamPaperFooterView(context));
        listAdapter = new ExamPaperListAdapter(context);
        listView.setAdapter(listAdapter);

        // Everything stays hidden until getData receives a non-null result and reveals it.
        bottomLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        yinyingView.setVisibility(View.GONE);
        examId = getIntent().getStringExtra("examId");
        isOverCome = ModuleConfigManager.getInstance().isKnowledgeGraphOverComeOpen();

    }

    @Override
    public void initListener() {
        super.initListener();
        // The lambda's data parameter shadows the field, which is why the field is reached as
        // ExamPaperDetailActivity.this.data below.
        headerView.setOnChildViewClickListener((view, id, data) -> {
            switch (id) {
                case 88:
                    // isLimit stays false when exam info has not loaded yet.
                    boolean isLimit = false;
                    if (ExamPaperDetailActivity.this.data != null) {
                        isLimit = ExamPaperDetailActivity.this.data.isSubQuestionStatus();
                    }
                    ExamRouter.nextExaminationQuestionList(context, examId, subjectId, isLimit, false);
                    break;
                case 99:
                    if (ExamPaperDetailActivity.this.data != null) {
                        List<ExamInfoEntity.NodeAnalyzeDtoList> list = ExamPaperDetailActivity.this.data.getNodeAnalyzeDtoList();
                        if (!Utils.isListEmpty(list)) {
                            List<ExamInfoEntity.NodeAnalyzeDtoList> dataList = new ArrayList<>();
                            // Only nodes whose finishCapture equals 1 are passed on: three nodes
                            // with values 1, 0, 1 give a two-item list. If none match, the empty
                            // list makes overcomeKnowledgeNodes show its toast; a null or empty
                            // node list does nothing at all.
                            for (ExamInfoEntity.NodeAnalyzeDtoList info : list) {
                                if (info.getFinishCapture() == 1) {
                                    dataList.add(info);
                                }
                            }
                            overcomeKnowledgeNodes(dataList);
                        }
                    }
                    break;
                case 100:
                    PersonalizedLearningReportsAct.open(context, examId);
                    break;
                default:
                    break;
            }
        });

        // Here this is the activity, since lambdas have no this of their own, so this.data is the
        // field and not the lambda's data parameter.
        listAdapter.setOnItemChildViewClickListener((view, position, id, data) -> {
            // getItem can return null, so each case checks item before using it.
            ExamInfoEntity.NodeAnalyzeDtoList item = listAdapter.getItem(position);
            switch (id) {
                case 66://攻克
                    if (item != null) {
                        List<ExamInfoEntity.NodeAnalyzeDtoList> dataList = new ArrayList<>();
                        dataList.add(item);
                        overcomeKnowledgeNodes(dataList);
                    }
                    break;
                case 88:
                    // Needs a row plus loaded exam info with a non-null subject id; otherwise the
                    // click is ignored.
                    if (item != null && this.data != null && this.data.getSubjectId() != null) {
                        ExamRouter.nextKnowledgePointDetail2(context, item.getNodeId(), this.data.getSubjectId());
                    }
                    break;
            }
        });

    }

    /**
     * Binds the given adapter and gives it a one-element list so it renders exactly one row.
     * listAdapter keeps its own list and is rebound by getData when nodes arrive.
     */
    private void setOtherAdapter(BaseListViewAdapter<String> adapter) {
        listView.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        list.add("test");
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_paper_detail;
    }

    @OnClick({com.xh.common.R.id.leftImage, R.id.text1, R.id.text2, R.id.text3})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.xh.common.R.id.leftImage:
                finish();
                break;
            case R.id.text1: // 拍照记录
                // Each of the three buttons shows the tip text and stops here while the flag is
                // off.
                if (!isOverCome) {
                    KotlinUtils.showTipText();
                    return;
                }
                ExamRouter.nextCaptureHistory(context, examId, subjectId, true);
                break;
            case R.id.text2:  // 测试记录
                if (!isOverCome) {
                    KotlinUtils.showTipText();
                    return;
                }
                ExamRouter.nextTestHistory(context, examId, subjectId);
                break;
            case R.id.text3:
                if (!isOverCome) {
                    KotlinUtils.showTipText();
                    return;
                }
                simulateTest();
                break;
            default:
                break;
        }
    }

    /*
     * 攻克知识点
     */
    private void overcomeKnowledgeNodes(List<ExamInfoEntity.NodeAnalyzeDtoList> dataList) {
        // The flag is checked first so the tip shows even without data. A null data then returns
        // silently, and an empty list only shows the already-overcome toast.
        if (!isOverCome) {
            KotlinUtils.showTipText();
            return;
        }
        if (this.data == null) {
            return;
        }
        if (!Utils.isListEmpty(dataList)) {
            // Node ids are collected in list order, so rows with ids a and b give [a, b] for
            // setNodeList.
            List<String> list = new ArrayList<>();
            for (ExamInfoEntity.NodeAnalyzeDtoList node : dataList) {
                list.add(node.getNodeId());
            }
            SelectQuestionPresenterForExam.Builder builder = new SelectQuestionPresenterForExam.Builder();
            // The exam id comes from the loaded data, not from the examId extra.
            builder.setActivity(ExamPaperDetailActivity.this).setBookId("EXAM_SCIENCE")
                    .setSubjectId(subjectId).setExamId(this.data.getExamId()).setNodeList(list)
                    .setOnStartActivityListener(new AbstractOnJump2DoExercisePageListener() {

                        @Override
                        public void onShowProgress() {
                            ExamPaperDetailActivity.this.showLoader("");
                        }

                        @Override
                        public void onHideProgress() {
                            ExamPaperDetailActivity.this.closeLoader();
                        }

                        // Refetches exam info, so the page reflects the
                        // server state after a failed selection.
                        @Override
                        public void failed(RequestFailBean requestFailBean) {
                            super.failed(requestFailBean);
                            getData();
                        }
                    });
            SelectQuestionPresenterForExam selectQuestionPresenter = builder.build();
            // Progress and failure come back through the listener above.
            selectQuestionPresenter.selectQuestion();
        } else {
            CustomToastUtil.showInfoToast("知识点已攻克");
        }
    }

    private void simulateTest() {// 模拟测试
        // No isOverCome check here; onClick performs it before calling.
        if (this.data == null) {
            return;
        }
        SelectQuestionPresenterForExam.Builder builder = new SelectQuestionPresenterForExam.Builder();
        builder.setActivity(ExamPaperDetailActivity.this).setBookId("EXAM_SCIENCE")
                .setSubjectId(subjectId).setExamId(this.data.getExamId())
                .setOnStartActivityListener(new AbstractOnJump2DoExercisePageListener() {

                    @Override
                    public void onShowProgress() {
                        ExamPaperDetailActivity.this.showLoader("试卷组建中，请稍后");
                    }

                    @Override
                    public void onHideProgress() {
                        ExamPaperDetailActivity.this.closeLoader();
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        super.failed(requestFailBean);
                        // Refetches exam info on failure, as the node flow does.
                        getData();
                    }
                });
        SelectQuestionPresenterForExam selectQuestionPresenter = builder.build();
        selectQuestionPresenter.selectQuestion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the page when the user returns from the exercise,
        // history or report pages.
        getData();
    }

    private void getData() {
        // The loader is closed in both onSuccess and onError.
        showLoader("");
        ExamApiImpl.getExamApi().examInfo(examId, new AbstractOnApiListener<ExamInfoEntity>() {

            @Override
            public void onSuccess(ExamInfoEntity result) {
                closeLoader();
                // Assigned before the null check, so a null result clears earlier data and leaves
                // the views as they were.
                ExamPaperDetailActivity.this.data = result;
                if (result != null) {
                    // All views are shown first; the branches below then hide what each case does
                    // not use.
                    bottomLayout.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    yinyingView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);

                    headerView.update(result);
                    headerView.setEmptyList();
                    // Status 0 hides the group while keeping the bottom layout. Any status other
                    // than 0 and 2 shows both.
                    if (result.getConsolidateStatus() == 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        yinyingView.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    } else if (result.getConsolidateStatus() == 2) {
                        group.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        yinyingView.setVisibility(View.GONE);
                        headerView.setEmptyList();
                        // Status 2 hides the bottom buttons and shows the pass adapter's single
                        // row instead of nodes.
                        setOtherAdapter(new ExamPaperPassAdapter(context));
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        yinyingView.setVisibility(View.VISIBLE);
                        group.setVisibility(View.VISIBLE);
                    }
                    // An empty or null node list swaps in the empty adapter, a non-empty one is
                    // listed, except under status 2, which already uses the pass adapter.
                    if (result.getConsolidateStatus() != 2) {
                        if (result.getNodeAnalyzeDtoList() == null || result.getNodeAnalyzeDtoList().isEmpty()) {
                            headerView.setEmptyList();
                            setOtherAdapter(new ExamPaperEmptyAdapter(context));
                        } else {
                            listView.setAdapter(listAdapter);
                            listAdapter.setList(result.getNodeAnalyzeDtoList());
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs last, so when checkNotScience is true it overrides the visibility and
                    // adapter chosen above. Example: status 0 with nodes, sub-question status true
                    // and assign status 1 ends with the bottom layout shown, the group hidden and
                    // the empty adapter replacing the node list.
                    if (ExamUtils.checkNotScience(subjectId)) {
                        headerView.setEmptyList();
                        if (result.isSubQuestionStatus() && result.getAssignStatus() == 2) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            yinyingView.setVisibility(View.VISIBLE);
                            group.setVisibility(View.VISIBLE);
                        } else if (result.isSubQuestionStatus() && result.getAssignStatus() == 1) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            yinyingView.setVisibility(View.VISIBLE);
                            group.setVisibility(View.GONE);
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                            yinyingView.setVisibility(View.GONE);
                            group.setVisibility(View.GONE);
                        }
                        // Replaces the list with the empty adapter here whatever the node list
                        // holds.
                        setOtherAdapter(new ExamPaperEmptyAdapter(context));
                    }
                }
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                // Leaves data and the views unchanged, so on a first load everything stays hidden.
                closeLoader();
                Utils.httpFailed(ExamPaperDetailActivity.this, requestFailBean);
            }
        });
    }

}
