/*
 * Load-more list adapter whose rows each show one TaskBean. A row shows an icon chosen by
 * sub-type, the name, progress, total points, and an action button. The button's label and colours
 * come from the show status and the row position. A tap on the button is passed to
 * onItemChildViewClick along with the status and the bean, so whoever listens to the adapter
 * decides what the tap does.
 */
package com.xh.abrustu.physics.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.TaskBean;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.util.Utils;

public class TaskListAdapter extends BaseLoadMoreRecyclerViewAdapter {

    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<TaskBean> getViewHolder(int viewType) {
        AppMethodBeat.i(7463);
        // parent is not declared here; it is inherited from the base adapter and passed to the
        // holder so it can inflate its layout.
        TaskViewHolder holder = new TaskViewHolder(context, parent);
        AppMethodBeat.o(7463);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(7465);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(7465);
    }

    static class TaskViewHolder extends BaseRecyclerViewHolder<TaskBean> {

        @BindView(R.id.iv_task_type)
        ImageView ivTaskType;
        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.tv_task_score)
        TextView tvTaskScore;
        @BindView(R.id.tv_task_progress)
        TextView tvTaskProgress;
        @BindView(R.id.tv_task_operation)
        TextView tvTaskOperation;
        private Context mContext;
        /**
         * Last bean given to update. The click listener reads it, and it stays null until update
         * receives a non-null bean.
         */
        private TaskBean mData;

        TaskViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            this.mContext = context;
        }

        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(7464);
            super.initListener();
            // The listener is attached once but reads mData at click time, so a recycled holder
            // reports the row it currently shows.
            tvTaskOperation.setOnClickListener(v -> {
                AppMethodBeat.i(7471);
                // A tap before any data is bound is only tracked, not forwarded.
                if (mData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7471);
                    return;
                }
                onItemChildViewClick(v, mData.getShowStatus(), mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7471);
            });
            AppMethodBeat.o(7464);
        }

        @Override
        public void update(TaskBean data) {
            AppMethodBeat.i(7467);
            if (data == null) {
                AppMethodBeat.o(7467);
                return;
            }
            mData = data;
            // 1-based row number. Rows 1 and 2 always get the filled button style below, whatever
            // the label.
            int position = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(data));
            tvTaskName.setText(data.getTaskName());
            // Shows finished over maximum, for example 2 done of 5 gives "2/5".
            tvTaskProgress.setText(data.getFinishCount() + "/" + data.getMaxCount());
            // Shows the reward for completing every repeat, not what has been earned so far: score
            // 10 with maxCount 3 gives "+30积分".
            int totalScore = data.getScore() * data. getMaxCount();
            tvTaskScore.setText("+" + totalScore + "积分");

            // Visibility is reset because a recycled holder may still be hidden from an earlier
            // row.
            tvTaskOperation.setVisibility(View.VISIBLE);
            // Statuses other than 2, 3 and 4 map to an empty label, which hides the button.
            String btnName = getTaskStatus(data.getShowStatus());
            if (!TextUtils.isEmpty(btnName)) {
                // 子类型 1 为签到任务
                if (data.getTaskSonType() != null && data.getTaskSonType() == 1) {
                    btnName = "立即签到";
                }
                // Only a "前往" label on row 3 or later gets the outlined style. For example, status
                // 2 at row 3 is outlined, while status 2 at row 1 or status 3 at any row is
                // filled.
                if (!TextUtils.equals("全部领取", btnName)
                        && !TextUtils.equals("立即签到", btnName)
                        && !TextUtils.equals("立即领取", btnName)
                        && position != 1
                        && position != 2) {

                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_blue_inner_white3));
                } else {

                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_inner_blue4));
                }
                tvTaskOperation.setText(btnName);
            } else {
                tvTaskOperation.setVisibility(View.GONE);
            }
            AppMethodBeat.o(7467);
        }

        int getImageId (TaskBean data) {
            AppMethodBeat.i(7468);
            // A null sub-type gets the generic icon. Switching on a null Integer would throw while
            // unboxing.
            if (data.getTaskSonType() == null) {
                AppMethodBeat.o(7468);
                return R.mipmap.task_qita;
            }
            int imageId;
            switch (data.getTaskSonType()) {
                case 1:
                    imageId = R.mipmap.task_qiandao;
                    break;
                case 3:
                    imageId = R.mipmap.three;
                    break;
                case 4:
                    imageId = R.mipmap.task_dianzan;
                    break;
                case 5:
                    imageId = R.mipmap.task_zuoye;
                    break;
                case 6:
                    imageId = R.mipmap.task_cuoti;
                    break;
                // Sub-types 7 and 8 share one icon. Sub-type 2 and any unlisted value fall through
                // to the generic icon.
                case 7:
                case 8:
                    imageId = R.mipmap. task_shuati;
                    break;
                default:
                    imageId = R.mipmap. task_qita;
                    break;
            }
            AppMethodBeat.o(7468);
            return imageId;
        }

        /**
         * Maps status 2, 3 and 4 to the button labels; any other value returns the empty string
         * that update treats as "no button".
         */
        String getTaskStatus (int showStatus) {
            String status;
            if (showStatus == 2) {
                status = "前往";
            } else if (showStatus == 3) {
                status = "立即领取";
            } else if (showStatus == 4) {
                status = "全部领取";
            } else {
                status = "";
            }
            return status;
        }
    }
}
