/*
 * Lists a student's test records for one exam, local records followed by records fetched from the
 * exam API. initView reads the exam id and subject id from the intent. initData builds the local
 * list through ExamExerciseHelper. Each pull-to-refresh calls getRecordList, which fetches server
 * records and passes the combined list to the refresh controller. Item child clicks either open
 * the school report for a record or upload a local record through MainService. A successful upload
 * rebuilds the local list and fetches again. getRecordList reads the list made in initData, and
 * initListener uses the adapter made in createAdapter, so both must run before them.
 */
package com.xh.abrustu.physics.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.ExamApiImpl;
import com.xh.abrustu.physics.exam.adapter.TestHistoryListAdapter;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.brush.activity.BaseRefreshAbsListControllerActivity;
import com.xh.brush.adapter.IListAdapter;
import com.xh.common.R;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.ui.impl.ExamSchoolReportActivity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.EmptyView;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryActivity extends BaseRefreshAbsListControllerActivity {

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

    private TestHistoryListAdapter listAdapter;
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Local records, rebuilt from ExamExerciseHelper in initData and again after each successful
     * upload. Every refresh puts them at the head of the list.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;

    /**
     * Replaced with a new list on each successful fetch. It holds local records first, then server
     * records.
     */
    private List<ExamGameUploadedResponseBean> newData;
    /**
     * Overwritten in initView by getStringExtra, which gives null when the "examId" extra is
     * absent.
     */
    private String examId = "";
    private int subjectId;

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_history;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4034);
        super.initView();
        // Defaults to 0 when KEY_SUBJECT_ID is missing. It is forwarded to the report screen.
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");
        titleText.setText("测验记录");

        // The refresh controller shows this EmptyView when the list is empty.
        getRefreshController()
                .setEmptyView(new EmptyView(TestHistoryActivity.this));
        AppMethodBeat.o(4034);
    }

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4032);
        // Kept in a field because initListener registers the item click listener on it.
        listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4032);
        return listAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4033);
        super.initData();

        examExerciseHelper = new ExamExerciseHelper(context);
        // Loads the local records for this test and converts them to the same bean type the server
        // returns, so both can share one adapter.
        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());
        AppMethodBeat.o(4033);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4035);
        super.initListener();
        leftImage.setOnClickListener(v -> {
                    AppMethodBeat.i(4044);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(4044);
                }
        );

        // Every refresh gesture refetches from the server and merges again with the current local
        // list.
        setOnRefreshListener(this::getRecordList);

        /** 条目操作事件 **/
        listAdapter.setOnItemChildViewClickListener((v, groupPosition, id, item) -> {
            AppMethodBeat.i(4042);
            // id says which action was chosen: 1 opens the report and 2 uploads the record. Any
            // other id does nothing.
            switch (id) {
                // open the report
                case 1:
                    if (item instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) item;
                        // A record with game status 3 counts as failed, and tapping it opens
                        // nothing.
                        boolean failed = examGameUploadedResponseBean.getGameStatus() == 3;
                        if (!failed) startExamSchoolReportActivity(examGameUploadedResponseBean);
                    }
                    break;
                // upload the record
                case 2:
                    if (item instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) item;
                        // Passes the record's StudentGameBean, which can be null; uploadOneGame
                        // returns at once in that case.
                        uploadOneGame(examGameUploadedResponseBean.getStudentGameBean());
                    }
                    break;
            }
            AppMethodBeat.o(4042);
        });
        AppMethodBeat.o(4035);
    }


    /**
     * Serializes the whole record to JSON for the report screen. It also sends the exam and
     * subject ids plus fixed values: game source 1, game type 2 and book id "EXAM_SCIENCE".
     */
    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean examGameUploadedResponseBean) {
        AppMethodBeat.i(4036);
        Intent intent = new Intent(TestHistoryActivity.this, ExamSchoolReportActivity.class);

        intent.putExtra("KEY_EXAM_ID", examId);
        String examJson = JsonUtil.toJsonString(examGameUploadedResponseBean);
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", examJson);
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4036);
    }


    /**
     * 单个游戏记录上传
     */
    public void uploadOneGame(StudentGameBean gameBean) {
        // A null bean returns without showing a loader.
        AppMethodBeat.i(4037);
        if (gameBean == null) {
            AppMethodBeat.o(4037);
            return;
        }
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        // If the application has no MainService, nothing is uploaded and no loader is shown.
        if (mainServer != null) {
            showLoader();
            // The book type is derived from the record's book id and sent with the book id and
            // KId.
            int bookType = BookUtil.getBookType(gameBean.getBookId());
            mainServer.exeNetForUploadOneGame(gameBean.getBookId(),
                    gameBean.getKId(), bookType, (status, data) -> {
                        AppMethodBeat.i(4040);
                        // The loader is closed for every status before the result is handled.
                        closeLoader();
                        // Status 1 is success: the local list is rebuilt and then refetched, so
                        // the merged list is fresh. Status 2 with a RequestFailBean shows the HTTP
                        // error. Other statuses only close the loader.
                        if (status == 1) {
                            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());
                            getRecordList();
                        } else {
                            if (status == 2) {
                                if (data instanceof RequestFailBean) {
                                    Utils.httpFailed(TestHistoryActivity.this, (RequestFailBean) data);
                                }
                            }
                        }
                        AppMethodBeat.o(4040);
                    });
        }
        AppMethodBeat.o(4037);
    }


    private void getRecordList() {
        AppMethodBeat.i(4039);
        showLoader();
        // Asks the exam API for this exam's records, with an empty second argument and 2 as the
        // third.
        ExamApiImpl.getExamApi().getStudentGameList(examId, "", 2, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
            @Override
            public void onSuccess(List<ExamGameUploadedResponseBean> list) {
                AppMethodBeat.i(4024);
                closeLoader();
                newData = new ArrayList<>();
                // Local records go first. For example, 2 local and 3 server records give 5 rows
                // with the local ones on top.
                newData.addAll(examGameUploadedResponseBeanList);
                newData.addAll(list);
                getRefreshController().refreshComplete(newData);
                AppMethodBeat.o(4024);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                AppMethodBeat.i(4026);
                closeLoader();
                // Passes a new, message-less Exception to mark the refresh as failed, then shows
                // the request failure to the user.
                getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, requestFailBean);
                AppMethodBeat.o(4026);
            }
        });
        AppMethodBeat.o(4039);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
