/*
 * Lists the student's wrong-question capture records page by page, with games kept only in the
 * local database shown at the top of the first page. Each page is requested from
 * WrongQuestionApiImpl and the result is handed to the refresh controller. A tap on a row of an
 * uploaded game fetches that game from the server, saves it locally and opens its school report. A
 * tap on the upload indicator uploads a local game through MainService and restarts the refresh
 * when the upload reports status 1. Local rows carry game status 3, which this class and
 * WrongCaptureHistoryAdapter both use to tell not-yet-uploaded games apart.
 */
package com.xh.abrustu.biology.wrongquestion;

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

    /**
     * Set in createAdapter; initListener registers the child-click listener on it, so it must
     * already be set when initListener runs.
     */
    private WrongCaptureHistoryAdapter listAdapter;
    /**
     * Built in initListener before the page listener is registered, because
     * getLocalHistoryGameByCapture reads from it when page 1 arrives.
     */
    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_capture_history;
    }

    @Override
    protected IListAdapter<WrongCaptureListResponse> createAdapter() {
        // AppMethodBeat.i and AppMethodBeat.o are paired by the same id around a method body, and
        // early returns call o before leaving.
        AppMethodBeat.i(7555);
        listAdapter = new WrongCaptureHistoryAdapter(context);
        AppMethodBeat.o(7555);
        return listAdapter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7556);
        super.initView();
        setTitle("攻克记录");
        EmptyView emptyView = new EmptyView(this);
        getRefreshController().setEmptyView(emptyView);
        AppMethodBeat.o(7556);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(7558);
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);
        // The back image only closes the screen, and the click is then reported to Sensors
        // Analytics.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(7572);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7572);
        });

        // Runs with the page number to load; the loader shown here is closed in both the success
        // and the error callback.
        setOnRefreshPageListener(pageIndex -> {
            AppMethodBeat.i(7571);
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(pageIndex, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> list) {
                    AppMethodBeat.i(7550);
                    closeLoader();
                    // the first page also shows the games that are only stored locally
                    if (pageIndex == 1) {
                        List<WrongCaptureListResponse> localHistoryGameByCapture = getLocalHistoryGameByCapture();
                        // Local games are inserted ahead of the server records, in the order the
                        // helper returns them; later pages carry server records only.
                        list.addAll(0, localHistoryGameByCapture);
                    }
                    getRefreshController().refreshComplete(list);
                    AppMethodBeat.o(7550);
                }

                @Override
                public void onError(RequestFailBean bean) {
                    AppMethodBeat.i(7551);
                    closeLoader();
                    // The controller gets an Exception that carries the HTTP failure message, and
                    // the same failure is also reported through Utils.httpFailed.
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(bean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, bean);
                    AppMethodBeat.o(7551);
                }
            });
            AppMethodBeat.o(7571);
        });

        listAdapter.setOnItemChildViewClickListener((view, position, childViewType, obj) -> {
            AppMethodBeat.i(7569);
            // childViewType comes from the adapter's view holder: 1 is a tap on the whole row and
            // 2 is a tap on the upload indicator; other values do nothing.
            WrongCaptureListResponse item = listAdapter.getItem(position);
            switch (childViewType) {
                case 1:
                    startSchoolReportActivity(item);
                    break;
                case 2:
                    uploadOneGame(item.getStudentGameBean());
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(7569);
        });
        AppMethodBeat.o(7558);
    }

    /**
     * Turns each locally stored capture game into a list row that carries its time, capture type,
     * subject, accuracy and the game itself; an empty local list gives an empty result.
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        AppMethodBeat.i(7559);
        List<StudentGameBean> localHistoryGame = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> list = new ArrayList<>();
        for (StudentGameBean studentGameBean : localHistoryGame) {
            WrongCaptureListResponse wrongCaptureListResponse = new WrongCaptureListResponse();
            wrongCaptureListResponse.setTimeConsuming(studentGameBean.getTimeConsuming());
            wrongCaptureListResponse.setCreateTime(studentGameBean.getCreateTime());
            wrongCaptureListResponse.setWrongCaptureType(studentGameBean.getExamCaptureType());
            // 3: not uploaded yet
            wrongCaptureListResponse.setGameStatus(3);
            wrongCaptureListResponse.setStudentGameBean(studentGameBean);
            wrongCaptureListResponse.setSubjectId(studentGameBean.getSubjectId());
            // Integer arithmetic truncates, so 7 new right answers out of 9 questions gives 700 /
            // 9 = 77 and the row shows "77%".
            int accuracy = studentGameBean.getNewQuestionRight() * 100 / studentGameBean.getQuestionCount();
            wrongCaptureListResponse.setShowAccuracy(accuracy + "%");
            list.add(wrongCaptureListResponse);
        }
        AppMethodBeat.o(7559);
        return list;
    }

    /**
     * Rows with status 3 only get a toast asking the user to upload first. Any other row fetches
     * the full game by its game id, saves it locally with status 6, attaches it to the row and
     * routes to the school report; a null response ends the callback with no report and no
     * message.
     */
    private void startSchoolReportActivity(WrongCaptureListResponse bean) {
        AppMethodBeat.i(7560);
        int gameStatus = bean.getGameStatus();
        if (gameStatus != 3) {
            CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onSuccess(StudentGameBean requestStudentGame) {
                    AppMethodBeat.i(7552);
                    if (requestStudentGame == null) {
                        AppMethodBeat.o(7552);
                        return;
                    }
                    // Saving before routing means the report receives the same object, now
                    // carrying the kId that saveGames2Db set on it.
                    saveGames2Db(requestStudentGame, 6);
                    bean.setStudentGameBean(requestStudentGame);
                    WrongQuestionRouter.nextSchoolReport(WrongCaptureHistoryActivity.this.context, bean);
                    AppMethodBeat.o(7552);
                }

                @Override
                public void onError(RequestFailBean error) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, error);
                }
            });
        } else {
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
        AppMethodBeat.o(7560);
    }


    /**
     * 上传指定的一个游戏
     */
    public void uploadOneGame(StudentGameBean studentGameBean) {
        AppMethodBeat.i(7562);
        if (studentGameBean == null) {
            AppMethodBeat.o(7562);
            return;
        }
        // When the application has no MainService, nothing happens and no loader is shown.
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        if (mainService != null) {
            showLoader();
            // The upload needs the book id, the local key kId and the book type worked out from
            // the book id.
            int bookType = BookUtil.getBookType(studentGameBean.getBookId());
            mainService.exeNetForUploadOneGame(studentGameBean.getBookId(), studentGameBean.getKId(), bookType, (status, data) -> {
                AppMethodBeat.i(7567);
                // The loader closes for every status. Status 1 restarts the list refresh, status 2
                // with a RequestFailBean shows the failure, and any other status changes nothing
                // else.
                closeLoader();
                switch (status) {
                    case 1:
                        getRefreshController().refreshBegin();
                        break;
                    case 2:
                        if (data instanceof RequestFailBean) {
                            RequestFailBean errorBean = (RequestFailBean) data;
                            Utils.httpFailed(this, errorBean);
                        }
                        break;
                }
                AppMethodBeat.o(7567);
            });
        }
        AppMethodBeat.o(7562);
    }

    /**
     * Writes the game into the local StudentGame table under the given status. With no row
     * matching the same serverId and status, it inserts and stores the generated key in kId.
     * Otherwise it copies kId and version from the first match and updates, so the existing row is
     * overwritten and not duplicated. It returns the same object it was given.
     */
    private StudentGameBean saveGames2Db(StudentGameBean studentGame, int status) {
        AppMethodBeat.i(7564);
        // The status is set before the lookup and the write so that the stored row carries the
        // status the lookup matched on.
        studentGame.setStatus(status);
        List<StudentGameBean> studentGameBeans = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.ServerId.eq(studentGame.getServerId()), StudentGameBeanDao.Properties.Status.eq(status)).list();
        if (Utils.isListEmpty(studentGameBeans)) {
            Long kId = DBUtil.getStudentGameTable().insert(studentGame);
            studentGame.setKId(kId);
        } else {
            StudentGameBean local = studentGameBeans.get(0);
            studentGame.setKId(local.getKId());
            studentGame.setVersion(local.getVersion());
            DBUtil.getStudentGameTable().update(studentGame);
        }
        AppMethodBeat.o(7564);
        return studentGame;
    }
}
