/*
 * Recycler adapter for the task list, with a view holder that shows one TaskBean per row.
 * getViewHolder creates a TaskViewHolder for each row, and onBindViewHolder only defers to the
 * base class. update fills in the name, the progress, the total score and an operation button
 * whose label comes from the task's show status. The click listener is set once in initListener
 * and forwards the last bound task, kept in mData, together with its status, to
 * onItemChildViewClick.
 */
package com.xh.abrustu.chinese.task.adapter;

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

/**
 * 任务列表Adapter
 */
public class TaskListAdapter extends BaseLoadMoreRecyclerViewAdapter {

    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<TaskBean> getViewHolder(int viewType) {
        AppMethodBeat.i(7468);
        // The viewType is ignored, so every row uses the same holder and the same layout.
        BaseRecyclerViewHolder viewHolder = new TaskListAdapter.TaskViewHolder(context, parent);
        AppMethodBeat.o(7468);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(7469);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(7469);
    }

    static class TaskViewHolder extends BaseRecyclerViewHolder<TaskBean> {
        private Context mContext;
        /**
         * This is the task most recently passed to update. The operation button's click listener
         * reads it, so the listener never needs to be re-registered when the row is rebound.
         */
        private TaskBean mData;

        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.tv_task_score)
        TextView tvTaskScore;
        @BindView(R.id.tv_task_progress)
        TextView tvTaskProgress;
        @BindView(R.id.tv_task_operation)
        TextView tvTaskOperation;

        @BindView(R.id.iv_task_type)
        ImageView ivTaskType;


        TaskViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            mContext = context;
        }


        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(7461);
            super.initListener();
            tvTaskOperation.setOnClickListener(v -> {
                AppMethodBeat.i(7467);
                // Clicks that arrive before any task has been bound are tracked but not forwarded.
                if (mData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7467);
                    return;
                }
                onItemChildViewClick(v, mData.getShowStatus(), mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7467);
            });
            AppMethodBeat.o(7461);
        }


        @Override
        public void update(TaskBean data) {
            AppMethodBeat.i(7463);
            // A null task leaves the row showing whatever was bound to it before.
            if (data == null) {
                AppMethodBeat.o(7463);
                return;
            }
            mData = data;
            // This is the 1-based row number, and rows 1 and 2 always get the highlighted button
            // style below.
            int position = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(data));
            tvTaskName.setText(data.getTaskName());
            // Progress reads as finished over maximum, for example 1/3.
            tvTaskProgress.setText(data.getFinishCount() + "/" + data.getMaxCount());
            // The score shown is the total for all repetitions: a per-completion score of 5 with
            // maxCount 3 displays "+15积分".
            int score = data.getScore() * data.getMaxCount();
            tvTaskScore.setText("+" + score + "积分");
            tvTaskOperation.setVisibility(View.VISIBLE);
            // An empty label means the status has no action, so the button is hidden further down.
            String operation = getTaskStatus(data.getShowStatus());
            if (!TextUtils.isEmpty(operation)) {
                // 子类型1为签到任务
                if (data.getTaskSonType() != null && data.getTaskSonType() == 1) {
                    operation = "立即签到";
                }
                // The claim and sign-in labels, and the first two rows whatever their label, use
                // white text on a blue background. Every other case uses blue text on a white
                // background.
                if (TextUtils.equals("全部领取", operation) || TextUtils.equals("立即签到",
                        operation) || TextUtils.equals("立即领取", operation) || position == 1 || position == 2) {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable
                            .bg_corner_inner_blue4));
                } else {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color
                            .color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable
                            .bg_corner_blue_inner_white3));
                }
                tvTaskOperation.setText(operation);
            } else {
                tvTaskOperation.setVisibility(View.GONE);
            }
            AppMethodBeat.o(7463);
        }

        int getImageId(TaskBean taskBean) {
            AppMethodBeat.i(7465);
            // A null subtype is checked before the switch, because unboxing a null Integer in the
            // switch would throw.
            if (taskBean.getTaskSonType() == null) {
                AppMethodBeat.o(7465);
                return R.mipmap.task_zuoye;
            }
            int imageId = R.mipmap.task_zuoye;
            // Subtypes that no case matches, including 1 (sign-in), keep the default homework
            // icon. Subtypes 7 and 8 share one icon.
            switch (taskBean.getTaskSonType()) {
                case 2:
                    imageId = R.mipmap.task_zilian;
                    break;
                case 3:
                    imageId = com.xh.common.R.mipmap.tianjia_icon;
                    break;
                case 4:
                    imageId = R.mipmap.task_shuati;
                    break;
                case 5:
                    imageId = R.mipmap.tianjia;
                    break;
                case 6:
                    imageId = R.mipmap.task_qita;
                    break;
                case 7:
                case 8:
                    imageId = R.mipmap.three;
                    break;
            }
            AppMethodBeat.o(7465);
            return imageId;

        }

        String getTaskStatus(int showStatus) {
            // Maps a show status to its button label: 2 gives "前往", 3 gives "立即领取" and 4 gives
            // "全部领取". Any other value gives "", which hides the button.
            if (showStatus == 2) {
                return "前往";
            } else if (showStatus == 3) {
                return "立即领取";
            } else if (showStatus == 4) {
                return "全部领取";
            }
            return "";
        }

    }
}
