/*
 * Shows a paged, refreshable list of wrong-question practice records that merges server records
 * with games stored only on the device. createAdapter stores the adapter that initListener later
 * wires, so initListener relies on listAdapter already being set. Each page comes from
 * WrongQuestionApiImpl, and on page 1 the local games are put in front as rows with status 3.
 * Tapping a row fetches the full game, saves it to the local table and routes to the report.
 * Tapping the upload icon hands a local game to MainService and refreshes the list when the upload
 * succeeds.
 */
package com.xh.abrustu.chemistry.wrongquestion;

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

public class WrongCaptureHistoryActivity extends BaseRefreshAbsListControllerActivity<WrongCaptureListResponse> {

    /**
     * Set in createAdapter; initListener uses it to register the child-click listener and to look
     * up rows by position.
     */
    private WrongCaptureHistoryAdapter listAdapter;
    /**
     * Created in initListener and read by getLocalHistoryGameByCapture, which runs only from the
     * page-1 success callback, after initListener.
     */
    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected IListAdapter<WrongCaptureListResponse> createAdapter() {
        AppMethodBeat.i(7606);
        listAdapter = new WrongCaptureHistoryAdapter(context);
        AppMethodBeat.o(7606);
        return listAdapter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7607);
        super.initView();
        setTitle("攻克记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(7607);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(7609);
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);

