/*
 * Shows task rows in a load-more recycler list. Each row's holder fills in the task's icon, name,
 * "finished/max" progress, total score and an action button. The button's label and colours come
 * from the task's show status, its subtype and its position in the list. The holder keeps the last
 * bound bean, so the one click listener set in initListener always acts on the task currently
 * shown.
 */
package com.xh.abrustu.chinesebasic.task.adapter;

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

public class TaskListAdapter extends BaseLoadMoreRecyclerViewAdapter<TaskBean> {
    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<TaskBean> getViewHolder(int viewType) {
        AppMethodBeat.i(7430);
        // A fresh holder is created for every request. viewType is ignored, so all rows share one
        // layout.
        TaskViewHolder holder = new TaskViewHolder(context, parent);
        AppMethodBeat.o(7430);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(7431);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(7431);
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
         * The bean last passed to update. It stays null until the first bind, and clicks are
         * ignored while it is null.
         */
        private TaskBean mData;

        TaskViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            mContext = context;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(7424);
            super.initListener();
            tvTaskOperation.setOnClickListener(view -> {
                AppMethodBeat.i(7429);
                // A click before any bean is bound is only tracked and goes no further.
                if (mData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(7429);
                    return;
                }
                // The task's show status and the bean itself are handed on with the clicked view.
                onItemChildViewClick(view, mData.getShowStatus(), mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7429);
            });
            AppMethodBeat.o(7424);
        }

        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

        @Override
        public void update(TaskBean bean) {
            AppMethodBeat.i(7426);
            // A null bean leaves the row unchanged, including the previous mData.
            if (bean == null) {
                AppMethodBeat.o(7426);
                return;
            }
            mData = bean;
            // The position is 1-based, so the first row is 1 and the second is 2.
            int position = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(bean));
            tvTaskName.setText(bean.getTaskName());
            String progress = bean.getFinishCount() + "/" + bean.getMaxCount();
            tvTaskProgress.setText(progress);
            // The multiplication happens before string concatenation. Score 5 with maxCount 3
            // gives "+15积分", the reward for every completion.
            String score = "+" + bean.getScore() * bean.getMaxCount() + "积分";
            tvTaskScore.setText(score);
            // Visibility is reset on each bind because a recycled holder may have hidden the
            // button for an earlier item.
            tvTaskOperation.setVisibility(View.VISIBLE);
            String status = getTaskStatus(bean.getShowStatus());
            if (!TextUtils.isEmpty(status)) {
                // Subtype 1 relabels the button as check-in. This happens only when the status
                // already gives a label, that is for status 2, 3 or 4.
                if (bean.getTaskSonType() != null && bean.getTaskSonType() == 1) {
                    status = "立即签到";
                }
                // Claim and check-in labels, and the first two rows whatever their label, get
                // white text on a filled blue background. A third row with status 2 ("前往") gets
                // the outlined style instead.
                if (TextUtils.equals("全部领取", status)
                        || TextUtils.equals("立即签到", status)
                        || TextUtils.equals("立即领取", status)
                        || position == 1 || position == 2) {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext,
                            com.xh.common.R.drawable.bg_corner_inner_blue4));
                } else {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext,
                            com.xh.common.R.drawable.bg_corner_blue_inner_white3));
                }
                tvTaskOperation.setText(status);
            } else {
                // Every status other than 2, 3 or 4 hides the button.
                tvTaskOperation.setVisibility(View.GONE);
            }
            AppMethodBeat.o(7426);
        }

        /**
         * Picks the row icon from the task subtype. A null subtype and any value outside 1 to 8
         * fall back to the same icon as subtype 1. Subtypes 7 and 8 share one icon.
         */
        int getImageId(TaskBean bean) {
            AppMethodBeat.i(7427);
            // The null check has to come first, because switching on a null Integer would throw
            // NullPointerException when unboxed.
            if (bean.getTaskSonType() == null) {
                AppMethodBeat.o(7427);
                return R.mipmap.three;
            }
            // 按任务子类型选择图标
            int imageId;
            switch (bean.getTaskSonType()) {
                case 1:
                    imageId = R.mipmap.three;
                    break;
                case 2:
                    imageId = R.mipmap.task_zuoye;
                    break;
                case 3:
                    imageId = com.xh.common.R.mipmap.tianjiashixiao;
                    break;
                case 4:
                    imageId = R.mipmap.task_zilian;
                    break;
                case 5:
                    imageId = com.xh.common.R.mipmap.tianjia_icon;
                    break;
                case 6:
                    imageId = R.mipmap.task_shuati;
                    break;
                case 7:
                case 8:
                    imageId = com.xh.abrutchrank.R.mipmap.three_bai;
                    break;
                default:
                    imageId = R.mipmap.three;
            }
            AppMethodBeat.o(7427);
            return imageId;
        }

        //任务列表状态 2=前往 3=立即领取 4=全部领取，其余无操作按钮
        String getTaskStatus(int status) {
            if (status == 2) {
                return "前往";
            }
            if (status == 3) {
                return "立即领取";
            }
            if (status == 4) {
                return "全部领取";
            }
            return "";
        }
    }
}
