/*
 * Quiz history screen that shows locally stored quiz games followed by the games fetched from the
 * server for the current exam. initData builds the local list through ExamExerciseHelper. Each
 * pull-to-refresh calls getRecordList, which joins that local list with the server result and
 * hands the combined list to the refresh controller. Row actions either open the school report
 * activity for a game or upload a locally stored game. After a successful upload, the local list
 * is rebuilt and the server list is fetched again. initListener dereferences listAdapter, so
 * createAdapter must already have run by then.
 */
package com.xh.abrustu.chinesebasic.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.exam.adapter.TestHistoryListAdapter;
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
     * Read from the intent in initView and forwarded to the report screen.
     */
    private int subjectId;
    /**
     * getStringExtra returns null when "examId" is absent, replacing this initial empty string.
     */
    private String examId = "";
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Local games converted to the same bean type as the server results, so both can sit in one
     * adapter list.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    private TestHistoryListAdapter listAdapter;
    /**
     * Rebuilt on every successful fetch, so rows from earlier refreshes never accumulate.
     */
    private List<ExamGameUploadedResponseBean> newData;

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4029);
        // Kept in a field because initListener registers the row-action listener on this adapter.
        listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4029);
        return listAdapter;
    }


    @Override
    public void initData() {
        AppMethodBeat.i(4030);
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        // Built once here and rebuilt only after a successful upload. Plain pull-to-refresh reuses
        // the existing local list.
        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());
        AppMethodBeat.o(4030);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4031);
        super.initView();
        // Defaults to 0 if the caller did not pass a subject id.
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");
        titleText.setText("测验记录");
        // The empty view is handed to the refresh controller, which decides when to show it.
        EmptyView emptyView = new EmptyView(this);
        getRefreshController().setEmptyView(emptyView);
        AppMethodBeat.o(4031);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4032);
        super.initListener();
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4039);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4039);
        });
        // Each pull-to-refresh gesture re-queries the server through getRecordList.
        setOnRefreshListener(this::getRecordList);
        listAdapter.setOnItemChildViewClickListener((view, position, action, tag) -> {
            AppMethodBeat.i(4038);
            switch (action) {
                // report
                case 1:
                    // Action 1 opens the report, but only for a game whose status is not 3. Tags
                    // of any other type are ignored.
                    if (tag instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean examGameUploadedResponseBean = (ExamGameUploadedResponseBean) tag;
                        int gameStatus = examGameUploadedResponseBean.getGameStatus();
                        if (gameStatus != 3) {
                            startExamSchoolReportActivity(examGameUploadedResponseBean);
                        }
                    }
                    break;
                // upload
                case 2:
                    // Action 2 uploads the row's stored game. A row whose bean has no
                    // StudentGameBean is ignored by uploadOneGame.
                    if (tag instanceof ExamGameUploadedResponseBean) {
                        ExamGameUploadedResponseBean responseBean = (ExamGameUploadedResponseBean) tag;
                        uploadOneGame(responseBean.getStudentGameBean());
                    }
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(4038);
        });
        AppMethodBeat.o(4032);
    }

    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean bean) {
        AppMethodBeat.i(4034);
        // The report screen receives the whole bean as JSON plus fixed source, type and book
        // values, along with this screen's exam and subject ids.
        Intent ri = new Intent(this, ExamSchoolReportActivity.class);
        ri.putExtra("KEY_EXAM_ID", examId);
        ri.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(bean));
        ri.putExtra("KEY_GAME_SOURCE", 1);
        ri.putExtra("KEY_GAME_TYPE", 2);
        ri.putExtra("KEY_SUBJECT_ID", subjectId);
        ri.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(ri);
        AppMethodBeat.o(4034);
    }

    public void uploadOneGame(StudentGameBean studentGameBean) {
        AppMethodBeat.i(4035);
        if (studentGameBean == null) {
            AppMethodBeat.o(4035);
            return;
        }
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        // If the application has no main service, the method returns without showing a loader or
        // reporting anything.
        if (mainService != null) {
            showLoader();
            // The book type is derived from the game's book id and sent along with the book id and
            // kId.
            int bookType = BookUtil.getBookType(studentGameBean.getBookId());
            mainService.exeNetForUploadOneGame(studentGameBean.getBookId(), studentGameBean.getKId(), bookType, (type, data) -> {
                AppMethodBeat.i(4037);
                closeLoader();
                // Callback type 1 is success and type 2 is failure. Any other type only closes the
                // loader.
                switch (type){
                    case 1:
                        //上传成功后重新读取本地列表，再获取网络列表并展示
                        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());
                        getRecordList();
                        break;
                    case 2:
                        if (data instanceof RequestFailBean) {
                            RequestFailBean bean = (RequestFailBean) data;
                            // Failure details are shown only when the data is a RequestFailBean.
                            Utils.httpFailed(this, bean);
                        }
                        break;
                }
                AppMethodBeat.o(4037);
            });
        }
        AppMethodBeat.o(4035);
    }

    /**
     * The empty string and 2 are passed to the API unchanged. The loader opened here is closed in
     * both callbacks.
     */
    private void getRecordList() {
        AppMethodBeat.i(4036);
        showLoader();
        ExamApiImpl.getExamApi().getStudentGameList(examId,
                "",
                2,
                new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
                    @Override
                    public void onSuccess(List<ExamGameUploadedResponseBean> data) {
                        AppMethodBeat.i(4026);
                        closeLoader();
                        // Local games come first, then the server games. For example, 2 local and
                        // 3 server games give 5 rows with the local ones on top.
                        newData = new ArrayList<>();
                        newData.addAll(examGameUploadedResponseBeanList);
                        newData.addAll(data);
                        getRefreshController().refreshComplete(newData);
                        AppMethodBeat.o(4026);
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        AppMethodBeat.i(4027);
                        closeLoader();
                        // The controller gets a generic exception, so the server's failure details
                        // reach the user only through Utils.httpFailed.
                        getRefreshController().refreshError(new Exception());
                        Utils.httpFailed(TestHistoryActivity.this, bean);
                        AppMethodBeat.o(4027);
                    }
                });
        AppMethodBeat.o(4036);
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the app module's R, while the file-level R import is the common
        // module's.
        return com.xh.abrustu.math.R.layout.activity_test_history;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes window focus changes to the Matrix tracer after the normal handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
