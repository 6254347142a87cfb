/*
 * Drives the knowledge graph screen. init copies the launch extras and ids from the intent and
 * takes the first-level node from PaperDBManager. refreshKnowledgeTree then loads the node list
 * for those ids and that node's id on an IO thread and hands it to the view on the main thread.
 * Tapping a node opens the detail screen and carries the original extras forward, or for high
 * school users goes straight into question selection through SelectQuestionJudgePresenter.
 * onDestroy disposes the pending load so its callbacks stop once the screen is gone.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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

/**
 * 知识图谱
 */
public class KnowledgeGraphPresenter extends XhBasePresenter<IKnowledgeGraphView> implements IKnowledgeGraphPresenter {

    /**
     * Last list loaded by refreshKnowledgeTree; it is written on the IO thread.
     */
    private List<KnowledgeGraphNodeBeanN> nodeList;
    private KnowledgeGraphModel mModel;
    /**
     * Handle of the latest load; each refresh overwrites it, and onDestroy disposes it.
     */
    private Disposable subscribe;
    /**
     * All launch extras, copied into the detail screen's intent so that screen gets the same
     * filters.
     */
    private Bundle extras;
    private int studentId;
    private int termId;
    private int subjectId;
    private String bookId;
    private int versionId;
    private int classId;
    /**
     * First-level node from init; refreshKnowledgeTree reads both it and mModel, so init must be
     * called first.
     */
    private KnowledgeGraphNodeBeanN node;

    /**
     * 初始化
     */
    @Override
    public void init(Intent intent) {
        // Matrix trace markers: each i call is matched by an o call with the same number on every
        // return path, early returns included.
        AppMethodBeat.i(5748);
        this.extras = intent.getExtras();
        // Missing int extras fall back to 0; a missing KEY_BOOK_ID leaves bookId null.
        studentId = intent.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID", 0);
        node = PaperDBManager.getFirstLevelNode();
        mModel = new KnowledgeGraphModel();
        AppMethodBeat.o(5748);
    }


    @Override
    public void refreshKnowledgeTree() {
        AppMethodBeat.i(5750);
        // With no attached view nothing is loaded and no subscription is created.
        if (null != mView) {
            mView.showRefreshLayout();

            // just emits one item so the map body runs exactly once, on the IO scheduler set
            // below, and the result comes back on the main thread.
            subscribe = Observable.just("")
                    .map(s -> {
                        AppMethodBeat.i(5758);
                        nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId, subjectId, versionId, classId, node.getId());
                        AppMethodBeat.o(5758);
                        return nodeList;
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nodes -> {
                        AppMethodBeat.i(5757);
                        // The view may have detached while the query ran, so it is checked again
                        // on the main thread.
                        if (null != mView) {
                            mView.hideProgress();
                            mView.refreshPage(nodes);
                        }
                        AppMethodBeat.o(5757);
                    }, throwable -> {
                        AppMethodBeat.i(5756);
                        // On failure the view gets null instead of a list, and the exception
                        // message is shown as an error toast.
                        if (null != mView) {
                            mView.refreshPage(null);
                        }
                        CustomToastUtil.showErrorToast(throwable.getMessage());
                        AppMethodBeat.o(5756);
                    });

        }
        AppMethodBeat.o(5750);
    }


    /**
     * Book version read from the intent and forwarded to the detail screen.
     */
    public int getBookVersion() {
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN itemData
    ) {
        AppMethodBeat.i(5751);
        // 高中学生，直接进入游戏
        if (UserManager.getInstance().isHighSchool()) {
            go(activity, itemData);
            AppMethodBeat.o(5751);
            return;
        }
        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        // Extras are null when the launching intent had none; then only the node id and version
        // are sent.
        if (null != extras) {
            intent.putExtras(extras);
        }
        // Put after putExtras so these two keys replace any same-named values copied from the
        // launch extras.
        intent.putExtra("KEY_NODE_ID", itemData.getId());
        intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
        activity.startActivity(intent);
        AppMethodBeat.o(5751);
    }

    /**
     * 节点数据埋点
     *
     * @param n
     */
    @Override
    public void nodeClickStatistics(Node n) {
        AppMethodBeat.i(5753);
        // Hands the tapped tree node to the shared data-point utility for click statistics.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(n);
        AppMethodBeat.o(5753);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5754);
        // Skips a null handle, which means the refresh never ran or had no view, and a
        // subscription that is already disposed.
        if (null != subscribe && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        AppMethodBeat.o(5754);
    }

    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN itemData) {
        AppMethodBeat.i(5755);
        // Without knowledge node training enabled, the user only sees a no-permission toast and no
        // selection starts.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5755);
            return;
        }
        // Records the game entry for this node before selection starts.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(itemData.getId(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        judgeBean.setType(2);
        // The selection covers only the tapped node, within the subject, term and version from the
        // intent.
        List<String> nodeIds = new ArrayList<>();
        nodeIds.add(itemData.getId());
        judgeBean.setNodeList(nodeIds);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(termId);
        judgeBean.setBookVersion(versionId);
        SelectQuestionJudgePresenter mGameSelectJudgePresenter = new SelectQuestionJudgePresenter();
        // The listener forwards the selector's show and hide progress calls to this screen's view,
        // checking each time that the view is still attached.
        mGameSelectJudgePresenter.setOnListener(new OnJump2DoExercisePageListener() {

            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5744);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(5744);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5745);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(5745);
            }
        }).setFinishAfterJump().selectQuestion(activity, judgeBean);
        AppMethodBeat.o(5755);
    }
}
