/*
 * Renders each credit record as a row: an icon chosen from type and change, the type name, a
 * formatted time, the signed change in green or red, a detail arrow and an appeal badge. The
 * adapter only creates holders. Each holder forwards row taps to the adapter's child-click
 * listener with code 99, and update fills its views for one item. The activity handles those taps
 * and checks the same details flag that drives the arrow.
 */
package com.xh.abrustu.englishword.refereearea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.utils.RefereeAreaUtils;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class CreditRecordListAdapter extends BaseListViewAdapter<CreditRecordResponse.CreditListResponse> {

	public CreditRecordListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BaseViewHolder<CreditRecordResponse.CreditListResponse> getViewHolder(int viewType) {
		return new CreditRecordListViewHolder(context);
	}

	protected class CreditRecordListViewHolder extends BaseViewHolder<CreditRecordResponse.CreditListResponse> {

		@BindView(com.R.id.icon)
		ImageView icon;
		@BindView(R.id.typeText)
		TextView typeText;
		@BindView(R.id.createTimeText)
		TextView createTimeText;
		@BindView(R.id.changeText)
		TextView changeText;

		@BindView(R.id.rootLayout)
		View rootLayout;
		@BindView(R.id.arrowIcon)
		View arrowIcon;
		@BindView(R.id.compainImage)
		ImageView compainImage;

		public CreditRecordListViewHolder(Context context) {
			super(context);
		}

		@Override
		protected void initListener() {
			super.initListener();
			// Code 99 stands for a tap anywhere on the row; the activity's listener ignores this
			// code and acts only on the position.
			rootLayout.setOnClickListener(v -> onItemChildViewClick(v, 99));
		}

		@Override
		protected void update(CreditRecordResponse.CreditListResponse item) {
			RefereeAreaUtils.setIcon(item.getType(), item.getChange(), icon);
			typeText.setText(item.getTypeName());

			createTimeText.setText(RefereeAreaUtils.formatTime(item.getCreateTime()));

			// Only positive values get a plus sign and green; zero falls into the else branch and
			// shows "0" in red. For example, a change of 5 shows "+5" in green, and a change of -3
			// shows "-3" in red, since the minus comes from the number itself.
			if (item.getChange() > 0) {
				changeText.setText(String.format("+%s", item.getChange()));
				changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
			} else {
				changeText.setText(String.format("%s", item.getChange()));
				changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
			}

			if (item.getDetails() != null && item.getDetails()) {
				arrowIcon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE still reserves the arrow's space in the layout, unlike GONE.
				arrowIcon.setVisibility(View.INVISIBLE);
			}
			setCompainImage(item.getAppealStatus(), item.getTwiceAppealStatus());

		}

		/**
		 * Picks the badge in two steps. A first appeal status of 1, 2 or 3 chooses one of two
		 * images, depending on whether appealSelf is true. A second status of 1 to 4 then
		 * overrides that choice, but it is read only when the first appeal object exists. Any
		 * other value, or a null appeal object, leaves drawableId at 0, which leaves the ImageView
		 * with no image. Example: status 2 with appealSelf null and a second status of 3 ends on
		 * ss_icon_qianbi.
		 */
		private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatusDto, Integer twiceAppealStatus) {
			int drawableId = 0;
			if (appealStatusDto != null) {
				Integer status = appealStatusDto.getStatus();
				Boolean appealSelf = appealStatusDto.getAppealSelf();
				if (status != null) {
					switch (status) {
						case 1:
							// A null appealSelf counts as false.
							drawableId = appealSelf != null && appealSelf ?
									R.mipmap.shujijianjie : com.xh.common.R.mipmap.shuzhou;
							break;
						case 2:
							drawableId = appealSelf != null && appealSelf ?
									R.mipmap.shuangxian : com.xh.abrutchrank.R.mipmap.shuji_hong;
							break;
						case 3:
							drawableId = appealSelf != null && appealSelf ?
									R.mipmap.shensu_lv : R.mipmap.shensu_success;
							break;
					}
				}

				// The second appeal status takes precedence over the first one
				if (twiceAppealStatus != null) {
					switch (twiceAppealStatus) {
						case 1:
							drawableId = R.mipmap.ss_icon_luzhizhong;
							break;
						case 2:
							drawableId = R.mipmap.ss_icon_luzhi;
							break;
						// Values 3 and 4 share one badge.
						case 3:
						case 4:
							drawableId = R.mipmap.ss_icon_qianbi;
							break;
					}
				}

			}
			compainImage.setImageResource(drawableId);

		}

		@Override
		protected int layoutId() {
			return R.layout.item_credit_record;
		}
	}

}
