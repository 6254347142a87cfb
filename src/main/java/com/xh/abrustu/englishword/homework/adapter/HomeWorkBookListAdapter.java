/*
 * Binds homework entries to list rows, one HomeWorkResBean per position, and turns taps into
 * EventBus messages. onBindViewHolder fills the name, book name, tag, progress ring, time text and
 * action button. It calls its helpers in a fixed order so later steps override earlier ones:
 * default colors, tag, progress, setTime, finished overrides, advanced-task overrides, and the
 * grey deleted look last. Only the action button's message depends on download status; the row
 * handler always posts the item-click event with the bean.
 */
package com.xh.abrustu.englishword.homework.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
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

/**
 * Description :作业列表
 */
public class HomeWorkBookListAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count; setList swaps it without notifying, so the caller must refresh
     * the adapter.
     */
    private List<HomeWorkResBean> list;
    private final SimpleDateFormat dateFormat;
    /**
     * Event names posted on the bus; receivers match on these strings.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";
    private final SimpleDateFormat createFormat;

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5402);
        // dateFormat prints month-day and 24-hour time for deadlines and deletion rows;
        // createFormat prints month and day in Chinese for default names.
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        this.createFormat = new SimpleDateFormat("MM月dd日");
        this.list = new ArrayList<>();
        AppMethodBeat.o(5402);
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
        AppMethodBeat.i(5404);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder viewHolder = new HomeWorkBookListViewHolder(inflate);
        AppMethodBeat.o(5404);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5407);
        HomeWorkBookListViewHolder listViewHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = list.get(position);
        String homeWorkName = bean.getHomeWorkName();
        //作业名称为空,老师没有设定名字
        if (!TextUtils.isEmpty(homeWorkName)) {
            listViewHolder.nameText.setText(homeWorkName);
        } else {
            // An empty name gets a default made of the creation month and day, the subject name
            // looked up from the subject id, and 作业.
            long createTime = bean.getCreateTime();
            String dateMsg = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            //系统默认命名
            listViewHolder.nameText.setText(String.format("%s %s作业", dateMsg, subjectName));
        }
        // Colors are reset on every bind because holders are reused and later branches recolor
        // these views.
        listViewHolder.nameText.setTextColor(listViewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        listViewHolder.bookNameText.setTextColor(listViewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        listViewHolder.timeText.setTextColor(listViewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        int gameCount = bean.getGameCount();

        setHomeworkTag(listViewHolder, bean);
        int finishCount = bean.getFinishCount();
        // The finished count is capped at the total, so 12 done of 10 shows 10/10.
        finishCount = finishCount > gameCount ? gameCount : finishCount;
        String gameCountText = "不限";
        // A total of 9999 or more shows as 不限 (unlimited), e.g. 3/不限, while the ring's maximum
        // stays the raw total.
        if (gameCount < 9999) {
            try {
                gameCountText = String.valueOf(gameCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listViewHolder.progressBar.setMax(gameCount);
        listViewHolder.progressBar.setProgress(finishCount);
        listViewHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, gameCountText));
        listViewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        listViewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        listViewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        boolean isFinish = bean.getIsFinish() == 1;
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        setTime(listViewHolder, createTime, endTime, isFinish, bean.getOpenStatus());
        // A finished homework shows a full green ring whatever its finished count was.
        if (isFinish) {
            listViewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            listViewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            listViewHolder.progressBar.setMax(gameCount);
            listViewHolder.progressBar.setProgress(gameCount);
        }
        // For type 5, once finished, the time text is the plain end time in grey.
        boolean isPeopleTwoHomework = bean.getHomeWorkType() == 5 &&
                bean.getIsFinish() == 1;
        if (isPeopleTwoHomework) {
            listViewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            listViewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        dealWithAdvancedTask(listViewHolder, bean);
        // Status 1 gets the deleted label from setDoExerciseButton. Here all texts turn light grey
        // and the time shows the creation time, overriding everything set above.
        if (bean.getStatus() == 1) {
            listViewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            listViewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            listViewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            listViewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }
        listViewHolder.bookNameText.setText(bean.getBookName());
        // The tag text on display is stored into the bean before it is sent, so the receiver gets
        // the label the row showed.
        listViewHolder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5420);
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            bean.setTagText(listViewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5420);
        });
        // The action button is set up last, after the row listener.
        setDoExerciseButton(listViewHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup) listViewHolder.itemView);
        AppMethodBeat.o(5407);
    }

    /**
     * Only type 4 (shown with the 进阶 tag) is changed. Reaching the target gives a full green ring
     * and the end time; finishing without reaching it gives a full red ring; otherwise the
     * progress from onBindViewHolder stands.
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder listViewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5408);
        int gameCount = bean.getGameCount();
        int type = bean.getHomeWorkType();
        boolean isFinishResult = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        if (type == 4) {
            if (bean.getIsTarget()) {
                listViewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                listViewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                listViewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                listViewHolder.progressBar.setMax(gameCount);
                listViewHolder.progressBar.setProgress(gameCount);
                listViewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else if (isFinishResult) {
                listViewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                listViewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                listViewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                listViewHolder.progressBar.setMax(gameCount);
                listViewHolder.progressBar.setProgress(gameCount);
            }
        }
        AppMethodBeat.o(5408);
    }

    private void setDoExerciseButton(HomeWorkBookListViewHolder listViewHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5409);
        boolean isFinish = bean.getIsFinish() == 1;
        // Clears any handler a reused holder kept. Only bindBookDownloadStatus sets a new one, so
        // every other state leaves the button inert.
        listViewHolder.doText.setOnClickListener(null);
        listViewHolder.doText.setClickable(false);
        int type = bean.getHomeWorkType();
        // The branches are in priority order: deleted, exempt, closed, type 4 result, finished,
        // then a doable state. An exempt item that is also finished therefore shows 已免做
        // (exempted).
        if (bean.getStatus() == 1) {
            listViewHolder.doText.setText(com.xh.common.R.string.home_work_deleted);
            listViewHolder.doText.setTextColor(Color.parseColor("#DDDDDD"));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do3);
        } else if (bean.getExempt()) {
            listViewHolder.doText.setText("已免做");
            listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (!bean.getOpenStatus()) {
            listViewHolder.doText.setText("已关闭");
            listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (type == 4) {
            listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
            if (bean.getIsTarget()) {
                listViewHolder.doText.setText("已达标");
            } else if (isFinish) {
                listViewHolder.doText.setText("未达标");
            } else {
                bindBookDownloadStatus(listViewHolder, bean, position);
            }
        } else if (isFinish) {
            listViewHolder.doText.setText("已完成");
            listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            bindBookDownloadStatus(listViewHolder, bean, position);
        }
        AppMethodBeat.o(5409);
    }

    private void bindBookDownloadStatus(HomeWorkBookListViewHolder listViewHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5411);
        // Shows 重做 (redo) or 做题 (do questions); this is replaced below when the book files are not
        // ready.
        listViewHolder.doText.setText(bean.getRedo() ? "重做" : "做题");
        listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        // Index 0 is read as the book being ready to use, and index 1 as an update being
        // available.
        boolean flag = bookDownloadStatus[0];
        boolean updateAble = bookDownloadStatus[1];
        int type = bean.getType();
        // Knowledge books count as ready only when their download status is 2, and they never
        // offer an update. Wrong-repository homework always counts as ready.
        if (BookUtil.isKnowledge(type)) {
            flag = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
            updateAble = false;
        }
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            flag = true;
            updateAble = false;
        }
        // When not ready, the button says update if one is available and go download otherwise,
        // with white text on the other background. The tap then posts the download event instead
        // of the do-homework one.
        if (!flag) {
            listViewHolder.doText.setText(updateAble ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        EventMsg msg = new EventMsg(flag ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        if (!flag) {
            listViewHolder.doText.setTextColor(listViewHolder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            listViewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        // The message is built once per bind. The tap sets the position captured at bind time, the
        // bean, and this adapter's hash code so a receiver can tell which adapter sent it.
        listViewHolder.doText.setOnClickListener(v -> {
            AppMethodBeat.i(5417);
            msg.setTag(position);
            msg.setObject(bean);
            msg.setFlag(this.hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5417);
        });
        AppMethodBeat.o(5411);
    }

    private void setTime(HomeWorkBookListViewHolder listViewHolder, long createTime, long endTime, boolean isFinish, boolean openStatus) {
        AppMethodBeat.i(5412);
        // Equal create and end times mean no time limit and show "--".
        if (createTime == endTime) {
            //不限时间
            listViewHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            //逾期
            listViewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            listViewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else if (endTime - System.currentTimeMillis() >= 1 * 60 * 60 * 1000L) {
            //远于一小时
            listViewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            listViewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {
            //一小时之内
            listViewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            // Less than an hour left shows the countdown in red, e.g. an end time 30 minutes away;
            // one two hours away takes the branch above and shows it in grey.
            listViewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
        }
        // Finished or closed items drop the countdown or overdue text and show the plain end time
        // in grey.
        if (isFinish || !openStatus) {
            listViewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            listViewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5412);
    }

    private void setHomeworkTag(HomeWorkBookListViewHolder listViewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5415);
        int gameCount = bean.getGameCount();
        int type = bean.getHomeWorkType();
        // The unit comes from the bean's type, not its homework type. The description is the count
        // followed by that unit.
        String unit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String gameCountDesc = String.format("%s%s", gameCount, unit);
        int color;
        Resources resources = listViewHolder.itemView.getResources();
        // Each homework type from 1 to 7 gets its own label, color and background. Type 2 splits
        // on wrong-repository homework, which shows 错题库 with no count, and type 4 shows the target
        // level instead of the count. For any other type, this method does not set the tag's text,
        // color or background.
        switch (type) {
            case 1:
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                listViewHolder.tagText.setText("日常: " + gameCountDesc);
                color = resources.getColor(com.xh.common.R.color.color_43b2ef);
                listViewHolder.tagText.setTextColor(color);
                break;
            case 2:
                if(HomeworkUtil.isWrongRepositoryHomework(bean)){
                    listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    listViewHolder.tagText.setText("错题库");
                    color = resources.getColor(com.xh.common.R.color.color_a23640);
                    listViewHolder.tagText.setTextColor(color);
                }else {
                    listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    listViewHolder.tagText.setText("挑题: " + gameCountDesc);
                    color = resources.getColor(com.xh.common.R.color.color_ff952c);
                    listViewHolder.tagText.setTextColor(color);
                }
                break;
            case 3:
                listViewHolder.tagText.setText("定时: " + gameCountDesc);
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                color = resources.getColor(com.xh.common.R.color.color_ffb800);
                listViewHolder.tagText.setTextColor(color);
                break;
            case 4:
                listViewHolder.tagText.setText("进阶: " + String.format("熟%d", bean.getTarget()));
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                color = resources.getColor(com.xh.common.R.color.color_5acc5a);
                listViewHolder.tagText.setTextColor(color);
                break;
            case 5:
                listViewHolder.tagText.setText("错题: " + gameCountDesc);
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                color = resources.getColor(com.xh.common.R.color.color_6560f6);
                listViewHolder.tagText.setTextColor(color);
                break;
            case 6:
                listViewHolder.tagText.setText("挑错：" + gameCountDesc);
                color = resources.getColor(com.xh.common.R.color.color_e555d0);
                listViewHolder.tagText.setTextColor(color);
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                listViewHolder.tagText.setText("改错：" + gameCountDesc);
                color = resources.getColor(com.xh.common.R.color.color_f57e64);
                listViewHolder.tagText.setTextColor(color);
                listViewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
            default:
                break;
        }
        AppMethodBeat.o(5415);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5416);
        int size = list.size();
        AppMethodBeat.o(5416);
        return size;
    }
}
