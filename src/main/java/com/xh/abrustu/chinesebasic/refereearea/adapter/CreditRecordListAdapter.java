/*
 * Turns credit record entries into list rows. Each row shows an icon chosen from type and change,
 * the type name, a formatted creation time, the signed change in a colour set by its sign, an
 * arrow when details exist, and an appeal status image. Row taps go to the adapter's child-click
 * listener, which the list activity uses to open the detail screen.
 */
package com.xh.abrustu.chinesebasic.refereearea.adapter;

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
        // Every view type gets the same holder, so every row uses the item_credit_record layout.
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
        protected int layoutId() {
            return R.layout.item_credit_record;
        }

        @Override
        protected void initListener() {
            super.initListener();
            // The whole row reports a child click with type 99; the activity's listener ignores
            // the type and uses only the position.
            rootLayout.setOnClickListener(v -> {
                onItemChildViewClick(v, 99);
            });
        }

        @Override
        protected void update(CreditRecordResponse.CreditListResponse data) {
            RefereeAreaUtils.setIcon(data.getType(), data.getChange(), icon);
            typeText.setText(data.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(data.getCreateTime()));
            // Positive changes get an explicit plus sign, so 3 shows "+3". Zero and negatives take
            // the other branch, so 0 shows "0" and -2 shows "-2", both in the second colour.
            if (data.getChange() > 0){
                changeText.setText(String.format("+%s", data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            }else{
                changeText.setText(String.format("%s", data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
            // they have details.
            boolean showDetail = data.getDetails() != null && data.getDetails();
            if (showDetail)
                arrowIcon.setVisibility(View.VISIBLE);
            else
                arrowIcon.setVisibility(View.INVISIBLE);
            setCompainImage(data.getAppealStatus(), data.getTwiceAppealStatus());
        }

        // the second appeal status, when present, takes precedence over the first
        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatusDto, Integer twiceStatus) {
            // resId starts at 0, so no image is shown when no case matches. twiceStatus is read
            // only inside the appealStatusDto check, so without a first status it is ignored. A
            // null isMy counts as false. Example: status 2, isMy true and twiceStatus 4 give
            // ss_icon_luzhizhong, while status 3 with twiceStatus 7 keeps the status-3 image.
            int resId = 0;
            if (appealStatusDto != null) {
                Integer status = appealStatusDto.getStatus();
                Boolean isMy = appealStatusDto.getAppealSelf();
                if (status != null) {
                    switch (status) {
                        case 1:
                            resId = isMy != null && isMy ? com.xh.abrutchrank.R.mipmap.shuji_hong : R.mipmap.shujijianjie;
                            break;
                        case 2:
                            resId = isMy != null && isMy ? R.mipmap.shoushi : R.mipmap.shuangxian;
                            break;
                        case 3:
                            resId = isMy != null && isMy ? com.xh.common.R.mipmap.shensu_icon : R.mipmap.shensu_lv;
                            break;
                        default:
                    }
                }
                if (twiceStatus != null) {
                    switch (twiceStatus) {
                        case 1:
                            resId = R.mipmap.ss_icon_luzhi;
                            break;
                        case 2:
                            resId = R.mipmap.ss_icon_faguan_shensu;
                            break;
                        case 3:
                        // Second-appeal statuses 3 and 4 share one image.
                        case 4:
                            resId = R.mipmap.ss_icon_luzhizhong;
                            break;
                        default:
                    }
                }
            }
            compainImage.setImageResource(resId);
        }
    }
}
