/*
 * Drives the knowledge-point detail screen. init reads the node id, subject, term and book version
 * from the Intent and creates the models, and those values feed both the training flow and the
 * lecture flow. clickOnShowLecture opens a micro-lecture dialog whose pick callback calls
 * clickLecture. clickLecture closes any player, downloads the lecture file through the model, and
 * asks the view to play it. onPause and onDestroy both close the player.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chemistry.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgePointDetailView2;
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

public class KnowledgePointDetailPresenter2 extends XhBasePresenter<IKnowledgePointDetailView2> implements IKnowledgePointDetailPresenter2 {
    private String nodeId;
    private int subjectId;
    private int term;
    private int versionId;
    private KnowledgePointDetailModel mModel;
    private AccessoryPlayer mPlayer;

    private IRefereeAreaDetailModel refereeAreaDetailModel;

    /**
     * Returns the KEY_NODE_ID read in init, or null before init or when the key was absent.
     */
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        // Missing int keys default to 0.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
    }

    /**
     * This is the same flow as the graph screen's training path, but it uses the nodeId from init
     * instead of a tapped node. If that id was absent, the node list holds a single null entry.
     */
    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        //判断权限
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        //点击知识图谱进行训练
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        //拼装选题数据
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        judgeBean.setType(2);//题目来源类型
        //知识点训练设置知识点
        List<String> nodeList1 = new ArrayList<>();
        nodeList1.add(nodeId);
        judgeBean.setNodeList(nodeList1);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(term);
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

    /**
     * The node id reaches the dialog under KEY_QUESTION_ID. lecturePath is not passed to the
     * dialog but is captured by the callback below.
     */
    public void clickOnShowLecture(FragmentActivity host, String nodeId, String lecturePath) {
        MicroLectureDialog dialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", nodeId);
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "micro_lecture");
        // When a lecture is picked, clickLecture gets the stored lecturePath, the dialog's video
        // name and question id, and fileType 1.
        dialog.setOnLectureClickCallback(((videoName, questionId) ->
                clickLecture(lecturePath, videoName, questionId, 1)));
    }

    @Override
    public void clickLecture(String url, String fileName, String questionId, int fileType) {
        // Stops any current playback before a new download begins.
        closePlayer();
        //获取微课路径
        mModel.downloadLecture(url, fileName, new ResourceDownloadManager.OnDownLectureFileListener() {
            @Override
            public void onDownloadFinish(String lectureFilePath) {
                // The downloaded file path, questionId and fileType are handed to the view
                // unchanged, and only while it is attached.
                if (mView != null) mView.jump2Player(lectureFilePath, questionId, fileType);
            }

            @Override
            public void onDownloadFailure() {
                // A failure only shows a toast, and the view is not told.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }

            @Override
            public void onShowProgress() {
                if (mView != null) mView.showProgress();
            }

            @Override
            public void onHideProgress() {
                if (mView != null) mView.hideProgress();
            }
        });
    }

    /**
     * Guarded for null, so it can be called from the lifecycle methods whether or not a player
     * exists.
     */
    private void closePlayer() {
        // 当微课播放器不为空的时候关闭播放
        if (mPlayer != null) mPlayer.closePlayer();
    }

    @Override
    public void onPause() {
        // Playback stops whenever the screen pauses, not only when it is destroyed.
        closePlayer();
    }

    @Override
    public void onDestroy() {
        closePlayer();
    }
}
