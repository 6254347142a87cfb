/*
 * Loads one credit record's detail from the justice service, fills the header and question views
 * from it, and decides which of the two action buttons show. The detail fetched in initData is
 * kept in a field. The appeal post, the blank list built for the reason screen and the reason post
 * all read it later. Each of them falls back to the record's question id while no detail has
 * arrived. Reasons travel out and back through an activity result: openReasons starts the handler
 * screen, and onActivityResult posts what comes back.
 */
package com.xh.abrustu.chinese.refereearea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xh.abrustu.chinese.refereearea.presenter.impl.AppealHandlerPresenter;
import com.xh.abrustu.chinese.refereearea.ui.impl.AppealHandlerActivity;
import com.xh.abrustu.chinese.refereearea.view.AppealReasonReportDialog;
import com.xh.abrustu.chinese.refereearea.view.CreditDetailHeaderView;
import com.xh.abrustu.chinese.refereearea.view.CreditDetailQuestionView;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditDetailEntity;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.bean.QuestionAppealReason;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.ReportAppealReasonReqBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.networkclient.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One credit record in detail (extra "item", a CreditListResponse): the record, the blanks on
 * which the judge disagreed with the others, and the question. From here the judge appeals the
 * record (a reason kind and text) and gives the judging reason of each disputed blank; both are
 * posted and the record list is told to reload (broadcast "compain_finish"). This copy stands for
 * all subjects.
 */
public class CreditRecordDetailActivity extends BaseBrushActivity {

    /**
     * Service name passed with each of the three requests this screen sends.
     */
    private static final String SERVICE = "SA101010";
    /**
     * Request code of the reason screen; onActivityResult ignores results of any other request.
     */
    private static final int REQUEST_APPEAL_HANDLE = 1;
    /**
     * Result code the reason screen must return for its reasons to be posted; any other result
     * code posts nothing.
     */
    private static final int RESULT_REASONS = 2;

