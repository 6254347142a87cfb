/*
 * Adapts CreditListResponse items to list rows. getViewHolder returns a new
 * CreditRecordListViewHolder on every call, whatever the viewType, and the holder's update fills
 * the icon, type name, time, signed change value, detail arrow and appeal badge from one item. A
 * tap anywhere on rootLayout is forwarded as a child click with index 99, which
 * CreditRecordListActivity receives through setOnItemChildViewClickListener.
 */
package com.xh.abrustu.biology.refereearea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
        AppMethodBeat.i(6920);
        CreditRecordListViewHolder creditRecordListViewHolder = new CreditRecordListViewHolder(context);
        AppMethodBeat.o(6920);
        return creditRecordListViewHolder;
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
        protected int layoutId() {
            return R.layout.item_credit_record;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(6913);
            super.initListener();
            // Index 99 marks a whole-row click; the activity's listener does not check the index
            // and opens details only for rows whose getDetails is true.
            rootLayout.setOnClickListener(v -> onItemChildViewClick(v, 99));
            AppMethodBeat.o(6913);
        }

        protected void update(CreditRecordResponse.CreditListResponse data) {
            AppMethodBeat.i(6915);
            //设置图标
            RefereeAreaUtils.setIcon(data.getType(), data.getChange(), icon);
            typeText.setText(data.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(data.getCreateTime()));
            //加减分情况颜色设置
            if (data.getChange() > 0) {
                changeText.setText(String.format("+%s", data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                changeText.setText(String.format("%s", data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout stays the same
            // whether or not the arrow shows.
            if (data.getDetails() != null && data.getDetails()) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.INVISIBLE);
            }
            setCompainImage(data.getAppealStatus(), data.getTwiceAppealStatus());
            AppMethodBeat.o(6915);
        }

        /**
         * Chooses the badge from the first-appeal status (1, 2 or 3) combined with whether the
         * appeal was the user's own; a twice-appeal status of 1 to 4 then overrides it. Example:
         * status 2, appealSelf true and twiceAppealStatus 3 gives ss_icon_faguan_shensu.
         */
        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus, Integer twiceAppealStatus) {
            AppMethodBeat.i(6917);
            // 0 means no resource; passing it to setImageResource leaves the ImageView without a
            // drawable, so a row with no matching status shows no badge.
            int resId = 0;
            if (appealStatus != null) {
                Integer appealResult = appealStatus.getStatus();
                // A null appealSelf counts the same as false.
                Boolean yourself = appealStatus.getAppealSelf();
                if (appealResult != null) {
                    switch (appealResult) {
                        case 1:
                            resId = (yourself != null && yourself) ? R.mipmap.shoushi : R.mipmap.shuangxian;
                            break;
                        case 2:
                            resId = (yourself != null && yourself) ? R.mipmap.shensu_zhong_other : R.mipmap.shouqi;
                            break;
                        case 3:
                            resId = (yourself != null && yourself) ? R.mipmap.shensu_huang : R.mipmap.shensu_hui;
                            break;
                        default:
                            break;
                    }
                }
                // Checked only inside the appealStatus null check, so a twice-appeal status with a
                // null appealStatus still shows no badge.
                if (twiceAppealStatus != null) { //二次申诉情况
                    switch (twiceAppealStatus) {
                        case 1:
                            resId = R.mipmap.ss_ic_guanbi;
                            break;
                        case 2:
                            resId = R.mipmap.ss_ic_chuizi;
                            break;
                        case 3:
                        case 4:
                            resId = R.mipmap.ss_icon_faguan_shensu;
                            break;
                        default:
                            break;
                    }
                }
            }
            compainImage.setImageResource(resId);
            AppMethodBeat.o(6917);
        }
    }
}
