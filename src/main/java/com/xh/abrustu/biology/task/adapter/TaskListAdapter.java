/*
 * RecyclerView adapter, built on the load-more base adapter, that shows one TaskBean per row.
 * getViewHolder creates a TaskViewHolder. update fills in the icon, name, progress, score and an
 * action button whose text and style depend on show status, task type and row position. A tap on
 * the button passes the bean's show status and the bean to onItemChildViewClick. The
 * RecyclerView.ViewHolder bind overload casts the holder and routes it to the
 * BaseRecyclerViewHolder overload, which defers to the base class.
 */
package com.xh.abrustu.biology.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        AppMethodBeat.i(7413);
        // context and parent are inherited from the base adapter. viewType is ignored, so every
        // row uses the same holder type.
        TaskViewHolder holder = new TaskViewHolder(context, parent);
        AppMethodBeat.o(7413);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(7414);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(7414);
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
         * Bean from the last non-null update. The button listener reads it, and it stays null
         * until the first such update.
         */
        private TaskBean mData;
        private Context mContext;

        TaskViewHolder(Context context, ViewGroup parentView) {
            super(context, parentView);
            this.mContext = context;
        }

        @Override
        public int layoutId() {
            return R.layout.item_task_list;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(7406);
            super.initListener();
            tvTaskOperation.setOnClickListener(v -> {
                AppMethodBeat.i(7412);
                // A tap that comes before any data is bound is tracked but not forwarded.
                if (mData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7412);
                    return;
                }
                onItemChildViewClick(v, mData.getShowStatus(), mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7412);
            });
            AppMethodBeat.o(7406);
        }

        @Override
        public void update(TaskBean data) {
            AppMethodBeat.i(7409);
            // A null bean leaves the row showing whatever it was last bound to.
            if (data == null) {
                AppMethodBeat.o(7409);
                return;
            }
            mData = data;
            // One-based row index. The first two rows always get the filled style. If the holder
            // is not attached, getAdapterPosition returns -1, which gives 0 here.
            int position = getAdapterPosition() + 1;
            ivTaskType.setImageResource(getImageId(data));//任务图标
            tvTaskName.setText(data.getTaskName());//任务名
            tvTaskProgress.setText(data.getFinishCount() + "/" + data.getMaxCount());//完成次数/最大次数
            // The shown total is per-completion score times maximum count. Example: score 5 and
            // max 3 display "+15积分".
            int score = data.getScore() * data.getMaxCount();
            tvTaskScore.setText("+" + score + "积分");
            // Visibility is reset first because holders are recycled and an earlier row may have
            // hidden the button.
            tvTaskOperation.setVisibility(View.VISIBLE);
            //按钮文字为空时隐藏按钮
            String tipsShowStr = getTaskStatus(data.getShowStatus());
            if (!TextUtils.isEmpty(tipsShowStr)) {
                // taskSonType is a boxed Integer, so it is null-checked before the comparison.
                // Type 1 overrides the text only when the status already produced a button.
                if (data.getTaskSonType() != null && data.getTaskSonType() == 1) {
                    tipsShowStr = "立即签到";//签到任务展示：立即签到
                }
                // Filled blue style for claim or sign-in texts and for rows 1 and 2, outlined
                // style otherwise. Example: status 2 in row 3 shows "前往" outlined.
                if (TextUtils.equals("全部领取", tipsShowStr) ||
                        TextUtils.equals("立即签到", tipsShowStr) ||
                        TextUtils.equals("立即领取", tipsShowStr) ||
                        position == 1 || position == 2) {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.white));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_inner_blue4));
                } else {
                    tvTaskOperation.setTextColor(Utils.getColor(mContext, com.xh.abrutchrank.R.color.color_6c9fff));
                    tvTaskOperation.setBackground(Utils.getDrawable(mContext, com.xh.common.R.drawable.bg_corner_blue_inner_white3));
                }
                tvTaskOperation.setText(tipsShowStr);
            } else {
                tvTaskOperation.setVisibility(View.GONE);
            }
            AppMethodBeat.o(7409);
        }

        /**
         * 获取任务图标
         */
        int getImageId(TaskBean item) {
            AppMethodBeat.i(7410);
            // A null type returns the default icon. This also avoids unboxing null in the switch
            // below.
            if (item.getTaskSonType() == null) {
                AppMethodBeat.o(7410);
                return R.mipmap.task_zilian;
            }
            int imagePosition = R.mipmap.task_zilian;
            // Any type outside 1–8 keeps the default icon. Types 7 and 8 share one icon.
            switch (item.getTaskSonType()) {
                case 1:
                    imagePosition = R.mipmap.task_zilian;
                    break;
                case 2:
                    imagePosition = R.mipmap.task_shuati;
                    break;
                case 3:
                    imagePosition = R.mipmap.tianjia;
                    break;
                case 4:
                    imagePosition = R.mipmap.task_qita;
                    break;
                case 5:
                    imagePosition = com.xh.abrutchrank.R.mipmap.three_bai;
                    break;
                case 6:
                    imagePosition = R.mipmap.task_qiandao;
                    break;
                case 7:
                case 8:
                    imagePosition = R.mipmap.task_zuoye;
                    break;
            }
            AppMethodBeat.o(7410);
            return imagePosition;
        }

        /**
         * An empty string tells update to hide the button.
         */
        String getTaskStatus(int status) {
            //2-前往 3-立即领取 4-全部领取，其余状态不显示按钮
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

    /**
     * The RecyclerView.ViewHolder overload casts to BaseRecyclerViewHolder and calls the overload
     * above. A holder of any other type throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(7415);
        onBindViewHolder((BaseRecyclerViewHolder) holder, position);
        AppMethodBeat.o(7415);
    }
}
