/*
 * Shows a paged list of the current user's credit-score records, filtered by date, with a header
 * view above the rows. initView builds the header and the empty view. initListener connects the
 * header click to a date-range dialog, the page listener to the network request, and row taps to
 * CreditRecordDetailActivity, so listAdapter and creditRecordHeaderView must already be set when
 * it runs. A chosen range is kept in startEntity and endEntity and turned into whole-day bounds by
 * formatDateForRequest on every page load. A "compain_finish" broadcast only sets isUpdate, and
 * the next onResume turns that flag into one reload.
 */
package com.xh.abrustu.physics.refereearea.activity;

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

import com.xh.abrustu.networkapi.RefereeAreaApiImpl;
import com.xh.abrustu.networkapi.entity.CreditRecordReq;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.abrustu.physics.refereearea.adapter.CreditRecordListAdapter;
import com.xh.abrustu.physics.refereearea.view.CreditRecordHeaderView;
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

/**
 * 信誉分 列表
 */


public class CreditRecordListActivity extends BaseRefreshAbsListControllerActivity<CreditRecordResponse.CreditListResponse> {
    
    @BindView(R.id.contentView)
    protected ListView contentView;
    /**
     * Created in initView rather than bound. It is updated twice per page load: with the requested
     * range before the call and with the response after it.
     */
    CreditRecordHeaderView creditRecordHeaderView;
    @BindView(R.id.titleText)
    protected TextView titleText;
    @BindView(R.id.leftImage)
    protected ImageButton leftImage;
    private CreditRecordListAdapter listAdapter;
    /**
     * Set by broadcastReceiver and cleared by onResume after it starts one reload.
     */
    private boolean isUpdate;
    /**
     * Both stay null until the dialog returns a range; while either is null, formatDateForRequest
     * falls back to today from 00:00:00 to 23:59:59.
     */
    private DayEntity startEntity;
    private DayEntity endEntity;
    /**
     * One Bundle is reused for every dialog opened, so each opening overwrites the two range
     * entries with the current values.
     */
    private Bundle bundle = new Bundle();
    /**
     * Full date-time pattern used to parse the day-bound strings; a date-only pattern would lose
     * the 23:59:59 end of the range.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * The reference is kept because initListener sets the row click listener on it and reads rows
     * back with getItem.
     */
    @Override
    protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
        listAdapter = new CreditRecordListAdapter(context);
        return listAdapter;
    }
    
    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_credit_record;
    }
    
    /**
     * 初始化所有控件
     */
    @Override
    public void initView() {
        super.initView();
        titleText.setText("诚信分记录");
        creditRecordHeaderView = new CreditRecordHeaderView(context);
        contentView.addHeaderView(creditRecordHeaderView);
        View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
        getRefreshController().setEmptyView(emptyView);
    }
    
    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        super.initListener();
        // Registered here and unregistered in onDestroy; the receiver only flags a reload.
        IntentFilter filter = new IntentFilter("compain_finish");
        registerReceiver(broadcastReceiver, filter);
        leftImage.setOnClickListener(v -> finish());
        creditRecordHeaderView.setOnChildViewClickListener((view, childPos, parentPos) -> {
            DateSelectorDialogFragment dateSelectorDialogFragment = new DateSelectorDialogFragment();
            // Passes the current range so the dialog can show it; both entries are null before the
            // first selection.
            bundle.putSerializable("startEntity", startEntity);
            bundle.putSerializable("endEntity", endEntity);
            dateSelectorDialogFragment.setArguments(bundle);
            dateSelectorDialogFragment.setOnDateSelectedListener((selectStartEntiy, selectEndEntity) -> {
                startEntity = selectStartEntiy;
                endEntity = selectEndEntity;
                // The fields are stored first, so the reload started here reads the new range
                // through formatDateForRequest.
                getRefreshController().refreshBegin();
            });
            dateSelectorDialogFragment.show(getSupportFragmentManager());
        });
        
        setOnRefreshPageListener(page -> {
            
            Date[] selectedDate = formatDateForRequest();
            // A parse failure shows a toast and sends no request.
            if (selectedDate == null) {
                showToast("日期格式化失败");
                return;
            }
            // Without a user, no request is sent.
            if (UserManager.getInstance().isEmpty()) {
                return;
            }
            CreditRecordReq req = new CreditRecordReq();
            req.setStartTime(selectedDate[0].getTime());
            req.setEndTime(selectedDate[1].getTime());
            // Shows the requested range before the call, so the header reflects it even if the
            // request fails.
            creditRecordHeaderView.update(selectedDate[0].getTime(),selectedDate[1].getTime());
            req.setPage(page);
            // The same long user id is narrowed to int and used as both the user id and the
            // student id.
            req.setUserId((int) UserManager.getInstance().getLongUserId());
            req.setStudentId((int) UserManager.getInstance().getLongUserId());
            RefereeAreaApiImpl.getRefereeAreaApi()
                              .getCreditList(req, new AbstractOnApiListener<CreditRecordResponse>() {
                                  @Override
                                  public void onSuccess(CreditRecordResponse response) {
                                      // A null response is reported as an error, so the refresh
                                      // controller still receives an end state.
                                      if (response != null) {
                                          creditRecordHeaderView.update(response);
                                          getRefreshController().refreshComplete(response.getCreditList());
                                      } else {
                                          getRefreshController().refreshError(new Exception("empty response"));
                                      }
                                  }
                                  
                                  @Override
                                  public void onError(RequestFailBean requestFailBean) {
                                      // The failure goes both to the refresh controller and to
                                      // Utils.httpFailed.
                                      getRefreshController().refreshError(new Exception(requestFailBean.getBusinessErrorMsg()));
                                      Utils.httpFailed(CreditRecordListActivity.this,requestFailBean);
                                  }
                              });
        });
        
        listAdapter.setOnItemChildViewClickListener((itemView, position, childPos, data) -> {
            // Drops taps that Utils.isFastDoubleClickForSecond reports as repeated, so one tap
            // opens one detail screen.
            if (Utils.isFastDoubleClickForSecond()) {
                return;
            }
            CreditRecordResponse.CreditListResponse response = listAdapter.getItem(position);
            // getDetails is a Boolean, so null is checked before unboxing. Only records whose
            // details value is true open CreditRecordDetailActivity, which receives the record as
            // the "item" extra.
            if (response.getDetails() != null && response.getDetails()) {
                Intent intent = new Intent(context, CreditRecordDetailActivity.class);
                intent.putExtra("item", response);
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Several broadcasts before one resume still produce a single reload.
        if (isUpdate) {
            getRefreshController().refreshBegin();
            isUpdate = false;
        }
    }
    
    /**
     * Returns the request's start and end Date: 00:00:00 of the start day and 23:59:59 of the end
     * day, using the selected days or today when no range is set. Returns null when parsing fails.
     * For example, a start entity with month 3 and day 7 parses to Calendar.MONTH 2, which the +1
     * turns back into "-3-7 00:00:00".
     */
    private Date[] formatDateForRequest() {
        try {
            // 格式化日期范围
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            if (startEntity != null && endEntity != null) {
                // This local date-only pattern shadows the field and is used only to read the
                // DayEntity parts.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                startCalendar.setTime(format.parse(String.format("%s-%s-%s",startEntity.getYear(),startEntity.getMonth(),startEntity.getDay())));
                endCalendar.setTime(format.parse(String.format("%s-%s-%s",endEntity.getYear(),endEntity.getMonth(),endEntity.getDay())));
            }
            // Reading the parts back out of the Calendars gives one code path for both the chosen
            // range and the today fallback.
            int startYear = startCalendar.get(Calendar.YEAR);
            int startMonth = startCalendar.get(Calendar.MONTH);
            int startDayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);
            int endDayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
            
            // Calendar months are zero-based, hence the +1.
            String startFormat = String.format("%s-%s-%s 00:00:00", startYear, (startMonth + 1), startDayOfMonth);
            String endFormat = String.format("%s-%s-%s 23:59:59", endYear, (endMonth + 1), endDayOfMonth);
            return new Date[]{
                    format.parse(startFormat),
                    format.parse(endFormat)
            };
        } catch (ParseException e) {
            // Falls through to return null, which the page listener turns into a toast.
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Does no loading itself; the reload waits for onResume, so it runs when the screen is shown
     * again.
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
        // Matches the registration in initListener.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
    
}
