/*
 * Lists a student's wrong-question capture records page by page, on top of a refreshable list
 * activity base. Each page request fetches server records, and page 1 also puts local games that
 * are not uploaded at the top, turned into rows with game status 3. A row tap (child type 1)
 * fetches the full game from the server, caches it locally with status 6 and opens its report. An
 * upload-icon tap (type 2) uploads the local game and restarts the refresh when the callback
 * reports type 1. initListener creates examExerciseHelper, and the refresh handler needs it.
 */
package com.xh.abrustu.chinesebasic.wrongquestion;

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

public class WrongCaptureHistoryActivity extends BaseRefreshAbsListControllerActivity {
    private WrongCaptureHistoryAdapter listAdapter;
    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected IListAdapter<WrongCaptureListResponse> createAdapter() {
        AppMethodBeat.i(7572);
        // Kept in a field because initListener attaches the child-click listener to it and looks
        // up tapped rows through it.
        listAdapter = new WrongCaptureHistoryAdapter(context);
        AppMethodBeat.o(7572);
        return listAdapter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7573);
        super.initView();
        setTitle("攻克记录");
        // Shown by the refresh controller when a refresh yields no rows.
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(7573);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(7574);
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(7589);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7589);
        });
        // i is the requested page number, and page 1 is the first page, which is why local records
        // are merged only there.
        setOnRefreshPageListener(i -> {
            AppMethodBeat.i(7587);
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(i, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> wrongCaptureListResponses) {
                    AppMethodBeat.i(7567);
                    closeLoader();
                    // Local records are added only on the first page so they appear once, at the
                    // top; without this check they would repeat on every later page.
                    if (i == 1) {
                        //获取未上传本地的记录显示在第一位
                        List<WrongCaptureListResponse> localHistoryGameByCapture = getLocalHistoryGameByCapture();
                        wrongCaptureListResponses.addAll(0, localHistoryGameByCapture);
                    }
                    getRefreshController().refreshComplete(wrongCaptureListResponses);
                    AppMethodBeat.o(7567);
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    AppMethodBeat.i(7568);
                    closeLoader();
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(requestFailBean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, requestFailBean);
                    AppMethodBeat.o(7568);
                }
            });
            AppMethodBeat.o(7587);
        });

        listAdapter.setOnItemChildViewClickListener((view, position, type, params) -> {
            AppMethodBeat.i(7585);
            WrongCaptureListResponse item = listAdapter.getItem(position);
            // Type codes come from the adapter's holder: 1 for a tap on the whole row, 2 for a tap
            // on the upload indicator; any other code is ignored.
            switch (type) {
                case 1: {
                    startSchoolReportActivity(item);
                    break;
                }
                case 2: {
                    uploadOneGame(item.getStudentGameBean());
                    break;
                }
                default:
                    break;
            }
            AppMethodBeat.o(7585);
        });
        AppMethodBeat.o(7574);
    }

    /**
     * 查询本地游戏记录
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        AppMethodBeat.i(7576);
        List<StudentGameBean> studentGames = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> list = new ArrayList<>();
        for (StudentGameBean bean : studentGames) {
            WrongCaptureListResponse wrongCaptureListResponse = new WrongCaptureListResponse();
            wrongCaptureListResponse.setTimeConsuming(bean.getTimeConsuming());
            wrongCaptureListResponse.setCreateTime(bean.getCreateTime());
            wrongCaptureListResponse.setWrongCaptureType(bean.getExamCaptureType());
            // Status 3 marks a local, not-uploaded game: the adapter dims such rows and shows the
            // upload icon, and startSchoolReportActivity refuses to open them.
            wrongCaptureListResponse.setGameStatus(3);
            wrongCaptureListResponse.setStudentGameBean(bean);
            wrongCaptureListResponse.setSubjectId(bean.getSubjectId());
            // Integer percentage truncated toward zero, e.g. 7 right of 9 questions gives 700 / 9
            // = 77, shown as "77%".
            wrongCaptureListResponse.setShowAccuracy(((bean.getNewQuestionRight() * 100) / bean.getQuestionCount()) + "%");
            list.add(wrongCaptureListResponse);
        }
        AppMethodBeat.o(7576);
        return list;
    }

    /**
     * 查看学情报告
     */
    private void startSchoolReportActivity(WrongCaptureListResponse bean) {
        AppMethodBeat.i(7577);
        // Only uploaded records have a server game id to request; status 3 rows get a toast
        // instead.
        if (bean.getGameStatus() != 3) {
            CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onSuccess(StudentGameBean studentGameBean) {
                    AppMethodBeat.i(7570);
                    // A null game ends the tap silently, with no navigation and no message.
                    if (studentGameBean == null) {
                        AppMethodBeat.o(7570);
                        return;
                    }
                    // The fetched game is saved locally with status 6 before navigating, then
                    // attached to the row bean so the report receives the full game data.
                    saveGames2Db(studentGameBean, 6);
                    //跳转并赋值
                    bean.setStudentGameBean(studentGameBean);
                    WrongQuestionRouter.nextSchoolReport(context, bean);
                    AppMethodBeat.o(7570);
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, requestFailBean);
                }
            });
        } else {
            //未上传状态，不可查看
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
        AppMethodBeat.o(7577);
    }

    /**
     * 打包上传
     */
    public void uploadOneGame(final StudentGameBean bean) {
        AppMethodBeat.i(7578);
        // Server rows carry no StudentGameBean unless one was attached earlier, so a missing bean
        // simply does nothing.
        if (bean == null) {
            AppMethodBeat.o(7578);
            return;
        }
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        // Without a main service nothing happens and no loader is shown.
        if (mainService != null) {
            showLoader();
            int bookType = BookUtil.getBookType(bean.getBookId());
            // The upload is keyed by book id and the local row key; the book type is derived from
            // the book id.
            mainService.exeNetForUploadOneGame(bean.getBookId(), bean.getKId(), bookType, (type, response) -> {
                AppMethodBeat.i(7582);
                closeLoader();
                // Type 1 restarts the refresh, reloading page 1 so the list reflects the upload;
                // type 2 reports a failure only when the response is a RequestFailBean.
                if (type == 1) {
                    getRefreshController().refreshBegin();
                } else if (type == 2) {
                    if (response instanceof RequestFailBean) {
                        Utils.httpFailed(WrongCaptureHistoryActivity.this, (RequestFailBean) response);
                    }
                }
                AppMethodBeat.o(7582);
            });
        }
        AppMethodBeat.o(7578);
    }

    /**
     * Inserts or updates a game row: it sets the given status, then looks for rows with the same
     * server id and that status. With no match it inserts and stores the generated key in the
     * game; otherwise it copies the key and version of the first match and updates that row. It
     * returns the same game object it was given.
     */
    private StudentGameBean saveGames2Db(StudentGameBean game, int status) {
        AppMethodBeat.i(7580);
        game.setStatus(status);
        List<StudentGameBean> list = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(game.getServerId()), StudentGameBeanDao.Properties.Status.eq(status)).list();
        if (Utils.isListEmpty(list)) {
            game.setKId(DBUtil.getStudentGameTable().insert(game));
        } else {
            StudentGameBean dbGames = list.get(0);
            game.setKId(dbGames.getKId());
            game.setVersion(dbGames.getVersion());
            DBUtil.getStudentGameTable().update(game);
        }
        AppMethodBeat.o(7580);
        return game;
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
