/*
 * Shows one row per homework. onBindViewHolder fills in the name, a type tag, a circular progress
 * bar and a due-time line, then the action button; taps on the row or the button are posted as
 * EventMsg objects through EventBusUtil. The steps run in a fixed order, and later ones overwrite
 * text and colours set by earlier ones: setTime, then the finished overrides, then the type 4 pass
 * in dealWithAdvancedTask, then the grey look for status 1. Because holders are reused, each bind
 * resets the text colours and the button listener before setting them.
 */
package com.xh.abrustu.math.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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

public class HomeWorkBookListAdapter extends RecyclerView.Adapter {
    /**
     * Action of the EventMsg posted when a whole row is tapped; the message object is that row's
     * bean.
     */
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";
    /**
     * Action used when the button is tapped on a homework whose book is available; otherwise the
     * action is "eventActionGoDownloadBook".
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";

    private List<HomeWorkResBean> list;
    /**
     * Used for end and create times in the time line; createFormat is used only for the fallback
     * name.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat createFormat;

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5395);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        createFormat = new SimpleDateFormat("MM月dd日");
        list = new ArrayList<>();
        AppMethodBeat.o(5395);
    }

    public List<HomeWorkResBean> getList() {
        return list;
    }

    /**
     * No notify call is made here.
     */
    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5398);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder holder = new HomeWorkBookListViewHolder(view);
        AppMethodBeat.o(5398);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5402);
        HomeWorkBookListViewHolder itemHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = list.get(position);

        //作业名称，兼容处理
        String homeWorkName = bean.getHomeWorkName();
        if (!TextUtils.isEmpty(homeWorkName)) {
            //作业名称显示作业名称
            itemHolder.nameText.setText(homeWorkName);
        } else {
            //作业名称显示“N月N日 学科 作业”
            long createTime = bean.getCreateTime();
            // The create time is read as epoch milliseconds, and only its month and day appear in
            // the name.
            String date = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            itemHolder.nameText.setText(String.format("%s %s作业", date, subjectName));
        }

        // Resets the three text colours on each bind, since a reused holder may still carry the
        // grey of a status 1 row.
        itemHolder.nameText.setTextColor(itemHolder.nameText.getResources().getColor(R.color.color_333333));
        itemHolder.bookNameText.setTextColor(itemHolder.bookNameText.getResources().getColor(R.color.color_999999));
        itemHolder.timeText.setTextColor(itemHolder.timeText.getResources().getColor(R.color.color_999999));

        int count = bean.getGameCount();
        setHomeworkTag(itemHolder, bean);

        int finishCount = bean.getFinishCount();
        // Clamps so the bar never shows more done than assigned: 15 finished of 12 shows 12/12.
        if (finishCount > count) {
            finishCount = count;
        }

        String textCount = "不限";
        // A count of 9999 or more displays as "不限", so 3 finished shows "3/不限"; the bar's max
        // still uses the raw count.
        if (count < 9999) {
            try {
                textCount = String.valueOf(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemHolder.progressBar.setMax(count);
        itemHolder.progressBar.setProgress(finishCount);
        itemHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, textCount));
        itemHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        itemHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        itemHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        boolean isFinish = false;
        if (bean.getIsFinish() == 1) {
            isFinish = true;
        }
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();

        boolean openStatus = bean.getOpenStatus();
        // Sets the time line; the finished, type 5 and status 1 steps below may replace its text.
        setTime(itemHolder, createTime, endTime, isFinish, openStatus);

        // A finished homework gets a full green bar, but the text set above keeps the real
        // finished/count numbers.
        if (isFinish) {
            itemHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            itemHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            itemHolder.progressBar.setMax(count);
            itemHolder.progressBar.setProgress(count);
        }

        // A finished type 5 homework shows its end time in grey in the time line.
        if (bean.getHomeWorkType() == 5 && bean.getIsFinish() == 1) {
            itemHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            itemHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }

        //进阶任务处理
        dealWithAdvancedTask(itemHolder, bean);

        // Handled after the other steps, so its grey colours and create time replace any earlier
        // time text.
        if (bean.getStatus() == 1) {
            itemHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            itemHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            itemHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            itemHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }

        itemHolder.bookNameText.setText(bean.getBookName());
        // Captures this bind's bean and holder; the tag text shown at click time is copied into
        // the bean before it is posted.
        itemHolder.itemView.setOnClickListener(view -> {
            AppMethodBeat.i(5412);
            EventMsg msg = new EventMsg(HomeWorkBookListAdapter.HOME_WORK_BOOK_LIST_ITEM_CLICK);
            bean.setTagText(itemHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5412);
        });
        setDoExerciseButton(itemHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup) itemHolder.itemView);
        AppMethodBeat.o(5402);
    }

    /**
     * 进阶作业的处理
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder itemHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5403);
        int count = bean.getGameCount();
        int homeworkType = bean.getHomeWorkType();

        //作业是否已结束
        boolean isFinish = bean.getIsFinish() == 1;

        long endTime = bean.getEndTime();

        // Only type 4 rows change here. Reaching the target paints a full green bar and shows the
        // end time; finishing without reaching it paints a full red bar; a row that is still open
        // and below target keeps the earlier bar.
        if (homeworkType == 4) {
            boolean isTarget = bean.getIsTarget();
            if (isTarget) {
                itemHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                itemHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                itemHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                itemHolder.progressBar.setMax(count);
                itemHolder.progressBar.setProgress(count);
                // Replaces setTime's text even while the homework is still open.
                itemHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else {
                if (isFinish) {
                    itemHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                    itemHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                    itemHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                    itemHolder.progressBar.setMax(count);
                    itemHolder.progressBar.setProgress(count);
                }
            }
        }
        AppMethodBeat.o(5403);
    }

    /**
     * Chooses the button label in priority order: status 1 (deleted), exempt, closed, then the
     * type 4 target results, then finished, and only otherwise the do/download state. For example,
     * a row that is both exempt and finished shows "已免做".
     */
    private void setDoExerciseButton(HomeWorkBookListViewHolder itemHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5404);
        boolean isFinish = bean.getIsFinish() == 1;
        // Only rows that reach bindBookDownloadStatus get a new listener, so this keeps a reused
        // holder from carrying a listener from an earlier bind.
        itemHolder.doText.setOnClickListener(null);
        itemHolder.doText.setClickable(false);
        int homeworkType = bean.getHomeWorkType();
        if (bean.getStatus() == 1) {
            itemHolder.doText.setText(R.string.home_work_deleted);
            itemHolder.doText.setTextColor(Color.parseColor("#DDDDDD"));
            itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do3);
        } else if (bean.getExempt()) {
            itemHolder.doText.setText("已免做");
            itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.colorPrimary));
            itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (!bean.getOpenStatus()) {
            itemHolder.doText.setText("已关闭");
            itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.colorPrimary));
            itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            if (homeworkType == 4) {
                itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.colorPrimary));
                itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
                if (bean.getIsTarget()) {
                    itemHolder.doText.setText("已达标");
                } else {
                    if (isFinish) {
                        itemHolder.doText.setText("未达标");
                    } else {
                        bindBookDownloadStatus(itemHolder, bean, position);
                    }
                }
            } else {
                if (isFinish) {
                    itemHolder.doText.setText("已完成");
                    itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.colorPrimary));
                    itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
                } else {
                    bindBookDownloadStatus(itemHolder, bean, position);
                }
            }
        }
        AppMethodBeat.o(5404);
    }

    /**
     * Labels the button as redo or do, turns it into a download or update prompt when the book is
     * not available, and attaches a click that posts either the do-homework action or the
     * go-download action.
     */
    private void bindBookDownloadStatus(HomeWorkBookListViewHolder itemHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5405);
        itemHolder.doText.setText(bean.getRedo() ? "重做" : "做题");
        itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.colorPrimary));
        itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);

        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Element 0 tells whether the book is downloaded and element 1 whether it needs an update,
        // as the two lines below read them.
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean hadBookDownloaded = bookDownloadStatus[0];
        boolean needUpdateBook = bookDownloadStatus[1];

        if (BookUtil.isKnowledge(bean.getType())) {
            // Knowledge-type books ignore the helper's result: they count as downloaded only when
            // their download status is 2, and they never need an update.
            hadBookDownloaded = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            needUpdateBook = false;
        }

        boolean isWrongRepositoryHomework = HomeworkUtil.isWrongRepositoryHomework(bean);
        if (isWrongRepositoryHomework) {
            //错题库不需要下载作业
            hadBookDownloaded = true;
            needUpdateBook = false;
        }
        if (!hadBookDownloaded) {
            // A missing book shows book_update when an update is pending and go_to_download
            // otherwise, replacing the redo/do label.
            itemHolder.doText.setText(needUpdateBook ? R.string.book_update : R.string.go_to_download);
        }

        // The action is fixed at bind time; a download that finishes later changes the button only
        // after the row is bound again.
        EventMsg msg = new EventMsg(hadBookDownloaded ? HomeWorkBookListAdapter.HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        if (!hadBookDownloaded) {
            itemHolder.doText.setTextColor(itemHolder.doText.getResources().getColor(R.color.color_white));
            itemHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        itemHolder.doText.setOnClickListener(view -> {
            AppMethodBeat.i(5411);
            msg.setTag(position);
            msg.setObject(bean);
            // The flag carries this adapter's hashCode, and the tag carries the adapter position
            // captured at bind time.
            msg.setFlag(hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5411);
        });
        AppMethodBeat.o(5405);
    }

    private void setTime(HomeWorkBookListViewHolder itemHolder, long createTime, long endTime, boolean isFinish, boolean openStatus) {
        AppMethodBeat.i(5407);
        // Equal create and end times give "--" instead of a due time.
        if (createTime == endTime) {
            itemHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            // An overdue row shows the end time it passed.
            itemHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            itemHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {
            //一小时以上数据处理
            if (endTime - System.currentTimeMillis() >= 3600000) {
                itemHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                itemHolder.timeText.setTextColor(Color.parseColor("#999999"));
            } else {
                itemHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
                itemHolder.timeText.setTextColor(Color.parseColor("#D64319"));
            }
        }

        // A finished or closed homework replaces all of the above with the plain end time in grey.
        if (isFinish || !openStatus) {
            itemHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            itemHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5407);
    }

    private void setHomeworkTag(HomeWorkBookListViewHolder itemHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5408);
        final int count = bean.getGameCount();
        final int type = bean.getHomeWorkType();
        // The unit depends on bean.getType(); for example, 10 games give "10" followed by that
        // unit.
        String unit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String countUnit = String.format("%s%s", count, unit);
        Resources resources = itemHolder.itemView.getResources();
        // Type codes outside 1 to 7 leave the tag text and colours as the reused holder last had
        // them.
        switch (type) {
            case 1:
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                itemHolder.tagText.setText("日常: " + countUnit);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_43b2ef));
                break;
            case 2:
                // A type 2 wrong-repository homework shows only the "错题库" label, with no count.
                if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
                    itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    itemHolder.tagText.setText("错题库");
                    itemHolder.tagText.setTextColor(resources.getColor(R.color.color_a23640));
                } else {
                    itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    itemHolder.tagText.setText("挑题: " + countUnit);
                    itemHolder.tagText.setTextColor(resources.getColor(R.color.color_ff952c));
                }
                break;
            case 3:
                itemHolder.tagText.setText("定时: " + countUnit);
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_ffb800));
                break;
            case 4:
                // Type 4 shows the target instead of the count: a target of 3 gives "进阶: 熟3".
                int target = bean.getTarget();
                itemHolder.tagText.setText("进阶: " + String.format("熟%d", target));
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_5acc5a));
                break;
            case 5:
                itemHolder.tagText.setText("错题: " + countUnit);
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_6560f6));
                break;
            case 6:
                itemHolder.tagText.setText("挑错：" + countUnit);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_e555d0));
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                itemHolder.tagText.setText("改错：" + countUnit);
                itemHolder.tagText.setTextColor(resources.getColor(R.color.color_f57e64));
                itemHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
        }
        AppMethodBeat.o(5408);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5410);
        int size = list.size();
        AppMethodBeat.o(5410);
        return size;
    }
}
