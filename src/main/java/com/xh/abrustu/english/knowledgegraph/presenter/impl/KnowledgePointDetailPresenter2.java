/*
 * Backs the knowledge-point detail screen. init reads the node id, subject, term and book version
 * from the Intent, using the same keys the tree screen forwards. The click handlers use these
 * values to start training on this single node, to show the micro-lecture dialog, or to download a
 * lecture file and pass its local path to the view's player. Any player is closed before each
 * download, on pause and on destroy, and view callbacks are null-checked before use.
 */
package com.xh.abrustu.english.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.english.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.english.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.english.knowledgegraph.ui.IKnowledgePointDetailView2;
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
    /**
     * Performs the lecture file downloads requested by clickLecture.
     */
    private KnowledgePointDetailModel mModel;
    private IRefereeAreaDetailModel refereeAreaDetailModel;
    /**
     * Player stopped by closePlayer; when it is null, there is nothing to close.
     */
    private AccessoryPlayer mPlayer;

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        // A missing node id stays null and is then sent as the only entry of the training node
        // list.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);
        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
    }

    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        // Same module-config gate as the tree screen; when training is disabled, only a toast is
        // shown.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        // Same request as tree-screen training: type 2, a list holding only this node, scoped by
        // subject, term and version from init.
        bean.setType(2);
        List<String> nodeList = new ArrayList<>();
        nodeList.add(nodeId);
        bean.setNodeList(nodeList);
        bean.setSubjectId(subjectId);
        bean.setTermId(term);
        bean.setBookVersion(versionId);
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
                .setFinishAfterJump()//跳转后销毁当前页面
                .selectQuestion(activity, bean);
    }

    /**
     * Opens the lecture dialog for the given question id; a lecture picked in the dialog is
     * forwarded to clickLecture together with fileID and file format 1.
     */
    public void clickOnShowLecture(FragmentActivity activity, String intervalTestId, String fileID) {
        MicroLectureDialog microLectureShowDialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", intervalTestId);
        microLectureShowDialog.setArguments(bundle);

        // The click callback is attached after show, on the same dialog instance.
        microLectureShowDialog.show(activity.getSupportFragmentManager(), "micro_lecture");
        microLectureShowDialog.setOnLectureClickCallback((filePath, lectureName) -> {
            clickLecture(fileID, filePath, lectureName, 1);
        });
    }

    @Override
    public void clickLecture(String downloadUrl, String fileName, String fileId, int fileFormat) {
        // Any current playback is closed first so the new file replaces it.
        closePlayer();
        // Download progress toggles the view's progress indicator, and on success the local path,
        // fileId and fileFormat are passed to jump2Player.
        mModel.downloadLecture(downloadUrl, fileName, new ResourceDownloadManager.OnDownLectureFileListener() {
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
            public void onDownloadFinish(String path) {
                if (mView != null) {
                    mView.jump2Player(path, fileId, fileFormat);
                }
            }

            @Override
            public void onDownloadFailure() {
                // A failed download only shows a toast and leaves the view untouched.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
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
        // Playback stops when the screen is paused as well as when it is destroyed.
        closePlayer();
    }

    @Override
    public void onDestroy() {
        closePlayer();
    }
}
