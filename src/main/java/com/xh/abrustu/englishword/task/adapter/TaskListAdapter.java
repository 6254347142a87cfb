/*
 * RecyclerView adapter for the task list. The load-more base adapter asks getViewHolder for
 * TaskViewHolder rows, and each TaskBean is bound through update. update fills the icon, name,
 * progress and total score. It then turns the bean's show status into a button label and style,
 * hiding the button when no label applies. The holder keeps the last bound bean in mData, and the
 * click listener from initListener reports that bean and its show status through
 * onItemChildViewClick.
 */
package com.xh.abrustu.englishword.task.adapter;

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
        // context and parent are inherited from the base adapter. viewType is ignored, so every
        // row uses the same holder and layout.
        TaskViewHolder viewHolder = new TaskViewHolder(context, parent);
        AppMethodBeat.o(7463);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(7464);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(7464);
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
         * Holds the bean from the last non-null update; it is null until then and is read by the
         * click listener.
         */
        private TaskBean mData;

        TaskViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);

            mContext = context;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(7465);
            super.initListener();
            tvTaskOperation.setOnClickListener(view -> {
                AppMethodBeat.i(7470);
                TaskBean data = mData;
                // A click before any data is bound is recorded for analytics but otherwise
                // ignored.
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(7470);
                    return;
                }
                onItemChildViewClick(view, data.getShowStatus(), mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7470);
            });
            AppMethodBeat.o(7465);
        }

        @Override
        public void update(TaskBean data) {
            AppMethodBeat.i(7467);
            if (data == null) {
                AppMethodBeat.o(7467);
                return;
            }
            mData = data;
            // One-based row number; rows 1 and 2 (adapter positions 0 and 1) get the highlighted
            // style regardless of status. When the holder is unattached, getAdapterPosition gives
            // -1, so this becomes 0.
            int adapterPosition = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(data));
            tvTaskName.setText(data.getTaskName());
            tvTaskProgress.setText(data.getFinishCount() + "/" + data.getMaxCount());
            // Example: score 5 with maxCount 3 shows "+15积分" next to progress "finishCount/3".
            int totalScore = data.getScore() * data.getMaxCount();
            tvTaskScore.setText("+" + totalScore + "积分");

            // Visibility is reset on every bind because a recycled holder may have been hidden by
            // an earlier empty status.
            tvTaskOperation.setVisibility(View.VISIBLE);
            String taskStatus = getTaskStatus(data.getShowStatus());
            if (!TextUtils.isEmpty(taskStatus)) {
                // Null is checked first because comparing the Integer to 1 unboxes it. Son type 1
                // replaces any non-empty label with the sign-in label.
                if (data.getTaskSonType() != null && data.getTaskSonType() == 1) {
                    taskStatus = "立即签到";
                }

                // White text on bg_corner_inner_blue4 goes to the three claim and sign-in labels
                // and to the first two rows. That leaves only "前往" on later rows with color_6c9fff
                // text on bg_corner_blue_inner_white3.
                if (TextUtils.equals("全部领取", taskStatus) || TextUtils.equals("立即签到", taskStatus)
                        || TextUtils.equals("立即领取", taskStatus) || adapterPosition == 1 || adapterPosition == 2) {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_inner_blue4));
                } else {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_blue_inner_white3));
                }
                tvTaskOperation.setText(taskStatus);
            } else {
                tvTaskOperation.setVisibility(View.GONE);
            }

            AppMethodBeat.o(7467);
        }

        int getImageId(TaskBean entry) {
            AppMethodBeat.i(7468);
            // A null son type returns the default icon early, since the switch below unboxes the
            // value.
            Integer taskSonType = entry.getTaskSonType();
            if (taskSonType == null) {
                AppMethodBeat.o(7468);
                return com.xh.abrutchrank.R.mipmap.three_bai;
            }

            int taskIconId = com.xh.abrutchrank.R.mipmap.three_bai;
            // Types 1 to 8 each pick an icon, with 7 and 8 sharing one; any other value keeps
            // three_bai.
            switch (entry.getTaskSonType()) {
                case 1:
                    taskIconId = com.xh.abrutchrank.R.mipmap.three_bai;
                    break;
                case 2:
                    taskIconId = R.mipmap.three;
                    break;
                case 3:
                    taskIconId = com.xh.common.R.mipmap.tianzige_da;
                    break;
                case 4:
                    taskIconId = R.mipmap.task_zuoye;
                    break;
                case 5:
                    taskIconId = com.xh.common.R.mipmap.tianjiashixiao;
                    break;
                case 6:
                    taskIconId = R.mipmap.task_zilian;
                    break;
                case 7:
                case 8:
                    taskIconId = R.mipmap.tianjia;
                    break;
            }
            AppMethodBeat.o(7468);
            return taskIconId;
        }

        String getTaskStatus(int taskStatus) {
            // Show status 2, 3 and 4 map to labels. Any other value gives an empty string, which
            // update treats as a signal to hide the button.
            String statusDesc = "";
            switch (taskStatus) {
                case 2:
                    statusDesc = "前往";
                    break;
                case 3:
                    statusDesc = "立即领取";
                    break;
                case 4:
                    statusDesc = "全部领取";
                    break;
            }
            return statusDesc;
        }

        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

    }


}
