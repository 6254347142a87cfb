/*
 * Supplies the rows of the credit record list, all built by a single holder type. Each row shows a
 * type icon, type name, formatted creation time, signed score change, a details arrow and an
 * appeal badge. A tap anywhere on the row is reported as a child-view click, which the activity
 * turns into opening the detail screen.
 */
package com.xh.abrustu.chemistry.refereearea.adapter;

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
    protected BaseViewHolder<CreditRecordResponse.CreditListResponse> getViewHolder(int type) {
        // The view type is ignored, because every row uses the same holder.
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
            rootLayout.setOnClickListener((View view) -> {
                // The activity's listener looks the record up by position and does not inspect the
                // 99 passed here.
                onItemChildViewClick(view, 99);
            });
        }

        @Override
        protected void update(CreditRecordResponse.CreditListResponse item) {
            RefereeAreaUtils.setIcon(item.getType(), item.getChange(), icon);
            typeText.setText(item.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(item.getCreateTime()));
            // Only values above zero get a "+" prefix and the first color. For example, 5 gives
            // "+5", while -3 gives "-3" and 0 gives "0", both in the other color.
            if (item.getChange() > 0) {
                changeText.setText(String.format("+%s", item.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                changeText.setText(String.format("%s", item.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }
            // A null details flag counts as false. INVISIBLE rather than GONE keeps the arrow's
            // space in the row layout.
            if (item.getDetails() != null && item.getDetails()) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.INVISIBLE);
            }

            setCompainImage(item.getAppealStatus(),item.getTwiceAppealStatus());
        }

        /**
         * The badge is chosen in two steps. First, appealStatus codes 1 to 3 pick an image, with
         * separate variants for the user's own appeal and someone else's. Then any
         * twiceAppealStatus code from 1 to 4 replaces that choice. twiceAppealStatus is read only
         * when appealStatus is non-null. For example, status 2 with appealSelf true and twice
         * status 3 ends with ss_ic_guanbi. Any other code leaves the earlier choice, or 0.
         */
        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus, Integer twiceAppealStatus){
            int imgRes = 0;
            if (appealStatus != null){
                Integer status = appealStatus.getStatus();
                Boolean appealSelf = appealStatus.getAppealSelf();
                if (status != null){
                    switch (status){
                        case 1:
                            // A null appealSelf is treated as false, so the other-user variant is
                            // picked.
                            imgRes = appealSelf != null && appealSelf ? R.mipmap.shouqi : R.mipmap.shoushi;
                            break;
                        case 2:
                            imgRes = appealSelf != null && appealSelf ? R.mipmap.shensu_zhong : R.mipmap.shensu_zhong_other;
                            break;
                        case 3:
                            imgRes = appealSelf != null && appealSelf ? R.mipmap.shensu_hong : R.mipmap.shensu_huang;
                            break;
                    }
                }
                if (twiceAppealStatus != null){
                    switch (twiceAppealStatus){
                        case 1:
                            imgRes = R.mipmap.ss_ic_chuizi;
                            break;
                        case 2:
                            imgRes = com.xh.common.R.mipmap.ss_erci_chenggong_shibai;
                            break;
                        case 3:
                        case 4:
                            imgRes = R.mipmap.ss_ic_guanbi;
                            break;
                    }
                }
            }

            // This runs on every update, so a reused row never keeps an old badge. A value of 0
            // clears the image.
            compainImage.setImageResource(imgRes);
        }
    }

}