    /**
     * Record passed in by the list; when it is null, initData finishes the screen before any
     * request.
     */
    private CreditRecordResponse.CreditListResponse item;
    /**
     * Detail from the server; null until the GET succeeds, so its readers fall back to item for
     * the question id.
     */
    private CreditDetailEntity detail;
    private CreditDetailHeaderView headerView;
    private CreditDetailQuestionView questionView;
    private Button appealButton;
    private Button reasonButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_record_detail;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.titleText)).setText("诚信分详情");
        // Null when the extra is absent, in which case initData closes the screen.
        item = (CreditRecordResponse.CreditListResponse) getIntent().getSerializableExtra("item");
        LinearLayout container = findViewById(R.id.layout_credit_detail);
        headerView = new CreditDetailHeaderView(this);
        questionView = new CreditDetailQuestionView(this);
        container.addView(headerView);
        container.addView(questionView);
        appealButton = findViewById(R.id.btn_credit_appeal);
        reasonButton = findViewById(R.id.btn_credit_reason);
    }

    @Override
    public void initListener() {
        super.initListener();
        getLeftImage().setOnClickListener(v -> finish());
        // The dialog's callback returns Kotlin's Unit, hence the explicit Unit.INSTANCE; the
        // chosen reason key and the typed text go straight to reportAppeal.
        appealButton.setOnClickListener(v -> new AppealReasonReportDialog().showDialog(this, (key, content) -> {
            reportAppeal(key, content);
            return kotlin.Unit.INSTANCE;
        }));
        reasonButton.setOnClickListener(v -> openReasons());
    }

    @Override
    public void initData() {
        super.initData();
        if (item == null) {
            finish();
            return;
        }
        // GET of this student's record detail; for example, user 7 and record 42 give
        // /api/v1/justice/student/7/credits/42.
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.GET,
                "/api/v1/justice/student/" + UserManager.getInstance().getUserId() + "/credits/" + item.getId(), null,
                new AbstractOnApiListener<CreditDetailEntity>() {
                    @Override
                    public void onSuccess(CreditDetailEntity data) {
                        if (data == null) {
                            return;
                        }
                        // An absent blank list becomes empty, so disputedBlanks and the question
                        // view always get a list, and the reason button hides.
                        if (data.getQuestionDisputeBlanks() == null) {
                            data.setQuestionDisputeBlanks(new ArrayList<>());
                        }
                        detail = data;
                        headerView.update(item, data);
                        questionView.update(data);
                        // Appeal state comes from the record passed in, not from the detail; any
                        // status above zero counts as appealed and hides the appeal button, while
                        // a null status or 0 leaves it shown.
                        Integer appealState = item.getAppealStatus() == null ? null : item.getAppealStatus().getStatus();
                        boolean appealed = appealState != null && appealState > 0;
                        appealButton.setVisibility(appealed ? View.GONE : View.VISIBLE);
                        // The reason button shows only when at least one disputed blank exists.
                        reasonButton.setVisibility(disputedBlanks().isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        Utils.httpFailed(CreditRecordDetailActivity.this, bean);
                    }
                });
    }

    /** The disputed blanks as the reason screen lists them: "question-blank". */
    private ArrayList<AppealDialogDataBean> disputedBlanks() {
        ArrayList<AppealDialogDataBean> list = new ArrayList<>();
        // Before the detail arrives the list is empty, so the reason screen would get no blanks.
        if (detail == null || detail.getQuestionDisputeBlanks() == null) {
            return list;
        }
        List<List<Integer>> blanks = detail.getQuestionDisputeBlanks();
        // The outer index is the question position counted from 1, and each inner value is a blank
        // number; for example, [[2,3],[1]] gives 1-2, 1-3 and 2-1, all with the detail's question
        // id.
        for (int i = 0; i < blanks.size(); i++) {
            for (Integer blank : blanks.get(i)) {
                AppealDialogDataBean bean = new AppealDialogDataBean();
                bean.setQuestionId(detail.getQuestionId());
                bean.setQuestionIndex((i + 1) + "-" + blank);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The request bean only gathers the fields; what is sent is the map built below, which also
     * adds the record id as creditId.
     */
    private void reportAppeal(int key, String content) {
        ReportAppealReasonReqBean bean = new ReportAppealReasonReqBean();
        // Question id from the detail once loaded, otherwise from the record itself.
        bean.setQuestionId(detail == null ? item.getQuestionId() : detail.getQuestionId());
        bean.setStudentId((int) UserManager.getInstance().getLongUserId());
        bean.setReasonType(key);
        bean.setReason(content);
        Map<String, Object> body = new HashMap<>();
        body.put("creditId", item.getId());
        body.put("questionId", bean.getQuestionId());
        body.put("studentId", bean.getStudentId());
        body.put("reasonType", bean.getReasonType());
        body.put("reason", bean.getReason());
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.POST, "/api/v1/justice/appeals", body,
                new AbstractOnApiListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        CustomToastUtil.showSuccessToast("申诉已提交");
                        // On success the appeal button hides at once and the list is told to
                        // reload; on error only the shared failure handling runs.
                        appealButton.setVisibility(View.GONE);
                        sendBroadcast(new Intent("compain_finish"));
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        Utils.httpFailed(CreditRecordDetailActivity.this, bean);
                    }
                });
    }

    private void openReasons() {
        Intent intent = new Intent(this, AppealHandlerActivity.class);
        // Rebuilt on each click from the current detail.
        intent.putExtra(AppealHandlerPresenter.EXTRA_DATA_LIST, disputedBlanks());
        startActivityForResult(intent, REQUEST_APPEAL_HANDLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reason screen's own result, with RESULT_REASONS and an intent, goes on.
        if (requestCode != REQUEST_APPEAL_HANDLE || resultCode != RESULT_REASONS || data == null) {
            return;
        }
        // The reasons come back under judgeReasonList; a missing list posts nothing.
        ArrayList<QuestionAppealReason> reasons = data.getParcelableArrayListExtra("judgeReasonList");
        if (reasons == null) {
            return;
        }
        // The body carries the record, question and student ids and the returned reasons list as
        // is.
        Map<String, Object> body = new HashMap<>();
        body.put("creditId", item.getId());
        body.put("questionId", detail == null ? item.getQuestionId() : detail.getQuestionId());
        body.put("studentId", UserManager.getInstance().getLongUserId());
        body.put("reasons", reasons);
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.POST, "/api/v1/justice/appeals/handle", body,
                new AbstractOnApiListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        CustomToastUtil.showSuccessToast("裁判理由已提交");
                        // After a successful post the reason button hides, so the same reasons are
                        // not sent again from this screen.
                        reasonButton.setVisibility(View.GONE);
                        sendBroadcast(new Intent("compain_finish"));
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                        Utils.httpFailed(CreditRecordDetailActivity.this, bean);
                    }
                });
    }
}
