/*
 * Handles the knowledge point detail screen. init reads the node id, subject, term and book
 * version from the intent. clickOnPlayKnowledgeGraph checks the training permission and hands that
 * one node to SelectQuestionJudgePresenter. clickOnShowLecture opens the micro lecture dialog, and
 * a pick there feeds clickLecture. clickLecture stops any current playback, downloads the lecture
 * file through the model and passes its path to the view's player; pause and destroy only close
 * the player.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgePointDetailView2;
import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
import com.xh.abrustu.microlecture.MicroLectureDialog;
import com.xh.abrutchrank.R;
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

/**
 * 新版知识点详情Pre
 *
 */
public class KnowledgePointDetailPresenter2 extends XhBasePresenter<IKnowledgePointDetailView2> implements IKnowledgePointDetailPresenter2 {


    private KnowledgePointDetailModel mModel;
    /**
     * Player checked by closePlayer; while it is null, closing does nothing.
     */
    private AccessoryPlayer mPlayer;
    private String nodeId;
    private int term;
    private int subjectId;
    private int versionId;
    private IRefereeAreaDetailModel refereeAreaDetailModel;

    /**
     * Node id from the intent; it is null if KEY_NODE_ID was absent.
     */
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(5764);
        // Missing int extras default to 0; these values become the selection filter in
        // clickOnPlayKnowledgeGraph.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
        AppMethodBeat.o(5764);
    }

    //进入知识图谱流程
    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        AppMethodBeat.i(5765);
        /**
         * 检测权限
         */
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5765);
            return;
        }
        // Logs the game entry for this node before selection starts.
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        judgeBean.setType(2);
        // Only the current node is sent, scoped by the subject, term and version read in init.
        List<String> nodeIds = new ArrayList<>();
        nodeIds.add(nodeId);
        judgeBean.setNodeList(nodeIds);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(term);
        judgeBean.setBookVersion(versionId);
        SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
        //进入答题流程
        selectQuestionJudgePresenter.setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5760);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(5760);
            }

            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5759);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(5759);
            }
        }).setFinishAfterJump().selectQuestion(activity, judgeBean);
        AppMethodBeat.o(5765);
    }


    //观看微课流程
    public void clickOnShowLecture(FragmentActivity activity, String questionId, String nodeId) {
        AppMethodBeat.i(5766);
        MicroLectureDialog mMicroLectureDialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        // The dialog receives only the question id, under KEY_QUESTION_ID.
        bundle.putString("KEY_QUESTION_ID", questionId);
        mMicroLectureDialog.setArguments(bundle);
        mMicroLectureDialog.show(activity.getSupportFragmentManager(), "micro_lecture");
        // The callback is set after show; the dialog reports the chosen question and lecture ids
        // through it.
        mMicroLectureDialog.setOnLectureClickCallback((questionId1, lectureId) -> {
            AppMethodBeat.i(5771);
            clickLecture(nodeId, questionId1, lectureId, 1);
            AppMethodBeat.o(5771);
        });
        AppMethodBeat.o(5766);
    }

    //下载讲解文件
    @Override
    public void clickLecture(String nodeId, String questionId, String lectureId, int lectureType) {
        AppMethodBeat.i(5767);
        // Stops any current playback before a new download starts.
        closePlayer();
        // The download is keyed by node and question; lectureId and lectureType are only carried
        // through to jump2Player.
        mModel.downloadLecture(nodeId, questionId, new ResourceDownloadManager.OnDownLectureFileListener() {

            @Override
            public void onDownloadFinish(String path) {
                AppMethodBeat.i(5761);
                if (mView != null) {
                    // The view opens the player with the downloaded file's path.
                    mView.jump2Player(path, lectureId, lectureType);
                }
                AppMethodBeat.o(5761);
            }

            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5762);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(5762);
            }

            @Override
            public void onDownloadFailure() {
                // A failed download is reported only as a toast.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5763);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(5763);
            }
        });
        AppMethodBeat.o(5767);
    }

    //关闭播放器
    private void closePlayer() {
        AppMethodBeat.i(5768);
        // A null player is skipped, so pause and destroy can both call this.
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
        AppMethodBeat.o(5768);
    }


    @Override
    public void onPause() {
        AppMethodBeat.i(5769);
        // Leaving the screen stops lecture audio.
        closePlayer();
        AppMethodBeat.o(5769);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5770);
        closePlayer();
        AppMethodBeat.o(5770);
    }
}
