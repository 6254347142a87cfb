/*
 * Lists a student's test records for one exam, merging records held locally with records fetched
 * from the server, and lets each row open a report or upload its local record. initData loads the
 * local records. getRecordList, called on pull-to-refresh and after a successful upload, fetches
 * the server list and shows the local records first, then the server ones. Row clicks reach
 * onItemChildViewClick through the adapter's child-view listener. A loader is shown during each
 * network call.
 */
package com.xh.abrustu.english.exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.exam.adapter.TestHistoryListAdapter;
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
    @BindView(R.id.contentView)
    protected ListView contentView;
    /**
     * Created in initData and used again after each successful upload to reload the local records.
     */
    private ExamExerciseHelper examExerciseHelper;
    /**
     * Overwritten from the "examId" extra in initView, where getStringExtra returns null if the
     * extra is missing.
     */
    private String examId = "";
    /**
     * Holds local records only; they are placed in front of each server response, so this list
     * must be loaded before the first fetch completes.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    /**
     * Set by createAdapter; initListener dereferences it, so createAdapter must run before
     * initListener.
     */
    private TestHistoryListAdapter listAdapter;

    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced with a fresh list on each successful fetch rather than appended to, so repeated
     * refreshes do not duplicate rows.
     */
    private List<ExamGameUploadedResponseBean> newData;

    @BindView(R.id.rightText)
    protected TextView rightText;
    /**
     * Defaults to 0 when the KEY_SUBJECT_ID extra is absent and is passed on to the report screen.
     */
    private int subjectId;

    @BindView(R.id.titleText)
    protected TextView titleText;

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4035);
        this.listAdapter = new TestHistoryListAdapter(this.context);
        TestHistoryListAdapter testHistoryListAdapter = this.listAdapter;
        AppMethodBeat.o(4035);
        return testHistoryListAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4036);
        super.initData();
        this.examExerciseHelper = new ExamExerciseHelper(this.context);
        // The local records are read only here and again after a successful upload in
        // onUploadOneGameResult.
        this.examGameUploadedResponseBeanList = this.examExerciseHelper.toExamGameUploadedResponseBeanList(this.examExerciseHelper.getLocalHistoryGameByTest());
        AppMethodBeat.o(4036);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4037);
        super.initView();
        this.subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        this.examId = getIntent().getStringExtra("examId");
        this.titleText.setText("测验记录");
        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(4037);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4038);
        super.initListener();
        this.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestHistoryActivity.this.onLeftImageClick(view);
            }
        });
        // Pull-to-refresh fetches the server list again, but the local records are only merged
        // again, not reloaded.
        setOnRefreshListener(() -> TestHistoryActivity.this.getRecordList());
        this.listAdapter.setOnItemChildViewClickListener((view, position, action, obj) ->
                TestHistoryActivity.this.onItemChildViewClick(view, position, action, obj));
        AppMethodBeat.o(4038);
    }

    private void onLeftImageClick(View view) {
        AppMethodBeat.i(4045);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(4045);
    }

    // action 1 opens the report of the record, action 2 uploads the local record
    private void onItemChildViewClick(View v, int position, int action, Object object) {
        AppMethodBeat.i(4044);
        // Any action other than 1 or 2, or an object of another type, is ignored.
        if (action != 1) {
            if (action == 2 && (object instanceof ExamGameUploadedResponseBean)) {
                uploadOneGame(((ExamGameUploadedResponseBean) object).getStudentGameBean());
            }
        } else if (object instanceof ExamGameUploadedResponseBean) {
            ExamGameUploadedResponseBean uploadedResponseBean = (ExamGameUploadedResponseBean) object;
            // A record whose status is 3 does not open a report; the click does nothing visible.
            if (uploadedResponseBean.getGameStatus() == 3) {
                AppMethodBeat.o(4044);
                return;
            }
            startExamSchoolReportActivity(uploadedResponseBean);
        }
        AppMethodBeat.o(4044);
    }

    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean uploadedResponseBean) {
        AppMethodBeat.i(4039);
        Intent intent = new Intent(this, ExamSchoolReportActivity.class);
        intent.putExtra("KEY_EXAM_ID", this.examId);
        // The whole record is passed as a JSON string along with fixed source, type and book id
        // values, so the report screen rebuilds the record from that text.
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(uploadedResponseBean));
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID", this.subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4039);
    }

    public void uploadOneGame(StudentGameBean gameBean) {
        AppMethodBeat.i(4040);
        // A row without a local game bean does nothing.
        if (gameBean == null) {
            AppMethodBeat.o(4040);
            return;
        }
        MainService mainService = XHApplication.getXHApplication().getMainServer();
        // Without a main service, the upload is skipped with no message and no loader is shown, so
        // there is nothing to close.
        if (mainService != null) {
            showLoader();
            // The book type is derived from the record's book id and sent together with that id
            // and the kId.
            int multiBookType = BookUtil.getBookType(gameBean.getBookId());
            mainService.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), multiBookType,
                    (what, obj) -> TestHistoryActivity.this.onUploadOneGameResult(what, obj));
        }
        AppMethodBeat.o(4040);
    }

    private void onUploadOneGameResult(int what, Object obj) {
        AppMethodBeat.i(4042);
        // The loader is closed for every result code, matching the showLoader in uploadOneGame.
        closeLoader();
        if (what == 1) {
            // On success (1), the local records are read again before fetching, so the merged list
            // reflects what the upload changed locally.
            this.examGameUploadedResponseBeanList = this.examExerciseHelper.toExamGameUploadedResponseBeanList(this.examExerciseHelper.getLocalHistoryGameByTest());
            getRecordList();
        } else if (what == 2 && (obj instanceof RequestFailBean)) {
            Utils.httpFailed(this, (RequestFailBean) obj);
        }
        AppMethodBeat.o(4042);
    }

    private void getRecordList() {
        AppMethodBeat.i(4041);
        showLoader();
        // Requests this exam's records with an empty second argument and a fixed 2; examId is null
        // if the extra was missing.
        ExamApiImpl.getExamApi().getStudentGameList(this.examId, "", 2, new AbstractOnApiListener() {
            @Override
            public void onSuccess(Object obj) {
                AppMethodBeat.i(4031);
                // The untyped callback casts the raw List and hands it to the typed overload
                // below.
                onSuccess((List) obj);
                AppMethodBeat.o(4031);
            }

            public void onSuccess(List<ExamGameUploadedResponseBean> data) {
                AppMethodBeat.i(4029);
                TestHistoryActivity.this.closeLoader();
                TestHistoryActivity.this.newData = new ArrayList<>();
                // Local records come first, then server ones; for example, two local and three
                // returned records give five rows with the two local ones on top.
                TestHistoryActivity.this.newData.addAll(TestHistoryActivity.this.examGameUploadedResponseBeanList);
                TestHistoryActivity.this.newData.addAll(data);
                TestHistoryActivity.this.getRefreshController().refreshComplete(TestHistoryActivity.this.newData);
                AppMethodBeat.o(4029);
            }

            @Override
            public void onError(RequestFailBean fail) {
                AppMethodBeat.i(4030);
                TestHistoryActivity.this.closeLoader();
                // The refresh is ended with a placeholder exception; the message the user sees
                // comes from httpFailed.
                TestHistoryActivity.this.getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, fail);
                AppMethodBeat.o(4030);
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
        // Passes the focus change to AppMethodBeat after the platform has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
