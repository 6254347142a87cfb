/*
 * Draws a seven-column month calendar with a weekday header row, and over each week row it draws
 * rounded bars showing a game's daily time slots. setGameTimeBean loads the regular per-weekday
 * slots and the per-date overrides. initDateList then builds the day list, the row count, the view
 * height and the per-week bar segments, and asks for a redraw. onDraw goes row by row: it hands
 * each cell to the subclass's onDrawSelected and onDrawText, then draws that row's bars on top.
 * Subclasses share the protected paints and the item size fields.
 */
package com.xh.abrustu.chinese.competition.view.monthView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.xh.abrustu.chinese.competition.bean.Time;
import com.xh.common.R;
import com.xh.common.util.TimeUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.xuehai.provider.core.font.FontProvider;
import com.xuehai.provider.core.font.FontType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class BaseMonthView extends View {

    /**
     * Base text size in sp; other paints derive from it, e.g. 22 - 6 = 16sp for bar text and 22 -
     * 2 = 20sp for the weekday header.
     */
    static final int TEXT_SIZE = 22;

    /*当前月份的画笔*/
    protected Paint mCurMonthTextPaint = new Paint();
    /*上个月or下个月的画笔*/
    protected Paint mOtherMonthTextPaint = new Paint();
    /*当前月份农历的画笔*/
    protected Paint mCurMonthLunarTextPaint = new Paint();
    /*选中的农历画笔*/
    protected Paint mSelectedLunarTextPaint = new Paint();
    /*非当前月份的农历画笔*/
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    /*标记的农历画笔*/
    protected Paint mSchemeLunarTextPaint = new Paint();
    /*日程条画笔*/
    protected Paint mSchemePaint = new Paint();
    /*选中的画笔*/
    protected Paint mSelectedPaint = new Paint();
    /*标记文本画笔*/
    protected Paint mSchemeTextPaint = new Paint();
    /*选中时文字画笔*/
    protected Paint mSelectTextPaint = new Paint();
    /*当前日子文本画笔*/
    protected Paint mCurDayTextPaint = new Paint();


    /*当前项的日期对象*/
    Calendar mCurrentDay;
    /*控件高度*/
    private int mHeight;

    /**
     * Kept for dp-to-px conversions made after construction, such as the bar outline width in
     * initPath.
     */
    protected Context mContext;
    /*月份日期具体到天的静态数据对象*/
    List<Calendar> mItems;
    /*在日历表盘上的日历数量的行数*/
    private int mLineCount;
    /*月份的年、月属性*/
    protected int mYear, mMonth;

    /*主题及一些参数配置*/
    protected CalendarViewDelegate mDelegate;
    /*项的宽度*/
    protected int mItemWidth = 0;
    /*项的高度*/
    protected int mItemHeight = 0;
    /*日历x轴坐标*/
    float mX;
    /*日历y轴坐标*/
    float mY;
    /*基线*/
    protected float mTextBaseLine;

    /*日程条圆角半径*/
    private int barRadius = 0;

    /**
     * Horizontal inset of each bar from its cell edges, and the offset used to place the bar text
     * and marker bitmaps.
     */
    private int mTimePadding = 0;
    /*日程条高度*/
    private int mBitHeight;

    /*特殊日期*/
    HashMap<String, WeekBean> specialHashMap;

    /*正常日子的*/
    protected SparseArray<WeekBean> weekBeanHashMap = new SparseArray<>();


    boolean isClick = true;
    /**
     * Index into mItems of the highlighted cell: today if it is in the grid, otherwise the
     * delegate's selected day, or -1 when neither is present.
     */
    int mCurrentItem = -1;
    /*星期标题*/
    String[] weekStr = {"一", "二", "三", "四", "五", "六", "日"};

    public BaseMonthView(Context context) {
        this(context, null);
    }

    public BaseMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint(context);
        mDelegate = new CalendarViewDelegate(context, attrs);
        mDelegate.setMonthViewShowMode(2);
        //设置周一为一周开始
        mDelegate.setWeekStart(2);
        // Cell size comes from the screen rather than from the measured view: the height is 1/14
        // of the screen height, and the width splits the padded screen width into 7. For example,
        // a 1080px width with 20px padding gives (1080 - 40) / 7 = 148px, with integer division.
        mItemHeight = XHScreenUtil.getScreenHeight() / 14;
        mItemWidth = (XHScreenUtil.getScreenWidth() - mDelegate.getCalendarPadding() * 2) / 7;

        // 16.5dp is close to half the 32dp bar height, so unclipped bar corners form rounded ends.
        barRadius = CalendarUtil.dipToPx(mContext, 16.5f);
        mBitHeight = CalendarUtil.dipToPx(mContext, 32);
        mTimePadding = CalendarUtil.dipToPx(mContext, 2);
    }

    public int getmHeight() {
        return mHeight;
    }

    /*游戏日程*/
    private GameTimeBean gameTimeBean;
    /*每行（周）的日程段*/
    private SparseArray<List<TimeBean>> timeBeanSparseArray;

    /**
     * Must be called before initDateList, because createScheme reads gameTimeBean and
     * specialHashMap. Weekday entries are added without clearing the map, so a later bean replaces
     * only the weekdays it lists.
     */
    public void setGameTimeBean(GameTimeBean gameTimeBean) {
        this.gameTimeBean = gameTimeBean;
        for (WeekBean weekBean : gameTimeBean.getWeekBeanList()) {
            weekBeanHashMap.put(weekBean.getWeek(), weekBean);
        }
        getSpecialHashMap();
    }


    /**
     * 初始化日期数据
     *
     * @param year
     * @param month
     */
    public void initDateList(int year, int month) {
        // The order of steps matters: updateShowMode sets mLineCount, which createScheme and
        // onDraw loop over, and createScheme needs mCurrentDay from the step before.
        mYear = year;
        mMonth = month;
        mCurrentDay = mDelegate.getCurrentDay();
        mItems = CalendarUtil.initCalendarForMonthView(mYear, mMonth, mCurrentDay, mDelegate.getWeekStart());
        //是否包含今天的日期
        if (mItems.contains(mCurrentDay)) {
            // Today takes precedence over the delegate's selected day. If neither is in the grid,
            // indexOf yields -1 and no cell is drawn as selected.
            mCurrentItem = mItems.indexOf(mCurrentDay);
        } else {
            mCurrentItem = mItems.indexOf(mDelegate.mSelectedCalendar);
        }

        updateShowMode();
        createScheme();
        invalidate();
    }

    /*构建当前月的所有游戏日程*/
    private void createScheme() {
        // Rebuilt on every call. Keys are week rows 1..mLineCount, and each value is that row's
        // bar segments, ordered left to right.
        timeBeanSparseArray = new SparseArray<>();
        int i = 0;
        for (int week = 1; week <= mLineCount; week++) {
            //循环月视图
            for (int j = 1; j <= 7; j++) {
                // Advances i to the end of this row. If the days run out, the method returns
                // without storing the partial row, and onDraw stops at the same point, so initPath
                // is never asked for that row.
                if (i >= mItems.size()) {
                    return;
                }
                i++;
            }

            List<TimeBean> timeBeanList = new ArrayList<>();
            int j = 0;
            // k walks the seven indices of the current row. j is the 1-based column, which is the
            // weekday key, Monday first as in weekStr.
            for (int k = i - 7; k < i; k++) {
                j++;
                 /*构建日子*/
                Calendar calendar = mItems.get(k);
                boolean beforeDay = false;
                // Days before today mark the segment as past, which initPath draws in grey without
                // an outline. A merged segment keeps the flag of its first day.
                if ((calendar.getTimeInMillis() < mCurrentDay.getTimeInMillis())) {
                    beforeDay = true;
                }
                /*在游戏日期内*/
                if (gameTimeBean.getStartDayTime() <= calendar.getTimeInMillis() && calendar.getTimeInMillis() <= gameTimeBean.getEndDayTime()) {
                    String day = calendar.getSpecificDate();
                    // A per-date override wins over the regular weekday slot. Days with neither
                    // are skipped and add nothing to the row.
                    WeekBean weekBean = specialHashMap.get(day);
                    if (weekBean == null) {
                        weekBean = weekBeanHashMap.get(j);
                        if (weekBean == null) {
                            continue;
                        }
                    }
                    // These flags mark whether the segment touches the game's first or last date;
                    // initPath squares the matching corners and adds marker bitmaps from them.
                    boolean isEndDate = TextUtils.equals(day, gameTimeBean.getSpecialEndDate());
                    boolean isStartDate = TextUtils.equals(day, gameTimeBean.getSpecialStartDate());
                    if (timeBeanList.isEmpty()) {
                        /*第一个添加*/
                        TimeBean timeBean = new TimeBean();
                        timeBean.setStartTime(isStartDate);
                        timeBean.setEndTime(isEndDate);
                        timeBean.setBeforeDay(beforeDay);
                        timeBean.setStartWeek(j);
                        timeBean.setStartTime(weekBean.getTimeFrom());
                        timeBean.setEndTime(weekBean.getTimeTo());
                        timeBeanList.add(timeBean);
                    } else {
                        TimeBean itemBean = timeBeanList.get(timeBeanList.size() - 1);
                        /*判断是否可以合并 时间是否相同*/
                        if (!TextUtils.equals(weekBean.toString(), itemBean.toString())) {
                            TimeBean timeBean = new TimeBean();
                            timeBean.setStartTime(isStartDate);
                            timeBean.setEndTime(isEndDate);
                            timeBean.setBeforeDay(beforeDay);
                            timeBean.setStartWeek(j);
                            timeBean.setStartTime(weekBean.getTimeFrom());
                            timeBean.setEndTime(weekBean.getTimeTo());
                            timeBeanList.add(timeBean);
                        } else {
                            // 新增一天
                            if (calendar.isCurrentDay()) {
                                TimeBean timeBean = new TimeBean();
                                timeBean.setStartTime(isStartDate);
                                timeBean.setEndTime(isEndDate);
                                timeBean.setBeforeDay(beforeDay);
                                timeBean.setStartWeek(j);
                                timeBean.setStartTime(weekBean.getTimeFrom());
                                timeBean.setEndTime(weekBean.getTimeTo());
                                timeBean.setContainCurrentDay(true);
                                timeBeanList.add(timeBean);
                            } else {
                                // Extending the last segment moves its right edge to this column
                                // and refreshes its end-date flag from the newly added day.
                                itemBean.setEndTime(isEndDate);
                                itemBean.setEndWeek(j);
                            }
                        }
                    }
                }
            }
            timeBeanSparseArray.put(week, timeBeanList);
        }
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void initPaint(Context context) {
        //月份文本
        mCurMonthTextPaint.setAntiAlias(true);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setColor(0xff111111);
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE));
        mCurMonthTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));

        //上个月 下个月文本
        mOtherMonthTextPaint.setAntiAlias(true);
        mOtherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthTextPaint.setColor(0xffE1E1E1);
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE));
        mOtherMonthTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_REGULAR));


        //当前月农历文本
        mCurMonthLunarTextPaint.setAntiAlias(true);
        mCurMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);

        //被选择的农历文本
        mSelectedLunarTextPaint.setAntiAlias(true);
        mSelectedLunarTextPaint.setTextAlign(Paint.Align.CENTER);

        //上月 下月农历文本
        mOtherMonthLunarTextPaint.setAntiAlias(true);
        mOtherMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);

        /*标记文本*/
        mSchemeTextPaint.setAntiAlias(true);
        mSchemeTextPaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextPaint.setColor(0xffED5353);
        mSchemeTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE - 6));
        mSchemeTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));


        /*选中文本*/
        mSelectTextPaint.setAntiAlias(true);
        mSelectTextPaint.setStyle(Paint.Style.FILL);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setColor(0xffffffff);
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE));
        mSelectTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_BOLD));

        //标记的日子画笔
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);


        /*当前日子画笔*/
        mCurDayTextPaint.setAntiAlias(true);
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurDayTextPaint.setColor(0xffff0000);
        mCurDayTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE));
        mCurDayTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_BOLD));


        //被选择的那个日子画笔
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(2);
    }

    /**
     * 初始化月份的项高
     */
    protected void updateItemHeight() {
        // Also sets the text baseline to half the item height. Until this runs, mTextBaseLine
        // stays 0, and every vertical position in onDraw, drawWeek and initPath is offset by it.
        this.mItemHeight = mDelegate.getCalendarItemHeight();
        mTextBaseLine = mItemHeight / 2;
    }

    final void updateShowMode() {
        // mHeight adds half an item height to CalendarUtil's month height. This leaves room for
        // the half-cell band above row 1 that draw's y formula reserves.
        mLineCount = CalendarUtil.getMonthViewLineCount(mYear, mMonth, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        mHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode()) + (mItemHeight / 2);
        LogUtils.d("updateHeight", "mLineCount:" + mLineCount + ",mHeight:" + mHeight + ",mItemHeight:" + mItemHeight);
    }

    /**
     * Returns 0 when there is no delegate. Otherwise it computes the height for any month without
     * touching mLineCount or the day list, and overwrites mHeight.
     */
    public int updateMonthHeight(int year, int month) {
        if (mDelegate == null) return 0;

        mHeight = CalendarUtil.getMonthViewHeight(year, month, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode()) + (mItemHeight / 2);
        return mHeight;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before initDateList has run, mLineCount is 0 and the parent's spec is used unchanged.
        // After that, the view forces its computed exact height.
        heightMeasureSpec = mLineCount != 0 ? MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPath(Canvas canvas, int j) {
        List<TimeBean> timeBeanList = timeBeanSparseArray.get(j);

        for (TimeBean timeBean : timeBeanList) {
            // Segments whose start and end time strings are equal are not drawn at all.
            if (TextUtils.equals(timeBean.getStartTime(), timeBean.getEndTime())) {
                continue;
            }
            int startWeek = timeBean.getStartWeek();
            int endWeek = timeBean.getEndWeek();
            // Bar geometry: the left edge is the column start and the top sits at the row's cell
            // top plus the baseline. For example, with item height 100 and baseline 50, row 2
            // gives y = 50 + 200 - 50 = 200.
            int x = mDelegate.getCalendarPadding() + (startWeek - 1) * mItemWidth;
            int y = (int) (mTextBaseLine + j * mItemHeight - mItemHeight / 2);
            int itemCount = endWeek - startWeek + 1;
            // A span that is zero or negative is drawn as one cell. For example, startWeek 4 with
            // endWeek 0 gives 0 - 4 + 1 = -3, which is reset to 1.
            if (endWeek == 0 && startWeek != 0 || itemCount <= 0) {
                itemCount = 1;
            }
            RectF rectF = new RectF(x + mTimePadding, y, x + mItemWidth * itemCount - mTimePadding, y + mBitHeight);
            // Radii pairs run top-left, top-right, bottom-right, bottom-left. A bar on the start
            // date gets square left corners, a bar on the end date gets square right corners, and
            // a bar on both gets all corners square.
            float[] radii = new float[]{barRadius, barRadius, barRadius, barRadius, barRadius, barRadius, barRadius, barRadius};
            if (timeBean.isStartTime() && timeBean.isEndTime()) {
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            } else {
                if (timeBean.isStartTime()) {
                    radii = new float[]{0, 0, barRadius, barRadius, barRadius, barRadius, 0, 0};
                } else {
                    if (timeBean.isEndTime()) {
                        radii = new float[]{barRadius, barRadius, 0, 0, 0, 0, barRadius, barRadius};
                    }
                }
            }

            Path path = new Path();

            path.addRoundRect(rectF, radii, Path.Direction.CW);
            // Style, colour and stroke are reset for every bar, because the outline pass below
            // leaves the shared paint in STROKE mode.
            mSchemePaint.setStyle(Paint.Style.FILL);
            mSchemePaint.setColor(this.getResources().getColor(R.color.color_8CF7DF));
            if (timeBean.isBeforeDay()) {
                mSchemePaint.setColor(this.getResources().getColor(R.color.color_F2F2F2));
            }
            canvas.drawPath(path, mSchemePaint);
            // Only current and future segments get the 2dp outline drawn over the fill.
            if (!timeBean.isBeforeDay()) {
                mSchemePaint.setStyle(Paint.Style.STROKE);
                mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
                mSchemePaint.setColor(this.getResources().getColor(R.color.color_313851));
                canvas.drawPath(path, mSchemePaint);
            }

            mSchemeTextPaint.setColor(this.getResources().getColor(R.color.color_313851));
            if (timeBean.isBeforeDay()) {
                mSchemeTextPaint.setColor(this.getResources().getColor(R.color.color_C8C8C8));
            }
            int centerX = (int) rectF.centerX();
            mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
            // A multi-cell segment containing today has its text left-aligned, 7 paddings in from
            // the bar's left edge, instead of centred over the whole bar.
            if (timeBean.isContainCurrentDay() && itemCount > 1) {
                mSchemeTextPaint.setTextAlign(Paint.Align.LEFT);
                centerX = x + mTimePadding * 7;
            }

            // The size is reset for every bar, because the branch below can shrink it for the next
            // one.
            mSchemeTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE - 6));
            /*P200 系统版本上，单格的起始日程改为14sp*/
            if (Build.VERSION.INCREMENTAL.contains("P200") && timeBean.isStartTime() && itemCount == 1) {
                mSchemeTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE - 8));
            }
            // Text baseline is three quarters down the bar, lifted by one padding.
            canvas.drawText(timeBean.toString(), centerX, y + (mBitHeight * 3 / 4) - mTimePadding, mSchemeTextPaint);

            if (timeBean.isStartTime()) {
                // The start marker is decoded on each draw, placed at the bar's top-left inside
                // the padding, and recycled right after drawing.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.round_blue, null);
                int bmpWidth = bmp.getWidth();
                int bmpHeight = bmp.getHeight();
                Rect src = new Rect(0, 0, bmpWidth, bmpHeight);
                //计算矩形区域大小
                int top = y;
                Rect dst = new Rect(x + mTimePadding, top, x + bmpWidth + mTimePadding, top + bmpHeight);
                //bmp是要绘制的图片对象
                canvas.drawBitmap(bmp, src, dst, mOtherMonthTextPaint);
                bmp.recycle();
            }

            if (timeBean.isEndTime()) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.rili_yinying, null);
                int bmpWidth = bmp.getWidth();
                int bmpHeight = bmp.getHeight();
                Rect src = new Rect(0, 0, bmpWidth, bmpHeight);
                //计算矩形区域大小
                int left = (x + mItemWidth * itemCount) - bmpWidth;
                int top = y;
                Rect dst = new Rect(left - mTimePadding, top, left + bmpWidth - mTimePadding, top + bmpHeight);
                canvas.drawBitmap(bmp, src, dst, mOtherMonthTextPaint);
                bmp.recycle();
            }

        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDateList has filled mItems.
        if (mItems == null || mItems.isEmpty()) return;
        drawWeek(canvas);
        int i = 0;
        for (int j = 1; j <= mLineCount; j++) {
            //循环月视图
            for (int k = 1; k <= 7; k++) {
                if (i >= mItems.size()) {
                    return;
                }
                draw(canvas, mItems.get(i), j, k, i);
                i++;
            }
            // Each row's bars are drawn after its cells, so they paint over that row's day text.
            initPath(canvas, j);
        }
    }


    /**
     * Each Time becomes a WeekBean holding only the time-of-day parts, keyed by the date part of
     * the formatted start. The key must match the format of calendar.getSpecificDate() for
     * createScheme's lookup to hit. A later entry on the same date replaces an earlier one, and
     * entries whose start string does not split into two parts are dropped.
     */
    private void getSpecialHashMap() {
        List<Time> timeList = gameTimeBean.getTimeList();
        specialHashMap = new HashMap<>();
        for (Time time : timeList) {
            WeekBean weekBean = new WeekBean();
            String timeFrom = TimeUtil.getYear2MinuteFromDate(new Date(time.getTimeFrom()));
            String[] timeFroms = timeFrom.split(" ");
            if (timeFroms.length == 2) {
                weekBean.setTimeFrom(timeFroms[1]);
            }
            String timeTo = TimeUtil.getYear2MinuteFromDate(new Date(time.getTimeTo()));
            String[] timeTos = timeTo.split(" ");
            if (timeFroms.length == 2) {
                weekBean.setTimeTo(timeTos[1]);
            }

            if (timeFroms.length == 2) {
                specialHashMap.put(timeFroms[0], weekBean);
            }
        }

    }

    /**
     * Draws the seven labels centred in each column, a sixth of an item height above the baseline.
     * This changes the shared mCurMonthTextPaint's colour and size, so later users of that paint
     * in the same pass start from these settings.
     */
    private void drawWeek(Canvas canvas) {
        int j = 1;
        for (String week : weekStr) {
            int x = mDelegate.getCalendarPadding() + mItemWidth * (j - 1) + mItemWidth / 2;
            int y = -mItemHeight / 6;
            mCurMonthTextPaint.setColor(this.getResources().getColor(R.color.color_313851));

            mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(TEXT_SIZE - 2));
            canvas.drawText(week, x, mTextBaseLine + y, mCurMonthTextPaint);
            j++;
        }
    }

    /**
     * 绘制日历项
     *
     * @param canvas
     * @param calendar 日历项
     * @param i        行
     * @param j        列
     * @param index    日历项下标
     */
    private void draw(Canvas canvas, Calendar calendar, int i, int j, int index) {
        // x is the column's left edge. y is the row's top, offset by half an item so that row 1
        // starts below the header band; for example, with item height 100, row 1 gives y = 50.
        int x = mDelegate.getCalendarPadding() + mItemWidth * (j - 1);
        int y = mItemHeight * i - mItemHeight / 2;
        boolean isSelected = (index == mCurrentItem);

        boolean isHasSchemeCalendar = calendar.hasScheme();

        if (isSelected) {
            // The selection background is drawn before the text so that the text stays on top. The
            // boolean result of onDrawSelected is not used here.
            onDrawSelected(canvas, calendar, x, y, false);
        }

        onDrawText(canvas, calendar, x, y, isHasSchemeCalendar, isSelected);

    }


    /**
     * 绘制文本
     *
     * @param canvas
     * @param calendar
     * @param x
     * @param y
     * @param hasScheme
     * @param isSelected
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @param hasScheme 是否有标记
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

}
