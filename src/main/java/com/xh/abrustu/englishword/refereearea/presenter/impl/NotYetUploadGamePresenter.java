package com.xh.abrustu.englishword.refereearea.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.chinese.refereearea.model.INotYetUploadGameModel;
import com.xh.abrustu.chinese.refereearea.model.impl.NotYetUploadGameModel;
import com.xh.abrustu.englishword.refereearea.ui.INotYetUploadeView;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * The games not yet uploaded: lists them (all of them, or only the match games when opened from a
 * match, extra {@link #EXTRA_FROM_MATCH}), uploads one through the app's main service, marks one
 * deleted, and opens a game's report.
 */
public class NotYetUploadGamePresenter extends XhBasePresenter<INotYetUploadeView> {

    /** Intent extra: true when opened from a match screen, which lists the match games only. */
    public static final String EXTRA_FROM_MATCH = "fromMatch";
    /** Status of a game the server has. */
    public static final int STATUS_UPLOADED = 5;
    /** Status of a game the student deleted; it is kept but no longer listed. */
    public static final int STATUS_DELETED = 6;

    private INotYetUploadGameModel model;
    private List<NotUploadGameBean> games;

    public void init(Bundle extras) {
        boolean fromMatch = extras != null && extras.getBoolean(EXTRA_FROM_MATCH, false);
        model = new NotYetUploadGameModel(fromMatch);
        games = model.getAllNotYetUploadGames();
        if (mView == null) {
            return;
        }
        if (games.isEmpty()) {
            mView.showEmptyView(true);
        } else {
            mView.showEmptyView(false);
            mView.bindData(games);
        }
    }

    /** Sends the game at the row position; the row shows it uploaded when the server took it. */
    public void uploadOneGame(int position, StudentGameBean gameBean) {
        if (gameBean == null || gameBean.getStatus() == STATUS_UPLOADED) {
            return;
        }
        XHApplication application = XHApplication.getXHApplication();
        MainService mainServer = application == null ? null : application.getMainServer();
        if (mainServer == null) {
            CustomToastUtil.showErrorToast("上传服务未启动");
            return;
        }
        if (mView != null) {
            mView.showProgress();
        }
        int type = BookProxyManager.getInstance().getBookType(gameBean.getBookId());
        mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), type, (code, data) -> {
            if (mView == null) {
                return;
            }
            mView.hideProgress();
            if (code == MainService.UPLOAD_SUCCESS) {
                gameBean.setStatus(STATUS_UPLOADED);
                mView.refreshPageWhenUploaded();
            } else if (data instanceof RequestFailBean) {
                mView.httpFailed((RequestFailBean) data);
            } else {
                CustomToastUtil.showErrorToast("上传失败，请稍后再试");
            }
        });
    }

    /** Marks the game deleted in its table and takes its row off the list. */
    public void deleteOneGame(int position, StudentGameBean gameBean) {
        if (gameBean == null || model == null) {
            return;
        }
        gameBean.setStatus(STATUS_DELETED);
        model.deleteOneGameBean(gameBean);
        if (mView != null && position >= 0) {
            mView.refreshPageWhenDeleted(position);
        }
    }

    /** Opens the report of the game (from the tablet, or from the server once uploaded). */
    public void jump2SchoolReportPage(Activity activity, StudentGameBean gameBean) {
        if (activity == null || gameBean == null) {
            return;
        }
        Intent intent = new Intent(activity, KnowledgeGraphSchoolReportActivity.class);
        intent.putExtra("KEY_SUBJECT_ID", gameBean.getSubjectId());
        intent.putExtra("KEY_GAME_TYPE", gameBean.getIsHomeWork());
        intent.putExtra("KEY_HOME_WORK_ID", gameBean.getHomeWorkId());
        intent.putExtra("KEY_GAME_ID", gameBean.getKId() == null ? 0L : gameBean.getKId().longValue());
        intent.putExtra("KEY_BOOK_ID", gameBean.getBookId());
        // 0: a game of the tablet, 1: a game the server has
        intent.putExtra("KEY_GAME_SOURCE", gameBean.getStatus() == STATUS_UPLOADED ? 1 : 0);
        activity.startActivity(intent);
    }
}
