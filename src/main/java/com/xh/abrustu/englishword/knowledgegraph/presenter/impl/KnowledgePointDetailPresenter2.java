/*
 * Backs the knowledge-point detail screen for a single node. init reads the node id, subject, term
 * and book version from the Intent, which uses the same keys the graph screen forwards. From here
 * the user can start the node's exercise, open a micro-lecture dialog for a question, or pick a
 * lecture file. A picked file is downloaded through the model before the view is asked to play it.
 * Any held player is closed before each new download and again on pause and destroy.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.englishword.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgePointDetailView2;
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
 * 知识点详情
 */
public class KnowledgePointDetailPresenter2 extends
        XhBasePresenter<IKnowledgePointDetailView2> implements
        IKnowledgePointDetailPresenter2 {

    /**
     * Lecture player, closed through closePlayer, which skips it while it is null.
     */
    private AccessoryPlayer mPlayer;
    private KnowledgePointDetailModel mModel;

    private IRefereeAreaDetailModel refereeAreaDetailModel;

    private String nodeId;
    /**
     * Each of these defaults to 0 when its extra is missing.
     */
    private int subjectId, term, versionId;

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(5773); //timecost-sm
        // getStringExtra gives null when KEY_NODE_ID was not supplied, and that null then flows
        // into the exercise request.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
        AppMethodBeat.o(5773); //timecost-sm
    }

    /**
     * 点击关卡闯关按钮
     */
    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        AppMethodBeat.i(5776); //timecost-sm
        // Uses the same gate and request as the graph screen's high-school shortcut. If training
        // is disabled, the user only sees a toast. Otherwise a type 2 request for this one node is
        // handed to SelectQuestionJudgePresenter.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5776); //timecost-sm
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean exerciseBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        exerciseBean.setType(2);//知识点关卡
        List<String> nodeIdList = new ArrayList<>();
        nodeIdList.add(nodeId);
        exerciseBean.setNodeList(nodeIdList);
        exerciseBean.setSubjectId(subjectId);
        exerciseBean.setTermId(term);
        exerciseBean.setBookVersion(versionId);//书本版本号
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(5765); //timecost-sm
                        if (null != mView) {
                            mView.showProgress();
                        }
                        AppMethodBeat.o(5765); //timecost-sm
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(5767); //timecost-sm
                        if (null != mView) {
                            mView.hideProgress();
                        }
                        AppMethodBeat.o(5767); //timecost-sm
                    }
                }).setFinishAfterJump()
                .selectQuestion(activity, exerciseBean);
        AppMethodBeat.o(5776); //timecost-sm
    }

    /**
     * 点击讲解按钮
     */
    public void clickOnShowLecture(FragmentActivity activity, String questionId, String nodeId) {
        AppMethodBeat.i(5777); //timecost-sm
        // The dialog identifies its question through the KEY_QUESTION_ID argument.
        MicroLectureDialog microLectureDialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", questionId);
        microLectureDialog.setArguments(bundle);
        microLectureDialog.show(activity.getSupportFragmentManager(), "micro_lecture");
        // The nodeId used here is the method parameter, which shadows the field, and this path
        // always passes lecture type 1.
        microLectureDialog.setOnLectureClickCallback((fileName, fileId) -> {
            AppMethodBeat.i(5784); //timecost-sm
            clickLecture(nodeId, fileName, fileId, 1);
            AppMethodBeat.o(5784); //timecost-sm
        });
        AppMethodBeat.o(5777); //timecost-sm
    }

    /**
     * 点击讲解文件
     */
    @Override
    public void clickLecture(String subNodeId, String fileName, String fileId, int lectureType) {
        AppMethodBeat.i(5780); //timecost-sm
        // Any playing lecture is closed before the next one is fetched.
        closePlayer();
        // The model gets only the sub-node id and file name. fileId and lectureType are held by
        // the listener and reach the view, together with the local path, only after the download
        // finishes.
        mModel.downloadLecture(subNodeId, fileName,
                new ResourceDownloadManager.OnDownLectureFileListener() {

                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(5771); //timecost-sm
                        if (null != mView) {
                            mView.showProgress();
                        }
                        AppMethodBeat.o(5771); //timecost-sm
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(5772); //timecost-sm
                        if (null != mView) {
                            mView.hideProgress();
                        }
                        AppMethodBeat.o(5772); //timecost-sm
                    }

                    @Override
                    public void onDownloadFinish(String filePath) {
                        AppMethodBeat.i(5770); //timecost-sm
                        // The view is checked because it may have been detached during the
                        // download.
                        if (null != mView) {
                            mView.jump2Player(filePath, fileId, lectureType);
                        }
                        AppMethodBeat.o(5770); //timecost-sm
                    }

                    @Override
                    public void onDownloadFailure() {
                        // On failure the user sees a toast; the view itself gets no callback.
                        CustomToastUtil.showInfoToast("讲解文件下载失败");
                    }
                });
        AppMethodBeat.o(5780); //timecost-sm
    }

    // 关闭音视频播放器
    private void closePlayer() {
        AppMethodBeat.i(5781); //timecost-sm
        // Does nothing when no player is held.
        if (null != mPlayer) {
            mPlayer.closePlayer();
        }
        AppMethodBeat.o(5781); //timecost-sm
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(5782); //timecost-sm
        // Pausing the screen stops any lecture playback.
        closePlayer();
        AppMethodBeat.o(5782); //timecost-sm
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5783); //timecost-sm
        // Closes the player again on destroy; closePlayer tolerates a null player.
        closePlayer();
        AppMethodBeat.o(5783); //timecost-sm
    }
}
