/*
 * Renders each homework entry as a row with a title, a type tag, a book name, time text, a
 * circular progress bar and an action button. onBindViewHolder first sets default colors, then
 * applies overrides in this order: time, the completed state, finished wrong-question homework,
 * advanced tasks, and the deleted status, so a later step wins over an earlier one. Clicks are not
 * handled here. The row and the button post EventMsg objects through EventBusUtil, and the button
 * message also carries the position and this adapter's hashCode. The button label and action come
 * from setDoExerciseButton and bindBookDownloadStatus.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkPresenter;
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

/**
 * 作业列表适配器
 */
public class HomeWorkBookListAdapter extends RecyclerView.Adapter {
    /**
     * Action names carried by the posted EventMsg objects, for receivers to match on.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";

    /**
     * Date formats used in the time text and the fallback title; one instance of each is shared by
     * every bind of this adapter.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat createFormat = new SimpleDateFormat("MM月dd日");

    private List<HomeWorkResBean> list = new ArrayList<>();

    public List<HomeWorkResBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference; the caller has to notify the adapter of the change.
     */
    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder homeWorkBookListViewHolder = new HomeWorkBookListViewHolder(view);
        return homeWorkBookListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        final HomeWorkResBean bean = list.get(position);
        String nameTitle = bean.getHomeWorkName();
        // With no name, the title is built from the creation month and day, the subject name and
        // the word 作业.
        if (!TextUtils.isEmpty(nameTitle)) {
            viewHolder.nameText.setText(nameTitle);
        } else {
            long createTime = bean.getCreateTime();
            String dateString = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            viewHolder.nameText.setText(String.format("%s %s作业", dateString, subjectName));
        }

        // Colors are reset on every bind because holders are reused and later steps, such as the
        // deleted state, grey them out.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));

        //作业数量
        int gameCount = bean.getGameCount();

        //设置tag(日常/挑题/定时/进阶/错题等)
        setHomeworkTag(viewHolder, bean);

        String allGameCount = "不限";
        int finishCount = bean.getFinishCount();//进度
        // Example: with finishCount 12 and gameCount 10, both the bar and the text show 10.
        if (finishCount > gameCount) {
            finishCount = gameCount;//以防进度大于作业数
        }
        // A count of 9999 or more is shown as 不限, while the bar's maximum still uses the raw
        // count. Example: 3 done of 10000 gives "3/不限".
        if (gameCount < 9999) {
            try{
                allGameCount = String.valueOf(gameCount);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        viewHolder.progressBar.setMax(gameCount);
        viewHolder.progressBar.setProgress(finishCount);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, allGameCount));
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        boolean isComplete = bean.getIsFinish() == 1;

