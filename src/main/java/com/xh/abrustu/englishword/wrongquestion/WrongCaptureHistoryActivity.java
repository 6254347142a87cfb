/*
 * Screen listing a student's wrong-question attempt records in a paged, refreshable list. Each
 * page request goes to the wrong-question API, and the callback merges page one with games stored
 * only on the device, which getLocalHistoryGameByCapture converts. Tapping a row of an uploaded
 * game fetches and caches its details, then opens its report. Tapping the upload indicator of a
 * local game uploads it through the main service and restarts the refresh. listAdapter must
 * already exist when initListener runs, since the item listener is attached to it there.
 */
package com.xh.abrustu.englishword.wrongquestion;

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
     * Kept so initListener can attach the item listener and look up rows by position.
     */
    private WrongCaptureHistoryAdapter listAdapter;
    /**
     * Created in initListener and used to read locally saved attempts;
     * getLocalHistoryGameByCapture depends on it being set first.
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
    protected int getLayoutId() {
        return R.layout.activity_wrong_capture_history;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7611);
        super.initView();
        setTitle("攻克记录");
        this.getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(7611);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(7612);
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(7624);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7624);
        });
        // The base class calls this with the page number to load; the callback object carries that
        // number so that only page one merges local games.
        this.setOnRefreshPageListener(page -> {
            AppMethodBeat.i(7622);
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(page, new WrongCaptureHistoryActivity$1(this, page));
            AppMethodBeat.o(7622);
        });
        // viewType comes from the adapter's row holder: 1 for a tap on the whole row, 2 for a tap
        // on the upload indicator.
        listAdapter.setOnItemChildViewClickListener((view, position, viewType, o) -> {
            AppMethodBeat.i(7621);
            WrongCaptureListResponse bean = listAdapter.getItem(position);
            switch (viewType) {
                case 1:
                    startSchoolReportActivity(bean);
                    break;
                case 2:
                    WrongCaptureHistoryActivity.this.uploadOneGame(bean.getStudentGameBean());
                    break;
            }
            AppMethodBeat.o(7621);
        });
        AppMethodBeat.o(7612);
    }

    /**
     * Converts each locally saved attempt into a list row, copying time, type, subject and the
     * game itself, and marks it with status 3 so the adapter shows it as waiting for upload.
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture(){
        AppMethodBeat.i(7613);
        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> wrongCaptureListResponses = new ArrayList<>();
        for (StudentGameBean bean : studentGameBeans) {
            WrongCaptureListResponse response = new WrongCaptureListResponse();
            response.setTimeConsuming(bean.getTimeConsuming());
            response.setCreateTime(bean.getCreateTime());
            response.setWrongCaptureType(bean.getExamCaptureType());
            response.setGameStatus(3);
            response.setStudentGameBean(bean);
            response.setSubjectId(bean.getSubjectId());
            // Integer percentage, rounded down: 7 right of 9 gives 700 / 9 = 77, shown as "77%"; a
            // question count of 0 would throw ArithmeticException.
            response.setShowAccuracy(bean.getNewQuestionRight() * 100 / bean.getQuestionCount() + "%");
            wrongCaptureListResponses.add(response);
        }
        AppMethodBeat.o(7613);
        return wrongCaptureListResponses;
    }



    /**
     * Uploaded rows fetch the full game from the server, store it locally with status 6, attach it
     * to the row and open the report; rows still marked 3 only show a toast asking to upload
     * first.
     */
    private void startSchoolReportActivity(WrongCaptureListResponse bean) {
        AppMethodBeat.i(7614);
        if (bean.getGameStatus() != 3) {
            // 请求游戏详情
            CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onSuccess(StudentGameBean gameBean) {
                    AppMethodBeat.i(7608);
                    if (gameBean == null) {
                        AppMethodBeat.o(7608);
                        return;
                    }
                    saveGames2Db(gameBean, 6);
                    bean.setStudentGameBean(gameBean);
                    WrongQuestionRouter.nextSchoolReport(context, bean);
                    AppMethodBeat.o(7608);
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, failBean);
                }
            });
        }else{
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
        AppMethodBeat.o(7614);

    }

    /**
     * Uploads a single local game by its book and local row id; does nothing when the game is null
     * or the main service is not available.
     */
    public void uploadOneGame(StudentGameBean currentGameBean) {
        AppMethodBeat.i(7615);
        if (currentGameBean == null) {
            AppMethodBeat.o(7615);
            return;
        }
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        if (mainService != null) {
            showLoader();
            int bookType = BookUtil.getBookType(currentGameBean.getBookId());
            mainService.exeNetForUploadOneGame(currentGameBean.getBookId(), currentGameBean.getKId(), bookType, (integer, s) -> {
                AppMethodBeat.i(7620);
                closeLoader();

                // Result code 1 means success and restarts the list refresh; 2 means failure,
                // which is reported only when the payload is a RequestFailBean.
                if (integer == 1) {
                    getRefreshController().refreshBegin();
                } else if (integer == 2) {
                    if (s instanceof RequestFailBean) {
                        Utils.httpFailed(WrongCaptureHistoryActivity.this, (RequestFailBean) s);
                    }
                }
                AppMethodBeat.o(7620);

            });
        }
        AppMethodBeat.o(7615);
    }
    /**
     * Upserts the game keyed by server id and status: with no match it inserts the game and stores
     * the new row id in KId, otherwise it copies the stored row's KId and version onto the bean so
     * update writes over that same row. Returns the same bean.
     */
    private StudentGameBean saveGames2Db(StudentGameBean gameBean, int status) {
        AppMethodBeat.i(7618);
        gameBean.setStatus(status);
        List<StudentGameBean> gameBeans = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.ServerId.eq(gameBean.getServerId()), StudentGameBeanDao.Properties.Status.eq(status)).list();
        if (Utils.isListEmpty(gameBeans)) {
            gameBean.setKId(DBUtil.getStudentGameTable().insert(gameBean));
        } else {
            StudentGameBean storedBean = gameBeans.get(0);

            gameBean.setKId(storedBean.getKId());
            gameBean.setVersion(storedBean.getVersion());
            DBUtil.getStudentGameTable().update(gameBean);
        }
        AppMethodBeat.o(7618);
        return gameBean;
    }
}
