/*
 * Shows a paged list of credit-score records for the logged-in user within a chosen date range,
 * with a header showing the range and the latest response. The refresh controller drives loading.
 * For each page request, formatDateForRequest rebuilds the range from startEntity and endEntity,
 * and the request is sent with the user id; the returned list or an error goes back to the
 * controller. Loading restarts when a new range is picked in the header's date dialog, or on
 * onResume after a "compain_finish" broadcast. Tapping a row opens the detail screen only when
 * that record's details flag is true.
 */
package com.xh.abrustu.chinesebasic.refereearea.activity;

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

import com.xh.abrustu.chinesebasic.refereearea.adapter.CreditRecordListAdapter;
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
     * One Bundle is reused each time the dialog opens: its start and end entries are overwritten
     * with the current range before it is set as the dialog's arguments.
     */
    private Bundle bundle = new Bundle();
    CreditRecordHeaderView creditRecordHeaderView;
    private CreditRecordListAdapter listAdapter;
    /**
     * Both stay null until the date dialog reports a selection; while either is null,
     * formatDateForRequest falls back to today for both ends.
     */
    private DayEntity startEntity;
    private DayEntity endEntity;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by the broadcast receiver and cleared in onResume, so several broadcasts while the
     * screen is hidden lead to a single reload.
     */
    private boolean isUpdate;

    /**
     * Keeps the adapter in listAdapter as well as returning it, because initListener attaches the
     * row click listener through that field and relies on this having run first.
     */
    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }

    /**
     * Only raises a flag; the reload itself waits until onResume.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdate = true;
        }
    };

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }

    @Override
    public void initView() {
        super.initView();
        titleText.setText("诚信分记录");
        // initListener dereferences creditRecordHeaderView, so it relies on initView having run
        // first.
        creditRecordHeaderView = new CreditRecordHeaderView(context);
        contentView.addHeaderView(creditRecordHeaderView);
        View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        getRefreshController().setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Registered here and unregistered in onDestroy, so the receiver is kept for the
        // activity's whole lifetime.
        IntentFilter filter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, filter);

        leftImage.setOnClickListener(v -> {
            finish();
        });
        // A header click opens the date dialog seeded with the current range; on confirmation the
        // chosen entities replace the fields and refreshBegin starts a new load with that range.
        creditRecordHeaderView.setOnChildViewClickListener((type, position, data) -> {
            DateSelectorDialogFragment selectorDialogFragment = new DateSelectorDialogFragment();
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            selectorDialogFragment.setArguments(bundle);
            // The lambda parameters shadow the fields, so this. is needed to store them.
            selectorDialogFragment.setOnDateSelectedListener((startEntity, endEntity) -> {
                this.startEntity = startEntity;
                this.endEntity = endEntity;
                getRefreshController().refreshBegin();
            });
            selectorDialogFragment.show(getSupportFragmentManager());
        });
        // Runs for each requested page. It turns the stored range into millisecond bounds, shows
        // them in the header before the response arrives, then requests that page. When the range
        // cannot be parsed a toast is shown, and with no logged-in user nothing is requested.
        setOnRefreshPageListener(page -> {
            Date[] dates = formatDateForRequest();
            if (dates == null) {
                showToast("日期格式化失败");
                return;
            }
            if (UserManager.getInstance().isEmpty())
                return;
            CreditRecordReq creditRecordReq = new CreditRecordReq();
            creditRecordReq.setStartTime(dates[0].getTime());
            creditRecordReq.setEndTime(dates[1].getTime());
            creditRecordHeaderView.update(dates[0].getTime(), dates[1].getTime());
            creditRecordReq.setPage(page);
            // The long user id is narrowed to int and sent as both the user id and the student id.
            creditRecordReq.setUserId((int) UserManager.getInstance().getLongUserId());
            creditRecordReq.setStudentId((int) UserManager.getInstance().getLongUserId());
            RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(creditRecordReq, new AbstractOnApiListener<CreditRecordResponse>() {
                @Override
                public void onSuccess(CreditRecordResponse creditRecordResponse) {
                    // A null response is reported to the controller as an error instead of as an
                    // empty page.
                    if (creditRecordResponse != null) {
                        creditRecordHeaderView.update(creditRecordResponse);
                        getRefreshController().refreshComplete(creditRecordResponse.getCreditList());
                    } else {
                        getRefreshController().refreshError(new Exception("empty response"));
                    }
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    // Both the controller and Utils.httpFailed are told of the failure; the
                    // exception carries the business error message.
                    getRefreshController().refreshError(new Exception(requestFailBean.getBusinessErrorMsg()));
                    Utils.httpFailed(CreditRecordListActivity.this, requestFailBean);
                }
            });
        });
        listAdapter.setOnItemChildViewClickListener((type, position, positionInFamily, data) -> {
            // A tap arriving too soon after the previous one is dropped, so one gesture cannot
            // open the detail screen twice.
            if (Utils.isFastDoubleClickForSecond())
                return;
            CreditRecordResponse.CreditListResponse item = listAdapter.getItem(position);
            // getDetails is a Boolean and null counts as false, so only records flagged true open
            // the detail screen, with the record passed as the "item" extra.
            boolean showDetail = item.getDetails() != null && item.getDetails();
            if (showDetail)
                startActivity(new Intent(context, CreditRecordDetailActivity.class).putExtra("item", item));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload starts, so later resumes without a new broadcast do
        // not refresh again.
        if (isUpdate) {
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }

    /**
     * Returns {start of the start day, last second of the end day} as Dates in the default time
     * zone, or null if parsing fails. Example: an entity with month 3 and day 5 gives "Y-3-5",
     * which parses to a Calendar whose MONTH is 2. Adding 1 rebuilds "Y-3-5 00:00:00", or "Y-3-5
     * 23:59:59" for the end entity.
     */
    private Date[] formatDateForRequest() {
        Date[] dateArr = null;
        try {
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            if (startEntity != null && endEntity != null) {
                // This local day-only format shadows the field only inside this block; the parse
                // at the end uses the field's pattern, which includes time of day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                startCal.setTime(format.parse(String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(), startEntity.getDay())));
                endCal.setTime(format.parse(String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(), endEntity.getDay())));
            }
            int startYear = startCal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1 when the strings are rebuilt.
            int startMonth = startCal.get(Calendar.MONTH);
            int startDay = startCal.get(Calendar.DAY_OF_MONTH);
            int endYear = endCal.get(Calendar.YEAR);
            int endMonth = endCal.get(Calendar.MONTH);
            int endDay = endCal.get(Calendar.DAY_OF_MONTH);
            //起始时间
            String startDate = String.format("%s-%s-%s 00:00:00", startYear, startMonth + 1, startDay);
            //结束时间
            String endDate = String.format("%s-%s-%s 23:59:59", endYear, endMonth + 1, endDay);
            dateArr = new Date[]{format.parse(startDate), format.parse(endDate)};
        } catch (ParseException e) {
            // Any parse failure makes the caller show a toast and skip the request.
            e.printStackTrace();
            return null;
        }
        return dateArr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }
}
