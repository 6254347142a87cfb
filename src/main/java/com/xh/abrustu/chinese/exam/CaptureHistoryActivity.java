/*
 * Shows a list of captured exam games that merges locally stored games with records fetched from
 * the server, sorted newest first, and lets the user open a report or upload a local game.
 * initData loads the local games into examGameUploadedResponseBeanList. Each refresh through
 * getRecordList copies them into newData, appends server or stored data, sorts the result and
 * hands it to the refresh controller. An empty examId selects the subject-based path, which also
 * stores fetched WrongTranscript rows locally and reads them back by subject; a non-empty examId
 * selects the exam-based path. Opening a report first fetches the game, saves it with status 6,
 * then starts one of two report screens; a successful upload reloads the local games and refreshes
 * the list.
 */
package com.xh.abrustu.chinese.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.adapter.CaptureHistoryListAdapter;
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
 * 捕获历史界面
 */
public class CaptureHistoryActivity extends BaseRefreshAbsListControllerActivity {
    @BindView(R.id.contentView)
    protected ListView contentView;
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    @BindView(R.id.rightText)
    protected TextView rightText;
    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.titleText)
    protected TextView titleText;

    /**
     * Created in createAdapter and dereferenced in initListener to attach the item child click
     * listener, so the adapter must exist before the listeners are set.
     */
    private CaptureHistoryListAdapter listAdapter;
    /**
     * Read from the KEY_SUBJECT_ID extra, 0 when absent; it filters local history and stored
     * transcript rows and is passed on to the report screens.
     */
    private int subjectId;
    /**
     * Local capture history converted to response beans; it is copied to the front of newData on
     * every refresh and reloaded after a successful upload.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    /**
     * An empty value selects the subject-based path. initView overwrites it with the "examId"
     * extra, which is null when absent, and TextUtils.isEmpty treats null as empty too.
     */
    private String examId = "";
    /**
     * Created in initData; reads the local capture history and converts games and transcripts to
     * list beans.
     */
    private ExamExerciseHelper examExerciseHelper;
    
    /**
     * Last merged list given to the refresh controller; every server callback rebuilds it from
     * scratch instead of appending to the old list.
     */
    private List<ExamGameUploadedResponseBean> newData;

    /**
     * Keeps the adapter in listAdapter as well as returning it, because initListener needs it to
     * register item clicks.
     */
    @Override
    protected IListAdapter createAdapter() {
        try {
            AppMethodBeat.i(3788);
            listAdapter = new CaptureHistoryListAdapter(context);
            return listAdapter;
        } finally {
            AppMethodBeat.o(3788);
        }
    }

    /**
     * Loads the local history once. With examId empty it uses the subject-filtered query for
     * subjectId, otherwise the unfiltered capture query. Both values are filled from the intent in
     * initView.
     */
    @Override
    public void initData() {
        try {
            AppMethodBeat.i(3789);
            super.initData();
            examExerciseHelper = new ExamExerciseHelper(context);
            if (TextUtils.isEmpty(examId)) { // 非科学模考
                examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
            } else { // 科学模考
                examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
            }
        } finally {
            AppMethodBeat.o(3789);
        }
    }

    /**
     * isKnowledgeSubject defaults to true, so a missing extra gives the title "攻克记录"; only an
     * explicit false gives "重答记录".
     */
    @Override
    public void initView() {
        try {
            AppMethodBeat.i(3790);
            super.initView();
            subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
            examId = getIntent().getStringExtra("examId");
            boolean isKnowledge = getIntent().getBooleanExtra("isKnowledgeSubject", true);
            String title = isKnowledge ? "攻克记录" : "重答记录";
            titleText.setText(title);
            getRefreshController().setEmptyView(new EmptyView(this));
        } finally {
            AppMethodBeat.o(3790);
        }
    }

    @Override
    public void initListener() {
        try {
            AppMethodBeat.i(3791);
            super.initListener();
            // Closes the screen, then reports the click to the analytics tracker.
            leftImage.setOnClickListener(v -> {
                try {
                    AppMethodBeat.i(3801);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } finally {
                    AppMethodBeat.o(3801);
                }
            });

            // Pull-to-refresh re-runs getRecordList, which repeats the server request and rebuilds
            // the whole list.
            setOnRefreshListener(this::getRecordList);

            // actionType 1 opens a report and 2 uploads the game; any other value does nothing.
            // Items of another type are ignored in both branches.
            this.listAdapter.setOnItemChildViewClickListener((view, position, actionType, item) -> {
                try {
                    AppMethodBeat.i(3800);
                    if (actionType == 1) { // 查看报告
                        if (!(item instanceof ExamGameUploadedResponseBean)) {
                            return;
                        }

                        ExamGameUploadedResponseBean bean = (ExamGameUploadedResponseBean) item;
                        // A game with status 3 only shows a toast asking the user to upload first;
                        // no server request is made.
                        if (bean.getGameStatus() == 3) {
                            CustomToastUtil.showInfoToast("请在上传后查看!");
                            return;
                        }
                        // Fetches the full game by id; a null result ends the flow without
                        // feedback.
                        CptGameApiImpl.getCptGameApi().requestStudentGame( bean.getGameId(), new AbstractOnApiListener<StudentGameBean>() {
                            @Override
                            public void onSuccess(StudentGameBean result) {
                                try {
                                    AppMethodBeat.i(3772);
                                    if (result == null) {
                                        return;
                                    }
                                    // Saving first matters because saveGames2Db sets the local KId
                                    // on result, and the knowledge-graph report reads that KId
                                    // from the bean attached here.
                                    saveGames2Db(result, 6);
                                    bean.setStudentGameBean(result);
                                    startExamSchoolReportActivity(bean);
                                } finally {
                                    AppMethodBeat.o(3772);
                                }
                            }

                            // Errors are shown to the user and no report opens.
                            @Override
                            public void onError(RequestFailBean bean) {
                                Utils.httpFailed(CaptureHistoryActivity.this, bean);
                            }
                        });
                    } else if (actionType == 2) { // 上传
                        if (!(item instanceof ExamGameUploadedResponseBean)) {
                            return;
                        }
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) item;
                        // Uploads the local game attached to the item; uploadOneGame does nothing
                        // when that game is null.
                        uploadOneGame(examGameUploadedResponseBean.getStudentGameBean());
                    }
                } finally {
                    AppMethodBeat.o(3800);
                }
            });
        } finally {
            AppMethodBeat.o(3791);
        }
    }

    /**
     * Shows the loader and sends one of two requests chosen by examId. Each callback closes the
     * loader and rebuilds newData from the local games plus server or stored data.
     */
    public void getRecordList() {
        try {
            AppMethodBeat.i(3792);
            showLoader();
            if (TextUtils.isEmpty(examId)) { // 非科学模考
                // Subject path: the server returns WrongTranscript records for subjectId.
                ExamApiImpl.getExamApi().getStudentGameList(subjectId, new AbstractOnApiListener<List<WrongTranscript>>(){

                    @Override
                    public void onSuccess(List<WrongTranscript> result) {
                        try {
                            AppMethodBeat.i(3779);
                            closeLoader();
                            // Each transcript is tagged with subjectId before insertOrUpdate, so
                            // the SubjectId query below finds it. A null or empty result skips
                            // storing and falls through to the stored rows.
                            if (!Utils.isListEmpty(result)) {
                                for (WrongTranscript wrongTranscript : result) {
                                    wrongTranscript.setSubjectId(subjectId);
                                }
                                DBUtil.getWrongTranscriptTable().insertOrUpdate((List<com.xh.abrustu.math.main.beans.WrongTranscript>) (List) result);
                            }
                            newData = new ArrayList<>();
                            // Local games come first, then every stored transcript for the
                            // subject, including ones saved by earlier refreshes, converted
                            // through the helper.
                            newData.addAll(examGameUploadedResponseBeanList);
                            newData.addAll(examExerciseHelper.toList((List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder().where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list()));

                            // Orders by createTime descending and breaks ties by gameId
                            // descending; if either gameId is null the pair counts as equal.
                            // Example: times 200 and 100 put 200 first; two items at 100 with ids
                            // "b" and "a" put "b" first.
                            Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                                @Override
                                public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                    try {
                                        AppMethodBeat.i(3774);
                                        if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                            return -1;
                                        } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                            if ((rhs.getGameId() == null) || (lhs.getGameId() == null)) {
                                                return 0;
                                            }
                                            return rhs.getGameId().compareTo(lhs.getGameId());
                                        } else {
                                            return 1;
                                        }
                                    } finally {
                                        AppMethodBeat.o(3774);
                                    }
                                }
                            });
                            // The merged list is shown even when it is empty.
                            getRefreshController().refreshComplete(newData);
                        } finally {
                            AppMethodBeat.o(3779);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        try {
                            AppMethodBeat.i(3781);
                            closeLoader();
                            // On failure the list falls back to the local games and the
                            // transcripts already stored for the subject, without new server data.
                            newData = new ArrayList<>();
                            newData.addAll(examGameUploadedResponseBeanList);
                            newData.addAll(examExerciseHelper.toList((List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder().where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list()));

                            // A non-empty fallback is sorted and shown; an empty one is reported
                            // to the controller as an error. In both cases the request failure is
                            // shown to the user.
                            if(!Utils.isListEmpty(newData)){
                                Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                                    @Override
                                    public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                        try {
                                            AppMethodBeat.i(3776);
                                            if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                                return -1;
                                            } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                                if ((rhs.getGameId() == null) || (lhs.getGameId() == null)) {
                                                    return 0;
                                                }
                                                return rhs.getGameId().compareTo(lhs.getGameId());
                                            } else {
                                                return 1;
                                            }
                                        } finally {
                                            AppMethodBeat.o(3776);
                                        }
                                    }
                                });
                                getRefreshController().refreshComplete(newData);
                            }else {
                                getRefreshController().refreshError(new Exception());
                            }
                            Utils.httpFailed(CaptureHistoryActivity.this, bean);
                        } finally {
                            AppMethodBeat.o(3781);
                        }
                    }
                });

            } else { // 科学模考
                // Exam path: requests the game list for examId; these results are not stored
                // locally.
                ExamApiImpl.getExamApi().getStudentGameList(examId, "", 1, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>(){
                    @Override
                    public void onSuccess(List<ExamGameUploadedResponseBean> result) {
                        try {
                            AppMethodBeat.i(3785);
                            closeLoader();
                            newData = new ArrayList<>();
                            newData.addAll(examGameUploadedResponseBeanList);
                            // Server beans are appended unchanged after the local games.
                            newData.addAll(result);

                            // Sorts only by createTime descending. Collections.sort is stable, so
                            // items with equal times keep their order, with local games ahead of
                            // server ones.
                            Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                                @Override
                                public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                    try {
                                        AppMethodBeat.i(3778);
                                        if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                            return -1;
                                        } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    } finally {
                                        AppMethodBeat.o(3778);
                                    }
                                }
                            });
                            getRefreshController().refreshComplete(newData);
                        } finally {
                            AppMethodBeat.o(3785);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        try {
                            AppMethodBeat.i(3786);
                            closeLoader();
                            // On failure only the local games are available.
                            newData = new ArrayList<>();
                            newData.addAll(examGameUploadedResponseBeanList);
                            if(!Utils.isListEmpty(newData)){
                                // The fallback uses the same gameId tie-break as the subject path.
                                Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                                    @Override
                                    public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                        try {
                                            AppMethodBeat.i(3783);
                                            if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                                return -1;
                                            } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                                if ((rhs.getGameId() == null) || (lhs.getGameId() == null)) {
                                                    return 0;
                                                }
                                                return rhs.getGameId().compareTo(lhs.getGameId());
                                            } else {
                                                return 1;
                                            }
                                        } finally {
                                            AppMethodBeat.o(3783);
                                        }
                                    }
                                });
                                getRefreshController().refreshComplete(newData);
                            }else {
                                getRefreshController().refreshError(new Exception());
                            }
                            Utils.httpFailed(CaptureHistoryActivity.this, bean);
                        } finally {
                            AppMethodBeat.o(3786);
                        }
                    }
                });

            }
        } finally {
            AppMethodBeat.o(3792);
        }
    }

    /**
     * 上传数据
     */
    public void uploadOneGame(StudentGameBean bean) {
        try {
            AppMethodBeat.i(3794);
            // A null game does nothing, so no loader is shown.
            if (bean == null) {
                return;
            }
            // Without the main service nothing is uploaded and no feedback is given.
            MainService mainService = XHApplication.getXHApplication().getMainServer();
            if (mainService != null) {
                showLoader();
                // The book type is derived from the game's bookId and sent with the bookId and
                // local KId.
                int bookType = BookUtil.getBookType(bean.getBookId());
                mainService.exeNetForUploadOneGame(bean.getBookId(), bean.getKId(), bookType, (resultCode, result) -> {
                    AppMethodBeat.i(3799);
                    closeLoader();
                    // Code 1 reloads the local history with the same examId rule as initData, so
                    // the list reflects the upload, then fetches from the server again. Code 2
                    // shows the failure only when result is a RequestFailBean. Other codes just
                    // close the loader.
                    if (resultCode == 1) { // 成功
                        if (TextUtils.isEmpty(examId)) { // 非科学模考
                            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
                        } else { // 科学模考
                            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
                        }
                        getRecordList();
                    } else if (resultCode == 2) { // 失败
                        if (result instanceof RequestFailBean) {
                            Utils.httpFailed(this, (RequestFailBean) result);
                        }
                    }
                    AppMethodBeat.o(3799);
                });
            }
        } finally {
            AppMethodBeat.o(3794);
        }
    }

    /**
     * 进入报告
     */
    final void startExamSchoolReportActivity(ExamGameUploadedResponseBean bean) {
        try {
            AppMethodBeat.i(3797);
            // A null bean starts nothing.
            if (bean == null) {
                return;
            }
            Intent intent = new Intent(this, ExamSchoolReportActivity.class);
            // wrongCaptureType 2 switches the target to the knowledge-graph report and fills it
            // from the attached StudentGameBean, so that bean must be set. The click path sets it
            // just before calling.
            if ((bean.getWrongCaptureType() != null) && (bean.getWrongCaptureType() == 2)) {
                StudentGameBean sg = bean.getStudentGameBean();
                intent.setClass(this, KnowledgeGraphSchoolReportActivity.class);
                intent.putExtra("KEY_SUBJECT_ID", subjectId);
                intent.putExtra("KEY_GAME_TYPE", sg.getIsHomeWork());
                intent.putExtra("KEY_HOME_WORK_ID", sg.getHomeWorkId());
                intent.putExtra("KEY_GAME_ID", sg.getKId());
                intent.putExtra("KEY_BOOK_ID", sg.getBookId());
                intent.putExtra("KEY_GAME_SOURCE", 1);
            } else {
                // Every other case, including a null type, opens the exam report with the whole
                // bean serialized to JSON, game type 2 and the fixed book id "EXAM_SCIENCE".
                intent.putExtra("KEY_EXAM_ID", examId);
                intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(bean));
                intent.putExtra("KEY_GAME_SOURCE", 1);
		        intent.putExtra("KEY_GAME_TYPE", 2);
                intent.putExtra("KEY_SUBJECT_ID", subjectId);
                intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
            }
            startActivity(intent);
        } finally {
            AppMethodBeat.o(3797);
        }
    }

    /**
     * 更新新的网络对象
     *
     * @param updateGameBean 新的网络对象
     */
    final StudentGameBean saveGames2Db(StudentGameBean updateGameBean, int status) {
        // Sets the status, then looks for a stored row with the same ServerId and that status.
        // With none, it inserts and stores the returned row id as KId. Otherwise it copies the
        // first match's KId and version and updates that row. Example: saving the same server game
        // twice with status 6 updates the first row instead of adding a second. The passed bean is
        // changed in place and returned.
        try {
            AppMethodBeat.i(3798);
            updateGameBean.setStatus(status);
            List<StudentGameBean> studentGameBeans = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.ServerId.eq(updateGameBean.getServerId()), StudentGameBeanDao.Properties.Status.eq(status)).list();
            if (Utils.isListEmpty(studentGameBeans)) {
                updateGameBean.setKId(DBUtil.getStudentGameTable().insert(updateGameBean));
            } else {
                //更新已有
                StudentGameBean targetGame = studentGameBeans.get(0);
                updateGameBean.setKId(targetGame.getKId());
                updateGameBean.setVersion(targetGame.getVersion());
                DBUtil.getStudentGameTable().update(updateGameBean);
            }
            return updateGameBean;
        } finally {
            AppMethodBeat.o(3798);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Forwards each focus change to the method tracer along with this activity.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the math module's resources, while the view ids come from the
        // common module's resources.
        return com.xh.abrustu.math.R.layout.activity_capture_history;
    }
}
