/*
 * Lists test history by merging records stored on the device with records fetched from the server,
 * and lets the user open a report or upload a local record. initData loads the local records, and
 * initView reads the subject and exam ids from the intent. initListener hooks up refresh, back and
 * the per-row actions. Each refresh calls getRecordList, which hands the local records, followed
 * by the server ones, to the refresh controller as one list. A successful single upload reloads
 * the local records and then refreshes again.
 */
package com.xh.abrustu.chinese.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.adapter.TestHistoryListAdapter;
import com.xh.abrustu.chinese.exam.helper.ExamExerciseHelper;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.abrustu.networkapi.ExamApiImpl;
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

    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    @BindView(R.id.titleText)
    protected TextView titleText;
    @BindView(R.id.rightText)
    protected TextView rightText;
    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.contentView)
    protected ListView contentView;

    /**
     * Created in initData and reused after each successful upload to reread the local records.
     */
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Holds local records converted to the server's response type so they can share one list with
     * fetched rows; it is replaced after every successful upload.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    private int subjectId;
    /**
     * Overwritten from the intent in initView; getStringExtra yields null when the extra is
     * absent.
     */
    private String examId = "";
    private TestHistoryListAdapter listAdapter;
    private List<ExamGameUploadedResponseBean> newData;

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4018);
        // Kept in a field because initListener registers row callbacks on it, so this must have
        // run before initListener.
        listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4018);
        return listAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4019);
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        List<StudentGameBean> localHistoryGameByTest = examExerciseHelper.getLocalHistoryGameByTest();
        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(localHistoryGameByTest);
        AppMethodBeat.o(4019);
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_history;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4020);
        super.initView();
        // Defaults to 0 when the intent has no subject id; the value is passed on to the report
        // screen.
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");
        titleText.setText("测验记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(4020);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4022);
        super.initListener();
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4030);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4030);
        });
        // Pull-to-refresh always refetches from the server and merges the result with the current
        // local list.
        setOnRefreshListener(() -> getRecordList());
        listAdapter.setOnItemChildViewClickListener((view, pos, tag, obj) -> {
            AppMethodBeat.i(4029);
            // Tag 1 opens the report for a row unless its game status is 3; tag 2 uploads the
            // row's local game. Any other tag does nothing.
            switch (tag) {
                case 1:
                    if (obj instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) obj;
                        if (examGameUploadedResponseBean.getGameStatus() != 3) {
                            startExamSchoolReportActivity(examGameUploadedResponseBean);
                        }
                    }
                    break;
                case 2:
                    if (obj instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) obj;
                        uploadOneGame(examGameUploadedResponseBean.getStudentGameBean());
                    }
                    break;
            }
            AppMethodBeat.o(4029);
        });
        AppMethodBeat.o(4022);
    }

    /**
     * Passes the whole row to the report screen as JSON, along with the exam id, the subject id
     * and fixed source, type and book values.
     */
    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean examGameUploadedResponseBean) {
        AppMethodBeat.i(4025);
        Intent intent = new Intent(this, ExamSchoolReportActivity.class);
        intent.putExtra("KEY_EXAM_ID", examId);
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(examGameUploadedResponseBean));
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4025);
    }

    /**
     * 上传单条历史数据
     */
    public void uploadOneGame(StudentGameBean bean) {
        AppMethodBeat.i(4026);
        if (bean == null) {
            AppMethodBeat.o(4026);
            return;
        }
        // When no main service is available, nothing happens and no loader is shown.
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            int bookType = BookUtil.getBookType(bean.getBookId());
            // The book type is derived from the record's book id. Result code 1 means success and
            // code 2 means failure with a RequestFailBean; any other code only closes the loader.
            mainServer.exeNetForUploadOneGame(bean.getBookId(), bean.getKId(), bookType, (code, result) -> {
                AppMethodBeat.i(4028);
                closeLoader();
                if (code == 1) {
                    //上传成功后，重新从本地获取批量数据
                    List<StudentGameBean> localHistoryGameByTest = examExerciseHelper.getLocalHistoryGameByTest();
                    examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(localHistoryGameByTest);
                    // getRecordList opens its own loader, which is why this callback closes the
                    // first one beforehand.
                    getRecordList();
                } else if (code == 2) {
                    if (result instanceof RequestFailBean) {
                        RequestFailBean failBean = (RequestFailBean) result;
                        Utils.httpFailed(this, failBean);
                    }
                }
                AppMethodBeat.o(4028);
            });
        }
        AppMethodBeat.o(4026);
    }

    private void getRecordList() {
        AppMethodBeat.i(4027);
        showLoader();
        // Fetches server records for examId; the loader opened above is closed in both the success
        // and the error callback.
        ExamApiImpl.getExamApi().getStudentGameList(examId, "", 2, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
            @Override
            public void onSuccess(List<ExamGameUploadedResponseBean> list) {
                AppMethodBeat.i(4015);
                closeLoader();
                // A new list is built on each call with local records first, then server ones: 2
                // local and 3 fetched records give 5 rows, with the local two on top. This
                // requires initData to have set examGameUploadedResponseBeanList.
                newData = new ArrayList<>();
                newData.addAll(examGameUploadedResponseBeanList);
                newData.addAll(list);
                getRefreshController().refreshComplete(newData);
                AppMethodBeat.o(4015);
            }

            @Override
            public void onError(RequestFailBean exception) {
                AppMethodBeat.i(4016);
                closeLoader();
                // The controller receives only a plain Exception; the server's failure details go
                // to httpFailed.
                getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, exception);
                AppMethodBeat.o(4016);
            }
        });
        AppMethodBeat.o(4027);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
