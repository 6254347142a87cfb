/*
 * Drives the knowledge graph screen. init reads the student, book, term, subject, version and
 * class ids from the launching Intent and takes the first-level node from PaperDBManager.
 * refreshKnowledgeTree later uses all of these to load the node list through KnowledgeGraphModel
 * on an IO thread and passes it to the view on the main thread. init must run before
 * refreshKnowledgeTree or startKnowledgeDetailWebActivity, since both read the fields it fills.
 * Tapping a node either starts node training for high-school users or opens
 * KnowledgePointDetailActivity2; onDestroy disposes the pending load.
 */
package com.xh.abrustu.chinese.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.chinese.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.chinese.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
import com.xh.abrutchrank.R;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeGraphPresenter extends XhBasePresenter<IKnowledgeGraphView> implements IKnowledgeGraphPresenter {

    private KnowledgeGraphModel mModel;
    /**
     * Handle of the latest tree load; it is the one onDestroy disposes.
     */
    private Disposable subscribe;
    private int classId;
    private int studentId;
    private String bookId;
    private int termId;
    private int versionId;
    private int subjectId;
    /**
     * First-level node whose id scopes the tree query; it is read inside the background map, so if
     * it is null, getId throws there and the error branch runs.
     */
    private KnowledgeGraphNodeBeanN node;
    /**
     * Last loaded list, written on the IO thread inside the map step.
     */
    private List<KnowledgeGraphNodeBeanN> nodeList;
    /**
     * All launch extras, kept so the detail screen receives the same keys this screen was started
     * with.
     */
    private Bundle extras;

    @Override
    public void init(Intent intent) {
        extras = intent.getExtras();
        // A missing int extra falls back to 0 and a missing book id to null; each value passes
        // straight into the model query.
        studentId = intent.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID", 0);
        node = PaperDBManager.getFirstLevelNode();
        mModel = new KnowledgeGraphModel();
    }

    @Override
    public void refreshKnowledgeTree() {
        if (mView != null) {
            mView.showRefreshLayout();
            // Observable.just("") only seeds the chain so the blocking model query in map runs on
            // Schedulers.io(); observeOn moves the result to the main thread before the view is
            // touched.
            subscribe = Observable.just("")
                    .map(s -> {
                        nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId,
                                subjectId, versionId, classId, node.getId());
                        return nodeList;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nodeList -> {
                        // The view is checked again because the result arrives asynchronously,
                        // after the outer check has run.
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(nodeList);
                        }
                    }, throwable -> {
                        if (mView != null) {
                            // On failure the page is refreshed with null and an error toast shows
                            // the throwable's message.
                            mView.refreshPage(null);
                        }
                        CustomToastUtil.showErrorToast(throwable.getMessage());
                    });
        }
    }

    public int getBookVersion() {
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN graphNode) {
        if (UserManager.getInstance().isHighSchool()) {
            //高中核心知识点点击
            go(activity, graphNode);
        } else {
            Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
            // The launch extras are copied first, so the node id and version put after them
            // override any keys with the same names.
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("KEY_NODE_ID", graphNode.getId());
            intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
            activity.startActivity(intent);
        }
    }

    /**
     * 知识图谱-点击某个节点后的统计
     */
    @Override
    public void nodeClickStatistics(Node node) {
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(node);
    }

    @Override
    public void onDestroy() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN graphNode) {
        // If the training module is disabled, a no-permission toast is shown and nothing is
        // recorded or started.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(graphNode.getId(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // The bean carries type 2, a one-element list with the tapped node's id, and the subject,
        // term and version read in init.
        judgeBean.setType(2);
        List<String> knowledgeNodeList = new ArrayList<>();
        knowledgeNodeList.add(graphNode.getId());
        judgeBean.setNodeList(knowledgeNodeList);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(termId);
        judgeBean.setBookVersion(versionId);
        // The listener mirrors the selector's progress onto the view while mView is non-null;
        // setFinishAfterJump is chained before selectQuestion so it applies to that call.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        if (mView != null) {
                            mView.showProgress();
                        }
                    }

                    @Override
                    public void onHideProgress() {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                })
                .setFinishAfterJump()
                .selectQuestion(activity, judgeBean);
    }
}
