/*
 * Lists a student's test records by combining games stored locally with games fetched from the
 * server, shown in a refreshable list. initData reads the local games and converts them to the
 * response type. Each refresh calls getRecordList, which puts those local entries ahead of the
 * server list and passes the merged list to the refresh controller. Tapping an item opens its
 * report unless its status is 3. The other child action uploads the stored game and, on success,
 * rereads local data before refreshing. examId and subjectId are read from the Intent in initView
 * and forwarded to the report screen.
 */
package com.xh.abrustu.chemistry.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.exam.adapter.TestHistoryListAdapter;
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
     * Created in createAdapter and used by initListener to attach the item-child listener, so
     * createAdapter has to run before initListener.
     */
    private TestHistoryListAdapter listAdapter;
    /**
     * Rebuilt on each successful fetch, with local games first and server games after them.
     */
    private List<ExamGameUploadedResponseBean> newData;
    /**
     * The converted local games. It is set in initData and again after each successful upload, and
     * every later getRecordList reads it.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Empty until initView reads the "examId" extra; that read yields null when the extra is
     * absent.
     */
    private String examId = "";
    private int subjectId;

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4035);
        listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4035);
        return listAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4036);
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByTest();
        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(studentGameBeans);
        AppMethodBeat.o(4036);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4037);
        super.initView();

        // Defaults to 0 when the extra is missing.
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");

        titleText.setText("测验记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(4037);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4038);
        super.initListener();
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4044);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4044);
        });
        // Every pull to refresh refetches the server list and merges it again with the current
        // local list.
        setOnRefreshListener(() -> getRecordList());
        listAdapter.setOnItemChildViewClickListener((view, position, childType, item) -> {
            AppMethodBeat.i(4043);
            // Child type 1 opens the report and type 2 uploads; any other type is ignored.
            switch (childType) {
                case 1:
                    if (item instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean bean = (ExamGameUploadedResponseBean) item;
                        // Items with game status 3 do not open a report.
                        if (bean.getGameStatus() != 3) {
                            startExamSchoolReportActivity((ExamGameUploadedResponseBean) item);
                        }
                    }
                    break;
                case 2:
                    if (item instanceof ExamGameUploadedResponseBean) {
                        uploadOneGame(((ExamGameUploadedResponseBean) item).getStudentGameBean());
                    }
                    break;
            }
            AppMethodBeat.o(4043);
        });
        AppMethodBeat.o(4038);
    }

    /**
     * Passes the whole item as JSON along with the exam and subject ids. The source 1, type 2 and
     * book id extras are constant for this screen.
     */
    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean item) {
        AppMethodBeat.i(4039);
        Intent intent = new Intent(TestHistoryActivity.this, ExamSchoolReportActivity.class);
        intent.putExtra("KEY_EXAM_ID", examId);
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(item));
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4039);
    }

    /**
     * Does nothing for a null game or when the application has no main server. Otherwise it shows
     * the loader, and only the upload callback closes it.
     */
    public void uploadOneGame(StudentGameBean gameBean) {
        AppMethodBeat.i(4040);
        if (gameBean == null) {
            AppMethodBeat.o(4040);
            return;
        }

        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        if (mainServer != null) {
            showLoader();
            // The book type is derived from the game's book id and sent with the book id and KId.
            int bookType = BookUtil.getBookType(gameBean.getBookId());
            mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), bookType, (result, obj) -> {
                AppMethodBeat.i(4042);
                closeLoader();
                switch (result) {
                    // Result 1 rereads local games before refetching, so the merged list is
                    // rebuilt from current local data. Result 2 shows the failure only when the
                    // payload is a RequestFailBean. Any other result just closes the loader.
                    case 1:
                        List<StudentGameBean> studentGameBeans = examExerciseHelper.getLocalHistoryGameByTest();
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(studentGameBeans);
                        getRecordList();
                        break;
                    case 2:
                        if (obj instanceof RequestFailBean) {
                            Utils.httpFailed(this, (RequestFailBean) obj);
                        }
                        break;
                }
                AppMethodBeat.o(4042);
            });
        }
        AppMethodBeat.o(4040);
    }

    private void getRecordList() {
        AppMethodBeat.i(4041);
        showLoader();
        ExamApiImpl.getExamApi().getStudentGameList(examId, "", 2, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
            @Override
            public void onSuccess(List<ExamGameUploadedResponseBean> data) {
                AppMethodBeat.i(4030);
                closeLoader();
                newData = new ArrayList<>();
                // A new list is filled, so adding the server data leaves the stored local list
                // unchanged.
                newData.addAll(examGameUploadedResponseBeanList);
                newData.addAll(data);
                getRefreshController().refreshComplete(newData);
                AppMethodBeat.o(4030);
            }

            @Override
            public void onError(RequestFailBean failBean) {
                AppMethodBeat.i(4031);
                closeLoader();
                // The controller gets a bare exception only as an error signal; the message the
                // user sees comes from httpFailed.
                getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, failBean);
                AppMethodBeat.o(4031);
            }
        });
        AppMethodBeat.o(4041);
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_history;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to the trace helper after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
