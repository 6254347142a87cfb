/*
 * Binds HomeWorkResBean homework items into rows that show a name, book, time text, coloured tag,
 * circular progress bar and action button. onBindViewHolder fills a row in a fixed order, and
 * later steps overwrite colours and text set by earlier ones. The order is base colours and
 * progress, then setTime, the finished override, dealWithAdvancedTask, the deleted override, and
 * finally setDoExerciseButton with its book check. Taps are not acted on here: the row and the
 * button post EventMsg objects through EventBusUtil, carrying the bean for a receiver.
 */
package com.xh.abrustu.chemistry.homework.adapter;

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
     * Event name posted when a row is tapped. Receivers match on this string and read the bean
     * from the message.
     */
    public static final String HOME_WORK_BOOK_LIST_ITEM_CLICK = "homeWorkBookListItemClick";
    //进入作业页面
    public static final String HOME_WORK_BOOK_DO_HOME_WORK = "homeWorkDoHomeWork";
    /**
     * Month-day hour-minute pattern used for deadlines, overdue text and deleted items.
     * createFormat gives the month-day label used for unnamed homework.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat createFormat = new SimpleDateFormat("MM月dd日");
    /**
     * setList swaps the reference without a notify call, so callers must refresh the adapter
     * afterwards.
     */
    private List<HomeWorkResBean> list = new ArrayList<>();

    public HomeWorkBookListAdapter() {
        AppMethodBeat.i(5389);
        AppMethodBeat.o(5389);
    }

    public List<HomeWorkResBean> getList() {
        return list;
    }

    public void setList(List<HomeWorkResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5390);
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout. item_home_work_book_list2, parent, false);
        HomeWorkBookListViewHolder holder = new HomeWorkBookListViewHolder(inflate);
        AppMethodBeat.o(5390);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5392);
        HomeWorkBookListViewHolder viewHolder = (HomeWorkBookListViewHolder) holder;
        HomeWorkResBean bean = this.list.get(position);
        String homeWorkName = bean.getHomeWorkName();
        // With no name, the title is built from the creation day and the subject name, as "<date>
        // <subject>作业".
        if (!TextUtils.isEmpty(homeWorkName)) {
            viewHolder.nameText.setText(homeWorkName);
        } else {
            long createTime = bean.getCreateTime();
            String dateStr = createFormat.format(new Date(createTime));
            String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId());
            viewHolder.nameText.setText(String.format("%s %s作业", dateStr, subjectName));
        }

        // Colours are reset on every bind because holders are recycled, and later steps may have
        // turned them grey or red for an earlier item.
        viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(com.xh.abrutchrank.R.color.color_333333));

        viewHolder.bookNameText.setTextColor(viewHolder.bookNameText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));

        viewHolder.timeText.setTextColor(viewHolder.timeText.getResources().getColor(com.xh.abrutchrank.R.color.color_999999));


        int gameCount = bean.getGameCount();
        //设置 Tag
        setHomeworkTag(viewHolder, bean);
        int finishCount = bean.getFinishCount();
        // The finished count is capped at the total: 12 done of 10 shows 10/10 and a full bar.
        if (finishCount > gameCount) {
            finishCount = gameCount;
        }
        String target = "不限";
        // A total of 9999 or more is shown as 不限 while the bar's max stays the raw count. For
        // example, 10000 with 7 done reads 7/不限.
        if (gameCount < 9999) {
            try {
                target = String.valueOf(gameCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.progressBar.setMax(gameCount);
        viewHolder.progressBar.setProgress(finishCount);
        viewHolder.progressBar.setProgressText(String.format("%s/%s", finishCount, target));
        // Blue is the default colour. The finished and advanced-task steps below repaint the bar
        // green or red.
        viewHolder.progressBar.setProgressStartColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressEndColor(Color.parseColor("#6CA1FF"));
        viewHolder.progressBar.setProgressTextColor(Color.parseColor("#333333"));
        //1是作业已完成
        boolean finish = bean.getIsFinish() == 1;

        long createTime = bean.getCreateTime();
        long endTime = bean.getEndTime();
        // setTime sees only finish and openStatus. The deleted case is handled further down and
        // replaces its text.
        setTime(viewHolder, createTime, endTime, finish, bean.getOpenStatus());
        int homeWorkType = bean.getHomeWorkType();
        // A finished item gets a full green bar whatever finishCount was, but the text set above
        // still reads the real count. For example, 3 of 10 shows a filled bar labelled 3/10.
        if (finish) {
            viewHolder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
            viewHolder.progressBar.setMax(gameCount);
            viewHolder.progressBar.setProgress(gameCount);
        }

        // A finished type-5 item shows its plain end time in grey.
        boolean isDailyLadder = homeWorkType == 5
                && bean.getIsFinish() == 1;
        if (isDailyLadder) {
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }

        // Runs after the finished override so a type-4 item can turn the bar red when its
        // questions are done but the target is missed.
        dealWithAdvancedTask(viewHolder, bean);
        //作业已删除
        if (bean.getStatus() == 1) {
            // Status 1 greys every text and shows the creation time in place of whatever setTime
            // wrote.
            viewHolder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.bookNameText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(createTime)));
        }
        viewHolder.bookNameText.setText(bean.getBookName());
        viewHolder.itemView.setOnClickListener(view -> {
            AppMethodBeat.i(5404);
            EventMsg msg = new EventMsg(HOME_WORK_BOOK_LIST_ITEM_CLICK);
            // The tag text on screen is copied into the bean before posting, so the receiver gets
            // the label the user saw.
            bean.setTagText(viewHolder.tagText.getText().toString().trim());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5404);
        });
        setDoExerciseButton(viewHolder, bean, position);
        ViewUtils.bindDelayContinuousClick((ViewGroup)viewHolder.itemView);
        AppMethodBeat.o(5392);
    }

    private void dealWithAdvancedTask(final HomeWorkBookListViewHolder holder,
                                      HomeWorkResBean bean) {
        AppMethodBeat.i(5393);

        int gameCount = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        //1是作业已完成
        boolean finish = bean.getIsFinish() == 1;
        // Only type 4 is changed here. Other types, and unfinished type-4 items below target, keep
        // the bar as onBindViewHolder left it.
        long endTime = bean.getEndTime();
        //4 进阶类型
        if(homeWorkType == 4) {
            //是否达标isTarget
            if (bean.getIsTarget()) {
                // Target met: green text and bar filled to the total, and the time line switches
                // to the end time.
                holder.progressBar.setProgressTextColor(Color.parseColor("#3FC326"));
                holder.progressBar.setProgressStartColor(Color.parseColor("#3FC326"));
                holder.progressBar.setProgressEndColor(Color.parseColor("#3FC326"));
                holder.progressBar.setMax(gameCount);
                holder.progressBar.setProgress(gameCount);
                holder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            } else if (finish){
                //finish: 题已经做完了, 但是没有达标
                holder.progressBar.setProgressTextColor(Color.parseColor("#D64319"));
                // Done but target missed: the same full bar in red, while the time text set
                // earlier is kept.
                holder.progressBar.setProgressStartColor(Color.parseColor("#D64319"));
                holder.progressBar.setProgressEndColor(Color.parseColor("#D64319"));
                holder.progressBar.setMax(gameCount);
                holder.progressBar.setProgress(gameCount);
            }
        }
        AppMethodBeat.o(5393);
    }

    /**
     * 设置作业的完成状态, 作业在未完成的情况下又可以做题, 才会设置立即做题
     * @param viewHolder 作业Item布局
     * @param bean  作业参数
     */
    private void setDoExerciseButton(final HomeWorkBookListViewHolder viewHolder,
                                     HomeWorkResBean bean, int position) {
        AppMethodBeat.i(5395);

        boolean finish = bean.getIsFinish() == 1;
        // The listener is cleared first because a recycled holder may still carry the previous
        // item's listener. Only the doable path sets a new one, and setOnClickListener makes the
        // view clickable again.
        viewHolder.doText.setOnClickListener(null);
        viewHolder.doText.setClickable(false);
        int homeWorkType = bean.getHomeWorkType();
        //作业已被删除
        if (bean.getStatus() == 1) {
            // Branches are tried in priority order: deleted, exempt, closed, type 4, finished,
            // then doable. So an item that is both deleted and exempt shows as deleted.
            viewHolder.doText.setText(com.xh.common.R.string.home_work_deleted);
            viewHolder.doText.setTextColor(Color.parseColor("#DDDDDD"));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do3);
        } else if (bean.getExempt()) {
            //作业已被免做
            viewHolder.doText.setText("已免做");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if (!bean.getOpenStatus()) {
            viewHolder.doText.setText("已关闭");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else if(homeWorkType == 4) {

            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
            // For type 4 the target check comes before finish. Only an unfinished item below its
            // target gets the action button.
            if (bean.getIsTarget()) {
                viewHolder.doText.setText("已达标");
            } else if (finish) {
                viewHolder.doText.setText("未达标");
            } else {
                bindBookDownloadStatus(viewHolder, bean, position);
            }
        } else if (finish) {
            //非进阶作业: 已经完成的题不能再做
            viewHolder.doText.setText("已完成");
            viewHolder.doText.setTextColor(viewHolder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
            viewHolder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        } else {
            // Any other item that is open and unfinished gets the action button.
            bindBookDownloadStatus(viewHolder, bean, position);
        }

        AppMethodBeat.o(5395);
    }

    private void bindBookDownloadStatus(HomeWorkBookListViewHolder holder,
                                        final HomeWorkResBean bean, final int position) {
        AppMethodBeat.i(5397);

        // The label starts as 重做 or 做题, depending on getRedo, and is replaced below when the book
        // is not available.
        holder.doText.setText(bean.getRedo() ? "重做": "做题");
        holder.doText.setTextColor(holder.doText.getResources().getColor(com.obs.R.color.colorPrimary));
        holder.doText.setBackgroundResource(R.drawable.shape_homework_do2);
        FileDownloadStatus downloadStatus = bean.getFileDownloadStatus();
        // Element 0 says whether the book is present, and element 1 says whether it needs an
        // update.
        boolean[] status = FileDownloadStatusDaoHelper.getBookDownloadStatus(downloadStatus);

        boolean hasBook = status[0];
        boolean shouldUpdate = status[1];
        //当前教材为知识点教材
        if (BookUtil.isKnowledge(bean.getType())) {
            // A knowledge-point book counts as present only when its download status is 2, and it
            // never asks for an update. A null status means not present.
            hasBook = downloadStatus != null && downloadStatus.getDownloadStatus() == 2;
            shouldUpdate = false;
        }
        //错题本教材可以直接做题
        if (HomeworkUtil.isWrongRepositoryHomework(bean)) {
            // Wrong-repository homework overrides both checks above and always takes the direct
            // action path.
            hasBook = true;
        }
        //教材未更新提示更新教材
        //教材未下载提示下载教材
        if (!hasBook) {
            // The missing-book label asks for an update when shouldUpdate is set and for a
            // download otherwise.
            holder.doText.setText(shouldUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        }
        //有题库教材, 进入作业
        //有题库教材需要更新或者没有本地题库, 进入下载教材页
        EventMsg msg = new EventMsg(hasBook ? HOME_WORK_BOOK_DO_HOME_WORK : "eventActionGoDownloadBook");
        //非立即做题按钮是否可用
        if (!hasBook){
            // Buttons for a missing book get white text on a different background from the action
            // style.
            holder.doText.setTextColor(holder.doText.getResources()
                    .getColor(com.xh.brush.R.color.color_white));
            holder.doText.setBackgroundResource(R.drawable.shape_homework_do);
        }
        //标识当前是哪个View点击
        holder.doText.setOnClickListener(view -> {
            AppMethodBeat.i(5402);
            // The message is built once per bind and filled in on click. position is the value
            // captured at bind time.
            msg.setTag(position);
            msg.setObject(bean);
            // hashCode is the adapter's, since a lambda has no this of its own. This lets
            // receivers tell which adapter posted the event.
            msg.setFlag(hashCode());
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5402);
        });

        AppMethodBeat.o(5397);
    }

    /**
     * 作业时间信息显示
     * @param viewHolder 在铺满的View上有展示
     * @param createTime 作业生成时间
     * @param endTime 作业到期时间
     * @param finish 作业已完成
     * @param openStatus 作业是否打开
     */
    private void setTime(HomeWorkBookListViewHolder viewHolder, long createTime, long endTime, boolean finish,
                                boolean openStatus) {
        AppMethodBeat.i(5398);

        // Equal creation and end times mean no deadline was set, which is shown as --.
        if (createTime == endTime) {
            //没有设置时间显示--
            viewHolder.timeText.setText("--");
        } else if (endTime < System.currentTimeMillis()) {
            //作业已逾期需要显示逾期时间
            viewHolder.timeText.setText(String.format("已逾期：%s", dateFormat.format(endTime)));
            // Past deadline: grey label that formats endTime.
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else if(endTime - System.currentTimeMillis() >= 3600000) {
            // With one hour (3600000 ms) or more left, the countdown is grey. With less, for
            // example 30 minutes or 1800000 ms, the same text is red.
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        } else {
            //作业离到期不足一小时, 提示用户上交
            viewHolder.timeText.setText(TimeUtil.compareTimeToDayHourMinute(endTime) + " 后上交");
            viewHolder.timeText.setTextColor(Color.parseColor("#D64319"));
        }
        //当作业完成/ 作业到期时间体现在完成日期, 或已关闭作业
        if (finish || !openStatus){
            // Finished or closed items replace all of the above with the plain end time in grey,
            // so an overdue one also loses its 已逾期 prefix.
            viewHolder.timeText.setText(String.format("%s", dateFormat.format(endTime)));
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }
        AppMethodBeat.o(5398);
    }


    /**
     * 作业标签样式设置
     * @param viewHolder 显示在作业的左上角
     * @param bean 后台返回作业实体
     */
    private void setHomeworkTag(final HomeWorkBookListViewHolder viewHolder, HomeWorkResBean bean) {
        AppMethodBeat.i(5400);

        int target = bean.getGameCount();
        int homeWorkType = bean.getHomeWorkType();
        // The unit depends on bean.getType and is appended to the question count, so a count of 20
        // reads "20" followed by that unit.
        String unitString = HomeWorkPresenter.getHomeWorkUnit(bean.getType());
        String showTarget = String.format("%s%s", target, unitString);
        Resources resources = viewHolder.itemView.getResources();
        // Type 4 is the only case that shows bean.getTarget instead of the count. Types outside 1
        // to 7 match no case and keep whatever tag the recycled holder last showed.
        switch (homeWorkType){
            //普通作业类型
            case 1:
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag43b2ef);
                viewHolder.tagText.setText("日常: " + showTarget);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_43b2ef));
                break;
            //挑错
            case 6:
                viewHolder.tagText.setText("挑错：" + showTarget);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_e555d0));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tage555d0);
                break;
            //改错
            case 7:
                viewHolder.tagText.setText("改错：" + showTarget);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_f57e64));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagf57e64);
                break;
            //智能作业,自家
            case 2:
                //错题本智能作业
                boolean isWrongRepositoryHomework = HomeworkUtil.isWrongRepositoryHomework(bean);
                // Wrong-repository smart homework shows a fixed label with no count and breaks out
                // before the regular 挑题 styling.
                if (isWrongRepositoryHomework) {
                    viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_taga23640);
                    viewHolder.tagText.setText("错题库");
                    viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_a23640));
                    break;
                }
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagff952c);
                viewHolder.tagText.setText("挑题: " + showTarget);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ff952c));
                break;
                //定时类型的作业
            case 3:
                viewHolder.tagText.setText("定时: " + showTarget);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tagffb800);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_ffb800));
                break;
            //进阶类型作业
            case 4:
                viewHolder.tagText.setText("进阶: " + String.format("熟%d", bean.getTarget()));
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag5acc5a);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_5acc5a));
                break;
            //错题类型
            case 5:
                viewHolder.tagText.setText("错题: " + showTarget);
                viewHolder.tagText.setBackgroundResource(R.drawable.shape_homework_tag6560f6);
                viewHolder.tagText.setTextColor(resources.getColor(com.xh.common.R.color.color_6560f6));
                break;
        }
        AppMethodBeat.o(5400);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(5401);
        int size = list.size();
        AppMethodBeat.o(5401);
        return size;
    }
}
