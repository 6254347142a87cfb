/*
 * Shows homework entries as rows with a name, a book name, a type tag, a circular progress bar, a
 * deadline text and an action button, and reports clicks as EventBusUtil messages.
 * onBindViewHolder first sets default colors, then applies layers in order: tag, progress,
 * deadline, finished and error-task overrides, advanced-task overrides, then the gray deleted
 * style. Later layers overwrite earlier ones, so changing their order changes what a row shows.
 * The button text and click message come from setDoExerciseButton and bindBookDownloadStatus,
 * which choose between doing the homework and downloading its book.
 */
package com.xh.abrustu.english.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
     * Event names that receivers of the EventBusUtil messages match on.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";
    /**
     * Formats use the device's default locale and time zone and are only used while binding rows.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat createFormat = new SimpleDateFormat("MM月dd日");

    /**
     * setList replaces the reference without notifying, so the caller must refresh the adapter.
     */
    private List<HomeWorkResBean> list = new ArrayList<>();

    public List<HomeWorkResBean> getList() {
        return list;
    }

    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_work_book_list2, parent, false);
        return new HomeWorkBookListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = list.get(position);
        //设置名字
        String homeWorkName = bean.getHomeWorkName();
        //作业名字处理
        if (!TextUtils.isEmpty(homeWorkName)) {
            viewHolder.nameText.setText(homeWorkName);
        } else {
            //作业名字为空就按照生成日期 + 科目 + 作业拼成
            long createTime = bean.getCreateTime();
            // Without a name, the title is built from the creation month and day, the subject name
            // and the word for homework.
            String time = createFormat.format(new Date(createTime));
            String subjectId = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            String s = String.format("%s %s作业", time, subjectId);
            viewHolder.nameText.setText(s);
        }
        // Colors are reset on every bind because holders are reused and earlier rows may have left
        // the gray deleted style.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        //设置作业标签
        int gameCount = bean.getGameCount();
        setHomeworkTag(viewHolder, bean);
        int finishCount = bean.getFinishCount();
        // For example, 12 finished out of 10 games is shown as 10.
        finishCount = finishCount > gameCount ? gameCount : finishCount;//完成数不超过题目数
        String max = "不限";
        // A count of 9999 or more is shown as "不限" (no limit), so 3 finished of 10000 reads
        // "3/不限", while the bar's maximum stays the real count.
        if (gameCount < 9999) {
            try {
                max = String.valueOf(gameCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.progressBar.setMax(gameCount);
        viewHolder.progressBar.setProgress(finishCount);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, max));
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        boolean isFinish = bean.getIsFinish() == 1;
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        setTime(viewHolder, createTime, endTime, isFinish, bean.getOpenStatus());
        // A finished row gets a green, full bar, but its text keeps the finishCount/max value set
        // above.
        if (isFinish) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(gameCount);
            viewHolder.progressBar.setProgress(gameCount);
        }

        //错题任务完成后显示截止时间
        boolean errorTask = bean.getHomeWorkType() == 5 && bean.getIsFinish() == 1;
        // Type 5 that is finished shows its end time in gray, over whatever setTime wrote.
        if (errorTask) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        // Runs after the generic finished styling so the advanced task's green or red colors win.
        dealWithAdvancedTask(viewHolder, bean);
        // Status 1 (deleted) overrides all earlier colors and shows the creation time instead of
        // the deadline.
        if (bean.getStatus() == 1) {
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }
        viewHolder.bookNameText.setText(bean.getBookName());
        // The tag text on screen is copied into the bean before sending, so the receiver gets the
        // label as shown.
        viewHolder.itemView.setOnClickListener(v -> {
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //设置做题按钮
        setDoExerciseButton(viewHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup) viewHolder.itemView);
    }

    /**
     * 处理进阶任务的特殊样式
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        int gameCount = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        boolean isFinish = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        //进阶任务
        boolean homework = homeWorkType == 4;
        // Only type 4 is changed: target reached gives a green full bar and the end time; target
        // missed but finished gives a red full bar; otherwise the generic styling stays.
        if (homework) {
            if (bean.getIsTarget()) {
                //显示达标样式,进度值变化成已达标
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setMax(gameCount);
                viewHolder.progressBar.setProgress(gameCount);
                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else {
                //中断了显示未达标
                if (isFinish) {
                    viewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                    viewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                    viewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));

                    viewHolder.progressBar.setMax(gameCount);
                    viewHolder.progressBar.setProgress(gameCount);
                }
            }
        }
    }

    /**
     * 按钮显示规则：
     * <p>
     * 已删除的，显示已删除。
     * 免做的，显示已免做。
     * 已关闭的，显示已关闭。
     * 进阶任务，显示已达标或未达标。
     * 已做的，显示已完成。
     * 未做的，显示做题（重做）或下载。
     */
    private void setDoExerciseButton(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int position) {
        // The listener and clickable state are cleared first because holders are reused; only
        // bindBookDownloadStatus sets a new listener, so every other state leaves the button
        // inert.
        boolean isFinish = bean.getIsFinish() == 1;
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int homeWorkType = bean.getHomeWorkType();
        // The order of checks sets the priority: deleted, then exempt, then closed, then advanced
        // task, then finished.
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
        } else {
            boolean homework = homeWorkType == 4;
            //进阶任务
            if (homework) {
                viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
                viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
                if (bean.getIsTarget()) {
                    //达标了
                    viewHolder.doText.setText("已达标");
                } else {
                    if (isFinish) {
                        //中断了显示未达标
                        viewHolder.doText.setText("未达标");
                    } else {
                        //正常
                        bindBookDownloadStatus(viewHolder, bean, position);
                    }
                }
            } else {
                if (isFinish) {
                    viewHolder.doText.setText("已完成");
                    viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
                    viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
                } else {
                    bindBookDownloadStatus(viewHolder, bean, position);
                }
            }
        }
    }

    private void bindBookDownloadStatus(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int position) {
        // Default text is redo or do, and it stays unless the book turns out not to be downloaded.
        viewHolder.doText.setText(bean.getRedo() ? "重做" : "做题");
        viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Index 0 holds the downloaded flag and index 1 the update flag.
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isBookDownload = bookDownloadStatus[0];
        boolean isBookUpdate = bookDownloadStatus[1];

        // Knowledge types ignore those flags and count as downloaded only when the file's download
        // status equals 2.
        if (BookUtil.isKnowledge(bean.getType())) {
            // 知识点按文件下载状态判断是否已下载
            isBookDownload = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            isBookUpdate = false;
        }

        // Wrong-repository homework skips the download check altogether.
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            //错题库作业视为已下载
            isBookDownload = true;
            isBookUpdate = false;
        }
        // Not downloaded shows either the update text or the go-to-download text, in white on the
        // filled background set below.
        if (!isBookDownload) {
            viewHolder.doText.setText(isBookUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        // The event name is chosen once here and captured by the listener, so a click either opens
        // the homework or starts the download.
        final EventMsg msg = new EventMsg(isBookDownload ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        if (!isBookDownload) {
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        viewHolder.doText.setOnClickListener(v -> {
            // The position is the one at bind time and only changes when the row is bound again.
            msg.setTag(position);
            msg.setObject(bean);
            // Tags the message with this adapter's hash code.
            msg.setFlag(hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 显示截止时间：无期限、已逾期、剩余时间；已完成或已关闭的显示截止时间
     */
    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime, boolean isFinish, boolean isOpen) {
        // Equal creation and end times mean no deadline, shown as "--".
        if (createTime == endTime) {
            //无期限
            viewHolder.timeText.setText("--");
        } else {
            // A deadline in the past shows "overdue" with the end time.
            if (endTime < System.currentTimeMillis()) {
                viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
                viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
            } else {
                // 3600_000 ms is one hour: with 90 minutes left the text is gray, with 30 minutes
                // left it turns red.
                if (endTime - System.currentTimeMillis() >= 3600_000) {
                    //文字显示内容 [n]天[n]小时 后上交
                    viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                    viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
                } else {
                    //不足一小时，红色显示
                    viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                    viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
                }
            }
        }
        // Finished or closed rows always end up with the plain end time in gray, even rows that
        // had no deadline.
        if (isFinish || !isOpen) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void setHomeworkTag(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        int gameCount = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        // The count text joins the game count and a unit picked by book type, for example 12 and
        // the unit give "12" plus that unit.
        String unit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String countText = String.format("%s%s", gameCount, unit);
        Resources res = viewHolder.itemView.getResources();
        switch (homeWorkType) {
            case 1:
                //日常
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                viewHolder.tagText.setText("日常: " + countText);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            case 2:
                if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    viewHolder.tagText.setText("错题库");
                    viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_a23640));
                } else {
                    //挑题
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    viewHolder.tagText.setText("挑题: " + countText);
                    viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_ff952c));
                }
                break;
            case 3:
                //定时
                viewHolder.tagText.setText("定时: " + countText);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_ffb800));
                break;
            // Type 4 shows the target number instead of the game count: a target of 3 gives "进阶:
            // 熟3".
            case 4:
                //进阶，显示熟练目标次数
                viewHolder.tagText.setText("进阶: " + String.format("熟%d", bean.getTarget()));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            case 5:
                //错题
                viewHolder.tagText.setText("错题: " + countText);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_6560f6));
                break;
            case 6:
                //挑错任务
                viewHolder.tagText.setText("挑错：" + countText);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_e555d0));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                viewHolder.tagText.setText("改错：" + countText);
                viewHolder.tagText.setTextColor(res.getColor(com.xh.common.R.color.color_f57e64));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
            // Other types change nothing on the tag.
            default:
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


}
