/*
 * Drives a knowledge-point detail page from the node id, subject, term and book version in the
 * launch intent. KnowledgeGraphPresenter sets those keys, and init must run before the other
 * calls. One action starts node training through SelectQuestionJudgePresenter, behind the same
 * module-config check the graph page uses. Another shows a micro-lecture dialog; its callback
 * downloads the chosen lecture file and hands the local path to the view's player. Playback
 * through mPlayer is closed before each download and again on pause and destroy.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.microlecture.MicroLectureDialog;
import com.xh.abrustu.physics.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.physics.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgePointDetailView2;
import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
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
    private int versionId;
    private int term;

    /**
     * Closed by closePlayer whenever it is set; it stays null until something assigns it.
     */
    private AccessoryPlayer mPlayer;
    private KnowledgePointDetailModel mModel;
    private IRefereeAreaDetailModel refereeAreaDetailModel;

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        AppMethodBeat.i(5775);
        // The node id is null if the intent lacks it, and the int values default to 0.
        this.nodeId = intent.getStringExtra("KEY_NODE_ID");
        this.subjectId = intent.getIntExtra("KEY_SUBJECT_ID",0);
        this.term = intent.getIntExtra("KEY_TERM",0);
        this.versionId = intent.getIntExtra("KEY_BOOK_VERSION",0);
        mModel = new KnowledgePointDetailModel();
        this.refereeAreaDetailModel = new RefereeAreaDetailModel();
        AppMethodBeat.o(5775);
    }

    @Override
    public void clickOnPlayKnowledgeGraph(Activity context) {
        AppMethodBeat.i(5776);
        // When training is disabled, it shows the no-permission toast and records the trace exit
        // before returning.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5776);
            return;
        }

        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId,false);

        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        bean.setType(2);
        List<String> nodes = new ArrayList<>();
        nodes.add(nodeId);
        bean.setNodeList(nodes);
        bean.setSubjectId(subjectId);
        bean.setTermId(term);
        bean.setBookVersion(versionId);

        // Progress callbacks reach the view only while it is attached.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(5764);
                        if (KnowledgePointDetailPresenter2.this.mView != null) {
                            KnowledgePointDetailPresenter2.this.mView.showProgress();
                        }
                        AppMethodBeat.o(5764);
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(5766);
                        if (KnowledgePointDetailPresenter2.this.mView != null) {
                            KnowledgePointDetailPresenter2.this.mView.hideProgress();
                        }
                        AppMethodBeat.o(5766);
                    }
                })
                .setFinishAfterJump()
                .selectQuestion(context, bean);
        AppMethodBeat.o(5776);
    }

    /**
     * The question id is passed to the dialog through its arguments bundle. The nodeId parameter,
     * not the field, is captured by the click callback.
     */
    public void clickOnShowLecture(FragmentActivity context, String questionId, String nodeId) {
        AppMethodBeat.i(5777);
        MicroLectureDialog microLectureDialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", questionId);
        microLectureDialog.setArguments(bundle);
        microLectureDialog.show(context.getSupportFragmentManager(), "micro_lecture");
        microLectureDialog.setOnLectureClickCallback((url, lectureId) -> {
            AppMethodBeat.i(5784);
            // Lectures picked from the dialog always go through clickLecture with type 1.
            clickLecture(nodeId, url, lectureId, 1);
            AppMethodBeat.o(5784);
        });
        AppMethodBeat.o(5777);
    }

    @Override
    public void clickLecture(String nodeId, String resUrl, String lectureId, int lectureType) {
        AppMethodBeat.i(5779);
        // Closing first stops the previous lecture before the new file arrives.
        closePlayer();
        mModel.downloadLecture(nodeId, resUrl, new ResourceDownloadManager.OnDownLectureFileListener() {
            @Override
            public void onDownloadFailure() {
                // On failure only a toast is shown, and the view is not told to play anything.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }

            @Override
            public void onDownloadFinish(String nativePath) {
                AppMethodBeat.i(5770);
                // The download may finish after the view detaches, so jump2Player runs only if a
                // view is still there.
                if (KnowledgePointDetailPresenter2.this.mView != null) {
                    KnowledgePointDetailPresenter2.this.mView.jump2Player(nativePath, lectureId, lectureType);
                }
                AppMethodBeat.o(5770);
            }
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(5772);
                if (KnowledgePointDetailPresenter2.this.mView != null) {
                    KnowledgePointDetailPresenter2.this.mView.showProgress();
                }
                AppMethodBeat.o(5772);
            }
            @Override
            public void onHideProgress() {
                AppMethodBeat.i(5774);
                if (KnowledgePointDetailPresenter2.this.mView != null) {
                    KnowledgePointDetailPresenter2.this.mView.hideProgress();
                }
                AppMethodBeat.o(5774);
            }
        });
        AppMethodBeat.o(5779);
    }

    /**
     * Does nothing when no player is set, so it is harmless to call repeatedly from pause, destroy
     * and each new lecture.
     */
    private void closePlayer() {
        AppMethodBeat.i(5781);
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
        AppMethodBeat.o(5781);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(5782);
        closePlayer();
        AppMethodBeat.o(5782);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(5783);
        closePlayer();
        AppMethodBeat.o(5783);
    }
}
