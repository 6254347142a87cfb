/*
 * Backs the knowledge point detail page by reading the node, subject, term and book version from
 * the launch intent. It starts a practice-question flow for that node and shows and downloads
 * micro-lecture explanations. init must run before any click handler, since both paths use the
 * fields and model it sets. A lecture chosen in the dialog goes through clickLecture, which
 * downloads the file and asks the view to open a player. onPause and onDestroy close any held
 * player.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.biology.knowledgegraph.model.impl.KnowledgePointDetailModel;
import com.xh.abrustu.biology.knowledgegraph.presenter.IKnowledgePointDetailPresenter2;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgePointDetailView2;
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
    private AccessoryPlayer mPlayer;

    private String nodeId;
    private int subjectId;
    private int term;
    private int versionId;

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void init(Intent intent) {
        // These keys match the extras KnowledgeGraphPresenter copies into the launching intent.
        // Missing ints default to 0, and a missing node id leaves nodeId null.
        nodeId = intent.getStringExtra("KEY_NODE_ID");
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        term = intent.getIntExtra("KEY_TERM", 0);
        versionId = intent.getIntExtra("KEY_BOOK_VERSION", 0);

        mModel = new KnowledgePointDetailModel();
        refereeAreaDetailModel = new RefereeAreaDetailModel();
    }

    @Override
    public void clickOnPlayKnowledgeGraph(Activity activity) {
        // This is the same flow as the graph screen's high-school path, built for this page's
        // single node: a permission check, a tracking event, then question selection with progress
        // forwarded to the view.
        if (!ModuleConfigManager.getInstance().isKnowledgeNodeTrainingEnabled()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            return;
        }
        DataPointsBuriedUtils.INSTANCE.setKnowledgePointByGame(nodeId, false);
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        bean.setType(2);
        List<String> list = new ArrayList<>();
        list.add(nodeId);
        bean.setNodeList(list);
        bean.setSubjectId(subjectId);
        bean.setTermId(term);
        bean.setBookVersion(versionId);
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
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
        }).setFinishAfterJump().selectQuestion(activity, bean);
    }

    /**
     * questionId only configures what the dialog shows, while lectureQid is the id a chosen
     * lecture is downloaded under. The callback always passes lecture type 1.
     */
    public void clickOnShowLecture(FragmentActivity fragmentActivity, String questionId, String lectureQid) {
        MicroLectureDialog dialog = new MicroLectureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUESTION_ID", questionId);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "micro_lecture");
        dialog.setOnLectureClickCallback((name, lectureId) -> clickLecture(lectureQid, name, lectureId, 1));
    }

    @Override
    public void clickLecture(String qid, String name, String lectureId, int lectureType) {
        // Any held player is closed before downloading, so the new lecture does not start over an
        // open one.
        closePlayer();
        mModel.downloadLecture(qid, name, new ResourceDownloadManager.OnDownLectureFileListener() {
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
            public void onDownloadFinish(String filePath) {
                if (mView != null) {
                    mView.jump2Player(filePath, lectureId, lectureType);
                }
            }

            @Override
            public void onDownloadFailure() {
                // Failure is reported by a toast alone, without touching the view.
                CustomToastUtil.showInfoToast("讲解文件下载失败");
            }
        });
    }

    private void closePlayer() {
        // This does nothing when no player is held, so onPause, onDestroy and clickLecture can
        // call it unconditionally.
        if (mPlayer != null) {
            mPlayer.closePlayer();
        }
    }

    @Override
    public void onPause() {
        closePlayer();
    }

    @Override
    public void onDestroy() {
        closePlayer();
    }
}
