/*
 * Renders one row per HomeWorkResBean in a RecyclerView homework list and turns taps into EventBus
 * messages. onBindViewHolder sets the title, base colours, tag and progress. Later steps then
 * override earlier ones in a fixed order: setTime, the finished recolour, the type 5 finished
 * time, dealWithAdvancedTask and the status 1 grey. setDoExerciseButton comes last; through
 * bindBookDownloadStatus it picks whether a tap asks to do the homework or to download the book. A
 * row tap sends the item-click message with the bean, and the button sends its message with
 * position and this adapter's hash code.
 */
package com.xh.abrustu.biology.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.HomeworkUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeWorkBookListAdapter extends RecyclerView.Adapter {
    /**
     * Both formatters are reused for every row; SimpleDateFormat keeps mutable state, so they suit
     * single-threaded binding only.
     */
    private final SimpleDateFormat dateFormat;//MM-dd HH:mm
    /**
     * Month-and-day pattern, used to build a title when the bean has no name.
     */
    private final SimpleDateFormat createFormat;
    /**
     * setList swaps in the caller's list without notifying, so callers must trigger a notify
     * themselves.
     */
    private List<HomeWorkResBean> list;
    /**
     * These strings are the EventMsg names sent from the button and row clicks.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5399);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        createFormat = new SimpleDateFormat("MM月dd日");
        list = new ArrayList<>();
        AppMethodBeat.o(5399);
    }

    public List<HomeWorkResBean> getList() {
        return list;
    }

    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5400);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder holder = new HomeWorkBookListViewHolder(view);
        AppMethodBeat.o(5400);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5402);
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        // position indexes list directly, so it must be within the list's size.
        HomeWorkResBean bean = list.get(position);
        String name = bean.getHomeWorkName();
        if (!TextUtils.isEmpty(name)) {
            viewHolder.nameText.setText(name);
        } else {
            // Without a name, the title is the creation day in the MM月dd日 pattern, then the
            // subject name from QuestionTypeMap, then 作业.
            long createTime = bean.getCreateTime();
            String createTimeString = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            viewHolder.nameText.setText(String.format("%s %s作业", createTimeString, subjectName));
        }

        // Colours are reset on every bind, because holders are recycled and later branches may
        // have greyed them.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        int count = bean.getGameCount();
        setHomeworkTag(viewHolder, bean);
        int progressValue = bean.getFinishCount();
        // Clamp so the bar never shows more done than total; for example, finish 12 of 10 shows
        // 10/10.
        if (progressValue > count) {
            progressValue = count;
        }
        String allDesc = "不限";
        // A total of 9999 or more shows 不限 instead of a number: 12 done of 20 reads 12/20, but of
        // 9999 reads 12/不限.
        if (count < 9999) {
            try {
                allDesc = String.valueOf(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The bar's max still uses the raw count even when the label says 不限.
        viewHolder.progressBar.setMax(count);
        viewHolder.progressBar.setProgress(progressValue);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", progressValue, allDesc));
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        // Only a value of exactly 1 counts as finished; any other value is unfinished.
        boolean isFinish = bean.getIsFinish() == 1;

        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        setTime(viewHolder, createTime, endTime, isFinish, bean.getOpenStatus());
        // Finished rows fill the bar and turn it green, overriding the clamped progress set above.
        if (isFinish) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(count);
            viewHolder.progressBar.setProgress(count);
        }
        // Type 5 finished rows show the plain end time, replacing whatever setTime wrote.
        boolean advancedFinishFlag = bean.getHomeWorkType() == 5 && bean.getIsFinish() == 1;
        if (advancedFinishFlag) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));

        }
        // For type 4 this can recolour the bar and replace the time text, so it has to run after
        // setTime.
        dealWithAdvancedTask(viewHolder, bean);

        // Status 1 greys the row and shows the creation time; it runs after the other steps, so it
        // wins over every earlier colour and time.
        if (bean.getStatus() == 1) {
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }

        viewHolder.bookNameText.setText(bean.getBookName());
        // The listener captures this bean, so each rebind replaces it; the current tag label is
        // copied onto the bean before sending.
        viewHolder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5414);
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5414);
        });
        // The button gets its own listener or none, separate from the row's listener.
        setDoExerciseButton(viewHolder, bean, position);

        ViewUtils.bindDelayContinuousClick((ViewGroup) viewHolder.itemView);
        AppMethodBeat.o(5402);
    }

    /**
     * 处理进阶任务的ui
     *
     * @param viewHolder
     * @param bean
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5403);
        int count = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        boolean isFinish = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        // Only type 4 rows change here. Meeting the target fills the bar in green and shows the
        // end time. Finishing without the target fills it in the colour setTime uses when under an
        // hour is left. Unfinished rows keep what onBindViewHolder set.
        if (homeWorkType == 4) {
            if (bean.getIsTarget()) {
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setMax(count);
                viewHolder.progressBar.setProgress(count);
                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else {
                if (isFinish) {
                    viewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                    viewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                    viewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                    viewHolder.progressBar.setMax(count);
                    viewHolder.progressBar.setProgress(count);
                }
            }

        }
        AppMethodBeat.o(5403);
    }

    /**
     * 设置作业按钮
     *
     * @param viewHolder
     * @param bean
     * @param position
     */
    private void setDoExerciseButton(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5406);
        boolean finishStatus = bean.getIsFinish() == 1;
        // Clears any listener a recycled holder carried, because only the bindBookDownloadStatus
        // branches attach a new one; every other label stays inert.
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int homeWorkType = bean.getHomeWorkType();
        // Branch order sets priority: status 1, then exempt, then closed, then the type 4 outcome,
        // then finished; only otherwise is the button actionable.
        if (bean.getStatus() == 1) {
            viewHolder.doText.setText(com.xh.common.R.string.home_work_deleted);
            viewHolder.doText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do3);
        } else if (bean.getExempt()) {
            viewHolder.doText.setText("已免做");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (!bean.getOpenStatus()) {
            viewHolder.doText.setText("已关闭");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (homeWorkType == 4) {
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
            if (bean.getIsTarget()) {
                viewHolder.doText.setText("已达标");
            } else {
                if (finishStatus) {
                    viewHolder.doText.setText("未达标");
                } else {
                    // An unfinished type 4 row that has not met its target still gets an
                    // actionable button.
                    bindBookDownloadStatus(viewHolder, bean, position);
                }
            }
        } else if (finishStatus) {
            viewHolder.doText.setText("已完成");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            bindBookDownloadStatus(viewHolder, bean, position);
        }
        AppMethodBeat.o(5406);
    }

    /**
     * 设置本地是否下载及点击事件
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void bindBookDownloadStatus(HomeWorkBookListViewHolder holder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5407);
        // Starts with the redo or do label, which is replaced below when the book is not
        // available.
        holder.doText.setText(bean.getRedo() ? "重做" : "做题");
        holder.doText.setTextColor(holder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        holder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // status[0] is used as the downloaded flag and status[1] as the update flag.
        boolean[] status = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isDownloaded = status[0];
        boolean isUpdate = status[1];
        // Knowledge books skip the helper's result: they count as downloaded only when the
        // download status equals 2, and never as needing an update.
        if (BookUtil.isKnowledge(bean.getType())) {
            isDownloaded = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            isUpdate = false;
        }

        // Runs after the knowledge check, so it wins for wrong-repository homework.
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {//错题库作业不区分版本下载
            isDownloaded = true;
            isUpdate = false;
        }

        // Without the book, the label becomes the update text when isUpdate is set, otherwise the
        // download text.
        if (!isDownloaded) {
            holder.doText.setText(isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        // The event name chosen here decides what a tap requests: doing the homework when
        // downloaded, otherwise going to download the book.
        EventMsg msg = new EventMsg(isDownloaded ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        // Not-downloaded rows switch to white text on the filled shape, so they stand apart from
        // the plain do button.
        if (!isDownloaded) {
            holder.doText.setTextColor(holder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            holder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        holder.doText.setOnClickListener(v -> {
            AppMethodBeat.i(5413);
            // Fills the same msg on each tap; the flag holds this adapter's hashCode to mark which
            // adapter instance sent it.
            msg.setTag(position);
            msg.setObject(bean);
            msg.setFlag(this.hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5413);
        });
        AppMethodBeat.o(5407);
    }

    /**
     * 设置作业时间的显示
     * <p>
     * 未到截止时间时显示剩余时间，不足一小时标红
     * 已完成或已关闭时显示截止时间
     *
     * @param viewHolder
     * @param createTime
     * @param endTime
     * @param isFinish
     * @param openStatus
     */
    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime, boolean isFinish, boolean openStatus) {
        AppMethodBeat.i(5408);
        // Equal create and end times show "--" instead of a time.
        if (createTime == endTime) {
            viewHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            // An overdue row shows the end time it passed.
            viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {
            // Example: 30 minutes left is under HOUR_IN_MILLIS, so the countdown shows in #D64319;
            // two hours left shows it grey. Both texts are the same.
            long diff = endTime - System.currentTimeMillis();
            if (diff >= DateUtils.HOUR_IN_MILLIS) {
                viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
            }
        }
        // Finished or closed rows always end on the plain end time, overriding the overdue and
        // countdown text above.
        if (isFinish || !openStatus) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5408);
    }

    /**
     * 设置作业tag文本
     *
     * @param holder
     * @param beanRes
     */
    private void setHomeworkTag(HomeWorkBookListViewHolder holder, HomeWorkResBean beanRes) {
        AppMethodBeat.i(5411);
        int gameCount = beanRes.getGameCount();
        int type = beanRes.getHomeWorkType();
        // The unit comes from the bean's type, not the homework type; for example, 8 games with
        // unit U gives the tag text 8U.
        String unit = HomeWorkPresenter.getHomeWorkUnit(beanRes.getType());
        String tagText = String.format("%s%s", gameCount, unit);
        Resources resources = holder.itemView.getResources();
        // Types without a case leave the recycled holder's tag text and colours unchanged.
        switch (type) {
            case 3:
                holder.tagText.setText("定时: " + tagText);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ffb800));
                break;
            case 1:
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                holder.tagText.setText("日常: " + tagText);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            case 5:
                holder.tagText.setText("错题: " + tagText);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_6560f6));
                break;
            case 2:
                // Wrong-repository homework shows a fixed label with no count.
                if (HomeworkUtil.isWrongRepositoryHomework(beanRes)) {
                    holder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    holder.tagText.setText("错题库");
                    holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_a23640));
                } else {
                    holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    holder.tagText.setText("挑题: " + tagText);
                    holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ff952c));
                }
                break;
            case 4:
                // Type 4 shows the target value instead of the game count; for example, target 3
                // gives 进阶: 熟3.
                int target = beanRes.getTarget();
                holder.tagText.setText("进阶: " + String.format("熟%d", target));
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            case 6:
                holder.tagText.setText("挑错：" + tagText);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_e555d0));
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                holder.tagText.setText("改错：" + tagText);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_f57e64));
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);

                break;
            default:
        }
        AppMethodBeat.o(5411);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5412);
        int size = list.size();
        AppMethodBeat.o(5412);
        return size;
    }
}
