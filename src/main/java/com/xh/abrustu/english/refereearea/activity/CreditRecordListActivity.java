/*
 * Shows a paged list of credit score records for the logged-in user over a chosen day range, with
 * a header view that shows the range and a response summary. The date dialog opened from the
 * header stores startEntity and endEntity and restarts the refresh. The page listener turns that
 * range into start-of-day and end-of-day timestamps with formatDateForRequest, sends the request
 * and hands the returned list to the refresh controller. Rows flagged with details open a detail
 * screen. A "compain_finish" broadcast only sets isUpdate, and the reload waits for the next
 * onResume; the receiver is registered in initListener and unregistered in onDestroy.
 */
package com.xh.abrustu.english.refereearea.activity;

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

import com.xh.abrustu.english.refereearea.adapter.CreditRecordListAdapter;
import com.xh.abrustu.english.refereearea.view.CreditRecordHeaderView;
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
     * Added as the list header in initView, and initListener dereferences it, so it relies on
     * initView having run earlier.
     */
    CreditRecordHeaderView creditRecordHeaderView;
    /**
     * Set by the broadcast receiver, then consumed and cleared in onResume, so several broadcasts
     * while paused cause one reload.
     */
    private boolean isUpdate;
    private CreditRecordListAdapter listAdapter;
    /**
     * Both fields stay null until the dialog reports a choice; while either is null,
     * formatDateForRequest uses today for both ends.
     */
    private DayEntity startEntity;
    private DayEntity endEntity;
    /**
     * One bundle is reused for every dialog opening, so its range keys are overwritten each time
     * rather than accumulated.
     */
    private Bundle bundle = new Bundle();
    /**
     * Full date-time pattern that turns the built start and end strings into Date values.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        // Kept in a field because initListener attaches the row click listener to it.
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }


    @Override
    public void initView() {
        super.initView();
        titleText.setText("诚信分记录");
        creditRecordHeaderView = new CreditRecordHeaderView(context);
        // The header is added before any data arrives, and the empty view goes to the refresh
        // controller rather than to the ListView.
        contentView.addHeaderView(creditRecordHeaderView);
        View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        getRefreshController().setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        super.initListener();
        IntentFilter intentFilter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, intentFilter);


        leftImage.setOnClickListener(v -> {
            finish();
        });
        creditRecordHeaderView.setOnChildViewClickListener((view, position, data) -> {
            DateSelectorDialogFragment fragment = new DateSelectorDialogFragment();
            // Passes the current range so the dialog can start from it; the values are null if
            // nothing has been chosen yet.
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            fragment.setArguments(bundle);
            // The lambda parameters shadow the fields, hence the explicit this; refreshBegin
            // restarts loading so the new range is read by formatDateForRequest.
            fragment.setOnDateSelectedListener((startEntity, endEntity) -> {
                this.startEntity = startEntity;
                this.endEntity = endEntity;
                getRefreshController().refreshBegin();
            });
            fragment.show(getSupportFragmentManager());

        });


        setOnRefreshPageListener(page -> {
            // A parse failure shows a toast and skips the request, and an empty user also skips it
            // without a message.
            Date[] dates = formatDateForRequest();
            if (dates == null) {
                showToast("日期格式化失败");
                return;
            }
            if (UserManager.getInstance().isEmpty()) {
                return;
            }


            CreditRecordReq req = new CreditRecordReq();
            req.setStartTime(dates[0].getTime());
            req.setEndTime(dates[1].getTime());
            // The header shows the requested range at once, before the response comes back.
            creditRecordHeaderView.update(dates[0].getTime(), dates[1].getTime());
            req.setPage(page);
            // The user id is narrowed to int and sent as both the user id and the student id.
            req.setUserId((int) UserManager.getInstance().getLongUserId());
            req.setStudentId((int) UserManager.getInstance().getLongUserId());
            RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(req,
                    new AbstractOnApiListener<CreditRecordResponse>() {
                        @Override
                        public void onSuccess(CreditRecordResponse innerResponse) {
                            // A null response goes to refreshError instead of being treated as an
                            // empty list.
                            if (innerResponse != null) {
                                creditRecordHeaderView.update(innerResponse);
                                getRefreshController().refreshComplete(innerResponse.getCreditList());
                            } else {
                                getRefreshController().refreshError(new Exception("empty response"));
                            }

                        }

                        @Override
                        public void onError(RequestFailBean bean) {
                            // The business message becomes the exception text, and the failure
                            // bean is also passed to Utils.httpFailed.
                            getRefreshController().refreshError(new Exception(bean.getBusinessErrorMsg()));
                            Utils.httpFailed(CreditRecordListActivity.this, bean);
                        }
                    });
        });
        listAdapter.setOnItemChildViewClickListener((view, parentPosition, childPosition, data) -> {
            // Taps that Utils.isFastDoubleClickForSecond flags are dropped before any item lookup.
            if (Utils.isFastDoubleClickForSecond()) {
                return;
            }
            CreditRecordResponse.CreditListResponse sectionDto = listAdapter.getItem(parentPosition);
            // Only records whose details flag is true open details; null counts as false, the same
            // rule the adapter uses to hide the arrow.
            if (sectionDto.getDetails() == null || !sectionDto.getDetails()) {
                return;
            }
            Intent intent = new Intent(context, CreditRecordDetailActivity.class);
            intent.putExtra("item", sectionDto);
            startActivity(intent);
        });
    }

    // Reload the list on the next resume once a complaint has been finished
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            isUpdate = true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdate) {
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }


    private Date[] formatDateForRequest() {
        Date[] dates;
        try {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            // Without a chosen range both calendars keep the current time, so the request covers
            // today only.
            if (startEntity != null && endEntity != null) {
                // The yyyy-MM-dd pattern here is local to the if block, so the final parse after
                // the block uses the field's date-time pattern.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                startCalendar.setTime(format.parse(String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(),
                        startEntity.getDay())));
                endCalendar.setTime(format.parse(String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(),
                        endEntity.getDay())));
            }
            int startYear = startCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so the +1 below turns January's 0 into 1 before the
            // string is parsed back with MM.
            int startMonth = startCalendar.get(Calendar.MONTH);
            int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);
            int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

            // Example: a range from day 3 to day 7 of one month gives 00:00:00 on day 3 and
            // 23:59:59 on day 7, so both end days are included in full.
            String startDate = String.format("%s-%s-%s 00:00:00", startYear, startMonth + 1, startDay);
            String endDate = String.format("%s-%s-%s 23:59:59", endYear, endMonth + 1, endDay);

            dates = new Date[]{format.parse(startDate), format.parse(endDate)};
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return dates;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initListener.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }

}
