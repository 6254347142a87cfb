/*
 * Shows a pull-to-refresh list of capture records for one subject or one exam, merging records
 * built by ExamExerciseHelper with records fetched from the server and sorting them newest first.
 * The helper's records are kept in examGameUploadedResponseBeanList. Each refresh runs
 * getRecordList, which copies that list into newData, appends the server side and hands the result
 * to the refresh controller. In subject mode the server side is read back through the
 * WrongTranscript table; in exam mode it is used directly. Row child clicks either fetch the full
 * student game, store it with saveGames2Db and open a report screen, or re-upload a game through
 * MainService. A successful upload rebuilds the helper list and then refreshes again.
 */
package com.xh.abrustu.physics.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.WrongTranscriptDao;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.networkapi.ExamApiImpl;
import com.xh.abrustu.physics.exam.adapter.CaptureHistoryListAdapter;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import com.xh.abrustu.math.main.service.MainService;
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
 * List screen whose mode is chosen by examId: an empty or null examId means subject mode, filtered
 * by subjectId.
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
    private CaptureHistoryListAdapter listAdapter;
    /**
     * Records from ExamExerciseHelper; rebuilt in initData and after each successful upload, and
     * copied first into newData on every refresh.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    /**
     * Merged list last given to the refresh controller; each callback replaces it with a new list
     * instead of appending to it.
     */
    private List<ExamGameUploadedResponseBean> newData;
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Taken from the KEY_SUBJECT_ID extra and 0 when absent; it filters the subject-mode queries
     * and is forwarded to both report screens.
     */
    private int subjectId;
    /**
     * Replaced in initView by the examId extra, which may be null; TextUtils.isEmpty treats null
     * and "" alike, so both select subject mode.
     */
    private String examId = "";

    @Override
    protected IListAdapter createAdapter() {
        listAdapter = new CaptureHistoryListAdapter(context);
        return listAdapter;
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_capture_history;
    }

    @Override
    public void initData() {
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        // The same examId branch is repeated after an upload, so the helper list always follows
        // the current mode.
        if (TextUtils.isEmpty(examId)) {
            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
        } else {
            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
        }
    }

    @Override
    public void initView() {
        super.initView();
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");
        // Defaults to true when the extra is missing, which selects the first title.
        boolean isKnowledgeHistory = getIntent().getBooleanExtra("isKnowledgeSubject", true);
        titleText.setText(isKnowledgeHistory ? "攻克记录" : "重答记录");
        getRefreshController().setEmptyView(new EmptyView(this));
    }

    @Override
    public void initListener() {
        super.initListener();
        leftImage.setOnClickListener(v -> finish());
        // Every pull-to-refresh rebuilds the whole list from the helper records plus a new server
        // request.
        setOnRefreshListener(() -> {
            getRecordList();
        });
        // 1：查看报告，2：重新上传
        listAdapter.setOnItemChildViewClickListener((view, position, childViewId, item) -> {
            // Child id 1 opens a report; it needs the full StudentGameBean, so one is fetched by
            // gameId first.
            if (childViewId == 1) {
                if (item instanceof ExamGameUploadedResponseBean) {
                    ExamGameUploadedResponseBean gameUploadedResponseBean = (ExamGameUploadedResponseBean) item;
                    // A game with status 3 is not fetched; the user only gets a toast asking them
                    // to upload it first.
                    if (gameUploadedResponseBean.getGameStatus() != 3) {
                        CptGameApiImpl.getCptGameApi().requestStudentGame(gameUploadedResponseBean.getGameId(),
                                new AbstractOnApiListener<StudentGameBean>() {
                                    @Override
                                    public void onSuccess(StudentGameBean data) {
                                        if (data == null) {
                                            return;
                                        }
                                        // Stores the fetched game with status 6 and swaps in the
                                        // returned bean, which now carries the database KId that
                                        // the knowledge-graph report receives as KEY_GAME_ID.
                                        data = saveGames2Db(data, 6);
                                        gameUploadedResponseBean.setStudentGameBean(data);
                                        startExamSchoolReportActivity(gameUploadedResponseBean);
                                    }

                                    @Override
                                    public void onError(RequestFailBean error) {
                                        Utils.httpFailed(CaptureHistoryActivity.this, error);
                                    }
                                });
                    } else {
                        CustomToastUtil.showInfoToast("请在上传后查看!");
                    }

                }
            }
            // Child id 2 re-uploads the row's StudentGameBean; rows without one are ignored inside
            // uploadOneGame.
            if (childViewId == 2) {
                if (item instanceof ExamGameUploadedResponseBean) {
                    ExamGameUploadedResponseBean gameUploadedResponseBean = (ExamGameUploadedResponseBean) item;
                    uploadOneGame(gameUploadedResponseBean.getStudentGameBean());
                }
            }
        });
    }


    /**
     * 合并本地记录与远程记录，按创建时间倒序排序后展示
     */
    public void getRecordList() {
        // Every callback path below calls closeLoader first, so the loader is closed on both
        // success and error.
        showLoader();
        if (TextUtils.isEmpty(examId)) {
            ExamApiImpl.getExamApi().getStudentGameList(subjectId, new AbstractOnApiListener<List<WrongTranscript>>() {
                @Override
                public void onSuccess(List<WrongTranscript> data) {
                    closeLoader();
                    // Each transcript is stamped with subjectId before insertOrUpdate, so the
                    // SubjectId query below finds the rows just saved.
                    if (!Utils.isListEmpty(data)) {
                        for (WrongTranscript wrongTranscript : data) {
                            wrongTranscript.setSubjectId(subjectId);
                        }
                        DBUtil.getWrongTranscriptTable().insertOrUpdate((List<com.xh.abrustu.math.main.beans.WrongTranscript>) (List) data);
                    }

                    // The list is built from scratch: helper records first, then transcripts read
                    // back from the database, which also brings in rows cached by earlier
                    // refreshes.
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    List<WrongTranscript> wrongTranscriptList = (List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder()
                            .where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list();
                    List<ExamGameUploadedResponseBean> remoteCompound = examExerciseHelper.toList(wrongTranscriptList);
                    newData.addAll(remoteCompound);
                    // Sorts by createTime descending; equal times fall back to gameId descending,
                    // and a null gameId on either side counts as equal. For example, times 200 and
                    // 100 put 200 first, and two rows at 100 with ids "a" and "b" put "b" first;
                    // Collections.sort is stable, so null-id ties keep insertion order.
                    Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                        @Override
                        public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                            if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                return -1;
                            } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                if (rhs.getGameId() == null || lhs.getGameId() == null) {
                                    return 0;
                                }
                                return rhs.getGameId().compareTo(lhs.getGameId());
                            } else {
                                return 1;
                            }
                        }
                    });
                    // Called even when newData is empty; only the error path turns an empty list
                    // into refreshError.
                    getRefreshController().refreshComplete(newData);
                }

                @Override
                public void onError(RequestFailBean error) {
                    closeLoader();
                    // On failure the same merge runs from the helper list and the transcripts
                    // cached earlier, so earlier data still shows while offline.
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    List<WrongTranscript> wrongTranscriptList = (List<WrongTranscript>) (List) DBUtil.getWrongTranscriptTable().queryBuilder()
                            .where(WrongTranscriptDao.Properties.SubjectId.eq(subjectId)).build().list();
                    List<ExamGameUploadedResponseBean> remoteCompound = examExerciseHelper.toList(wrongTranscriptList);
                    newData.addAll(remoteCompound);
                    // With nothing to show, the controller gets a plain Exception; the error
                    // message below is reported in both cases.
                    if (!Utils.isListEmpty(newData)) {
                        Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                            @Override
                            public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                    return -1;
                                } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                    if (rhs.getGameId() == null || lhs.getGameId() == null) {
                                        return 0;
                                    }
                                    return rhs.getGameId().compareTo(lhs.getGameId());
                                } else {
                                    return 1;
                                }
                            }
                        });
                        getRefreshController().refreshComplete(newData);
                    } else {
                        getRefreshController().refreshError(new Exception());
                    }
                    Utils.httpFailed(CaptureHistoryActivity.this, error);
                }
            });
        } else {

            // Exam mode requests by examId with "" and 1 as the other arguments; the returned
            // beans are added straight to the list without being stored.
            ExamApiImpl.getExamApi().getStudentGameList(examId, "",1, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
                @Override
                public void onSuccess(List<ExamGameUploadedResponseBean> data) {
                    closeLoader();
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    newData.addAll(data);
                    // Here only createTime is compared, so equal times keep the helper-then-server
                    // order given by the stable sort.
                    Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                        @Override
                        public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                            if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                return -1;
                            } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    getRefreshController().refreshComplete(newData);
                }

                @Override
                public void onError(RequestFailBean error) {
                    closeLoader();
                    // In exam mode nothing is cached, so on failure only the helper records
                    // remain.
                    newData = new ArrayList<>();
                    newData.addAll(examGameUploadedResponseBeanList);
                    if (!Utils.isListEmpty(newData)) {
                        Collections.sort(newData, new Comparator<ExamGameUploadedResponseBean>() {
                            @Override
                            public int compare(ExamGameUploadedResponseBean lhs, ExamGameUploadedResponseBean rhs) {
                                if (lhs.getCreateTime() > rhs.getCreateTime()) {
                                    return -1;
                                } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                                    if (rhs.getGameId() == null || lhs.getGameId() == null) {
                                        return 0;
                                    }
                                    return rhs.getGameId().compareTo(lhs.getGameId());
                                } else {
                                    return 1;
                                }
                            }
                        });
                        getRefreshController().refreshComplete(newData);
                    } else {
                        getRefreshController().refreshError(new Exception());
                    }
                    Utils.httpFailed(CaptureHistoryActivity.this, error);
                }
            });
        }
    }


    /**
     * Re-uploads one game; a null bean or a missing main service does nothing at all, not even
     * showing the loader.
     */
    public void uploadOneGame(StudentGameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            // The book type is derived from the game's bookId and passed to the upload with the
            // bookId and the local KId.
            int bookType = BookUtil.getBookType(gameBean.getBookId());
            // 1：上传成功，2：上传失败
            mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(),bookType, (result, data) -> {
                closeLoader();
                // Result 1 means success and 2 means failure carrying a RequestFailBean; any other
                // result only closes the loader.
                if (result == 1) {
                    // The helper list is rebuilt before getRecordList because getRecordList copies
                    // this field, so the uploaded game's new state shows in the list.
                    if (TextUtils.isEmpty(examId)) {
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture1(subjectId));
                    } else {
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByCapture());
                    }
                    getRecordList();
                } else if (result == 2 && data instanceof RequestFailBean) {
                    RequestFailBean error = (RequestFailBean) data;
                    Utils.httpFailed(CaptureHistoryActivity.this, error);
                }
            });
        }
    }

    /**
     * 知识图谱类型打开知识图谱报告，其余打开考试报告
     */
    final void startExamSchoolReportActivity(ExamGameUploadedResponseBean gameUploadedResponseBean) {
        if (gameUploadedResponseBean == null) {
            return;
        }
        // Defaults to the exam report; the knowledge-graph branch replaces the target class with
        // setClass.
        Intent newIntent = new Intent(CaptureHistoryActivity.this, ExamSchoolReportActivity.class);
        // The null check comes first because comparing a null Integer with 2 would throw while
        // unboxing; only type 2 opens the knowledge-graph report.
        if (gameUploadedResponseBean.getWrongCaptureType() != null && gameUploadedResponseBean.getWrongCaptureType() == 2) {
            // This bean is the one set in the report click callback after saveGames2Db, so its KId
            // is the database row id.
            StudentGameBean studentGameBean = gameUploadedResponseBean.getStudentGameBean();
            newIntent.setClass(CaptureHistoryActivity.this, KnowledgeGraphSchoolReportActivity.class);
            newIntent.putExtra("KEY_SUBJECT_ID", subjectId);
            newIntent.putExtra("KEY_GAME_TYPE", studentGameBean.getIsHomeWork());
            newIntent.putExtra("KEY_HOME_WORK_ID", studentGameBean.getHomeWorkId());
            newIntent.putExtra("KEY_GAME_ID", studentGameBean.getKId());
            newIntent.putExtra("KEY_BOOK_ID", studentGameBean.getBookId());
            newIntent.putExtra("KEY_GAME_SOURCE", 1);
        } else {
            // The exam report gets the whole row serialized as JSON, together with fixed values:
            // game type 2 and a constant book id.
            newIntent.putExtra("KEY_EXAM_ID", examId);
            newIntent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(gameUploadedResponseBean));
            newIntent.putExtra("KEY_GAME_SOURCE", 1);
            newIntent.putExtra("KEY_GAME_TYPE", 2);
            newIntent.putExtra("KEY_SUBJECT_ID", subjectId);
            newIntent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");

        }
        startActivity(newIntent);
    }

    /**
     * @return 返回插入数据库后新的StudentGameBean
     */
    final StudentGameBean saveGames2Db(StudentGameBean data, int status) {
        // The status is set before the query, so a stored row matches only when both its serverId
        // and its status equal the new values.
        data.setStatus(status);
        List<StudentGameBean> list = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.ServerId.eq(data.getServerId()),
                        StudentGameBeanDao.Properties.Status.eq(status)).list();
        if (Utils.isListEmpty(list)) {
            // With no match, the insert returns the new row id, which becomes the bean's KId.
            long insertKId = DBUtil.getStudentGameTable().insert(data);
            data.setKId(insertKId);
        } else {
            // With one or more matches only the first is used: its KId and version are copied over
            // so that update overwrites that row instead of adding a duplicate.
            StudentGameBean sameGameBean = list.get(0);
            data.setKId(sameGameBean.getKId());
            data.setVersion(sameGameBean.getVersion());
            DBUtil.getStudentGameTable().update(data);
        }
        return data;
    }

}
