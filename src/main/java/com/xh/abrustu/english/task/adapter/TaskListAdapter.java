/*
 * Adapter for the task list. Every row is a TaskViewHolder built from item_task_list, and its
 * update fills the icon, name, progress, score and action button from a TaskBean. A click on the
 * action button forwards the button, the bean's show status and the bean through
 * onItemChildViewClick, so whoever listens on the adapter decides what the click does. The button
 * label comes from the show status and is overridden for sub-type 1, and its colors depend on that
 * label and the row position.
 */
package com.xh.abrustu.english.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;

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
        // context and parent come from the base adapter, and viewType is ignored, so every row
        // uses the same holder.
        return new TaskViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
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
        private TaskBean mData;

        TaskViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            this.mContext = context;
        }

        @Override
        public void initListener() {
            super.initListener();
            // mData is read at click time, so a click acts on the last bean given to update;
            // before any update the click does nothing.
            tvTaskOperation.setOnClickListener(v -> {
                if (mData == null) {
                    return;
                }
                onItemChildViewClick(v, mData.getShowStatus(), mData);
            });
        }

        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void update(TaskBean taskBean) {
            if (taskBean == null) {
                return;
            }
            this.mData = taskBean;
            // One-based row position, so the first two rows get the filled button style whatever
            // their label.
            int position = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(taskBean));

            tvTaskName.setText(taskBean.getTaskName());

            tvTaskProgress.setText(taskBean.getFinishCount() + "/" + taskBean.getMaxCount());

            // The shown reward is the per-task score times the maximum count. For example, score
            // 10 with max count 3 shows +30 before the points label.
            int totalScore = taskBean.getScore() * taskBean.getMaxCount();
            tvTaskScore.setText("+" + totalScore + "积分");

            tvTaskOperation.setVisibility(View.VISIBLE);
            String taskStatus = getTaskStatus(taskBean.getShowStatus());
            if (!TextUtils.isEmpty(taskStatus)) {
                // Sub-type 1 replaces the label only when the status already produced one, so
                // statuses other than 2, 3 and 4 still hide the button.
                if (taskBean.getTaskSonType() != null && taskBean.getTaskSonType() == 1) {
                    taskStatus = "立即签到";
                }
                // The three labels tested here, and any label in rows 1 and 2, get white text on
                // the filled blue background. Any other label, such as the status-2 label from row
                // 3 on, gets blue text on the white background.
                if (TextUtils.equals("全部领取", taskStatus) || TextUtils.equals("立即签到", taskStatus) || TextUtils.equals("立即领取", taskStatus)
                        || position == 1 || position == 2) {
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
        }

        @DrawableRes
        int getImageId(TaskBean taskBean) {
            // A null sub-type, sub-type 1 and any unlisted value all get the same default icon,
            // and 7 and 8 share one icon.
            if (taskBean.getTaskSonType() == null) {
                return R.mipmap.tianjia;
            } else {
                switch (taskBean.getTaskSonType()) {
                    case 1:
                        return R.mipmap.tianjia;
                    case 2:
                        return com.xh.abrutchrank.R.mipmap.three_bai;
                    case 3:
                        return com.xh.abrutchrank.R.mipmap.tianzige_xiao;
                    case 4:
                        return R.mipmap.three;
                    case 5:
                        return com.xh.common.R.mipmap.tianzige_da;
                    case 6:
                        return R.mipmap.task_zuoye;
                    case 7:
                    case 8:
                        return com.xh.common.R.mipmap.tianjia_icon;
                    default:
                        return R.mipmap.tianjia;
                }
            }
        }

        /**
         * Only status 2, 3 and 4 get a label. Every other status returns an empty string, which
         * makes update hide the button.
         */
        String getTaskStatus(int status) {
            if (status == 2) {
                return "前往";
            } else if (status == 3) {
                return "立即领取";
            } else if (status == 4) {
                return "全部领取";
            }
            return "";
        }
    }
}
