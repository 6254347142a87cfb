/*
 * Lists a student's test records, combining locally stored games with those fetched from the
 * server. Each row can be opened as a report or uploaded. initData loads the local games into a
 * list that each refresh places ahead of the server results. Pull-to-refresh calls getRecordList,
 * which replaces the list content on success. Row child clicks either open the report screen with
 * the row serialised to JSON, or upload a local game; a successful upload reloads the local list
 * and refreshes again. examId and subjectId come from the launching intent and are passed to the
 * server query and the report screen.
 */
package com.xh.abrustu.englishword.exam;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.exam.adapter.TestHistoryListAdapter;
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

/**
 * 测试历史
 */
public class TestHistoryActivity extends BaseRefreshAbsListControllerActivity {
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    @BindView(R.id.titleText)
    protected TextView    titleText;
    @BindView(R.id.rightText)
    protected TextView    rightText;
    @BindView(R.id.refreshFrameLayout)
    protected SwipeRefreshLayout  mSwipeRefreshLayout;
    @BindView(R.id.contentView)
    protected ListView contentView;

    /**
     * Created in createAdapter and used in initListener, so the child-click registration relies on
     * createAdapter having already run.
     */
    private TestHistoryListAdapter listAdapter;
    /**
     * Local games converted to response beans; built in initData, rebuilt after each successful
     * upload, and placed ahead of every server result.
     */
    private List<ExamGameUploadedResponseBean> examGameUploadedResponseBeanList;
    private ExamExerciseHelper examExerciseHelper;


    /**
     * Replaced in initView by the examId extra, which is null if the extra is missing; sent as-is
     * to the server query and the report screen.
     */
    private String examId = "";
    /**
     * Defaults to 0 when the KEY_SUBJECT_ID extra is absent.
     */
    private int    subjectId;

    private List<ExamGameUploadedResponseBean> newData;

    @Override
    protected IListAdapter createAdapter() {
        AppMethodBeat.i(4033);
        listAdapter = new TestHistoryListAdapter(context);
        AppMethodBeat.o(4033);
        return listAdapter;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(4035);
        super.initData();
        examExerciseHelper = new ExamExerciseHelper(context);
        examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());

        AppMethodBeat.o(4035);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4036);
        super.initView();
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        examId = getIntent().getStringExtra("examId");

        titleText.setText("测验记录");

        getRefreshController().setEmptyView(new EmptyView(this));
        AppMethodBeat.o(4036);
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

        setOnRefreshListener(() -> {
            getRecordList();
        });

        listAdapter.setOnItemChildViewClickListener((view, position, childType, data) -> {
            AppMethodBeat.i(4043);
            // Child type 1 opens the report unless the game status is 3; type 2 uploads the row's
            // stored game; other types do nothing.
            switch (childType){
                case 1://去查看
                    if(data instanceof ExamGameUploadedResponseBean){
                        ExamGameUploadedResponseBean entity = (ExamGameUploadedResponseBean) data;
                        if(entity.getGameStatus() != 3){
                            startExamSchoolReportActivity(entity);
                        }
                    }
                    break;
                case 2://去上传
                    if(data instanceof  ExamGameUploadedResponseBean){
                        uploadOneGame(((ExamGameUploadedResponseBean) data).getStudentGameBean());
                    }
                    break;
            }
            AppMethodBeat.o(4043);
        });
        AppMethodBeat.o(4038);
    }


    /**
     * Packs into the intent the exam id, the row serialised as JSON, the subject id, and fixed
     * source, type and book-id values.
     */
    private void startExamSchoolReportActivity(ExamGameUploadedResponseBean entity) {
        AppMethodBeat.i(4039);
        Intent intent = new Intent(TestHistoryActivity.this, ExamSchoolReportActivity.class);
        intent.putExtra("KEY_EXAM_ID", examId);
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(entity));
        intent.putExtra("KEY_GAME_SOURCE", 1);
        intent.putExtra("KEY_GAME_TYPE", 2);
        intent.putExtra("KEY_SUBJECT_ID",subjectId);
        intent.putExtra("KEY_BOOK_ID", "EXAM_SCIENCE");
        startActivity(intent);
        AppMethodBeat.o(4039);
    }

    /**
     * 上传游戏数据
     */
    public void uploadOneGame(StudentGameBean studentGameBean) {
        AppMethodBeat.i(4040);
        // A row without a stored game has nothing to upload.
        if (studentGameBean == null) {
            AppMethodBeat.o(4040);
            return;
        }

        MainService mainServer = XHApplication.getXHApplication().getMainServer();
        // If the main service is unavailable nothing happens and no loader is shown, so there is
        // nothing left to close.
        if (mainServer != null) {
            showLoader();
            int bookType = BookUtil.getBookType(studentGameBean.getBookId());
            mainServer.exeNetForUploadOneGame(studentGameBean.getBookId(), studentGameBean.getKId(),
                    bookType, (resultCode, result) -> {
                        AppMethodBeat.i(4042);
                        closeLoader();
                        // Code 1 rebuilds the local list first, so the following refresh merges
                        // current local data; code 2 shows the failure only when the result is a
                        // RequestFailBean; any other code only closes the loader.
                        if (resultCode == 1) {
                            examGameUploadedResponseBeanList = examExerciseHelper.toExamGameUploadedResponseBeanList(examExerciseHelper.getLocalHistoryGameByTest());
                            getRecordList();
                        } else if (resultCode == 2) {
                            //错误信息
                            if (result instanceof RequestFailBean) {
                                Utils.httpFailed(TestHistoryActivity.this,(RequestFailBean) result);
                            }
                        }
                        AppMethodBeat.o(4042);
                    });
        }
        AppMethodBeat.o(4040);
    }


    private void getRecordList() {
        AppMethodBeat.i(4041);
        showLoader();
        // Queries with an empty second argument and 2 as the third; the call is asynchronous, and
        // both callbacks close the loader.
        ExamApiImpl.getExamApi().getStudentGameList(examId, "", 2, new AbstractOnApiListener<List<ExamGameUploadedResponseBean>>() {
            @Override
            public void onSuccess(List<ExamGameUploadedResponseBean> catalogs) {
                AppMethodBeat.i(4029);
                closeLoader();

                // A fresh list each time, local records first and then server records, so 2 local
                // and 3 remote games give 5 rows with the local two on top.
                newData = new ArrayList<>();
                newData.addAll(examGameUploadedResponseBeanList);
                newData.addAll(catalogs);

                getRefreshController().refreshComplete(newData);
                AppMethodBeat.o(4029);
            }

            @Override
            public void onError(RequestFailBean bean) {
                AppMethodBeat.i(4030);
                closeLoader();
                // The refresh controller gets a plain Exception to end its refreshing state, while
                // the actual failure details go to httpFailed.
                getRefreshController().refreshError(new Exception());
                Utils.httpFailed(TestHistoryActivity.this, bean);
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
        AppMethodBeat.at(this, hasFocus);
    }
}
