/*
 * Lists a student's test records for one exam by merging games stored on the device with games
 * fetched from the server. Each row can open a report or upload a local game. initData loads the
 * local games through ExamExerciseHelper, and initView reads the subject and exam ids from the
 * intent. initListener wires the back button, pull-to-refresh and the row actions. getRecordList
 * fetches the server list and hands local-plus-server entries to the refresh controller. A
 * successful upload reloads the local list first and then refetches, so both parts are rebuilt.
 */
package com.xh.abrustu.biology.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.exam.adapter.TestHistoryListAdapter;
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

    @BindView(R.id.contentView)
    protected ListView contentView;

    private TestHistoryListAdapter listAdapter;

    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rightText)
    protected TextView rightText;

    @BindView(R.id.titleText)
    protected TextView titleText;

    /**
     * Rebuilt on each successful fetch, with local entries first and then server entries.
     */
    private List<ExamGameUploadedResponseBean> newData;

    private int subjectId;

    /**
     * Replaced in initView by the intent's "examId" extra, which is null when the extra is absent.
     */
    private String examId = "";

    /**
     * Local games converted into the same bean type as the server results, so both can share one
     * list. It is reloaded only after a successful upload.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;

    private ExamExerciseHelper examExerciseHelper;

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_history;
    }

    /**
     * Keeps the adapter in listAdapter because initListener registers the row-action listener on
     * it.
     */
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4029);
        this.listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4029);
        return this.listAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4030);
        super.initData();
        this.examExerciseHelper = new ExamExerciseHelper(context);
        // Local history is read once here. Later, only a successful upload reloads it.
        this.examGameUploadedResponseBeanList = this.examExerciseHelper.toExamGameUploadedResponseBeanList(this.examExerciseHelper.getLocalHistoryGameByTest());
        AppMethodBeat.o(4030);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4031);
        super.initView();
        // Defaults to 0 when the extra is missing, and is passed on unchanged to the report
        // screen.
        this.subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        this.examId = getIntent().getStringExtra("examId");
        this.titleText.setText("测验记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(4031);
    }

    public void initListener() {
        AppMethodBeat.i(4033);
        super.initListener();
        this.leftImage.setOnClickListener(view -> {
            AppMethodBeat.i(4041);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(4041);
        });
        // A pull-to-refresh only refetches server data. It reuses whatever local list was loaded
        // last.
        setOnRefreshListener(() -> {
            getRecordList();
        });
        // listAdapter must already exist here, so createAdapter has to run before this method.
        // Otherwise this call throws NullPointerException.
        this.listAdapter.setOnItemChildViewClickListener((view, position, action, data) -> {
            AppMethodBeat.i(4040);
            // action picks what to do. With 1 the report opens unless the game status is 3, and with 2
            // the game is uploaded. Other values and non-bean objects are ignored.
            if (action == 1) {
                if (data instanceof ExamGameUploadedResponseBean) {
                    ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) data;
                    if (examGameUploadedResponseBean.getGameStatus() != 3) {
                        startExamSchoolReportActivity(examGameUploadedResponseBean);
                    }
                }
            } else if (action == 2 && (data instanceof ExamGameUploadedResponseBean)) {
                uploadOneGame(((ExamGameUploadedResponseBean) data).getStudentGameBean());
            }
            AppMethodBeat.o(4040);
        });
        AppMethodBeat.o(4033);
    }

    /**
     * Passes the bean to the report screen as JSON text. It adds fixed game source, game type and
     * book id values alongside the exam and subject ids held by this activity.
     */
    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean examGameUploadedResponseBean) {
        AppMethodBeat.i(4035);
        Intent intent = new Intent(this, ExamSchoolReportActivity.class);
        intent.putExtra("KEY_EXAM_ID", this.examId);
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(examGameUploadedResponseBean));
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID", this.subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4035);
    }

    /**
     * Does nothing when the game is null or no main service is available. In the second case no
     * loader is shown either.
     */
    public void uploadOneGame(StudentGameBean studentGameBean) {
        AppMethodBeat.i(4037);
        if (studentGameBean == null) {
            AppMethodBeat.o(4037);
            return;
        }
        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            // The callback code selects the outcome. Code 1 reloads the local games and then
            // refetches the list. Code 2 with a RequestFailBean reports the failure. The loader is
            // closed for every code.
            mainServer.exeNetForUploadOneGame(studentGameBean.getBookId(), studentGameBean.getKId(), BookUtil.getBookType(studentGameBean.getBookId()), (code, data) -> {
                AppMethodBeat.i(4039);
                closeLoader();
                if (code == 1) {
                    this.examGameUploadedResponseBeanList = this.examExerciseHelper.toExamGameUploadedResponseBeanList(this.examExerciseHelper.getLocalHistoryGameByTest());
                    getRecordList();
                } else if (code == 2 && (data instanceof RequestFailBean)) {
                    Utils.httpFailed(this, (RequestFailBean) data);
                }
                AppMethodBeat.o(4039);
            });
        }
        AppMethodBeat.o(4037);
    }

    /**
     * Shows the loader and requests the student game list for examId. Both callbacks close the
     * loader again.
     */
    private void getRecordList() {
        AppMethodBeat.i(4038);
        showLoader();
        ExamApiImpl.getExamApi().getStudentGameList(this.examId, "", 2, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {

            @Override
            public void onError(RequestFailBean requestFailBean) {
                AppMethodBeat.i(4027);
                TestHistoryActivity.this.closeLoader();
                // The refresh controller receives only a generic exception. The real failure
                // details reach the user through httpFailed.
                TestHistoryActivity.this.getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, requestFailBean);
                AppMethodBeat.o(4027);
            }

            public void onSuccess(List<ExamGameUploadedResponseBean> list) {
                AppMethodBeat.i(4026);
                TestHistoryActivity.this.closeLoader();
                // A fresh list is built on each fetch, so entries from earlier fetches do not pile
                // up. Local games come first: with 2 local and 3 server games, the rows are the 2
                // local ones followed by the 3 server ones.
                TestHistoryActivity.this.newData = new ArrayList();
                TestHistoryActivity.this.newData.addAll(TestHistoryActivity.this.examGameUploadedResponseBeanList);
                TestHistoryActivity.this.newData.addAll(list);
                TestHistoryActivity testHistoryActivity = TestHistoryActivity.this;
                testHistoryActivity.getRefreshController().refreshComplete(TestHistoryActivity.this.newData);
                AppMethodBeat.o(4026);
            }
        });
        AppMethodBeat.o(4038);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
