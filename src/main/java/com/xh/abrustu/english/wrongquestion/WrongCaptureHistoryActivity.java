/*
 * Lists a student's wrong-question capture history page by page, merging server records with games
 * stored only on this device. The refresh listener fetches each page through WrongQuestionApiImpl,
 * and for page 1 it puts the local games built by getLocalHistoryGameByCapture, all with
 * gameStatus 3, in front. A row tap (view type 1) fetches the full game from the server, caches it
 * with saveGames2Db and opens the school report. An upload-icon tap (view type 2) uploads a local
 * game through MainService and refreshes the list on success. initListener registers on
 * listAdapter, so createAdapter must have run before it.
 */
package com.xh.abrustu.english.wrongquestion;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionRouter;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.networkapi.WrongQuestionApiImpl;
import com.xh.abrustu.networkapi.entity.WrongCaptureListResponse;
import com.xh.brush.activity.BaseRefreshAbsListControllerActivity;
import com.xh.brush.adapter.IListAdapter;
import com.xh.common.base.XHApplication;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题复习 - 攻克记录
 */
public class WrongCaptureHistoryActivity extends BaseRefreshAbsListControllerActivity<WrongCaptureListResponse> {

    /**
     * Assigned in createAdapter; used later to register the child-click listener and to read rows
     * by position.
     */
    private WrongCaptureHistoryAdapter listAdapter;
    /**
     * Reads local games for page 1; it is created in initListener before the refresh listener
     * exists, so getLocalHistoryGameByCapture never sees it null through that path.
     */
    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected IListAdapter<WrongCaptureListResponse> createAdapter() {
        AppMethodBeat.i(7610);
        listAdapter = new WrongCaptureHistoryAdapter(context);
        AppMethodBeat.o(7610);
        return listAdapter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7611);
        super.initView();
        setTitle("攻克记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(7611);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(7612);
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);
        leftImage.setOnClickListener((view) -> {
            AppMethodBeat.i(7628);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(7628);
        });
        // Each page request shows the loader, and both callbacks close it again.
        setOnRefreshPageListener((pageIndex -> {
            AppMethodBeat.i(7626);
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(pageIndex, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> list) {
                    AppMethodBeat.i(7605);
                    closeLoader();
                    // Local games are added only to the first page, so later pages don't repeat
                    // them; they are inserted at index 0 of the server list itself.
                    if (pageIndex == 1) {
                        list.addAll(0, getLocalHistoryGameByCapture());
                    }
                    getRefreshController().refreshComplete(list);
                    AppMethodBeat.o(7605);
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    AppMethodBeat.i(7606);
                    closeLoader();
                    // The failure message goes to the controller wrapped in an Exception, and the
                    // request failure is also handed to Utils.httpFailed.
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(requestFailBean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, requestFailBean);
                    AppMethodBeat.o(7606);
                }
            });
            AppMethodBeat.o(7626);
        }));
        // viewType is the code sent by the row's holder: 1 for a tap on the row and 2 for a tap on
        // the upload icon. Any other code does nothing.
        listAdapter.setOnItemChildViewClickListener(((view, position, viewType, itemType) -> {
            AppMethodBeat.i(7624);
            WrongCaptureListResponse responseBean = listAdapter.getItem(position);
            switch (viewType) {
                case 1:
                    startSchoolReportActivity(responseBean);
                    break;
                case 2:
                    uploadOneGame(responseBean.getStudentGameBean());
                    break;
            }
            AppMethodBeat.o(7624);
        }));
        AppMethodBeat.o(7612);
    }

    /**
     * Turns each local game from getLocalHistoryGameByCapture2 into a list row. gameStatus 3 marks
     * the row as local, so the adapter dims it and shows the upload icon, and
     * startSchoolReportActivity refuses it.
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        AppMethodBeat.i(7615);
        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> list = new ArrayList();
        for (StudentGameBean gameBean : studentGameBeans) {
            WrongCaptureListResponse bean = new WrongCaptureListResponse();
            bean.setTimeConsuming(gameBean.getTimeConsuming());
            bean.setCreateTime(gameBean.getCreateTime());
            bean.setWrongCaptureType(gameBean.getExamCaptureType());
            bean.setGameStatus(3);
            bean.setStudentGameBean(gameBean);
            bean.setSubjectId(gameBean.getSubjectId());
            // The percentage is computed with integer division and rounds down: 7 right out of 9
            // gives 700 / 9 = 77, shown as "77%". A question count of 0 throws
            // ArithmeticException.
            bean.setShowAccuracy(gameBean.getNewQuestionRight() * 100 / gameBean.getQuestionCount() + "%");
            list.add(bean);
        }
        AppMethodBeat.o(7615);
        return list;
    }


    private void startSchoolReportActivity(WrongCaptureListResponse responseBean) {
        AppMethodBeat.i(7617);
        // Only server rows are fetched by gameId; local rows (status 3) just get a toast asking
        // the user to upload first.
        if (responseBean.getGameStatus() != 3) {
            CptGameApiImpl.getCptGameApi().requestStudentGame(responseBean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onSuccess(StudentGameBean gameBean) {
                    AppMethodBeat.i(7608);
                    // A null game ends the flow with no navigation and no message.
                    if (gameBean == null) {
                        AppMethodBeat.o(7608);
                        return;
                    }
                    // Caches the fetched game with status 6 before the report opens, so the row
                    // carries a game that already has a local KId.
                    saveGames2Db(gameBean, 6);
                    responseBean.setStudentGameBean(gameBean);
                    WrongQuestionRouter.nextSchoolReport(context, responseBean);
                    AppMethodBeat.o(7608);
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, requestFailBean);
                }
            });
        } else {
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
        AppMethodBeat.o(7617);
    }


    public void uploadOneGame(StudentGameBean gameBean) {
        AppMethodBeat.i(7618);
        // Server rows may carry no local game, and then the icon tap is ignored.
        if (gameBean == null) {
            AppMethodBeat.o(7618);
            return;
        }
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        // Without a main service nothing happens and no loader is shown.
        if (mainServer != null) {
            showLoader();
            // The upload is keyed by the book id, the local KId and the book type derived from
            // that book id.
            int bookType = BookUtil.getBookType(gameBean.getBookId());
            mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), bookType,
                    (resultCode, result) -> {
                        AppMethodBeat.i(7621);
                        closeLoader();
                        // resultCode 1 restarts the list refresh to reload it. Code 2 reports the
                        // failure only when result is a RequestFailBean. Any other code just
                        // closes the loader.
                        if (resultCode == 1) {
                            getRefreshController().refreshBegin();
                        } else if (resultCode == 2) {
                            if (result instanceof RequestFailBean) {
                                Utils.httpFailed(this, (RequestFailBean) result);
                            }
                        }
                        AppMethodBeat.o(7621);
                    }
            );

        }
        AppMethodBeat.o(7618);
    }

    /**
     * 保存到db中应该避免多台设备多个本地id
     */
    private StudentGameBean saveGames2Db(StudentGameBean bean, int status) {
        // Matches existing rows on both server id and status. The first match is reused, so
        // fetching the same game again updates a row instead of adding another local id.
        AppMethodBeat.i(7619);
        bean.setStatus(status);
        List<StudentGameBean> sameWrongCapture = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(bean.getServerId()),
                        StudentGameBeanDao.Properties.Status.eq(status))
                .list();
        if (Utils.isListEmpty(sameWrongCapture)) {
            // A new row takes the id the DAO returns from the insert.
            long id = DBUtil.getStudentGameTable().insert(bean);
            bean.setKId(id);
        } else {
            // Copies the stored KId and version so the update overwrites that row; any further
            // matches are left untouched.
            StudentGameBean oldGame = sameWrongCapture.get(0);
            bean.setKId(oldGame.getKId());
            bean.setVersion(oldGame.getVersion());
            DBUtil.getStudentGameTable().update(bean);
        }
        AppMethodBeat.o(7619);
        return bean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_capture_history;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
