/*
 * Drives the knowledge tree screen. init reads the student, book, term, subject, version and class
 * ids from the launching Intent and keeps its extras. refreshKnowledgeTree then loads the node
 * list for those ids and the stored first-level node on an IO thread, and hands it to the view on
 * the main thread. Tapping a node either starts knowledge-node training (for high-school users) or
 * opens the point-detail screen with the launching extras forwarded. init must run before a
 * refresh or any navigation, since both read the fields it sets, and onDestroy disposes a pending
 * load.
 */
package com.xh.abrustu.english.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.english.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.english.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.english.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.english.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.english.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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

    private int studentId;
    private String bookId;
    private int termId;
    private int subjectId;
    private int versionId;
    /**
     * First-level node fetched in init; its id is passed to the model as the root of the tree to
     * load.
     */
    private KnowledgeGraphNodeBeanN node;
    private KnowledgeGraphModel mModel;
    /**
     * Last list loaded by refreshKnowledgeTree, written on the IO thread as a side effect of the
     * map step.
     */
    private List<KnowledgeGraphNodeBeanN> nodeList;
    /**
     * Launching extras, kept so the detail screen receives the same book, subject and term keys.
     */
    private Bundle extras;
    /**
     * Holds only the most recent refresh; a later refresh replaces it, and onDestroy disposes
     * whichever is current.
     */
    private Disposable subscribe;
    private int classId;

    @Override
    public void init(Intent data) {
        Bundle extras = data.getExtras();
        this.extras = extras;
        // Missing int extras fall back to 0 and a missing book id leaves bookId null; all are
        // passed to the model as they are.
        studentId = data.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = data.getStringExtra("KEY_BOOK_ID");
        termId = data.getIntExtra("KEY_TERM", 0);
        subjectId = data.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = data.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = data.getIntExtra("KEY_CLASS_ID", 0);
        node = PaperDBManager.getFirstLevelNode();
        mModel = new KnowledgeGraphModel();
    }


    /**
     * 刷新知识树的界面显示
     */
    @Override
    public void refreshKnowledgeTree() {
        if (mView != null) {
            mView.showRefreshLayout();
            // The emitted item is ignored; map runs the blocking model query on Schedulers.io(),
            // and the result is delivered on the main thread.
            subscribe = Observable.just("").map(s -> nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId,
                    termId, subjectId, versionId, classId, node.getId())).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(nodeTreeVertices -> {
                // The view is checked again because the result arrives later than the check above.
                if (mView != null) {
                    mView.hideProgress();
                    mView.refreshPage(nodeTreeVertices);
                }
            }, e -> {
                // On failure the page is refreshed with null, and the error message is toasted
                // even when no view is attached.
                if (mView != null) {
                    mView.refreshPage(null);
                }
                CustomToastUtil.showErrorToast(e.getMessage());
            });
        }
    }

    public int getBookVersion() {
        return versionId;
    }

    /**
     * 打开知识点详情页面
     */
    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity context, KnowledgeGraphNodeBeanN node) {
        // High-school users skip the detail page and go straight into training on the tapped node.
        if (UserManager.getInstance().isHighSchool()) {
            go(context, node);
            return;
        }
        Intent intent = new Intent(context, KnowledgePointDetailActivity2.class);
        if (extras != null) {
            // Copying all launching extras forwards KEY_SUBJECT_ID and KEY_TERM, which the detail
            // presenter reads; the putExtra calls after this replace any keys with the same name.
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_NODE_ID", node.getId());
        intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
        context.startActivity(intent);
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


    /**
     * 知识结点训练
     */
    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        // Training is gated by module config; when it is disabled, only a no-permission toast is
        // shown.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(node.getId(), false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Type 2 with a one-element node list asks for questions on just this node, scoped by the
        // subject, term and version read in init.
        bean.setType(2);
        List<String> list = new ArrayList<>();
        list.add(node.getId());
        bean.setNodeList(list);
        bean.setSubjectId(subjectId);
        bean.setTermId(termId);
        bean.setBookVersion(versionId);
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    // Progress for question selection is shown on this screen only while a view is
                    // attached.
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
                .setFinishAfterJump()//跳转后销毁当前页面
                .selectQuestion(activity, bean);
    }
}