        // The click is still tracked for Sensors analytics after finish(), because finish does not
        // end this lambda.
        leftImage.setOnClickListener(view -> {
            AppMethodBeat.i(7625);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(7625);
        });
        // Page 1 counts as the first page, and it is the only page that also gets local records.
        setOnRefreshPageListener(pageIndex -> {
            AppMethodBeat.i(7624);
            // The loader opened here is closed on both the success path and the error path.
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(pageIndex, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> result) {
                    AppMethodBeat.i(7601);
                    closeLoader();
                    if (pageIndex == 1) { //第一页添加本地数据。
                        // Local games go in at index 0, so unuploaded games head the list. They
                        // are added only on page 1, so later pages never repeat them.
                        result.addAll(0, getLocalHistoryGameByCapture());
                    }
                    getRefreshController().refreshComplete(result);
                    AppMethodBeat.o(7601);
                }

                @Override
                public void onError(RequestFailBean errorBean) {
                    AppMethodBeat.i(7602);
                    closeLoader();
                    // The controller gets the message built by Utils.getHttpFailedMsg, and
                    // Utils.httpFailed then handles the failure for this activity.
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(errorBean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, errorBean);
                    AppMethodBeat.o(7602);
                }
            });
            AppMethodBeat.o(7624);
        });
        // childId is one of the holder's two constants. The row is looked up by position in the
        // adapter's current data, and any other id does nothing.
        listAdapter.setOnItemChildViewClickListener((view, position, childId, o) -> {
            AppMethodBeat.i(7623);
            WrongCaptureListResponse historyGameListResponse = listAdapter.getItem(position);
            switch (childId) {
                case WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder.GO_GAME_REPORT:
                    startSchoolReportActivity(historyGameListResponse);
                    break;
                case WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder.UPLOAD_ONE_GAME:
                    // The upload icon is visible only on status-3 rows, which
                    // getLocalHistoryGameByCapture builds with their StudentGameBean set.
                    uploadOneGame(historyGameListResponse.getStudentGameBean());
                    break;
            }
            AppMethodBeat.o(7623);
        });
        AppMethodBeat.o(7609);
    }

    /**
     * 获取本地攻克记录。
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        AppMethodBeat.i(7610);
        // Each local game becomes one row that copies its time taken, creation time, capture type
        // and subject.
        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> wrongCaptureListRespons = new ArrayList<>();
        for (StudentGameBean gameBean : studentGameBeans) {
            WrongCaptureListResponse tmp = new WrongCaptureListResponse();
            tmp.setTimeConsuming(gameBean.getTimeConsuming());
            tmp.setCreateTime(gameBean.getCreateTime());
            tmp.setWrongCaptureType(gameBean.getExamCaptureType());
            // Status 3 marks a row as local-only: the adapter dims it and shows the upload icon,
            // and startSchoolReportActivity will not open it.
            tmp.setGameStatus(3);
            tmp.setStudentGameBean(gameBean);
            tmp.setSubjectId(gameBean.getSubjectId());
            // Accuracy is a truncated integer percent. For example, 7 right out of 9 gives 700 / 9
            // = 77, shown as "77%". Multiplying first keeps the result, while 7 / 9 would give 0.
            tmp.setShowAccuracy((gameBean.getNewQuestionRight() * 100 / gameBean.getQuestionCount()) + "%");
            wrongCaptureListRespons.add(tmp);
        }
        AppMethodBeat.o(7610);
        return wrongCaptureListRespons;
    }

    /**
     * Rows with status 3 exist only locally and cannot open a report. Other rows first fetch the
     * full game from the server, and a request failure is reported.
     */
    private void startSchoolReportActivity(WrongCaptureListResponse bean) {
        AppMethodBeat.i(7612);
        if (bean.getGameStatus() != 3) {//已上传的卷子
            // The request is asynchronous, so this method returns at once and the report opens
            // from onSuccess.
            CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onError(RequestFailBean errorBean) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, errorBean);
                }

                @Override
                public void onSuccess(StudentGameBean gameBean) {
                    AppMethodBeat.i(7604);
                    // A null game leaves the screen unchanged. o is called before returning so the
                    // trace entry and exit stay paired.
                    if (gameBean == null) {
                        AppMethodBeat.o(7604);
                        return;
                    }
                    // The game is stored with status 6 first, so the bean gets its local KId (and,
                    // for an existing row, its version) before it is attached to the row and
                    // passed to the report.
                    saveGames2Db(gameBean, 6);
                    bean.setStudentGameBean(gameBean);
                    WrongQuestionRouter.nextSchoolReport(context, bean);
                    AppMethodBeat.o(7604);
                }
            });
        } else {
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
        AppMethodBeat.o(7612);
    }

    public void uploadOneGame(StudentGameBean gameBean) {
        AppMethodBeat.i(7615);
        // Returns early, with the trace exit still recorded, when the row has no game.
        if (gameBean == null) {
            AppMethodBeat.o(7615);
            return;
        }
        // When no main service is available, nothing is uploaded and no loader is shown.
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            // The book type is derived from bookId and sent along with bookId and the game's local
            // KId.
            int bookType = BookUtil.getBookType(gameBean.getBookId());
            // Code 1 restarts the refresh, so the list is requested again. Code 2 carrying a
            // RequestFailBean is handled by Utils.httpFailed, and any other code only closes the
            // loader.
            mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), bookType, (code, info) -> {
                AppMethodBeat.i(7622);
                closeLoader();
                if (code == 1) {
                    getRefreshController().refreshBegin();
                } else if (code == 2 && info instanceof RequestFailBean) {
                    Utils.httpFailed(this, (RequestFailBean) info);
                }
                AppMethodBeat.o(7622);
            });
        }
        AppMethodBeat.o(7615);
    }

    /**
     * Upserts the game into the StudentGameBean table, keyed by serverId plus status. The status
     * is set first so the query and the stored row agree. With no match, a row is inserted and the
     * returned row id becomes KId. Otherwise the first match's KId and version are copied onto the
     * bean before update. Returns the same bean, now carrying its KId.
     */
    private StudentGameBean saveGames2Db(StudentGameBean studentGameBean, int status) {
        AppMethodBeat.i(7620);
        studentGameBean.setStatus(status);
        List<StudentGameBean> dbBeans = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.getServerId())
                        , StudentGameBeanDao.Properties.Status.eq(status)).list();
        if (Utils.isListEmpty(dbBeans)) {
            long rowId = DBUtil.getStudentGameTable().insert(studentGameBean);
            studentGameBean.setKId(rowId);
        } else {
            // When several rows match, only the first one's KId and version are reused.
            StudentGameBean tmp = dbBeans.get(0);
            studentGameBean.setKId(tmp.getKId());
            studentGameBean.setVersion(tmp.getVersion());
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
