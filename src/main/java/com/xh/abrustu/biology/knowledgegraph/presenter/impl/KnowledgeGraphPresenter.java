/*
 * Loads the knowledge graph tree for one student, book and class, and sends a tapped node either
 * to practice-question selection or to a knowledge point detail page. init must run first, because
 * it reads the launch extras, fetches the first-level node that every tree query is scoped to, and
 * creates the model. refreshKnowledgeTree runs the model query on an io thread and delivers the
 * list to the view on the main thread. It keeps the subscription so onDestroy can dispose it.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.biology.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.biology.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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
    /**
     * The whole launch bundle is kept so the detail page receives every extra this screen was
     * started with, not only the fields read below.
     */
    private Bundle extras;
    private int studentId;
    private String bookId;
    private int termId;
    private int subjectId;
    private int versionId;
    private int classId;

    private KnowledgeGraphModel mModel;
    /**
     * The first-level node from PaperDBManager, whose id scopes each tree query, so
     * refreshKnowledgeTree depends on init having set it.
     */
    private KnowledgeGraphNodeBeanN node;
    /**
     * Only the latest refresh is held. A new refresh replaces this reference, so onDestroy
     * disposes just the most recent query.
     */
    private Disposable subscribe;

    private List<KnowledgeGraphNodeBeanN> nodeList;

    @Override
    public void init(Intent intent) {
        extras = intent.getExtras();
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

            // The single emitted item is ignored and only carries the blocking model call onto the
            // io scheduler. Any exception thrown by that call reaches the error callback below.
            subscribe = Observable.just("").map(s -> {
                nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId, subjectId, versionId, classId, node.getId());
                return nodeList;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nodeForests -> {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.refreshPage(nodeForests);
                        }
                    }, throwable -> {
                        if (mView != null) {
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
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        // High-school users go straight to practice questions for the node. Everyone else opens
        // the detail page, which reads KEY_NODE_ID, KEY_SUBJECT_ID, KEY_TERM and KEY_BOOK_VERSION
        // from the copied extras.
        if (UserManager.getInstance().isHighSchool()) {
            go(activity, node);
        } else {
            Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // These are added after putExtras so they override any same-named extras from the
            // launch bundle.
            intent.putExtra("KEY_NODE_ID", node.getId());
            intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
            activity.startActivity(intent);
        }
    }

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

    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        // Without the training module enabled, the user only sees a no-permission toast and no
        // tracking event is recorded.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(node.getId(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        bean.setType(2);
        List<String> list = new ArrayList<>();
        list.add(node.getId());
        bean.setNodeList(list);
        bean.setSubjectId(subjectId);
        bean.setTermId(termId);
        bean.setBookVersion(versionId);
        // The listener forwards progress show and hide to the view only while it is attached.
        // setFinishAfterJump is chained before selectQuestion so it is already set when selection
        // starts.
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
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
        }).setFinishAfterJump().selectQuestion(activity, bean);
    }
}
