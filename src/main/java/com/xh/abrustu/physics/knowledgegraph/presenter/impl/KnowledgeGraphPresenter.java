/*
 * Loads the knowledge tree for one textbook and opens the page for a tapped node. init reads the
 * student, book, term, subject, version and class ids from the launching intent and fetches the
 * first-level node. It must run before refreshKnowledgeTree, which needs mModel and node.
 * refreshKnowledgeTree queries the model on an RxJava io thread and hands the list to the view on
 * the main thread. A tapped node either starts node training for high-school users or opens
 * KnowledgePointDetailActivity2, which gets the original extras plus the node id.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.physics.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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
     * First-level node from PaperDBManager; its id scopes every tree query made by
     * refreshKnowledgeTree.
     */
    private KnowledgeGraphNodeBeanN node;
    /**
     * Last list loaded by the model; it is written on the io thread inside the map step.
     */
    private List<KnowledgeGraphNodeBeanN> nodeList;

    /**
     * Handle to the latest refresh only; each call to refreshKnowledgeTree replaces it, and
     * onDestroy disposes whatever it holds then.
     */
    private Disposable subscribe;

    /**
     * The whole launch bundle is kept so the detail page receives every key the graph page was
     * started with.
     */
    private Bundle extras;

    private String bookId;
    private int termId;
    private int subjectId;
    private int versionId;
    private int classId;
    private int studentId;
    /**
     * A missing int extra becomes 0 and a missing book id becomes null, and they are passed to the
     * model as they are.
     */
    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(5761);
        extras = intent.getExtras();
        studentId = intent.getIntExtra("KEY_STUDENT_ID",0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID", 0);
        node = PaperDBManager.getFirstLevelNode();
        mModel = new KnowledgeGraphModel();
        AppMethodBeat.o(5761);
    }

    @Override
    public void refreshKnowledgeTree() {
        AppMethodBeat.i(5762);
        // With no attached view there is nothing to refresh, so the query is skipped; the trace
        // exit is recorded before the early return to keep entry and exit paired.
        if (mView == null) {
            AppMethodBeat.o(5762);
            return;
        }
        mView.showRefreshLayout();
        // The emitted empty string is only a trigger for the map step. subscribeOn moves the model
        // query off the main thread, and observeOn brings the result back to it for view calls. An
        // exception thrown in the map step reaches the error consumer.
        subscribe = Observable.just("")
                .map(s -> {
                    AppMethodBeat.i(5773);
                    nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId,bookId,termId,subjectId,versionId,classId,node.getId());
                    AppMethodBeat.o(5773);
                    return nodeList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            AppMethodBeat.i(5771);
                            // The view may detach while the query runs, so it is checked again on
                            // delivery.
                            if (mView != null) {
                                mView.hideProgress();
                                mView.refreshPage(list);
                            }
                            AppMethodBeat.o(5771);
                        },
                        throwable -> {
                            AppMethodBeat.i(5769);
                            if (mView != null) {
                                // A null list asks the view to show the failed state, and the
                                // toast shows the throwable's message.
                                mView.refreshPage(null);
                            }
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                            AppMethodBeat.o(5769);
                        }
                );
        AppMethodBeat.o(5762);
    }

    public int getBookVersion() {
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBeanN) {
        AppMethodBeat.i(5763);
        if (UserManager.getInstance().isHighSchool()) {
            go(activity,nodeBeanN);
            AppMethodBeat.o(5763);
            return;
        }
        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        // The copied extras come first, so the explicit keys below win. If the launch intent had
        // no KEY_BOOK_VERSION, the detail page still receives 0.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // KEY_NODE_ID and KEY_BOOK_VERSION are the keys KnowledgePointDetailPresenter2.init reads,
        // together with KEY_SUBJECT_ID and KEY_TERM from the copied extras.
        intent.putExtra("KEY_NODE_ID", nodeBeanN.getId());
        intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
        activity.startActivity(intent);
        AppMethodBeat.o(5763);
    }

    @Override
    public void nodeClickStatistics(Node node) {
        AppMethodBeat.i(5765);
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(node);
        AppMethodBeat.o(5765);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5767);
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        AppMethodBeat.o(5767);
    }

    /**
     * Starts training for one node, but only when the module config enables knowledge-node
     * training; otherwise it shows a no-permission toast.
     */
    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBeanN) {
        AppMethodBeat.i(5768);
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5768);
            return;
        }

        // The training data point is recorded before the question selection starts.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeBeanN.getId(),false);

        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // The type-2 request carries a single-node list and the subject, term and version read in
        // init.
        bean.setType(2);
        List<String> nodes = new ArrayList<>();
        nodes.add(nodeBeanN.getId());
        bean.setNodeList(nodes);
        bean.setSubjectId(subjectId);
        bean.setTermId(termId);
        bean.setBookVersion(versionId);

        // The listener forwards progress show and hide to the view while it is still attached.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(5759);
                        if (KnowledgeGraphPresenter.this.mView != null) {
                            KnowledgeGraphPresenter.this.mView.showProgress();
                        }
                        AppMethodBeat.o(5759);
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(5760);
                        if (KnowledgeGraphPresenter.this.mView != null) {
                            KnowledgeGraphPresenter.this.mView.hideProgress();
                        }
                        AppMethodBeat.o(5760);
                    }
                })
                .setFinishAfterJump()
                .selectQuestion(activity, bean);
        AppMethodBeat.o(5768);
    }
}
