/*
 * Drives the knowledge-graph screen. init reads the book, term, subject, version, class and
 * student ids from the launching Intent and fetches the first-level root node.
 * refreshKnowledgeTree then loads the tree below that root on an IO thread and hands it to the
 * view on the main thread. Tapping a node either opens the point-detail screen with the original
 * extras forwarded, or, for high-school users, goes straight to that node's exercise. init must
 * run before the other calls, and onDestroy disposes the pending load so its result never reaches
 * a torn-down view.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.englishword.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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
public class KnowledgeGraphPresenter extends
        XhBasePresenter<IKnowledgeGraphView> implements
        IKnowledgeGraphPresenter {

    private KnowledgeGraphModel mModel;
    /**
     * Root node of the first level; its id scopes the tree query in refreshKnowledgeTree.
     */
    private KnowledgeGraphNodeBeanN node;

    private String bookId;
    /**
     * Each id defaults to 0 when its extra is missing from the Intent.
     */
    private int termId, subjectId, versionId, classId, studentId;
    /**
     * All of the launching Intent's extras, kept so the detail screen receives the same keys.
     */
    private Bundle extras;
    /**
     * Holds only the latest tree load, which onDestroy disposes.
     */
    private Disposable subscribe;

    private List<KnowledgeGraphNodeBeanN> nodeList;

    @Override
    public void init(Intent intent) {
        // Every AppMethodBeat.i here is matched by AppMethodBeat.o with the same id on each return
        // path, which is why the early returns call o first.
        AppMethodBeat.i(5759); //timecost-sm
        extras = intent.getExtras();
        studentId = intent.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID", 0);
        //第一级的根节点
        node = PaperDBManager.getFirstLevelNode();

        mModel = new KnowledgeGraphModel();
        AppMethodBeat.o(5759); //timecost-sm
    }

    @Override
    public void refreshKnowledgeTree() {
        AppMethodBeat.i(5760); //timecost-sm
        // Nothing is loaded without a view; the refresh indicator is shown before the background
        // work starts.
        if (null != mView) {
            mView.showRefreshLayout();
            // The single item only starts the chain. The map ignores it and runs the database
            // query on Schedulers.io(), while both callbacks run on the main thread.
            subscribe = Observable.just("")
                    .map(s -> {
                        AppMethodBeat.i(5769); //timecost-sm
                        //查询知识树数据
                        nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId, subjectId, versionId, classId, node.getId());
                        AppMethodBeat.o(5769); //timecost-sm
                        return nodeList;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nodeList -> {
                        AppMethodBeat.i(5768); //timecost-sm
                        // The view may be gone by the time the query finishes, so it is checked
                        // again here.
                        if (null != mView) {
                            mView.hideProgress();
                            mView.refreshPage(nodeList);
                        }
                        AppMethodBeat.o(5768); //timecost-sm
                    }, throwable -> {
                        AppMethodBeat.i(5766); //timecost-sm
                        if (null != mView) {
                            // On failure the view gets null instead of a list, and the error
                            // message is shown as a toast.
                            mView.refreshPage(null);
                        }
                        CustomToastUtil.showErrorToast(throwable.getMessage());
                        AppMethodBeat.o(5766); //timecost-sm
                    });
        }
        AppMethodBeat.o(5760); //timecost-sm
    }

    public int getBookVersion() {
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBean) {
        AppMethodBeat.i(5761); //timecost-sm
        // High-school users skip the detail page and go straight to the node's exercise.
        if (UserManager.getInstance().isHighSchool()) {
            //高中直接跳转到闯关
            go(activity, nodeBean);
            AppMethodBeat.o(5761); //timecost-sm
            return;
        }

        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        // Copying the original extras passes on keys such as KEY_SUBJECT_ID and KEY_TERM, which
        // KnowledgePointDetailPresenter2.init reads. The two puts after it override any extra with
        // the same name.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_NODE_ID", nodeBean.getId());
        intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
        activity.startActivity(intent);
        AppMethodBeat.o(5761); //timecost-sm
    }

    @Override
    public void nodeClickStatistics(Node node) {
        AppMethodBeat.i(5762); //timecost-sm
        // Only records the node tap through DataPointsBuriedUtils.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(node);
        AppMethodBeat.o(5762); //timecost-sm
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5763); //timecost-sm
        // Disposing keeps the subscriber from touching the view after destroy; a load that is
        // absent or already disposed is skipped.
        if (null != subscribe && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        AppMethodBeat.o(5763); //timecost-sm
    }

    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN nodeBean) {
        AppMethodBeat.i(5764); //timecost-sm
        // When the module config disables node training, the user only sees a no-permission toast.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5764); //timecost-sm
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeBean.getId(), false);

        // The exercise request carries type 2, a one-element list with this node's id, and the
        // stored subject, term and book version.
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean exerciseBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        exerciseBean.setType(2);//知识点关卡
        List<String> nodeIdList = new ArrayList<>();
        nodeIdList.add(nodeBean.getId());
        exerciseBean.setNodeList(nodeIdList);
        exerciseBean.setSubjectId(subjectId);
        exerciseBean.setTermId(termId);
        exerciseBean.setBookVersion(versionId);//书本版本号
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(5757); //timecost-sm
                        if (null != mView) {
                            mView.showProgress();
                        }
                        AppMethodBeat.o(5757); //timecost-sm
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(5758); //timecost-sm
                        if (null != mView) {
                            mView.hideProgress();
                        }
                        AppMethodBeat.o(5758); //timecost-sm
                    }
                }).setFinishAfterJump()
                .selectQuestion(activity, exerciseBean);
        AppMethodBeat.o(5764); //timecost-sm
    }

}
