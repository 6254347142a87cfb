/*
 * Turns homework assignments into list rows: each HomeWorkResBean fills a title, book name, type
 * tag, due-time text, circular progress bar and action button. Row and button clicks are posted as
 * EventBusUtil messages instead of callbacks. onBindViewHolder first sets default colours and a
 * blue bar, then runs setTime, the finished step, dealWithAdvancedTask and the status 1 step in
 * that order, so later steps overwrite earlier ones. setDoExerciseButton picks the button through
 * a priority chain, and only rows still to be done go on to bindBookDownloadStatus, which chooses
 * a do-homework or download event from the book's download state.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
     * Event names posted through EventBusUtil with the row's bean as the object; the download
     * branch uses a third, inline name.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";
    /**
     * Replaced wholesale by setList; positions index straight into it.
     */
    private List<HomeWorkResBean> list = new ArrayList();

    /**
     * Shared by all rows: dateFormat for due and finish times, createFormat for the fallback title
     * built from the creation date.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat createFormat;

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5402);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        createFormat = new SimpleDateFormat("MM月dd日");
        AppMethodBeat.o(5402);
    }

    public List<HomeWorkResBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; no notify call is made here.
     */
    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5403);
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder holder = new HomeWorkBookListViewHolder(view);
        AppMethodBeat.o(5403);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5404);
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = list.get(position);
        String homeWorkName = bean.getHomeWorkName();
        // Without a name, the title becomes the creation month and day, a space, the subject name
        // and 作业.
        if (!TextUtils.isEmpty(homeWorkName)) {
            viewHolder.nameText.setText(homeWorkName);
        } else {
            long createTime = bean.getCreateTime();
            String createTimeStr = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            viewHolder.nameText.setText(String.format("%s %s作业", createTimeStr, subjectName));

        }
        // Default colours are set on every bind because holders are recycled and the status 1 step
        // below greys them.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        int gameCount = bean.getGameCount();
        setHomeworkTag(viewHolder, bean);
        int finishCount = bean.getFinishCount();
        // Capped so the text never shows more finished than total, e.g. 12 finished of 10 shows
        // 10/10.
        if (finishCount > gameCount) {
            finishCount = gameCount;
        }
        String total = "不限";
        // A gameCount of 9999 or more shows 不限 as the total, e.g. 4/不限, while the bar max stays
        // the raw count.
        if (gameCount < 9999) {
            try {
                total = String.valueOf(gameCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Blue in-progress bar first; the finished and type 4 steps below may repaint it.
        viewHolder.progressBar.setMax(gameCount);
        viewHolder.progressBar.setProgress(finishCount);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, total));
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        boolean isFinished = bean.getIsFinish() == 1;
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        // setTime writes the due text here; the type 5 and status 1 steps below may overwrite it.
        setTime(viewHolder, createTime, endTime, isFinished, bean.getOpenStatus());
        // Finished rows fill the bar green up to gameCount, but the text keeps the capped finish
        // count set above.
        if (isFinished) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(gameCount);
            viewHolder.progressBar.setProgress(gameCount);

        }
        if (bean.getHomeWorkType() == 5) {
            if (bean.getIsFinish() == 1) {
                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
                viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
            }
        }
        // Runs after the finished step, so type 4 colours win over the green above.
        dealWithAdvancedTask(viewHolder, bean);
        // Status 1 runs last: it greys all three texts and shows the creation time instead of the
        // due time, whatever earlier steps wrote.
        if (bean.getStatus() == 1) {
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }
        viewHolder.bookNameText.setText(bean.getBookName());
        // A new listener on each bind captures this row's bean. It stores the tag label as shown
        // into the bean before posting, so the receiver gets that text.
        viewHolder.itemView.setOnClickListener((view) -> {
            AppMethodBeat.i(5415);
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5415);
        });
        setDoExerciseButton(viewHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup) viewHolder.itemView);
        AppMethodBeat.o(5404);
    }

    /**
     * 处理进阶相关
     *
     * @param viewHolder
     * @param bean
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5406);
        int gameCount = bean.getGameCount();
        int type = bean.getHomeWorkType();
        boolean isFinish = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        // Only type 4 rows change. Reaching the target gives a full green bar, green text and the
        // end time; finishing without it gives a full red bar; otherwise the blue bar stays.
        if (type == 4) {
            if (bean.getIsTarget()) {
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setMax(gameCount);
                viewHolder.progressBar.setProgress(gameCount);
                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else if (isFinish) {
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setMax(gameCount);
                viewHolder.progressBar.setProgress(gameCount);
            }
        }
        AppMethodBeat.o(5406);
    }


    private void setDoExerciseButton(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int pos) {
        AppMethodBeat.i(5407);
        boolean isFinished = bean.getIsFinish() == 1;
        // Clears any listener a recycled row may carry. Only bindBookDownloadStatus sets a new
        // one, and setting it makes the button clickable again, so every other state stays inert.
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int type = bean.getHomeWorkType();
        // Checks run in priority order and the first match wins: status 1, exempt, closed, type 4
        // target or finish, then finished. Only rows that pass all of them reach the download
        // check.
        if (bean.getStatus() == 1) { //已删除按钮样式
            viewHolder.doText.setText(com.xh.common.R.string.home_work_deleted);
            viewHolder.doText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do3);
        } else if (bean.getExempt()) {   //免做
            viewHolder.doText.setText("已免做");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (!bean.getOpenStatus()) {    //作业关闭按钮样式
            viewHolder.doText.setText("已关闭");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (type == 4) {
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
            // Type 4 rows that are neither at target nor finished fall through to the download
            // check like ordinary open work.
            if (bean.getIsTarget()) {   //已达标
                viewHolder.doText.setText("已达标");
            } else if (isFinished) { //未达标
                viewHolder.doText.setText("未达标");
            } else {
                bindBookDownloadStatus(viewHolder, bean, pos);
            }
        } else if (isFinished) { //已完成
            viewHolder.doText.setText("已完成");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            bindBookDownloadStatus(viewHolder, bean, pos);
        }
        AppMethodBeat.o(5407);
    }

    private void bindBookDownloadStatus(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int pos) {
        AppMethodBeat.i(5408);
        // The base label is 重做 for redo work and 做题 otherwise; it is replaced below when the book
        // is not yet downloaded.
        viewHolder.doText.setText(bean.getRedo() ? "重做" : "做题");
        viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Index 0 is read as downloaded and index 1 as update available; the two checks below may
        // override both.
        boolean[] downloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isDownloaded = downloadStatus[0];
        boolean isUpdate = downloadStatus[1];
        //----判断下载(只判断目录，错题不用判断)-----
        if (BookUtil.isKnowledge(bean.getType())) {
            // Knowledge types count as downloaded only when a status record exists with download
            // status 2, and they never offer an update.
            isDownloaded = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            isUpdate = false;
        }
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            // Wrong-repository homework is always treated as downloaded, so its button posts the
            // do-homework event.
            isDownloaded = true;
            isUpdate = false;
        }
        if (!isDownloaded) {
            // When not downloaded, the label asks to update if the update flag is set and to
            // download otherwise.
            viewHolder.doText.setText(isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        // The event name is fixed at bind time and captured by the listener. Tag, object and flag
        // are filled on click, with this adapter's hashCode as the flag so a receiver can match
        // the sender.
        String event = isDownloaded ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook";
        EventMsg msg = new EventMsg(event);
        if (!isDownloaded) {
            // White text on a different background sets the download action apart from the
            // do-homework button.
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        viewHolder.doText.setOnClickListener(v -> {
            AppMethodBeat.i(5414);
            msg.setTag(pos);
            msg.setObject(bean);
            msg.setFlag(this.hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5414);
        });
        AppMethodBeat.o(5408);
    }

    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime, boolean isFinished, boolean openStatus) {
        AppMethodBeat.i(5409);
        // Equal create and end times show --. Otherwise a past due time shows 已逾期 with the end
        // time, an hour or more left shows a grey countdown, and under an hour shows a red one,
        // e.g. 30 minutes left is below 3,600,000 ms, so red.
        if (createTime == endTime) {
            viewHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else if (endTime - System.currentTimeMillis() >= 60 * 60 * 1000) {
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {      //小于1小时显示 红色
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
        }
        // Finished or closed rows then replace any of that, including --, with the plain end time
        // in grey.
        if (isFinished || !openStatus) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5409);
    }

    private void setHomeworkTag(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5410);
        int gameCount = bean.getGameCount();
        int type = bean.getHomeWorkType();
        // The unit comes from the book type, while the switch below keys on the homework type;
        // e.g. 10 games gives 10 followed by the unit.
        String unit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String countAndUnitText = String.format("%s%s", gameCount, unit);
        Resources resources = viewHolder.itemView.getResources();
        // Each of types 1 to 7 sets text, background and colour; any other type leaves whatever
        // the recycled tag last showed.
        switch (type) {
            case 1:
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                viewHolder.tagText.setText("日常: " + countAndUnitText);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            case 2:   //题目按钮
                // Wrong-repository picks show a fixed label with no count.
                if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    viewHolder.tagText.setText("错题库");
                    viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_a23640));
                } else {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    viewHolder.tagText.setText("挑题: " + countAndUnitText);
                    viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ff952c));
                }
                break;
            case 3:   //定时按钮
                viewHolder.tagText.setText("定时: " + countAndUnitText);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ffb800));
                break;
            case 4:
                // Shows the target instead of the count, e.g. target 3 gives 进阶: 熟3.
                int target = bean.getTarget();   //进阶任务
                String goal = String.format("熟%d", target);
                viewHolder.tagText.setText("进阶: " + goal);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            case 5:
                viewHolder.tagText.setText("错题: " + countAndUnitText);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_6560f6));
                break;
            case 6:
                viewHolder.tagText.setText("挑错：" + countAndUnitText);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_e555d0));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                viewHolder.tagText.setText("改错：" + countAndUnitText);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_f57e64));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
            default:
                break;
        }
        AppMethodBeat.o(5410);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5412);
        int size = list.size();
        AppMethodBeat.o(5412);
        return size;
    }
}
