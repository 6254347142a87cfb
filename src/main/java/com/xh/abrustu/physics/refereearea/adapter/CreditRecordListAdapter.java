/*
 * Turns credit-score records into list rows that all use CreditRecordListViewHolder and the
 * item_credit_record layout. update fills in the type icon and name, the formatted creation time,
 * a signed and colored change amount, an arrow shown only for records with details, and an appeal
 * badge chosen by setCompainImage. A tap on rootLayout is forwarded through onItemChildViewClick,
 * which CreditRecordListActivity handles.
 */
package com.xh.abrustu.physics.refereearea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.abrustu.chinese.refereearea.utils.RefereeAreaUtils;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

/**
 * 信誉分 列表
 */
public class CreditRecordListAdapter extends BaseListViewAdapter<CreditRecordResponse.CreditListResponse> {
    
    public CreditRecordListAdapter(Context context) {
        super(context);
    }
    
    @Override
    protected BaseViewHolder<CreditRecordResponse.CreditListResponse> getViewHolder(int viewType) {
        // viewType is ignored, so every row gets a new holder of the same type.
        return new CreditRecordListViewHolder(context);
    }
    
    protected class CreditRecordListViewHolder extends BaseViewHolder<CreditRecordResponse.CreditListResponse> {
        
        @BindView(R.id.rootLayout)
        View   rootLayout;
        @BindView(R.id.changeText)
        TextView changeText;
        @BindView(R.id.createTimeText)
        TextView createTimeText;
        @BindView(R.id.typeText)
        TextView typeText;
        @BindView(com.R.id.icon)
        ImageView icon;
        @BindView(R.id.arrowIcon)
        View     arrowIcon;
        @BindView(R.id.compainImage)
        ImageView compainImage;
        
        
        public CreditRecordListViewHolder(Context context) {
            super(context);
        }
        
        /**
         * The row root is the only clickable child. It reports child position 99, which the
         * activity's listener ignores; the listener uses only the row position.
         */
        @Override
        protected void initListener() {
            super.initListener();
            /**
             * <p>子项的所有子View点击,可采用以下方式设置监听listener</p>
             */
            rootLayout.setOnClickListener(v -> onItemChildViewClick(v,99));
        }
        
        @Override
        protected int layoutId() {
            return R.layout.item_credit_record;
        }
        
        @Override
        protected void update(CreditRecordResponse.CreditListResponse data) {
            // The icon depends on both the record type and the change value, through
            // RefereeAreaUtils.setIcon.
            RefereeAreaUtils.setIcon(data.getType(),data.getChange(),icon);
            typeText.setText(data.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(data.getCreateTime()));
            // Only a positive change gets a "+" and the brush_color_4ABF50 color. For example, 5
            // shows "+5", while -3 shows "-3" and 0 shows "0", both in color_F05B5B.
            if(data.getChange() > 0){
                changeText.setText(String.format("+%s",data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            }else{
                changeText.setText(String.format("%s",data.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }
            // getDetails is a Boolean, so null counts as no details. INVISIBLE keeps the arrow's
            // space in the layout.
            if(data.getDetails() != null && data.getDetails()){
                arrowIcon.setVisibility(View.VISIBLE);
            }else{
                arrowIcon.setVisibility(View.INVISIBLE);
            }
            setCompainImage(data.getAppealStatus(),data.getTwiceAppealStatus());
        }
    
        /**
         * Picks one badge resource. id stays 0 unless a known status matches, and
         * setImageResource(0) leaves the view with no image. A first-appeal status of 1, 2 or 3
         * chooses between two badges based on appealSelf, and a second-appeal status from 1 to 4
         * then overrides that choice. The second status is only read when appealStatusDto is
         * non-null, so without it no badge shows. For example, status 2 with appealSelf false and
         * twiceAppealStatus 3 gives ss_ic_chuizi; with twiceAppealStatus null it gives
         * shensu_zhong.
         */
        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatusDto, Integer twiceAppealStatus) {
            // 一次申诉
            int id = 0;
            if(appealStatusDto != null){
                Integer appealStatus = appealStatusDto.getStatus();
                Boolean appealSelf = appealStatusDto.getAppealSelf();
                if(appealStatus != null){
                    switch (appealStatus){
                        case 1:
                            // A null appealSelf takes the same branch as false.
                            if(appealSelf != null && appealSelf){
                                id = R.mipmap.shensu_zhong_other;
                            }else{
                                id = R.mipmap.shouqi;
                            }
                            break;
                        case 2:
                            if(appealSelf != null && appealSelf){
                                id = R.mipmap.shensu_success_other;
                            }else{
                                id = R.mipmap.shensu_zhong;
                            }
                            break;
                        case 3:
                            if(appealSelf != null && appealSelf){
                                id = R.mipmap.shensu_error_other;
                            }else{
                                id = R.mipmap.shensu_hong;
                            }
                            break;
                    }
                }
                // Any other second-appeal value leaves the first-appeal badge in place.
                if(twiceAppealStatus != null){
                    switch (twiceAppealStatus){
                        case 1:
                            id = com.xh.common.R.mipmap.ss_erci_chenggong_shibai;
                            break;
                        case 2:
                            id = com.xh.common.R.mipmap.ss_erci_chenggong_ing;
                            break;
                        case 3:
                        case 4:
                            id = R.mipmap.ss_ic_chuizi;
                            break;
                    }
                }
            }
            compainImage.setImageResource(id);
        }
    }
}
