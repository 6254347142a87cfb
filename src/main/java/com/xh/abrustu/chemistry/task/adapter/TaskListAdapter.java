/*
 * Shows one row per TaskBean in a load-more list. Each row shows an icon picked by taskSonType,
 * the task name, progress as finished/max, and the total points as score times max count. An
 * action button's label comes from showStatus. Tapping the button forwards showStatus and the bean
 * to onItemChildViewClick for the host to act on. The @BindView fields are filled by
 * TaskListAdapter$TaskViewHolder_ViewBinding.
 */
package com.xh.abrustu.chemistry.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
        return new TaskViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Adds nothing beyond the base binding; the holder's update does the row work.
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
        /**
         * Holds the last bound bean so the click handler reports the current row's data; it stays
         * null until the first update.
         */
        private TaskBean mData;

        private Context mContext;

        TaskViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
            this.mContext = context;
        }

        @Override
        public void initListener() {
            super.initListener();

            tvTaskOperation.setOnClickListener(v -> {

                // Clicks that come before any data is bound are ignored.
                if (mData == null){
                    return;
                }

                // showStatus is passed as the click type, so the handler can tell "go" (2) from
                // the two claim states (3, 4).
                onItemChildViewClick(v, mData.getShowStatus(), mData);
            });

        }

        @Override
        public void update(TaskBean data) {
            // A null bean leaves the holder's previous contents and data untouched.
            if (data == null) {
                return;
            }
            mData = data;
            // Converts to one-based, so 1 and 2 are the first two rows. NO_POSITION (-1) becomes 0
            // and matches neither.
            int position = getAdapterPosition()+1;
            ivTaskType.setImageResource(getImageId(mData));
            tvTaskName.setText(data.getTaskName());
            // Example: finishCount 1 and maxCount 3 show "1/3".
            tvTaskProgress.setText(data.getFinishCount() + "/" + data.getMaxCount());

            // Points per completion times the number of completions. Example: score 10 and
            // maxCount 3 show "+30积分".
            int taskScore = data.getScore() * data.getMaxCount();
            tvTaskScore.setText("+" + taskScore + "积分");
            // Reset to visible first because holders are reused; otherwise a GONE set for an
            // earlier row would stick.
            tvTaskOperation.setVisibility(View.VISIBLE);
            String statusStr = getTaskStatus(data.getShowStatus());
            // Any status other than 2, 3 or 4 yields an empty label, so the button is hidden.
            if (TextUtils.isEmpty(statusStr)) {
                tvTaskOperation.setVisibility(View.GONE);
            } else {
                // The null check runs before unboxing. Sub-type 1 overrides the status label with
                // the sign-in text, but only when the status already shows a button.
                if (data.getTaskSonType()!= null && data.getTaskSonType() == 1){
                    statusStr = "立即签到";
                }
                // The filled white-on-blue style is used for the claim or sign-in labels and for
                // the first two rows; otherwise "前往" gets blue text on white.
                if (TextUtils.equals("全部领取",statusStr) || TextUtils.equals("立即签到",statusStr) || TextUtils.equals("立即领取",statusStr) || position ==1 || position ==2){
                    tvTaskOperation.setTextColor(Utils.getColor(mContext,com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_inner_blue4));
                }else{
                    tvTaskOperation.setTextColor(Utils.getColor(mContext,com.xh.abrutchrank.R.color.color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext,com.xh.common.R.drawable.bg_corner_blue_inner_white3));
                }
                tvTaskOperation.setText(statusStr);
            }
        }

        /**
         * 获取对应类型ImageId
         */
        int getImageId(TaskBean data) {
            // Checked before the switch because switching on a null Integer would throw when
            // unboxing.
            if (data.getTaskSonType() == null) {
                return R.mipmap.task_shuati;
            }

            int res;
            // Types 7 and 8 share one icon. Type 1 and unknown values fall to the default.
            switch (data.getTaskSonType()) {
                case 2:
                    res = R.mipmap.task_qita;
                    break;
                case 3:
                    res = com.xh.abrutchrank.R.mipmap.three_bai;
                    break;
                case 4:
                    res = R.mipmap.task_qiandao;
                    break;
                case 5:
                    res = R.mipmap.three;
                    break;
                case 6:
                    res = R.mipmap.task_dianzan;
                    break;
                case 7:
                case 8:
                    res = R.mipmap.task_zilian;
                    break;
                default:
                    res = R.mipmap.task_shuati;
                    break;

            }
            return res;
        }

        /**
         * 获取任务对应状态的文案
         */
        String getTaskStatus(int status) {

            // An empty string means "no button" to update.
            String statusText = "";
            if (status == 2) {
                statusText = "前往";

            } else if (status == 3) {
                statusText = "立即领取";

            } else if (status == 4) {
                statusText = "全部领取";

            }
            return statusText;
        }

        @Override
        public int layoutId() {
            // This layout must contain all five bound ids, or the required-view lookups fail when
            // the holder is created.
            return R.layout.item_task_list;
        }
    }


}
