/*
 * Supplies rows for the credit record list, using one holder for every view type. Each row shows
 * the record's icon, type name and time, a signed score change, a detail arrow and an appeal
 * status icon. The holder reports taps on its root layout as a child click, which
 * CreditRecordListActivity handles. The appeal icon is chosen from the first appeal status, the
 * appealSelf flag and a second appeal status.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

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

        // viewType is ignored, so every row uses the same layout and holder.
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
            rootLayout.setOnClickListener(v -> {
                // 99 is passed as the child position; the list activity's handler reads only the
                // row position and the item.
                onItemChildViewClick(v, 99);
            });
        }

        protected void update(CreditRecordResponse.CreditListResponse response) {
            RefereeAreaUtils.setIcon(response.getType(), response.getChange(), icon);
            typeText.setText(response.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(response.getCreateTime()));
            // Positive changes get an explicit plus sign and one color, while zero and negative
            // values keep their own text and take the other color: 5 shows "+5", 0 shows "0" and
            // -3 shows "-3".
            if (response.getChange() > 0) {
                changeText.setText(String.format("+%s", response.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                changeText.setText(String.format("%s", response.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }


            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
            // they open a detail screen.
            if (response.getDetails() != null && response.getDetails()) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.INVISIBLE);
            }

            setCompainImage(response.getAppealStatus(), response.getTwiceAppealStatus());
        }


        /**
         * Works out one drawable id, then applies it. A null appealStatus leaves the id at 0 and
         * skips the second-appeal check entirely, since that check sits inside the same block.
         * Example: status 2 with appealSelf TRUE first picks shouqi, then a twiceAppealStatus of 4
         * replaces it with ss_icon_luzhi.
         */
        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus, Integer twiceAppealStatus) {
            // 0 is the value when no case matches, and it is still applied, so every bind sets the
            // image.
            int compainStatusDrawableId = 0;
            if (appealStatus != null) {
                Integer status = appealStatus.getStatus();
                Boolean appealSelf = appealStatus.getAppealSelf();
                if (status != null) {
                    switch (status) {
                        // Unknown codes fall through to -1 and leave the id unchanged.
                        default:
                        case -1:
                            break;
                        case 1:
                            // A null appealSelf counts as false, so the second icon of each pair
                            // is chosen.
                            compainStatusDrawableId = (null != appealSelf) && appealSelf ? R.mipmap.shuangxian : com.xh.abrutchrank.R.mipmap.shuji_hong;
                            break;
                        case 2:
                            compainStatusDrawableId = (null != appealSelf) && appealSelf ? R.mipmap.shouqi : R.mipmap.shoushi;
                            break;
                        case 3:
                            compainStatusDrawableId = (null != appealSelf) && appealSelf ? R.mipmap.shensu_hui : com.xh.common.R.mipmap.shensu_icon;

                            break;
                    }
                }
                if (twiceAppealStatus != null) {
                    // a known second-appeal status replaces the first-appeal icon
                    switch (twiceAppealStatus) {
                        default:

                        case -1:
                            break;
                        case 1:
                            compainStatusDrawableId = R.mipmap.ss_icon_faguan_shensu;
                            break;
                        case 2:
                            compainStatusDrawableId = R.mipmap.ss_ic_guanbi;
                            break;
                        case 3:
                        case 4:
                            compainStatusDrawableId = R.mipmap.ss_icon_luzhi;
                            break;
                    }
                }
            }

            compainImage.setImageResource(compainStatusDrawableId);

        }

        @Override
        protected int layoutId() {
            return R.layout.item_credit_record;
        }
    }
}
