/*
 * Shows the student's wrong-question capture history as a paged, refreshable list. Each refresh
 * fetches one page from WrongQuestionApiImpl. On page 1 only, games stored locally and not yet
 * uploaded are put in front of the server rows, marked with game status 3. Taps from
 * WrongCaptureHistoryAdapter come back through a child-view listener: id 1 fetches and caches the
 * game, then opens its report, and id 2 uploads a local game through MainService and then restarts
 * the refresh.
 */
package com.xh.abrustu.chinese.wrongquestion;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
 * 错题攻克记录
 */
public class WrongCaptureHistoryActivity extends BaseRefreshAbsListControllerActivity {

    /**
     * Assigned in createAdapter. initListener attaches the row click listener to it, so it must
     * already be set by then.
     */
    private WrongCaptureHistoryAdapter listAdapter;
    /**
     * Created in initListener. The page-1 refresh reads local records through it, so no refresh
     * may run before initListener.
     */
    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected IListAdapter<WrongCaptureListResponse> createAdapter() {
        listAdapter = new WrongCaptureHistoryAdapter(context);
        return listAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("攻克记录");

        getRefreshController().setEmptyView(new EmptyView(this));
    }

    @Override
    public void initListener() {
        super.initListener();
        examExerciseHelper = new ExamExerciseHelper(context);

        leftImage.setOnClickListener(v -> finish());

        // Every showLoader here is matched by a closeLoader in both the success and the error
        // callback.
        setOnRefreshPageListener(pageIndex -> {
            showLoader();
            WrongQuestionApiImpl.getWrongQuestionApi().wrongQuestionRecordList(pageIndex, new AbstractOnApiListener<List<WrongCaptureListResponse>>() {
                @Override
                public void onSuccess(List<WrongCaptureListResponse> o) {
                    closeLoader();
                    // 第一页前面加上本地未上传的记录
                    if (pageIndex == 1) {
                        // Local rows go first so that unsent games sit at the top of the first
                        // page. Later pages carry only server rows.
                        List<WrongCaptureListResponse> localGame = getLocalHistoryGameByCapture();
                        o.addAll(0, localGame);
                    }
                    getRefreshController().refreshComplete(o);
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    closeLoader();
                    // The list controller is told of the failure, and the user is also shown the
                    // HTTP error.
                    getRefreshController().refreshError(new Exception(Utils.getHttpFailedMsg(requestFailBean)));
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, requestFailBean);
                }
            });

        });

        // Ids 1 and 2 are sent by the row holder: 1 for a tap on the whole row, 2 for a tap on the
        // upload indicator.
        listAdapter.setOnItemChildViewClickListener((view, position, childViewId, data) -> {
            WrongCaptureListResponse bean = listAdapter.getItem(position);
            switch (childViewId) {
                case 1:
                    startSchoolReportActivity(bean);
                    break;
                case 2:
                    uploadOneGame(bean.getStudentGameBean());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_capture_history;
    }

    /**
     * 获取本地攻克记录
     */
    final List<WrongCaptureListResponse> getLocalHistoryGameByCapture() {
        List<StudentGameBean> studentGameBeanList = examExerciseHelper.getLocalHistoryGameByCapture2();
        List<WrongCaptureListResponse> result = new ArrayList<>();
        for (StudentGameBean studentGameBean : studentGameBeanList) {
            WrongCaptureListResponse captureListResponse = new WrongCaptureListResponse();
            captureListResponse.setTimeConsuming(studentGameBean.getTimeConsuming());
            captureListResponse.setCreateTime(studentGameBean.getCreateTime());
            captureListResponse.setWrongCaptureType(studentGameBean.getExamCaptureType());
            captureListResponse.setGameStatus(3);
            captureListResponse.setStudentGameBean(studentGameBean);
            captureListResponse.setSubjectId(studentGameBean.getSubjectId());

            // Integer math truncates. For example, 7 right out of 9 questions gives 700 / 9 = 77,
            // shown as "77%".
            captureListResponse.setShowAccuracy(studentGameBean.getNewQuestionRight() * 100 / studentGameBean.getQuestionCount() + "%");
            result.add(captureListResponse);
        }
        return result;
    }

    /**
     * 跳转考试报告
     */
    private void startSchoolReportActivity(WrongCaptureListResponse bean) {
        // Status 3 rows exist only locally, so there is no server game to fetch, and the user is
        // asked to upload first.
        if (bean.getGameStatus() != 3) {
            CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                @Override
                public void onSuccess(StudentGameBean gameBean) {
                    // A null body ends quietly, and no report is opened.
                    if (gameBean == null) {
                        return;
                    }
                    // The fetched game is cached in the local table with status 6 before it is put
                    // on the row and the report opens.
                    saveGames2Db(gameBean, 6);

                    bean.setStudentGameBean(gameBean);
                    WrongQuestionRouter.nextSchoolReport(WrongCaptureHistoryActivity.this.context, bean);
                }

                @Override
                public void onError(RequestFailBean bean) {
                    Utils.httpFailed(WrongCaptureHistoryActivity.this, bean);
                }
            });
        } else {
            CustomToastUtil.showInfoToast("请在上传后查看!");
        }
    }

    /**
     * 上传当前游戏
     */
    public void uploadOneGame(StudentGameBean cptGame) {
        // Does nothing when the row has no game or the main service is absent. Otherwise it shows
        // the loader and uploads by book id and local key, with the book type derived from the
        // book id.
        if (cptGame == null) {
            return;
        }

        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            int bookType = BookUtil.getBookType(cptGame.getBookId());
            mainServer.exeNetForUploadOneGame(cptGame.getBookId(), cptGame.getKId(), bookType, (code, message) -> {
                closeLoader();
                // Code 1 starts a new refresh, which reloads page 1 from both server and local
                // data. Code 2 carrying a RequestFailBean shows the HTTP error. Any other result
                // only closes the loader.
                if (code == 1) {
                    getRefreshController().refreshBegin();

                } else if (code == 2) {
                    if (message instanceof RequestFailBean) {
                        RequestFailBean fail = (RequestFailBean) message;
                        Utils.httpFailed(this, fail);
                        return;
                    }
                }
            });
        }
    }

    /**
     * 将游戏写入数据库
     */
    private StudentGameBean saveGames2Db(StudentGameBean cptGame, int status) {
        // Status is set first because the lookup below matches on both server id and this status.
        cptGame.setStatus(status);
        List<StudentGameBean> bookGameList = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(cptGame.getServerId()),
                StudentGameBeanDao.Properties.Status.eq(status)).list();

        // With no match, a new row is inserted and its generated key is stored on the bean. With a
        // match, the first row's key and version are reused, so the update overwrites that row
        // instead of adding a duplicate.
        if (Utils.isListEmpty(bookGameList)) {
            long insertGameId = DBUtil.getStudentGameTable().insert(cptGame);
            cptGame.setKId(insertGameId);
        } else {
            StudentGameBean oldGame = bookGameList.get(0);
            cptGame.setKId(oldGame.getKId().longValue());
            cptGame.setVersion(oldGame.getVersion());
            DBUtil.getStudentGameTable().update(cptGame);
        }
        return cptGame;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
