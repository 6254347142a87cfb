/*
 * Renders each credit record as a list row with an icon chosen from type and change, the type
 * name, the formatted creation time, a signed change in one of two colors, an arrow shown only for
 * records with details, and an appeal status image. A tap anywhere on the row goes to
 * onItemChildViewClick, which the activity listens to in order to open details. Each row gets a
 * new CreditRecordListViewHolder built from item_credit_record.
 */
package com.xh.abrustu.english.refereearea.adapter;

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
        // The view type is ignored, so every row uses the same holder.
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
            // 99 identifies a click on the whole row
            rootLayout.setOnClickListener(v ->
                    onItemChildViewClick(v, 99));
        }

        @Override
        protected void update(CreditRecordResponse.CreditListResponse object) {
            // The change value feeds the icon choice here as well as the text below.
            RefereeAreaUtils.setIcon(object.getType(), object.getChange(), icon);
            typeText.setText(object.getTypeName());
            createTimeText.setText(RefereeAreaUtils.formatTime(object.getCreateTime()));
            // Positive changes get an explicit plus sign and the first color; zero and negative
            // values use the second color, so 5 shows "+5", 0 shows "0" and -3 shows "-3".
            if (object.getChange() > 0) {
                changeText.setText(String.format("+%s", object.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                changeText.setText(String.format("%s", object.getChange()));
                changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
            }
            // INVISIBLE keeps the arrow's space so rows line up; a null details flag counts as
            // false, as in the activity's click check.
            if (object.getDetails() == null || !object.getDetails()) {
                arrowIcon.setVisibility(View.INVISIBLE);
            } else {
                arrowIcon.setVisibility(View.VISIBLE);
            }
            setCompainImage(object.getAppealStatus(), object.getTwiceAppealStatus());
        }

        private void setCompainImage(CreditRecordResponse.CreditListResponse.AppealStatusDto appealStatus, Integer twiceAppealStatus) {
            // The value 0 stays when no case matches, and setImageResource then receives it as is.
            int image = 0;
            // A null appealStatus skips both switches, so twiceAppealStatus is ignored as well.
            if (appealStatus != null) {
                Integer status = appealStatus.getStatus();
                Boolean appealSelf = appealStatus.getAppealSelf();
                if (status != null) {
                    switch (status) {
                        case 1:
                            // A null appealSelf counts as false and picks the second image of each
                            // pair.
                            image = appealSelf != null && appealSelf ? com.xh.common.R.mipmap.shuzhou : com.xh.abrutchrank.R.mipmap.si_xiao;
                            break;
                        case 2:
                            image = appealSelf != null && appealSelf ? com.xh.abrutchrank.R.mipmap.shuji_hong : R.mipmap.shujijianjie;
                            break;
                        case 3:
                            image = appealSelf != null && appealSelf ? R.mipmap.shensu_success : R.mipmap.shensu_success_other;
                            break;
                    }
                }

                // A second appeal's status overrides the first one's image
                if (twiceAppealStatus != null) {
                    // Only the values 1 to 4 replace the image, and 3 and 4 share one; any other
                    // value keeps the image chosen for the first appeal.
                    switch (twiceAppealStatus) {
                        case 1:
                            image = R.mipmap.ss_icon_qianbi;
                            break;
                        case 2:
                            image = R.mipmap.ss_icon_luzhizhong;
                            break;
                        case 3:
                        case 4:
                            image = R.mipmap.ss_icon_wancheng;
                            break;
                    }
                }
            }

            compainImage.setImageResource(image);
        }
    }

}
