/*
 * Shows a student's history of captured exam games as a pull-to-refresh list that merges games
 * stored on the device with records requested through the exam API. initView reads the subject id,
 * exam id and title mode from the launching Intent, initData builds the local list, and
 * getRecordList (the refresh listener) merges that list with the response into newData, sorts it
 * newest first and passes it to the refresh controller. Tapping an item either fetches and caches
 * the game before opening a report screen, or uploads a local game and then rebuilds the local
 * list and reloads. Whether examId is empty picks the subject-based or the exam-based path in
 * initData, getRecordList and the upload callback.
 */
package com.xh.abrustu.english.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.exam.adapter.CaptureHistoryListAdapter;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.WrongTranscriptDao;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.networkapi.ExamApiImpl;
import com.xh.brush.activity.BaseRefreshAbsListControllerActivity;
import com.xh.brush.adapter.IListAdapter;
import com.xh.common.R;
import com.xh.common.base.XHApplication;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.ui.impl.ExamSchoolReportActivity;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.EmptyView;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The base refresh-list activity gets its adapter from createAdapter and its layout from
 * getLayoutId, and calls the initView, initData and initListener hooks overridden here.
 */
public class CaptureHistoryActivity extends BaseRefreshAbsListControllerActivity {

    @BindView(R.id.titleText)
    protected TextView titleText;
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    @BindView(R.id.rightText)
    protected TextView rightText;
    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.contentView)
    protected ListView contentView;

    /**
     * Assigned in createAdapter; initListener dereferences it, so createAdapter must have run
     * before initListener.
     */
    private CaptureHistoryListAdapter listAdapter;
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Local games converted by examExerciseHelper; rebuilt in initData and after a successful
     * upload, and copied first into newData by every getRecordList callback.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    private int subjectId;
    /**
     * Starts empty, then initView replaces it with the "examId" extra, which is null when the
     * extra is missing; TextUtils.isEmpty treats null and "" alike, so both take the subject path.
     */
    private String examId = "";
    /**
     * Rebuilt from scratch in each response callback, so a reload never appends to the previous
     * result.
     */
    private List<ExamGameUploadedResponseBean> newData;

    @Override
    protected IListAdapter createAdapter() {
        // The AppMethodBeat.i/o pairs are Matrix trace enter/exit markers with per-method ids;
        // every early return below calls o first so the pairs stay balanced.
        AppMethodBeat.i(3802);
        listAdapter = new CaptureHistoryListAdapter(context);
        AppMethodBeat.o(3802);
        return listAdapter;
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the math module's R, while the bound view ids come from
        // com.xh.common.R.
        return com.xh.abrustu.math.R.layout.activity_capture_history;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(3804);
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        // Empty examId loads local capture games filtered by subjectId; otherwise
        // getLocalHistoryGameByCapture is called with no subject filter.
        if (TextUtils.isEmpty(examId)) {
            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
        } else {
            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
        }
        AppMethodBeat.o(3804);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(3806);
        super.initView();
        // Defaults to 0 when the extra is absent; this value filters local games, stored
        // transcripts and the subject request.
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");
        // Defaults to true, so the title is "攻克记录" unless the caller passes false, which gives
        // "重答记录".
        boolean isKnowledgeSubject = getIntent().getBooleanExtra("isKnowledgeSubject", true);
        String titleStr = "重答记录";
        if (isKnowledgeSubject) {
            titleStr = "攻克记录";
        }

        titleText.setText(titleStr);
        EmptyView v = new EmptyView(this);
        getRefreshController().setEmptyView(v);
        AppMethodBeat.o(3806);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3808);
        super.initListener();
        // finish() only schedules the close, so the click tracking call after it still runs.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3818);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3818);
        });
        setOnRefreshListener(this::getRecordList);

        // viewId is an action code from the adapter: 1 opens a report and 2 uploads the item's
        // game; data of any other type is ignored in both cases.
        listAdapter.setOnItemChildViewClickListener((view, position, viewId, data) -> {
            AppMethodBeat.i(3817);
            switch (viewId) {
                case 1:
                    if (!(data instanceof ExamGameUploadedResponseBean))
                        break;
                    ExamGameUploadedResponseBean bean = (ExamGameUploadedResponseBean) data;
                    // Any status other than 3 fetches the game by id before opening the report;
                    // status 3 only shows a toast.
                    if (bean.getGameStatus() != 3) {
                        CptGameApiImpl.getCptGameApi().requestStudentGame(bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                            @Override
                            public void onSuccess(StudentGameBean studentGameBean) {
                                AppMethodBeat.i(3786);
                                if (studentGameBean == null) {
                                    AppMethodBeat.o(3786);
                                    return;
                                }
                                // Caches the fetched game with status 6, which gives it a local
                                // KId; the knowledge-graph report reads that KId as KEY_GAME_ID.
                                studentGameBean = saveGames2Db(studentGameBean, 6);
                                bean.setStudentGameBean(studentGameBean);
                                startExamSchoolReportActivity(bean);
                                AppMethodBeat.o(3786);
                            }

                            @Override
                            public void onError(RequestFailBean failedBean) {
                                // On failure the list is left unchanged and the error is only
                                // reported.
                                Utils.httpFailed(CaptureHistoryActivity.this, failedBean);
                            }
                        });
                    } else {
                        CustomToastUtil.showInfoToast("请在上传后查看!");
                    }
                    break;
                case 2:
                    if (!(data instanceof ExamGameUploadedResponseBean))
                        break;
                    ExamGameUploadedResponseBean uploadBean = (ExamGameUploadedResponseBean) data;
                    // May be null, in which case uploadOneGame returns without doing anything.
                    StudentGameBean studentGameBean = uploadBean.getStudentGameBean();
                    uploadOneGame(studentGameBean);
                    break;
            }
            AppMethodBeat.o(3817);
        });
        AppMethodBeat.o(3808);
    }


    public void getRecordList() {
        AppMethodBeat.i(3809);
        // Each of the four callbacks below calls closeLoader, balancing this showLoader on both
        // success and failure.
        showLoader();
        if (TextUtils.isEmpty(examId)) {
            ExamApiImpl.getExamApi().getStudentGameList(subjectId, new AbstractOnApiListener<List<WrongTranscript>>() {
                @Override
                public void onSuccess(List<WrongTranscript> wrongTranscriptList) {
                    AppMethodBeat.i(3793);
                    closeLoader();
                    // Stamps subjectId on each transcript before saving so the SubjectId query
                    // further down finds them.
                    if (!Utils.isListEmpty(wrongTranscriptList)) {
                        for (WrongTranscript transcript : wrongTranscriptList) {
                            transcript.setSubjectId(subjectId);
                        }

                        DBUtil.getWrongTranscriptTable().insertOrUpdate((List<com.xh.abrustu.math.main.beans.WrongTranscript>) (List) wrongTranscriptList);
                    }

                    // The merged list is local games followed by every stored transcript for this
                    // subject, read back from the database rather than from the response, so
                    // transcripts saved by earlier refreshes also appear.
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    List<WrongTranscript> storedTranscriptList = (List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder().where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list();
                    newData.addAll(examExerciseHelper.toList(storedTranscriptList));

                    // Sorts by createTime descending and breaks ties by gameId descending when
                    // both ids are set; e.g. times 200 and 100 put 200 first, and two entries at
                    // 100 with ids "a" and "b" put "b" first. Collections.sort is stable, so ties
                    // with a null id keep merge order, local games first.
                    Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                        @Override
                        public int compare(ExamGameUploadedResponseBean o1, ExamGameUploadedResponseBean o2) {
                            AppMethodBeat.i(3787);
                            if (o1.getCreateTime() > o2.getCreateTime()) {
                                AppMethodBeat.o(3787);
                                return -1;
                            } else if (o1.getCreateTime() == o2.getCreateTime()) {
                                if (o2.getGameId() != null && o1.getGameId() != null) {
                                    int comRet = o2.getGameId().compareTo(o1.getGameId());
                                    AppMethodBeat.o(3787);
                                    return comRet;
                                } else {
                                    AppMethodBeat.o(3787);
                                    return 0;
                                }
                            } else {
                                AppMethodBeat.o(3787);
                                return 1;
                            }
                        }
                    });
                    // refreshComplete is called here even for an empty list, whereas the failure
                    // callbacks switch to refreshError when nothing is available.
                    getRefreshController().refreshComplete(newData);
                    AppMethodBeat.o(3793);
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    AppMethodBeat.i(3795);
                    closeLoader();
                    // On failure it falls back to the local games plus transcripts saved by
                    // earlier successful refreshes.
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    List<WrongTranscript> storedTranscriptList = (List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder().where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list();
                    newData.addAll(examExerciseHelper.toList(storedTranscriptList));

                    if (!Utils.isListEmpty(newData)) {
                        Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                            @Override
                            public int compare(ExamGameUploadedResponseBean o1, ExamGameUploadedResponseBean o2) {
                                AppMethodBeat.i(3790);
                                if (o1.getCreateTime() > o2.getCreateTime()) {
                                    AppMethodBeat.o(3790);
                                    return -1;
                                } else if (o1.getCreateTime() == o2.getCreateTime()) {
                                    if (o2.getGameId() != null && o1.getGameId() != null) {
                                        int comRet = o2.getGameId().compareTo(o1.getGameId());
                                        AppMethodBeat.o(3790);
                                        return comRet;
                                    } else {
                                        AppMethodBeat.o(3790);
                                        return 0;
                                    }

                                } else {
                                    AppMethodBeat.o(3790);
                                    return 1;
                                }
                            }
                        });
                        getRefreshController().refreshComplete(newData);
                    } else {
                        // When nothing is available the controller gets a plain Exception; the
                        // failure is reported to the user in both branches.
                        getRefreshController().refreshError(new Exception());
                    }
                    Utils.httpFailed(CaptureHistoryActivity.this, failBean);
                    AppMethodBeat.o(3795);
                }
            });
        } else {
            // The exam path adds the response list to newData directly, without saving it to the
            // database.
            ExamApiImpl.getExamApi().getStudentGameList(examId, "", 1, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {

                @Override
                public void onSuccess(List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList2) {
                    AppMethodBeat.i(3799);
                    closeLoader();
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    newData.addAll(examGameUploadedResponseBeanList2);

                    // This comparator has no gameId tiebreak, so entries with equal createTime
                    // keep merge order: local games before response entries.
                    Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                        @Override
                        public int compare(ExamGameUploadedResponseBean o1, ExamGameUploadedResponseBean o2) {
                            AppMethodBeat.i(3792);
                            if (o1.getCreateTime() > o2.getCreateTime()) {
                                AppMethodBeat.o(3792);
                                return -1;
                            } else if (o1.getCreateTime() == o2.getCreateTime()) {
                                AppMethodBeat.o(3792);
                                return 0;
                            } else {
                                AppMethodBeat.o(3792);
                                return 1;
                            }
                        }
                    });
                    getRefreshController().refreshComplete(newData);
                    AppMethodBeat.o(3799);
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    AppMethodBeat.i(3800);
                    closeLoader();
                    newData = new ArrayList<>();
                    // Only local games are available as a fallback on this path.
                    newData.addAll(examGameUploadedResponseBeanList);

                    if (!Utils.isListEmpty(newData)) {
                        Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                            @Override
                            public int compare(ExamGameUploadedResponseBean o1, ExamGameUploadedResponseBean o2) {
                                AppMethodBeat.i(3797);
                                if (o1.getCreateTime() > o2.getCreateTime()) {
                                    AppMethodBeat.o(3797);
                                    return -1;
                                } else if (o1.getCreateTime() == o2.getCreateTime()) {
                                    if (o2.getGameId() != null && o1.getGameId() != null) {
                                        int comRet = o2.getGameId().compareTo(o1.getGameId());
                                        AppMethodBeat.o(3797);
                                        return comRet;
                                    } else {
                                        AppMethodBeat.o(3797);
                                        return 0;
                                    }
                                } else {
                                    AppMethodBeat.o(3797);
                                    return 1;
                                }
                            }
                        });
                        getRefreshController().refreshComplete(newData);
                    } else {
                        getRefreshController().refreshError(new Exception());
                    }
                    Utils.httpFailed(CaptureHistoryActivity.this, failBean);
                    AppMethodBeat.o(3800);
                }
            });
        }
        AppMethodBeat.o(3809);
    }


    /**
     * 请求管理器上报错题报告
     */
    public void uploadOneGame(StudentGameBean studentGameBean) {
        AppMethodBeat.i(3811);
        if (studentGameBean == null) {
            AppMethodBeat.o(3811);
            return;
        }
        MainService service = XHApplication.getXHApplication().getMainServer();
        if (service != null) {
            showLoader();
            int bookType = BookUtil.getBookType(studentGameBean.getBookId());
            service.exeNetForUploadOneGame(studentGameBean.getBookId(), studentGameBean.getKId(), bookType, (status, data) -> {
                AppMethodBeat.i(3816);
                closeLoader();
                // 1: upload succeeded, 2: upload failed
                if (status == 1) {
                    // The local list must be rebuilt before getRecordList, because every
                    // getRecordList callback copies examGameUploadedResponseBeanList into the
                    // merged result.
                    if (TextUtils.isEmpty(examId)) {
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
                    } else {
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
                    }
                    getRecordList();
                } else if (status == 2 && data instanceof RequestFailBean) {
                    // Inside the lambda, this is still the activity.
                    Utils.httpFailed(this, (RequestFailBean) data);
                }
                AppMethodBeat.o(3816);
            });
        }
        AppMethodBeat.o(3811);
    }


    /**
     * Opens the report screen for a list item. wrongCaptureType 2 retargets the Intent to
     * KnowledgeGraphSchoolReportActivity, with ids taken from the attached StudentGameBean. Any
     * other value, null included, sends the whole bean as JSON to ExamSchoolReportActivity.
     */
    final void startExamSchoolReportActivity(ExamGameUploadedResponseBean evaluationContent) {
        AppMethodBeat.i(3814);
        if (evaluationContent == null) {
            AppMethodBeat.o(3814);
            return;
        }
        Intent intent = new Intent(this, ExamSchoolReportActivity.class);
        // The null check comes first because comparing a null Integer with 2 would throw on
        // unboxing.
        if (evaluationContent.getWrongCaptureType() != null && evaluationContent.getWrongCaptureType() == 2) {
            // Must be non-null here; the click handler attaches it through saveGames2Db just
            // before calling this method.
            StudentGameBean student = evaluationContent.getStudentGameBean();
            intent.setClass(this, KnowledgeGraphSchoolReportActivity.class);
            intent.putExtra("KEY_SUBJECT_ID", subjectId);
            intent.putExtra("KEY_GAME_TYPE", student.getIsHomeWork());
            intent.putExtra("KEY_HOME_WORK_ID", student.getHomeWorkId());
            intent.putExtra("KEY_GAME_ID", student.getKId());
            intent.putExtra("KEY_BOOK_ID", student.getBookId());
            intent.putExtra("KEY_GAME_SOURCE", 1);
        } else {
            intent.putExtra("KEY_EXAM_ID", examId);
            intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(evaluationContent));
            intent.putExtra("KEY_GAME_SOURCE", 1);
            intent.putExtra("KEY_GAME_TYPE", 2);
            intent.putExtra("KEY_SUBJECT_ID", subjectId);
            intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        }

        startActivity(intent);
        AppMethodBeat.o(3814);
    }

    /**
     * 保存游戏数据到数据库，已存在则更新
     */
    final StudentGameBean saveGames2Db(StudentGameBean studentGame, int status) {
        AppMethodBeat.i(3815);
        studentGame.setStatus(status);
        List<StudentGameBean> cacheGames = DBUtil.getStudentGameTable()
                .queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(studentGame.getServerId()),
                        StudentGameBeanDao.Properties.Status.eq(status))
                .list();
        if (Utils.isListEmpty(cacheGames)) {
            long gameId = DBUtil.getStudentGameTable().insert(studentGame);
            studentGame.setKId(gameId);
        } else {
            StudentGameBean cachedGame = cacheGames.get(0);
            studentGame.setKId(cachedGame.getKId());
            studentGame.setVersion(cachedGame.getVersion());
            DBUtil.getStudentGameTable().update(studentGame);
        }
        AppMethodBeat.o(3815);
        return studentGame;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
