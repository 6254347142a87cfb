/*
 * Shows the current user's paged credit score records for a date range, with a header view above
 * the list. Tapping the header opens a date selector. The chosen start and end days are stored and
 * a refresh starts. On each refresh, the page listener turns the stored days, or today when none
 * are set, into day-boundary timestamps and sends a request. It then passes the response to both
 * the header and the refresh controller. A "compain_finish" broadcast only sets a flag, so the
 * reload happens on the next onResume. Rows whose details flag is true open a detail screen.
 */
package com.xh.abrustu.chemistry.refereearea.activity;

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

import com.xh.abrustu.chemistry.refereearea.adapter.CreditRecordListAdapter;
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
     * Added as a list header in initView. It opens the date dialog and is updated first with the
     * requested range, then with the response.
     */
    CreditRecordHeaderView creditRecordHeaderView;
    /**
     * The same Bundle instance is refilled and handed to every new dialog as its arguments.
     */
    private Bundle bundle = new Bundle();

    private CreditRecordListAdapter listAdapter;

    /**
     * Both stay null until the user picks a range. While either is null, formatDateForRequest uses
     * today for both ends.
     */
    private DayEntity startEntity, endEntity;

    /**
     * Parses the day-boundary strings built in formatDateForRequest. It has no explicit zone, so
     * timestamps follow the device default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set by broadcastReceiver and consumed and cleared in onResume.
     */
    private boolean isUpdate;

    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        // Kept in a field because initListener attaches the row click handler to this same
        // adapter.
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        titleText.setText("诚信分记录");
        creditRecordHeaderView = new CreditRecordHeaderView(context);
        contentView.addHeaderView(creditRecordHeaderView);
        View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        // The refresh controller shows this view when the list has no records.
        getRefreshController().setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, filter);

        //返回按钮
        leftImage.setOnClickListener(v -> {
            finish();
        });

        // Every header tap builds a new dialog, seeded with the currently stored range.
        creditRecordHeaderView.setOnChildViewClickListener((view, position, creditRecordItem) -> {
            DateSelectorDialogFragment fragment = new DateSelectorDialogFragment();
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            fragment.setArguments(bundle);
            // The lambda parameters shadow the fields, so the assignments below need the qualified
            // this.
            fragment.setOnDateSelectedListener((startEntity, endEntity) -> {
                // 请求数据
                CreditRecordListActivity.this.startEntity = startEntity;
                CreditRecordListActivity.this.endEntity = endEntity;
                getRefreshController().refreshBegin();
            });
            fragment.show(getSupportFragmentManager());
        });

        setOnRefreshPageListener(page -> {
            // Null only when a date string fails to parse. In that case a toast is shown and no
            // request is sent.
            Date[] dates = formatDateForRequest();
            if (dates == null) {
                showToast("日期格式化失败");
                return;
            }
            // With no logged-in user, nothing is requested.
            if (UserManager.getInstance().isEmpty()) {
                return;
            }

            CreditRecordReq req = new CreditRecordReq();
            req.setStartTime(dates[0].getTime());
            req.setEndTime(dates[1].getTime());
            // The header shows the requested range right away, before the response arrives.
            creditRecordHeaderView.update(dates[0].getTime(), dates[1].getTime());
            req.setPage(page);
            // Both userId and studentId get the same logged-in id, cast from long to int.
            req.setUserId((int) UserManager.getInstance().getLongUserId());
            req.setStudentId((int) UserManager.getInstance().getLongUserId());
            RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(req, new AbstractOnApiListener<CreditRecordResponse>() {
                @Override
                public void onSuccess(CreditRecordResponse creditRecordResponse) {
                    // A null body is turned into a refresh error so the controller still leaves
                    // its loading state.
                    if (creditRecordResponse != null) {
                        creditRecordHeaderView.update(creditRecordResponse);
                        getRefreshController().refreshComplete(creditRecordResponse.getCreditList());
                    } else {
                        getRefreshController().refreshError(new Exception("empty response"));
                    }
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    // The failure goes both to the list controller and to the shared HTTP failure
                    // handler.
                    getRefreshController().refreshError(new Exception(failBean.getBusinessErrorMsg()));
                    Utils.httpFailed(CreditRecordListActivity.this, failBean);
                }
            });
        });
        listAdapter.setOnItemChildViewClickListener((view, position, id, item) -> {
            // Drops taps that come too soon after the previous one, as judged by Utils.
            if (Utils.isFastDoubleClickForSecond()){
                return;
            }
            CreditRecordResponse.CreditListResponse creditListResponse = listAdapter.getItem(position);
            // getDetails is a Boolean, and null counts as false. This is the same rule the adapter
            // uses to show the arrow.
            if (creditListResponse.getDetails() != null && creditListResponse.getDetails()){
                Intent intent = new Intent(context, CreditRecordDetailActivity.class);
                intent.putExtra("item", creditListResponse);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once per received broadcast. Clearing the flag stops later resumes from
        // reloading again.
        if (isUpdate){
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }

    /**
     * Returns two Dates: 00:00:00 on the start day and 23:59:59 on the end day. It returns null if
     * parsing fails, which the caller reports with a toast.
     */
    private Date[] formatDateForRequest() {
        try {
            Calendar calendarSt = Calendar.getInstance();
            Calendar calendarEd = Calendar.getInstance();
            if (startEntity != null && endEntity != null) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                // Entity parts are joined with dashes. Unpadded values such as month 3, day 5
                // still parse against the "yyyy-MM-dd" pattern.
                calendarSt.setTime(sf.parse(String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(), startEntity.getDay())));
                calendarEd.setTime(sf.parse(String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(), endEntity.getDay())));
            }

            int startYear = calendarSt.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is why the strings below add 1.
            int startMonth = calendarSt.get(Calendar.MONTH);
            int startDay = calendarSt.get(Calendar.DAY_OF_MONTH);

            int endYear = calendarEd.get(Calendar.YEAR);
            int endMonth = calendarEd.get(Calendar.MONTH);
            int endDay = calendarEd.get(Calendar.DAY_OF_MONTH);

            // Rebuilding the strings drops the time of day. For example, month index 2, day 5
            // gives "...-3-5 00:00:00" and "...-3-5 23:59:59", so the end day is fully included.
            String startTimeStr = String.format("%s-%s-%s 00:00:00", startYear, startMonth + 1, startDay);
            String endTimeStr = String.format("%s-%s-%s 23:59:59", endYear, endMonth + 1, endDay);

            Date[] dates = new Date[2];
            dates[0] = format.parse(startTimeStr);
            dates[1] = format.parse(endTimeStr);
            return dates;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing but set the flag, so the actual reload waits until the activity resumes.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isUpdate = true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }

}