        //设置时间
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        setTime(viewHolder, createTime, endTime, isComplete, bean.getOpenStatus());
        // A completed homework shows a full green bar whatever finishCount is; the text keeps the
        // count set above.
        if (isComplete) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(gameCount);
            viewHolder.progressBar.setProgress(gameCount);
        }

        //错题作业完成后显示结束时间
        boolean isWrongHomework = bean.getHomeWorkType() == 5 && bean.getIsFinish()==1;
        if (isWrongHomework) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }

        //设置进阶任务的状态
        dealWithAdvancedTask(viewHolder, bean);

        //作业已经删除的状态
        if (bean.getStatus() == 1) {
            // A deleted homework (status 1) greys all three texts and shows the creation time in
            // place of the end time, overriding the earlier time steps.
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }

        //设置书名
        viewHolder.bookNameText.setText(bean.getBookName());

        viewHolder.itemView.setOnClickListener(view -> {
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            // The tag text shown on screen is copied onto the bean at click time, so the receiver
            // gets the same label the user sees.
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
        });

        //设置做题的按钮
        setDoExerciseButton(viewHolder, bean, position);

        ViewUtils.bindDelayContinuousClick((ViewGroup) viewHolder.itemView);
    }

    /**
     * 设置进阶任务时间和进度条
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder viewHolder, final HomeWorkResBean bean) {
        // Acts only on type 4. If the target is met, the bar is full and green and the end time is
        // shown; if the homework is finished without meeting it, the bar is full and red;
        // otherwise nothing changes.
        int gameCount = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        boolean isFinish = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        if (homeWorkType == 4) {
            if (bean.getIsTarget()) {
                //设置表现好的绿色进度条,同时设置时间
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setMax(gameCount);
                viewHolder.progressBar.setProgress(gameCount);

                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else if (isFinish) {
                //如果未达标,则设置红色进度条
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setMax(gameCount);
                viewHolder.progressBar.setProgress(gameCount);
            }
        }
    }

    /**
     * 设置做题按钮状态
     */
    private void setDoExerciseButton(HomeWorkBookListViewHolder viewHolder, final HomeWorkResBean bean, int position) {
        boolean isFinish = bean.getIsFinish() == 1;
        // Holders are reused, so the old listener is cleared first; only bindBookDownloadStatus
        // attaches a new one, and on Android setting a listener makes the view clickable again.
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int homeWorkType = bean.getHomeWorkType();
        // Checks run in priority order: deleted, exempt, closed, advanced (type 4), finished, and
        // otherwise ready to do. Only the last case and an unfinished advanced task below its
        // target get an active button.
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
            } else if (isFinish) {
                viewHolder.doText.setText("未达标");
            } else {
                bindBookDownloadStatus(viewHolder, bean, position);
            }
        } else if (isFinish) {
            viewHolder.doText.setText("已完成");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            bindBookDownloadStatus(viewHolder, bean, position);
        }
    }

    /**
     * 设置书籍下载状态
     */
    private void bindBookDownloadStatus(HomeWorkBookListViewHolder viewHolder, final HomeWorkResBean bean, int position) {
        // The label starts as 重做 for a redo and 做题 otherwise; it changes below only when the book
        // still has to be downloaded.
        String content = bean.getRedo() ? "重做" : "做题";
        viewHolder.doText.setText(content);
        viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);

        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Index 0 of the returned flags is used as "downloaded" and index 1 as "update available".
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isBookDownloadSuccess = bookDownloadStatus[0];
        boolean canUpdate = bookDownloadStatus[1];

        boolean isDownloaded = isBookDownloadSuccess;
        boolean showUpdate = canUpdate;

        if (BookUtil.isKnowledge(bean.getType())) {
            // Knowledge-type books count as downloaded only when their download status is 2, and
            // never offer an update.
            isDownloaded = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            showUpdate = false;
        }

        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            //错题库的情况,都是可以直接作答的,没有下载和更新状态
            isDownloaded = true;
            showUpdate = false;
        }

        boolean showDownloadText = !isDownloaded;
        boolean showUpdateText = showUpdate;
        if (showDownloadText) {
            // When the book is not downloaded, the label becomes the update text if an update is
            // flagged, and the go-to-download text otherwise. A downloaded book with an update
            // keeps 做题 or 重做 and sends the do-homework event.
            viewHolder.doText.setText(showUpdateText ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }

        // The event name is chosen once, at bind time; the same message object is filled again and
        // posted on every click.
        EventMsg msg = new EventMsg(isDownloaded ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        if (showDownloadText) {
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        viewHolder.doText.setOnClickListener(view -> {
            msg.setTag(position);
            msg.setObject(bean);
            // The adapter's hashCode lets receivers tell which adapter instance sent the click.
            msg.setFlag(hashCode());
            EventBusUtil.sendMsg(msg);
        });
    }

    /**
     * 设置时间显示格式
     */
    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime, boolean isComplete, boolean openStatus) {
        // When the creation and end times are equal, no deadline is shown, only "--".
        if (createTime == endTime) {
            viewHolder.timeText.setText("--");
        } else {
            if (endTime < System.currentTimeMillis()) {
                // When overdue, the end time is shown.
                viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
                viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
            } else {
                long delayTime = endTime - System.currentTimeMillis();
                // 1000*60*60 ms is one hour. With an hour or more left the text is grey; with less
                // it is red (#D64319).
                if (delayTime >= 1000 * 60 * 60) {
                    //剩余时间不少于一小时显示为灰色
                    viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                    viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
                } else {
                    viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                    viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
                }
            }
        }
        // Applied last, so a completed or closed homework always shows its plain end time in grey,
        // whatever was set above.
        if (isComplete || !openStatus) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置标签相关信息
     */
    private void setHomeworkTag(HomeWorkBookListViewHolder holder, HomeWorkResBean bean) {
        int gameCount = bean.getGameCount();//题目数量
        int homeWorkType = bean.getHomeWorkType();//作业类型
        String homeworkUnit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        // Count followed by the unit for the book type, for example 12 and the unit text together.
        String tagS = String.format("%s%s", gameCount, homeworkUnit);

        Resources resources = holder.itemView.getResources();
        switch (homeWorkType) {
            case 3:
                holder.tagText.setText("定时: " + tagS);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ffb800));
                break;
            case 2:
                // Type 2 splits on whether the homework comes from the wrong-question repository;
                // that variant shows no count.
                if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
                    holder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    holder.tagText.setText("错题库");
                    holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_a23640));

                } else {
                    holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    holder.tagText.setText("挑题: " + tagS);
                    holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ff952c));
                }
                break;
            case 5:
                holder.tagText.setText("错题: " + tagS);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_6560f6));
                break;
            case 4://进阶
                // Advanced tasks show the target, not the question count. Example: a target of 3
                // gives "进阶: 熟3".
                String targetTag = String.format("熟%d", bean.getTarget());
                holder.tagText.setText("进阶: " + targetTag);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            case 6://挑错
                holder.tagText.setText("挑错：" + tagS);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_e555d0));
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7://改错
                holder.tagText.setText("改错：" + tagS);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_f57e64));
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
            case 1:
                holder.tagText.setText("日常: " + tagS);
                holder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                holder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
