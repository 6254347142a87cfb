/*
 * Shows a paged list of credit score changes for the signed-in user over a chosen range of days,
 * with a header view that shows the range and summary data from each response. The refresh
 * controller drives loading. For each page, the page listener gets a start-of-day and end-of-day
 * pair from formatDateForRequest, sends one request, and hands the returned list or an error back
 * to the controller. Picking a new range in the date dialog starts a fresh refresh, and so does
 * resuming after a "compain_finish" broadcast has arrived. Rows whose details flag is true open
 * CreditRecordDetailActivity.
 */
package com.xh.abrustu.chinese.refereearea.activity;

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

import com.xh.abrustu.chinese.refereearea.adapter.CreditRecordListAdapter;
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
     * Created in initView and added as a list header, and initListener attaches its click
     * listener, so initView must run first. It is updated with the requested range before each
     * request and with the response after it.
     */
    CreditRecordHeaderView creditRecordHeaderView;
    private CreditRecordListAdapter listAdapter;
    /**
     * Reused for every dialog opening, so each new dialog receives the range currently in effect.
     */
    private Bundle bundle = new Bundle();
    /**
     * Null until the date dialog reports a selection; while either one is null,
     * formatDateForRequest uses today for both ends.
     */
    private DayEntity startEntity, endEntity;
    /**
     * Parses the full timestamps built in formatDateForRequest, so the time part sets the bounds
     * of each day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        // Kept in a field because initListener attaches the row click listener to it, which relies
        // on this method having run before initListener.
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }

    public void initView() {
        super.initView();

        titleText.setText("诚信分记录");


        creditRecordHeaderView = new CreditRecordHeaderView(context);
        contentView.addHeaderView(creditRecordHeaderView);


        // Handed to the refresh controller as the view for a result with no rows.
        View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        getRefreshController().setEmptyView(emptyView);
    }


    public void initListener() {
        super.initListener();
        // Registered here and unregistered in onDestroy; the receiver only raises isUpdate, and
        // the reload waits for onResume.
        IntentFilter intentFilter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, intentFilter);

        leftImage.setOnClickListener(v -> {
            finish();
        });

        creditRecordHeaderView.setOnChildViewClickListener((view, position, item) -> {
            DateSelectorDialogFragment dialogFragment = new DateSelectorDialogFragment();
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            dialogFragment.setArguments(bundle);
            // The chosen range replaces the stored one before the refresh starts, so the page
            // listener builds its request from the new dates.
            dialogFragment.setOnDateSelectedListener((startEntity1, endEntity1) -> {
                startEntity = startEntity1;
                endEntity = endEntity1;
                getRefreshController().refreshBegin();
            });
            dialogFragment.show(getSupportFragmentManager());
        });


        // Runs for each page the refresh controller asks for. If the dates cannot be parsed it
        // shows a toast and returns, and with no signed-in user it returns; in both cases no
        // request is sent.
        this.setOnRefreshPageListener((page) -> {
            Date[] dates = formatDateForRequest();
            if (dates == null) {
                showToast("日期格式化失败");
                return;
            }
            if (UserManager.getInstance().isEmpty()) {
                return;
            }
            CreditRecordReq req = new CreditRecordReq();
            // Both bounds are sent as epoch milliseconds from Date.getTime.
            req.setStartTime(dates[0].getTime());
            req.setEndTime(dates[1].getTime());
            // The header shows the requested range before the response arrives.
            creditRecordHeaderView.update(dates[0].getTime(), dates[1].getTime());
            req.setPage(page);
            // User id and student id are both filled from the same user id, narrowed from long to
            // int.
            req.setUserId((int) UserManager.getInstance().getLongUserId());
            req.setStudentId((int) UserManager.getInstance().getLongUserId());
            RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(req, new AbstractOnApiListener<CreditRecordResponse>() {
                @Override
                public void onSuccess(CreditRecordResponse response) {
                    // A null body is reported to the controller as an error rather than as an
                    // empty page.
                    if (response != null) {
                        creditRecordHeaderView.update(response);
                        getRefreshController().refreshComplete(response.getCreditList());
                    } else {
                        getRefreshController().refreshError(new Exception("empty response"));
                    }
                }

                @Override
                public void onError(RequestFailBean bean) {
                    // The controller gets only the business error message, while Utils.httpFailed
                    // receives the whole failure bean.
                    getRefreshController().refreshError(new Exception(bean.getBusinessErrorMsg()));
                    Utils.httpFailed(CreditRecordListActivity.this, bean);
                }
            });
        });

        listAdapter.setOnItemChildViewClickListener((view, position, childPosition, item) -> {
            // Returns early when isFastDoubleClickForSecond reports a repeated tap, so one burst
            // of taps opens at most one detail screen.
            if (com.xh.common.util.Utils.isFastDoubleClickForSecond()) {
                return;
            }
            CreditRecordResponse.CreditListResponse response = listAdapter.getItem(position);
            // getDetails is a Boolean that may be null, so it is checked before unboxing; only
            // TRUE opens the detail screen, with the whole row object passed as the "item" extra.
            if (response.getDetails() != null && response.getDetails()) {
                Intent intent = new Intent(context, CreditRecordDetailActivity.class);
                intent.putExtra("item", response);
                startActivity(intent);
            }
        });

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets a flag, so the list reloads on the next onResume and not while the
            // broadcast is being handled.
            isUpdate = true;
        }
    };

    private boolean isUpdate;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the refresh starts, so several broadcasts before one
        // resume still give a single reload.
        if (isUpdate) {
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }

    /**
     * Returns the start and end of the selected days as Dates, or null if parsing fails. Example:
     * an end day whose Calendar gives year Y, month index 2 and day 9 becomes "Y-3-9 23:59:59",
     * since Calendar.MONTH counts from 0 and the +1 restores the calendar month.
     */
    private Date[] formatDateForRequest() {
        try {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            // Without a full selection, both calendars keep the current time, so start and end
            // fall on today.
            if (startEntity != null && endEntity != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                startCalendar.setTime(simpleDateFormat.parse(String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(), startEntity.getDay())));
                endCalendar.setTime(simpleDateFormat.parse(String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(), endEntity.getDay())));
            }
            int startYear = startCalendar.get(Calendar.YEAR);
            int startMonth = startCalendar.get(Calendar.MONTH);
            int startDay = startCalendar.get(Calendar.DATE);
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);
            int endDay = endCalendar.get(Calendar.DATE);
            String startString = String.format("%s-%s-%s 00:00:00", startYear, startMonth + 1, startDay);
            String endString = String.format("%s-%s-%s 23:59:59", endYear, endMonth + 1, endDay);

            // The unpadded month and day still parse under this pattern because SimpleDateFormat
            // accepts fewer digits when parsing numbers.
            Date startD = format.parse(startString);
            Date endD = format.parse(endString);
            return new Date[]{startD, endD};
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }
}
