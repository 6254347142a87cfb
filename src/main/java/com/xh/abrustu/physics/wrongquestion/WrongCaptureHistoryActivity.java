/*
 * Lists wrong-question practice sessions page by page. Each page comes from the wrong-question
 * API, and on page 1 only, locally stored sessions that still await upload are put in front. Row
 * clicks arrive through the adapter with a code: 1 fetches the full game from the server, saves it
 * to the local student-game table with status 6 and opens the school report; 2 uploads a local
 * game through MainService and restarts the refresh on success. initListener creates
 * examExerciseHelper and reads listAdapter, so createAdapter must run before it, and the
 * local-history lookup only works after it.
 */
package com.xh.abrustu.physics.wrongquestion;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionRouter;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.networkapi.WrongQuestionApiImpl;
import com.xh.abrustu.networkapi.entity.WrongCaptureListResponse;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.service.MainService;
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
    /**
     * Null until initListener runs; used only to read local games for page 1.
     */
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Same instance returned by createAdapter, kept to attach the child-click listener and to read
     * rows by position.
     */
    private WrongCaptureHistoryAdapter listAdapter;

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
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(7629);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7629);
        });

        // The controller passes the page number to load; the loader is closed on both success and
        // error.
        setOnRefreshPageListener(pageIndex -> {
            AppMethodBeat.i(7627);
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(pageIndex, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> list) {
                    AppMethodBeat.i(7604);
                    closeLoader();
                    if (pageIndex == 1) {//仅在第一页展示本地历史游戏
                        // Local rows go to index 0 so they sit above the server rows; addAll
                        // changes the list handed in by the API.
                        list.addAll(0, getLocalHistoryGameByCapture());
                    }
                    getRefreshController().refreshComplete(list);
                    AppMethodBeat.o(7604);
                }

                @Override
                public void onError(RequestFailBean bean) {
                    AppMethodBeat.i(7606);
                    closeLoader();
                    // The error goes to the controller for its error state, then the shared HTTP
                    // failure handling runs with the same bean.
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(bean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, bean);
                    AppMethodBeat.o(7606);
                }
            });
            AppMethodBeat.o(7627);
        });
        // viewType is the code sent by the view holder: 1 for the row, 2 for the upload icon; any
        // other code does nothing.
        listAdapter.setOnItemChildViewClickListener((view, position, viewType, data) -> {
            AppMethodBeat.i(7625);
            WrongCaptureListResponse wrongCaptureListResponse = listAdapter.getItem(position);
            switch (viewType) {
                case 1:
                    startSchoolReportActivity(wrongCaptureListResponse);
                    break;
                case 2:
                    uploadOneGame(wrongCaptureListResponse.getStudentGameBean());
                    break;
            }
            AppMethodBeat.o(7625);
        });
        AppMethodBeat.o(7612);
    }

    /**
     * 获取本地历史游戏
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        AppMethodBeat.i(7614);
        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> result = new ArrayList<>();
        for (StudentGameBean studentGameBean : studentGameBeans) {
            WrongCaptureListResponse localResponse = new WrongCaptureListResponse();
            localResponse.setTimeConsuming(studentGameBean.getTimeConsuming());
            localResponse.setCreateTime(studentGameBean.getCreateTime());
            localResponse.setWrongCaptureType(studentGameBean.getExamCaptureType());
            // The adapter and startSchoolReportActivity both test for 3 to treat a row as local.
            localResponse.setGameStatus(3);//3: 未上传
            localResponse.setStudentGameBean(studentGameBean);
            localResponse.setSubjectId(studentGameBean.getSubjectId());
            localResponse.setShowAccuracy(
                    studentGameBean.getNewQuestionRight() * 100 / studentGameBean.getQuestionCount() + "%");
            result.add(localResponse);
        }
        AppMethodBeat.o(7614);
        return result;
    }

    private void startSchoolReportActivity(WrongCaptureListResponse response) {
        AppMethodBeat.i(7617);
        // Local rows are never given a game id, so the report is refused with a toast; o runs
        // before the early return to close the trace entry.
        if (response.getGameStatus() == 3) {
            CustomToastUtil.showInfoToast("请在上传后查看!");
            AppMethodBeat.o(7617);
            return;
        }
        // On success a non-null game is saved locally with status 6 and attached to the row, and
        // the row is routed to the school report; a null game does nothing.
        CptGameApiImpl.getCptGameApi().requestStudentGame(response.getGameId(),
                new AbstractOnApiListener<StudentGameBean>() {
                    @Override
                    public void onSuccess(StudentGameBean studentGameBean) {
                        AppMethodBeat.i(7608);
                        if (studentGameBean == null) {
                            AppMethodBeat.o(7608);
                            return;
                        }
                        saveGames2Db(studentGameBean, 6);

                        response.setStudentGameBean(studentGameBean);
                        WrongQuestionRouter.nextSchoolReport(context, response);
                        AppMethodBeat.o(7608);
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        Utils.httpFailed(WrongCaptureHistoryActivity.this, bean);
                    }
                });
        AppMethodBeat.o(7617);
    }

    /**
     * Uploads one locally stored game through MainService by book id and local KId, with the book
     * type derived from the book id. Does nothing when the bean or the service is null. The
     * callback closes the loader for every code; code 1 restarts the list refresh, and code 2 with
     * a RequestFailBean shows the HTTP failure.
     */
    public void uploadOneGame(StudentGameBean bean) {
        AppMethodBeat.i(7618);
        if (bean == null) {
            AppMethodBeat.o(7618);
            return;
        }
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        if (mainService == null) {
            AppMethodBeat.o(7618);
            return;
        }
        showLoader();
        int gameType = BookUtil.getBookType(bean.getBookId());

        mainService.exeNetForUploadOneGame(bean.getBookId(), bean.getKId(), gameType,
                (code, object) -> {
                    AppMethodBeat.i(7622);
                    closeLoader();
                    if (code == 1) {
                        getRefreshController().refreshBegin();
                    } else if (code == 2) {
                        if (object instanceof RequestFailBean) {
                            // Inside the lambda, this is the activity itself.
                            Utils.httpFailed(this, (RequestFailBean) object);
                        }
                    }
                    AppMethodBeat.o(7622);
                });
        AppMethodBeat.o(7618);
    }

    /**
     * Saves a server game into the local student-game table under the given status. It looks for
     * rows with the same ServerId and that status; with none, it inserts and stores the new row id
     * as KId, otherwise it copies KId and version from the first match and updates that row. The
     * status is set first, so the stored row carries it. Returns the same bean.
     */
    private StudentGameBean saveGames2Db(StudentGameBean studentGameBean, int status) {
        AppMethodBeat.i(7620);
        studentGameBean.setStatus(status);
        List<StudentGameBean> studentGameBeans = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.getServerId())
                        , StudentGameBeanDao.Properties.Status.eq(status))
                .list();
        if (Utils.isListEmpty(studentGameBeans)) {
            long index = DBUtil.getStudentGameTable().insert(studentGameBean);
            studentGameBean.setKId(index);
        } else {
            StudentGameBean target = studentGameBeans.get(0);
            studentGameBean.setKId(target.getKId());
            studentGameBean.setVersion(target.getVersion());
            DBUtil.getStudentGameTable().update(studentGameBean);
        }
        AppMethodBeat.o(7620);
        return studentGameBean;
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
