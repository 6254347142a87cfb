/*
 * Backs the knowledge point detail screen. init takes the node id, subject, term and book version
 * from the Intent, and these feed both the training launch and the lecture flow.
 * clickOnPlayKnowledgeGraph checks the training module, records the event and asks
 * SelectQuestionJudgePresenter to open exercises for this one node. clickOnShowLecture opens a
 * MicroLectureDialog whose callback routes into clickLecture, which closes the player, downloads
 * the lecture through KnowledgePointDetailModel and hands the local file to the view. onPause and
 * onDestroy both close the player.
 */
package com.xh.abrustu.chinese.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.chinese.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgePointDetailView2;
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

    private KnowledgePointDetailModel mModel;
    private IRefereeAreaDetailModel refereeAreaDetailModel;
    /**
     * Player closed before each lecture download and on pause or destroy; each close is skipped
     * while it is null.
     */
    private AccessoryPlayer mPlayer;
    private String nodeId;
    private int term;
    private int versionId;
    private int subjectId;

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        // The node id is null if the extra is missing, and the int extras default to 0.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
    }

    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        // If the training module is disabled, a no-permission toast is shown and no event is
        // recorded or exercise started.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean judgeBean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Type 2 with a one-element list holding this screen's node id, scoped by the subject,
        // term and version read in init.
        judgeBean.setType(2);
        List<String> knowledgeNodeList = new ArrayList<>();
        knowledgeNodeList.add(nodeId);
        judgeBean.setNodeList(knowledgeNodeList);
        judgeBean.setSubjectId(subjectId);
        judgeBean.setTermId(term);
        judgeBean.setBookVersion(versionId);
        // Selector progress is shown on and hidden from the view only while mView is non-null;
        // setFinishAfterJump is chained before selectQuestion.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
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
                .setFinishAfterJump()
                .selectQuestion(activity, judgeBean);
    }

    public void clickOnShowLecture(FragmentActivity activity, String questionId, String knowledgePoint) {
        MicroLectureDialog microLectureDialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", questionId);
        // The question id reaches the dialog as a fragment argument under KEY_QUESTION_ID.
        microLectureDialog.setArguments(bundle);
        microLectureDialog.show(activity.getSupportFragmentManager(), "micro_lecture");
        // The callback is attached after show; a chosen lecture's url and id are forwarded to
        // clickLecture together with the knowledgePoint argument and lecture type 1.
        microLectureDialog.setOnLectureClickCallback((url, lectureId) -> clickLecture(knowledgePoint, url, lectureId, 1));
    }

    @Override
    public void clickLecture(String questionId, String url, String lectureId, int lectureType) {
        // Any current player is closed before the new lecture file is fetched.
        closePlayer();
        mModel.downloadLecture(questionId, url, new ResourceDownloadManager.OnDownLectureFileListener() {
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

            @Override
            public void onDownloadFailure() {
                // A failed download only shows a toast and makes no call into the view.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }

            @Override
            public void onDownloadFinish(String fileUri) {
                // The local file URI, lecture id and type go to the view for playback, and are
                // dropped if the view is gone.
                if (mView != null) {
                    mView.jump2Player(fileUri, lectureId, lectureType);
                }
            }
        });
    }

    private void closePlayer() {
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
    }

    @Override
    public void onPause() {
        // Pausing the screen closes the player, just as onDestroy does.
        closePlayer();
    }

    @Override
    public void onDestroy() {
        closePlayer();
    }
}
