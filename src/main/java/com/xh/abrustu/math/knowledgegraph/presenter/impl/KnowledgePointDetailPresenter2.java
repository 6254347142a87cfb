/*
 * Backs the knowledge-point detail screen, using the node id and textbook parameters that init
 * reads from the intent. It handles two actions: single-node training through
 * SelectQuestionJudgePresenter, and micro-lectures. In the lecture path, clickOnShowLecture opens
 * a dialog for a question. The lecture picked there goes to clickLecture, which downloads it
 * through the model and then asks the view to open the player with the downloaded file.
 * closePlayer runs before each download and on pause and destroy.
 */
package com.xh.abrustu.math.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.math.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgePointDetailView2;
import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
import com.xh.abrustu.microlecture.MicroLectureDialog;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.ResourceDownloadManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DataPointsBuriedUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.AccessoryPlayer;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/*****
 * @Description: KnowledgePointDetailActivity2's presenter
 */
public class KnowledgePointDetailPresenter2 extends XhBasePresenter<IKnowledgePointDetailView2>
        implements IKnowledgePointDetailPresenter2  {

    /**
     * Created in init and used by clickLecture to download lecture files.
     */
    private KnowledgePointDetailModel mModel;

    /**
     * Closed through closePlayer whenever it is non-null.
     */
    private AccessoryPlayer mPlayer;

    private String nodeId;  //知识点NodeId

    private int subjectId;  //学科

    private int term;  //学期

    private int versionId;//教材版本

    /**
     * Returns the id read in init, or null when the intent lacked KEY_NODE_ID.
     */
    public String getNodeId() {
        return nodeId;
    }

    private IRefereeAreaDetailModel refereeAreaDetailModel;

    @Override
    public void init(Intent intent) {
        // Missing int extras default to 0.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID",0);
        term = intent.getIntExtra("KEY_TERM",0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);

        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
    }

    /***
     * 知识图谱训练
     */
    @Override
    public void clickOnPlayKnowledgeGraph(Activity mActivity) {
        // This is the same module gate as the knowledge-tree training. When training is disabled,
        // it returns after the hint toast without recording a data point.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId,false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean selectQuestionJudgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Type 2 plus a one-element node list matches the request built in
        // KnowledgeGraphPresenter.go.
        selectQuestionJudgeBean.setType(2);
        List<String> nodeIds = new ArrayList<>();
        nodeIds.add(nodeId);
        selectQuestionJudgeBean.setNodeList(nodeIds);
        selectQuestionJudgeBean.setSubjectId(subjectId);
        selectQuestionJudgeBean.setTermId(term);
        selectQuestionJudgeBean.setBookVersion(versionId);

        new SelectQuestionJudgePresenter()
                .setOnListener( new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        // The view may have detached before the judge presenter reports progress.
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
                .selectQuestion(mActivity, selectQuestionJudgeBean);
    }

    public void clickOnShowLecture(FragmentActivity mActivity,String questionId,String lectureUrl) {
        // The dialog receives the question id through its arguments bundle and is shown under the
        // fragment tag "micro_lecture".
        MicroLectureDialog dialog = new MicroLectureDialog();
        Bundle args = new Bundle();
        args.putString("KEY_QUESTION_ID", questionId);//设置参数
        dialog.setArguments(args);
        dialog.show(mActivity.getSupportFragmentManager(), "micro_lecture");
        // The callback joins the lecture name and id picked in the dialog with the lectureUrl
        // passed in here.
        dialog.setOnLectureClickCallback((lectureName, lectureId) -> clickLecture(lectureUrl,lectureName,lectureId, 1));//1为习题微课
    }

    @Override
    public void clickLecture(String url,String name,String lectureId, int lectureType) {
        //关闭之前的播放器
        closePlayer();

        // The model downloads the url under the given name and reports progress, completion or
        // failure through these callbacks.
        mModel.downloadLecture(url, name, new ResourceDownloadManager.OnDownLectureFileListener() {
            @Override
            public void onDownloadFinish(String fileUrl) {
                // The downloaded file location, the lecture id and the type are handed to the
                // view, but only if it is still attached.
                if (mView != null)
                    mView.jump2Player(fileUrl, lectureId, lectureType);

            }

            @Override
            public void onDownloadFailure() {
                // The failure toast is shown whether or not a view is attached, and nothing is
                // retried.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }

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
        });
    }

    /**
     * The null check lets clickLecture, onPause and onDestroy all call this repeatedly.
     */
    private void closePlayer() {
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
    }

    @Override
    public void onPause() {
        // Closing on pause stops playback once the screen leaves the foreground.
        closePlayer();
    }

    @Override
    public void onDestroy() {
        closePlayer();
    }
}
