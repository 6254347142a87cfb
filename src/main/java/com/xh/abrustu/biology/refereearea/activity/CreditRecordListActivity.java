/*
 * Shows a paged list of credit-score records for the signed-in user over a date range, with a
 * header view above the rows. Tapping the header opens a date picker; its choice is stored in
 * startEntity and endEntity and triggers a refresh. Each refresh page builds a CreditRecordReq
 * from those dates, calls the referee-area API and passes the result to the base class's refresh
 * controller. A "compain_finish" broadcast only sets isUpdate, and onResume does the reload, so
 * the list refreshes once the activity is in front again. Rows whose getDetails is true open
 * CreditRecordDetailActivity with that row's item.
 */
package com.xh.abrustu.biology.refereearea.activity;

import com.xh.abrustu.chinese.refereearea.activity.CreditRecordDetailActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.refereearea.adapter.CreditRecordListAdapter;
import com.xh.abrustu.chinese.refereearea.view.CreditRecordHeaderView;
import com.xh.abrustu.networkapi.RefereeAreaApiImpl;
import com.xh.abrustu.networkapi.entity.CreditRecordReq;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.brush.activity.BaseRefreshAbsListControllerActivity;
import com.xh.brush.adapter.IListAdapter;
import com.xh.brush.dialog.DateSelectorDialogFragment;
import com.xh.brush.entity.DayEntity;
import com.xh.common.R;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditRecordListActivity extends BaseRefreshAbsListControllerActivity<CreditRecordResponse.CreditListResponse> {

    @BindView(R.id.contentView)
    protected ListView contentView;

    @BindView(R.id.titleText)
    protected TextView titleText;
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;

    /**
     * Assigned in createAdapter and dereferenced in initListener, so createAdapter has to have run
     * before initListener.
     */
    private CreditRecordListAdapter listAdapter;
    CreditRecordHeaderView creditRecordHeaderView;
    /**
     * One Bundle is reused for every header tap; both keys are overwritten each time, so the
     * dialog always gets the current range, or nulls before any pick.
     */
    private Bundle bundle = new Bundle();
    /**
     * Both stay null until the dialog reports a selection; while either is null,
     * formatDateForRequest falls back to today for both ends.
     */
    private DayEntity startEntity;
    private DayEntity endEntity;

    /**
     * Used only by formatDateForRequest to parse the day-boundary strings into Date values.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by the broadcast receiver and cleared in onResume after a reload, so several broadcasts
     * while paused still cause a single refresh.
     */
    private boolean isUpdate;

    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        titleText.setText("诚信分记录");
        creditRecordHeaderView = new CreditRecordHeaderView(context);
        contentView.addHeaderView(creditRecordHeaderView);
        View inflate = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        // The refresh controller shows this layout when the list has no rows.
        getRefreshController().setEmptyView(inflate);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole lifetime, including while it is paused.
        IntentFilter intentFilter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, intentFilter);
        leftImage.setOnClickListener(view -> finish());

        creditRecordHeaderView.setOnChildViewClickListener((view, position, data) -> {
            DateSelectorDialogFragment dateSelectorDialogFragment = new DateSelectorDialogFragment();
            // Passes the current range so the dialog can start from it; both values are null on
            // the first tap.
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            dateSelectorDialogFragment.setArguments(bundle);
            dateSelectorDialogFragment.setOnDateSelectedListener((start, end) -> {
                startEntity = start;
                endEntity = end;
                // Fires the refresh listener below, which reads startEntity and endEntity, so both
                // are assigned before this call.
                getRefreshController().refreshBegin();
            });
            dateSelectorDialogFragment.show(getSupportFragmentManager());

        });

        setOnRefreshPageListener(page -> {
            // Holds the start of the first day at 00:00:00 and the end of the last day at
            // 23:59:59; null only on a parse failure, in which case no request is sent and the
            // controller is given no result for this page.
            Date[] dates = formatDateForRequest();
            if (dates == null) {
                showToast("日期格式化失败");
                return;
            }
            // With no signed-in user the listener returns without sending a request.
            if (UserManager.getInstance().isEmpty()) {
                return;
            }
            CreditRecordReq creditRecordListReq = new CreditRecordReq();
            creditRecordListReq.setStartTime(dates[0].getTime());
            creditRecordListReq.setEndTime(dates[1].getTime());
            // The header shows the requested range before the response arrives; onSuccess updates
            // it again from the response.
            creditRecordHeaderView.update(dates[0].getTime(), dates[1].getTime());
            creditRecordListReq.setPage(page);
            creditRecordListReq.setUserId((int) UserManager.getInstance().getLongUserId());
            creditRecordListReq.setStudentId((int) UserManager.getInstance().getLongUserId());

            RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(creditRecordListReq, new AbstractOnApiListener<CreditRecordResponse>() {

                @Override
                public void onSuccess(CreditRecordResponse creditRecordListResponse) {
                    // A null body is passed to refreshError so the controller still receives an
                    // outcome for this page.
                    if (creditRecordListResponse != null) {
                        creditRecordHeaderView.update(creditRecordListResponse);
                        getRefreshController().refreshComplete(creditRecordListResponse.getCreditList());
                    } else {
                        getRefreshController().refreshError(new Exception("empty response"));
                    }
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    // The controller gets the business error message, and Utils.httpFailed is also
                    // handed the failure bean.
                    getRefreshController().refreshError(new Exception(requestFailBean.getBusinessErrorMsg()));
                    Utils.httpFailed(CreditRecordListActivity.this, requestFailBean);
                }
            });

        });

        listAdapter.setOnItemChildViewClickListener((view, position, childIndex, data) -> {
            // Ignores a repeated tap inside the fast-double-click window so the detail screen is
            // not opened twice.
            if (Utils.isFastDoubleClickForSecond()) {
                return;
            }
            CreditRecordResponse.CreditListResponse item = listAdapter.getItem(position);
            // getDetails is a Boolean that may be null; null and false both mean no detail page,
            // the same cases in which the adapter hides the arrow.
            if (item.getDetails() != null && item.getDetails()) {
                Intent intent = new Intent(context, CreditRecordDetailActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs here rather than in the receiver, so it happens when the activity is
        // visible; the flag is cleared so the next resume does not reload again.
        if (isUpdate) {
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }

    /**
     * Builds the request's time window from the picked days, or from today when no range has been
     * picked, because both Calendars start at the current time.
     */
    private Date[] formatDateForRequest() {
        try {
            Calendar startTime = Calendar.getInstance(); //开始日期
            Calendar endTime = Calendar.getInstance(); //结束日期
            if (startEntity != null && endEntity != null) {
                SimpleDateFormat calFormat = new SimpleDateFormat("yyyy-MM-dd");

                // The parts are joined without zero padding; SimpleDateFormat's numeric parsing
                // accepts single-digit months and days for "yyyy-MM-dd".
                String startStr = String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(), startEntity.getDay());
                startTime.setTime(calFormat.parse(startStr));
                String endStr = String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(), endEntity.getDay());
                endTime.setTime(calFormat.parse(endStr));
            }
            // Only year, month and day are read back, so the current time of day in the fallback
            // case is dropped and replaced by the fixed boundaries below.
            int startYear = startTime.get(Calendar.YEAR);
            int startMonth = startTime.get(Calendar.MONTH);
            int startDay = startTime.get(Calendar.DAY_OF_MONTH);

            int endYear = endTime.get(Calendar.YEAR);
            int endMonth = endTime.get(Calendar.MONTH);
            int endDay = endTime.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH is zero-based, so a month index of 2 is written as 3 here before
            // parsing.
            String startStr = String.format("%s-%s-%s 00:00:00", startYear, (startMonth + 1), startDay);
            String endStr = String.format("%s-%s-%s 23:59:59", endYear, (endMonth + 1), endDay);
            return new Date[]{format.parse(startStr), format.parse(endStr)};
        } catch (ParseException e) {
            // Failure is signalled by returning null, which the refresh listener turns into a
            // toast.
            e.printStackTrace();
            return null;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the list as stale; the reload itself is deferred to onResume.
            isUpdate = true;
        }
    };

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes window focus changes to the Matrix AppMethodBeat tracer.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
