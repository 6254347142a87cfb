/*
 * Reads the query parameters from the launching Intent, loads the knowledge-graph nodes under a
 * stored first-level node off the main thread, and hands the list to the view. A tap on a node
 * leads either to a detail screen or to picking questions for training on that node. init must run
 * before refreshKnowledgeTree, because it sets mModel and node. The refresh subscription is kept
 * in a field so that onDestroy can dispose it.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.chemistry.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.IKnowledgeGraphPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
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
    //数据模块
    private KnowledgeGraphModel mModel;

    //根节点数据
    private KnowledgeGraphNodeBeanN node;

    private Disposable subscribe;
    private List<KnowledgeGraphNodeBeanN> nodeList;
    //传入参数
    private Bundle extras;
    private int studentId;
    private String bookId;
    private int termId;
    private int subjectId;
    private int versionId;
    private int classId;

    @Override
    public void init(Intent intent) {
        // The whole extras bundle is kept so it can be forwarded to the detail screen. Missing int
        // keys fall back to 0, and bookId is null when absent.
        extras = intent.getExtras();
        studentId = intent.getIntExtra("KEY_STUDENT_ID", 0);
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        termId = intent.getIntExtra("KEY_TERM", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        classId = intent.getIntExtra("KEY_CLASS_ID", 0);
        // node.getId() is read inside the background map, so a null root throws there and ends in
        // the error callback rather than on the calling thread.
        node = PaperDBManager.getFirstLevelNode();


        mModel = new KnowledgeGraphModel();
    }


    @Override
    public void refreshKnowledgeTree() {
        // With no view attached, nothing is loaded and no refresh indicator is shown.
        if (mView == null) return;

        // Observable.just("") emits one placeholder item so that the blocking model call in map
        // runs on the IO scheduler, while both callbacks run on the main thread.
        mView.showRefreshLayout();
        // 获取知识图谱列表
        subscribe = Observable.just("")
                .map(s -> {
                    //需要耗时的操作，在子线程运行
                    nodeList = mModel.getKnowledgeGraphNodeBeanList(studentId, bookId, termId, subjectId, versionId, classId, node.getId());
                    // The result is also stored in nodeList, and that write happens on the IO
                    // thread.
                    return nodeList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    //请求成功回调，主线程运行
                    if (mView != null) {
                        // The list is passed exactly as the model returned it.
                        mView.hideProgress();
                        mView.refreshPage(list);
                    }

                }, throwable -> {
                    //请求失败回调，主线程运行

                    if (mView != null) {
                        // On failure the view receives null, so refreshPage must accept null. The
                        // toast below is shown even when the view is detached, and its text is the
                        // throwable's message, which may be null.
                        mView.refreshPage(null);
                    }
                    CustomToastUtil.showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Returns the KEY_BOOK_VERSION value read in init, or 0 if it was absent.
     */
    public int getBookVersion() {
        return versionId;
    }

    @Override
    public void startKnowledgeDetailWebActivity(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        // High-school users go straight to training on the node instead of opening the detail
        // screen.
        if (UserManager.getInstance().isHighSchool()) {
            go(activity, node);
            return;
        }
        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        // The original extras are copied first, and the two puts below come after them. So
        // KEY_NODE_ID and KEY_BOOK_VERSION replace any same-named entries in the forwarded bundle.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_NODE_ID", node.getId());
        intent.putExtra("KEY_BOOK_VERSION", getBookVersion());
        activity.startActivity(intent);
    }

    @Override
    public void nodeClickStatistics(Node node) {
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointDataBury(node);
    }

    @Override
    public void onDestroy() {
        // Only the subscription from the latest refreshKnowledgeTree call is held here.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Checks the module permission first, then records the analytics event. It then builds a
     * selection request for the single tapped node, using the subject, term and version from init.
     * The progress callbacks reach the view only while it is attached, and setFinishAfterJump is
     * applied before selectQuestion starts.
     */
    private void go(KnowledgeGraphActivity activity, KnowledgeGraphNodeBeanN node) {
        //判断权限
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        //点击知识图谱进行训练
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(node.getId(), false);
        //拼装选题数据
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        judgeBean.setType(2);//题目来源类型
        //知识点训练设置知识点
        List<String> nodeList1 = new ArrayList<>();
        nodeList1.add(node.getId());
        judgeBean.setNodeList(nodeList1);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(termId);
        judgeBean.setBookVersion(versionId);
        //选择题目
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        if (mView != null) mView.showProgress();
                    }

                    @Override
                    public void onHideProgress() {
                        if (mView != null) mView.hideProgress();
                    }
                })
                .setFinishAfterJump()
                .selectQuestion(activity, judgeBean);
    }
}
