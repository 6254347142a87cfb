/*
 * Drives the knowledge-tree screen. init reads the launch parameters and the first-level node and
 * creates the model; init must run before any other method because they all use these fields.
 * refreshKnowledgeTree queries the model on an IO thread and passes the node list to the view on
 * the main thread. A tapped node leads to one of two places. High-school users start single-node
 * training through SelectQuestionJudgePresenter. Other users open KnowledgePointDetailActivity2
 * with this screen's extras. onDestroy disposes the latest pending load.
 */
package com.xh.abrustu.math.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.math.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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

/*****
 * @Description: KnowledgeGraphActivity's presenter
 */
public class KnowledgeGraphPresenter extends XhBasePresenter<IKnowledgeGraphView>
        implements IKnowledgeGraphPresenter {

    /**
     * Created in init and queried by refreshKnowledgeTree.
     */
    private KnowledgeGraphModel mModel;

    /**
     * The whole bundle is kept so the detail screen receives every extra this screen was started
     * with, not only the ones parsed into fields.
     */
    private Bundle extras;
    private String bookId;
    private int studentId;
    private int subjectId;
    private int termId;
    private int versionId;
    private int classId;

    /**
     * Read once in init, and its id scopes every tree query made afterwards.
     */
    private KnowledgeGraphNodeBeanN node;
    /**
     * Written from the IO thread inside map, holding the most recently loaded list.
     */
    private List<KnowledgeGraphNodeBeanN> nodeList;

    /**
     * Only the latest load's handle is kept, because each refresh overwrites it, so onDestroy can
     * dispose only that one.
     */
    private Disposable subscribe;

    @Override
    public void init(Intent intent) {
        extras = intent.getExtras();
        // Missing int extras fall back to 0, and a missing book id leaves bookId null.
        studentId = intent.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID",0);

        node = PaperDBManager.getFirstLevelNode();

        mModel = new KnowledgeGraphModel();
    }

    @Override
    public void refreshKnowledgeTree() {
        if (mView != null) {
            mView.showRefreshLayout();
            // The emitted empty string is only a trigger and its value is ignored. The blocking
            // model query runs in map on an IO thread, and the result is observed on the main
            // thread.
            subscribe = Observable.just("")
                    .map(value -> {
                        nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId, subjectId, versionId, classId, node.getId());
                        return nodeList;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            value -> {
                                // The view may detach while the query runs, so it is checked again
                                // before use.
                                if (mView!=null) {
                                    mView.hideProgress();
                                    mView.refreshPage(value);
                                }
                            },
                            throwable -> {
                                // On failure the view still gets refreshPage with null. The
                                // throwable's message is shown as an error toast even when the
                                // view is gone.
                                if (mView != null)
                                    mView.refreshPage(null);
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                            }
                    );
        }
    }

    /**
     * Used below to forward the version to the detail screen.
     */
    public int getBookVersion(){
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        //高中知识图谱点击事件
        if (UserManager.getInstance().isHighSchool()) {
            // High-school users go straight into training for the tapped node instead of opening
            // the detail page.
            go(activity, node);
        } else {
            Intent intent2 = new Intent(activity, KnowledgePointDetailActivity2.class);
            // extras can be null when the screen was launched without extras. The two puts that
            // follow overwrite any same-named keys copied from it. For example, if the launching
            // intent had no KEY_BOOK_VERSION, the detail screen still receives 0.
            if (null != extras) {
                intent2.putExtras(extras);
            }
            intent2.putExtra("KEY_NODE_ID", node.getId());
            intent2.putExtra("KEY_BOOK_VERSION", getBookVersion());
            activity.startActivity(intent2);
        }
    }

    @Override
    public void nodeClickStatistics(Node node) {
        // Reporting of the tapped tree node is left entirely to the data-point utility.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(node);
    }

    @Override
    public void onDestroy() {
        // Disposing stops the load's result from reaching a destroyed view.
        if (subscribe!=null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
    }

    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN values) {
        // When node training is disabled, this shows the hint toast and returns before any data
        // point is recorded.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(values.getId(),false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionJudgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Type 2 is the same value KnowledgePointDetailPresenter2 uses for its training request.
        selectQuestionJudgeBean.setType(2);
        // The request carries exactly one node, the tapped one, e.g. a list holding only its id.
        List<String> nodeIds = new ArrayList<>();
        nodeIds.add(values.getId());
        selectQuestionJudgeBean.setNodeList(nodeIds);
        selectQuestionJudgeBean.setSubjectId(subjectId);
        selectQuestionJudgeBean.setTermId(termId);
        selectQuestionJudgeBean.setBookVersion(versionId);

        new SelectQuestionJudgePresenter()
                .setOnListener( new OnJump2DoExercisePageListener() {
                            // Progress callbacks are forwarded to the view only while it is still
                            // attached.
                            @Override
                            public void onShowProgress() {
                                if (mView != null)
                                    mView.showProgress();
                            }

                            @Override
                            public void onHideProgress() {
                                if (mView != null)
                                    mView.hideProgress();
                            }
                    })
                .setFinishAfterJump()
                .selectQuestion(activity, selectQuestionJudgeBean);
    }
}
