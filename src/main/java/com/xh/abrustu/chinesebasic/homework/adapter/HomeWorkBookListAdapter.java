/*
 * Renders one homework per row: title, book name, a type tag, a circular progress bar, deadline
 * text and an action button. onBindViewHolder applies base colours and values first, then
 * overrides for finished, type-5, advanced (type 4) and removed homework in that order, so a later
 * step wins over an earlier one. Clicks do not call back into a listener; they post EventMsg
 * objects through EventBusUtil, with the row's bean attached, and receivers tell the events apart
 * by their name strings. The action button's label and event depend on deletion, exemption, open
 * state, type, finish state and whether the book's files are ready.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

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
     * Event names posted on clicks; receivers match these strings, so changing them breaks the
     * handlers.
     */
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";// 做作业
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";// 作业列表item点击
    /**
     * dateFormat renders deadlines as month-day hour:minute; createFormat renders creation days
     * for generated titles. Passing a long to format works because DateFormat accepts a Number of
     * milliseconds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat createFormat = new SimpleDateFormat("MM月dd日");

    /**
     * setList replaces the reference without notifying; callers refresh the view themselves.
     */
    private List<HomeWorkResBean> list = new ArrayList<>();

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5396);
        AppMethodBeat.o(5396);
    }

    public List<HomeWorkResBean> getList() {
        return list;
    }

    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5397);
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder viewHolder = new HomeWorkBookListViewHolder(view);
        AppMethodBeat.o(5397);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5398);
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = list.get(position);
        String nameText = bean.getHomeWorkName();
        if (!TextUtils.isEmpty(nameText)) {
            viewHolder.nameText.setText(nameText);
        } else {
            // With no name a title is built from the creation day and the subject, e.g. a homework
            // created on 5 March reads "03月05日 " followed by the subject name and 作业.
            long createTime = bean.getCreateTime();
            String dateText = createFormat.format(new Date(createTime));
            String subName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            viewHolder.nameText.setText(String.format("%s %s作业", dateText, subName));
        }
        // Colours are reset on every bind because holders are recycled and a removed row turns
        // them light grey below.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));
        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));
        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));

        int total = bean.getGameCount();
        setHomeworkTag(viewHolder, bean);
        int finish = bean.getFinishCount();
        // Finished count is clamped to the total, e.g. 12 of 10 shows 10/10.
        if (finish > total) {
            finish = total;
        }
        String totalText = "不限";
        // A total of 9999 or more is shown as 不限 while the bar still uses the raw total as its
        // maximum, e.g. 3 done of 9999 reads "3/不限".
        if (total < 9999) {
            try {
                totalText = String.valueOf(total);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.progressBar.setMax(total);
        viewHolder.progressBar.setProgress(finish);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", finish, totalText));
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));

        // isFinish equal to 1 counts as finished; the bar is then filled completely in green
        // regardless of the finished count.
        boolean endIsOn = bean.getIsFinish() == 1;
        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        setTime(viewHolder, createTime, endTime, endIsOn, bean.getOpenStatus());
        if (endIsOn) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(total);
            viewHolder.progressBar.setProgress(total);
        }

        // Finished type-5 homework shows only its end time, replacing what setTime wrote.
        boolean threw = bean.getHomeWorkType() == 5 && bean.getIsFinish() == 1;
        if (threw) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }

        // Must run after the finished override above so advanced homework can recolour the bar red
        // or green.
        dealWithAdvancedTask(viewHolder, bean);

        // Status 1 greys out all texts and shows the creation time instead of the deadline; it
        // runs last among the text overrides so it wins.
        boolean removed = bean.getStatus() == 1;
        if (removed) {
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }
        String name = bean.getBookName();
        viewHolder.bookNameText.setText(name);
        viewHolder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5406);
            EventMsg eventMsg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            // The tag label shown on screen is copied into the bean before posting, so the
            // receiver gets the same text the user saw.
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5406);
        });

        setDoExerciseButton(viewHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup) viewHolder.itemView);
        AppMethodBeat.o(5398);
    }

    /**
     * Only type 4 is changed: a met target fills the bar green and shows the end time; a finished
     * but unmet one fills it red. Any other case leaves the bar as set before.
     */
    private void dealWithAdvancedTask(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5399);
        int total = bean.getGameCount();
        int type = bean.getHomeWorkType();
        boolean isFinish = bean.getIsFinish() == 1;
        long endTime = bean.getEndTime();
        if (type == 4) {
            boolean isMet = bean.getIsTarget();
            if (isMet) {//进阶作业并且达标
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                viewHolder.progressBar.setMax(total);
                viewHolder.progressBar.setProgress(total);
                viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else if (isFinish) {//做完了未达标的进阶作业
                viewHolder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                viewHolder.progressBar.setMax(total);
                viewHolder.progressBar.setProgress(total);
            }
        }
        AppMethodBeat.o(5399);
    }

    /**
     * Picks the button state by precedence: deleted, exempt, closed, advanced, finished, and
     * otherwise the download check. Only the download check attaches a click listener.
     */
    private void setDoExerciseButton(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean,
                                     int position) {
        AppMethodBeat.i(5400);
        boolean isFinish = bean.getIsFinish() == 1;
        // A recycled holder may carry a listener from an earlier row, so it is cleared and the
        // button made unclickable before any branch runs.
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int type = bean.getHomeWorkType();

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
        } else if (type == 4) {//进阶作业
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
            boolean isMet = bean.getIsTarget();
            if (isMet) {//进阶作业并且达标
                viewHolder.doText.setText("已达标");
            } else {
                if (isFinish) {//做完了未达标的进阶作业
                    viewHolder.doText.setText("未达标");
                } else {
                    bindBookDownloadStatus(viewHolder, bean, position);
                }
            }
        } else if (isFinish) {
            viewHolder.doText.setText("已完成");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            bindBookDownloadStatus(viewHolder, bean, position);
        }
        AppMethodBeat.o(5400);
    }

    /**
     * Sets 重做 or 做题, then checks the book's files: the helper's array gives ready at index 0 and
     * update-available at index 1. Knowledge books count as ready only when the download status is
     * 2, and wrong-repository homework always counts as ready. A book that is not ready gets a
     * download or update label, white text on the filled background, and posts
     * eventActionGoDownloadBook instead of the do-homework event.
     */
    private void bindBookDownloadStatus(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5401);
        viewHolder.doText.setText((bean.getRedo()) ? "重做" : "做题");
        viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus downloadStatus = bean.getFileDownloadStatus();
        boolean[] downloads = FileDownloadStatusDaoHelper.getBookDownloadStatus(downloadStatus);
        boolean isOk = downloads[0];
        boolean isUp = downloads[1];
        if (BookUtil.isKnowledge(bean.getType())) { // 点题宝直接判断是否有内容
            isOk = (downloadStatus != null && downloadStatus.getDownloadStatus() == 2);
            isUp = false;
        }
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            isOk = true;
            isUp = false;
        }
        if (!isOk) {
            viewHolder.doText.setText(isUp ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        EventMsg eventMsg = new EventMsg(isOk ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        if (!isOk) {
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.xh.brush.R.color.color_white));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        // The message carries the bound position, the bean and this adapter's hash code as a flag,
        // so receivers can tell which adapter sent it; one EventMsg instance is built per bind and
        // reused by every click.
        viewHolder.doText.setOnClickListener(v -> {
            AppMethodBeat.i(5405);
            eventMsg.setTag(position);
            eventMsg.setObject(bean);
            eventMsg.setFlag(this.hashCode());
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5405);
        });
        AppMethodBeat.o(5401);
    }

    /**
     * createTime equal to endTime shows "--". A past deadline shows 已逾期 in grey. One hour or more
     * left shows a grey countdown; less shows red, e.g. 30 minutes is 1,800,000 ms, below
     * 3,600,000, so red. Finished or closed homework then overwrites any of these with the plain
     * end time.
     */
    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime,
                         boolean endIsOn, boolean homeworkStatus) {
        AppMethodBeat.i(5402);
        if (createTime == endTime) {
            viewHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            // An overdue item shows its deadline.
            viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else if (endTime - System.currentTimeMillis() >= 3600000L) {
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
        }

        // 已完成 or 已关闭
        if (endIsOn || !homeworkStatus) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5402);
    }

    /**
     * Builds "<count><unit>" with the unit chosen by the homework's book type. Type 4 shows the
     * target level instead, e.g. target 3 gives "进阶: 熟3". Wrong-repository type-2 homework shows
     * 错题库 without a count. Types outside 1 to 7 leave tagText unchanged, so a recycled row keeps
     * its previous tag.
     */
    private void setHomeworkTag(HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5403);
        int total = bean.getGameCount();
        int type = bean.getHomeWorkType();
        String unit = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String tag = String.format("%s%s", total, unit);
        Resources resources = viewHolder.itemView.getResources();
        switch (type) {
            case 1:
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                viewHolder.tagText.setText("日常: " + tag);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            case 2:
                if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    viewHolder.tagText.setText("错题库");
                    viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_a23640));
                } else {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                    viewHolder.tagText.setText("挑题: " + tag);
                    viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ff952c));
                }
                break;
            case 3:
                viewHolder.tagText.setText("定时: " + tag);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ffb800));
                break;
            case 4:
                viewHolder.tagText.setText("进阶: " + String.format("熟%d", bean.getTarget()));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            case 5:
                viewHolder.tagText.setText("错题: " + tag);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_6560f6));
                break;
            case 6:
                viewHolder.tagText.setText("挑错：" + tag);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_e555d0));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            case 7:
                viewHolder.tagText.setText("改错：" + tag);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_f57e64));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
        }
        AppMethodBeat.o(5403);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5404);
        int size = list.size();
        AppMethodBeat.o(5404);
        return size;
    }
}
