/*
 * Shows a paged list of credit records for the signed-in user over a chosen date range, with a
 * header view that shows the range and response data and opens a date picker when tapped. Each
 * page request turns the stored start and end DayEntity pair into a day-aligned time window and
 * sends it with the page number and user id. The returned list goes to the refresh controller. A
 * broadcast with action "compain_finish" only sets a flag, and the next onResume turns that flag
 * into a fresh load. Tapping a row opens the detail screen only for records whose details flag is
 * true.
 */
package com.xh.abrustu.englishword.refereearea.activity;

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
import com.xh.abrustu.englishword.refereearea.adapter.CreditRecordListAdapter;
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
	 * Reused for every date dialog, so each opening overwrites the same two keys with the current
	 * range before the bundle is passed as arguments.
	 */
	private Bundle bundle = new Bundle();

	/**
	 * Both stay null until the user confirms a range; while either is null the request window
	 * falls back to today.
	 */
	private DayEntity startEntity;
	private DayEntity endEntity;

	/**
	 * Parses the strings built in formatDateForRequest, so the pattern must match the " 00:00:00"
	 * and " 23:59:59" suffixes added there.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private CreditRecordListAdapter listAdapter;

	CreditRecordHeaderView creditRecordHeaderView;

	/**
	 * Set by the receiver and cleared in onResume, so the reload waits until the screen is back in
	 * front instead of running in the background.
	 */
	private boolean isUpdate;

	@Override
	protected IListAdapter<CreditRecordResponse.CreditListResponse> createAdapter() {
		// Kept in a field because initListener attaches the row listener to it and reads items
		// from it, so it has to be set before that runs.
		listAdapter = new CreditRecordListAdapter(context);
		return listAdapter;
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isUpdate = true;
		}
	};


	@Override
	public void initView() {
		super.initView();

		titleText.setText("诚信分记录");
		creditRecordHeaderView = new CreditRecordHeaderView(context);
		// Added as a ListView header, so it scrolls together with the records.
		contentView.addHeaderView(creditRecordHeaderView);

		View emptyView = View.inflate(context, R.layout.comm_layout_list_empty_credit, null);
		// Gives the refresh controller this list's own empty-state layout.
		getRefreshController().setEmptyView(emptyView);
	}

	@Override
	public void initListener() {
		super.initListener();

		IntentFilter filter = new IntentFilter("compain_finish");
		// Paired with unregisterReceiver in onDestroy; the receiver does nothing but set isUpdate.
		registerReceiver(broadcastReceiver,filter);


		leftImage.setOnClickListener(v -> {
			finish();
		});
		// The dialog receives the current range; a confirmed selection replaces both ends and
		// restarts loading with refreshBegin.
		creditRecordHeaderView.setOnChildViewClickListener((view, position, data) -> {
			DateSelectorDialogFragment dateSelectorDialogFragment = new DateSelectorDialogFragment();
			bundle.putSerializable("startEntity", startEntity);
			bundle.putSerializable("endEntity", endEntity);
			dateSelectorDialogFragment.setArguments(bundle);
			dateSelectorDialogFragment.setOnDateSelectedListener((startEntity, endEntity) -> {
				this.startEntity = startEntity;
				this.endEntity = endEntity;
				getRefreshController().refreshBegin();
			});
			dateSelectorDialogFragment.show(getSupportFragmentManager());
		});

		// Runs for each page load and rebuilds the whole request from the current range and user.
		// If the date window cannot be built or no user is signed in, it returns without calling
		// refreshComplete or refreshError for that page.
		setOnRefreshPageListener(page -> {
			Date[] daze = formatDateForRequest();
			if (daze == null) {
				showToast("日期格式化失败");
				return;
			}

			if(UserManager.getInstance().isEmpty()){
				return;
			}

			CreditRecordReq creditRecordReq = new CreditRecordReq();
			creditRecordReq.setStartTime(daze[0].getTime());
			creditRecordReq.setEndTime(daze[1].getTime());
			// The header shows the requested window at once, before the response arrives.
			creditRecordHeaderView.update(daze[0].getTime(), daze[1].getTime());
			creditRecordReq.setPage(page);
			// The same long user id, narrowed to int, fills both the user and the student field.
			creditRecordReq.setUserId((int)UserManager.getInstance().getLongUserId());
			creditRecordReq.setStudentId((int)UserManager.getInstance().getLongUserId());

			RefereeAreaApiImpl.getRefereeAreaApi().getCreditList(creditRecordReq, new AbstractOnApiListener<CreditRecordResponse>() {
				@Override
				public void onSuccess(CreditRecordResponse creditRecordResponse) {
					// A null body goes to refreshError rather than refreshComplete.
					if (creditRecordResponse != null) {
						creditRecordHeaderView.update(creditRecordResponse);
						getRefreshController().refreshComplete(creditRecordResponse.getCreditList());
					} else {
						getRefreshController().refreshError(new Exception("empty response"));
					}
				}

				@Override
				public void onError(RequestFailBean failBean) {
					// The failure goes both to the controller, as an exception carrying the
					// business message, and to Utils.httpFailed.
					getRefreshController().refreshError(new Exception(failBean.getBusinessErrorMsg()));
					Utils.httpFailed(CreditRecordListActivity.this, failBean);
				}
			});

		});

		listAdapter.setOnItemChildViewClickListener((view, position, childPosition, data) -> {
			// Taps that arrive within the double-click window are dropped, so one tap opens one
			// detail screen.
			if (Utils.isFastDoubleClickForSecond()) {
				return;
			}
			CreditRecordResponse.CreditListResponse creditListResponse = listAdapter.getItem(position);
			// getDetails is a Boolean that may be null, and null counts as false, the same test
			// the adapter uses to show the arrow.
			if (creditListResponse.getDetails() != null && creditListResponse.getDetails()) {
				Intent intent = new Intent(context, CreditRecordDetailActivity.class);
				intent.putExtra("item", creditListResponse);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared after refreshBegin, so several broadcasts received while away still
		// cause only one reload.
		if(isUpdate) {
			getRefreshController().refreshBegin();
			isUpdate = false;
		}

	}

	/**
	 * Builds two Dates in the default time zone: the first day of the range at 00:00:00 and the
	 * last day at 23:59:59. With no range chosen, both ends fall on today. Returns null if any
	 * string fails to parse, and the page listener reports that with a toast.
	 */
	private Date[] formatDateForRequest() {
		try {
			Calendar startCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();
			if (startEntity != null && endEntity != null) {
				// The parts are joined without zero padding; SimpleDateFormat still parses
				// one-digit months and days against yyyy-MM-dd.
				String startTimeStr = String.format("%s-%s-%s", startEntity.getYear(), startEntity.getMonth(), startEntity.getDay());
				String endTimeStr = String.format("%s-%s-%s", endEntity.getYear(), endEntity.getMonth(), endEntity.getDay());
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date startDate = simpleDateFormat.parse(startTimeStr);
				Date endDate = simpleDateFormat.parse(endTimeStr);
				startCalendar.setTime(startDate);
				endCalendar.setTime(endDate);
			}

			int startYear = startCalendar.get(Calendar.YEAR); //获取年
			int startMonth = startCalendar.get(Calendar.MONTH); //获取月
			int startDay = startCalendar.get(Calendar.DAY_OF_MONTH); //获取日

			int endYear = endCalendar.get(Calendar.YEAR); //获取年
			int endMonth = endCalendar.get(Calendar.MONTH); //获取月
			int endDay = endCalendar.get(Calendar.DAY_OF_MONTH); //获取日

			// Calendar.MONTH counts from zero, so one is added back before the month goes into the
			// string.
			String startDate = String.format("%s-%s-%s", startYear, startMonth + 1, startDay);
			startDate = startDate + " 00:00:00";
			String endDate = String.format("%s-%s-%s", endYear, endMonth + 1, endDay);
			endDate = endDate + " 23:59:59";
			Date startTemp = format.parse(startDate);
			Date endTemp = format.parse(endDate);
			return new Date[]{startTemp, endTemp};
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected int getLayoutId() {
		// The layout must contain contentView, titleText and leftImage, because the view binding
		// looks up all three as required views.
		return com.xh.abrustu.math.R.layout.activity_credit_record;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initListener.
		if(broadcastReceiver!=null){
			unregisterReceiver(broadcastReceiver);
		}
	}
}
