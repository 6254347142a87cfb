/*
 * Draws one month of a calendar grid and lays rounded time bars over each week row to show when a
 * competition is open. A caller first passes a GameTimeBean to setGameTimeBean, which indexes its
 * weekly rules by weekday column and its per-date overrides by date string. initDateList then
 * loads the month's cells, picks the highlighted cell, computes the row count and height, and runs
 * createScheme to group each row's days into bars. onDraw paints the weekday header, then for each
 * row the seven cells through the subclass's onDrawSelected and onDrawText, followed by that row's
 * bars. Subclasses supply only the per-cell drawing.
 */
package com.xh.abrustu.physics.competition.view.monthView;

import com.xh.abrustu.chinese.competition.view.monthView.CalendarViewDelegate;
import com.xh.abrustu.chinese.competition.view.monthView.CalendarUtil;
import com.xh.abrustu.chinese.competition.view.monthView.Calendar;
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.xh.abrustu.physics.competition.bean.Time;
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

/**
 * 月视图基础控件
 */

public abstract class BaseMonthView extends View {

    /**
     * Built in the constructor; it supplies padding, week start, today and the selected day to
     * every layout step.
     */
    protected CalendarViewDelegate mDelegate;

    protected Context mContext;

    protected int mYear, mMonth;

    protected Paint mCurMonthTextPaint = new Paint();//当前月份字体画笔
    protected Paint mOtherMonthTextPaint = new Paint();//其它月份字体颜色
    protected Paint mCurMonthLunarTextPaint = new Paint();//当前月份农历字体颜色
    protected Paint mSelectedLunarTextPaint = new Paint();//被选择的日期农历字体颜色
    protected Paint mOtherMonthLunarTextPaint = new Paint();//其它月份农历字体颜色
    protected Paint mSchemeLunarTextPaint = new Paint();//标记的日期农历字体颜色
    protected Paint mSchemePaint = new Paint();//标记圆点颜色
    protected Paint mSelectedPaint = new Paint();//选中日期画笔
    protected Paint mSchemeTextPaint = new Paint();//标记的日期字体颜色
    protected Paint mSelectTextPaint = new Paint();//选中的日期字体颜色
    protected Paint mCurDayTextPaint = new Paint();//本月当天的字体颜色

    protected int mItemWidth, mItemHeight;

    private int mBitWidth;

    private int mBitHeight;

    /**
     * Inset in pixels taken off both ends of a bar, and reused to place bar text and icons.
     */
    private int mTimePadding;

    /**
     * Corner radius of the time bars, 16.5 dp.
     */
    private int barRadius;

    protected float mTextBaseLine;

    /**
     * Set by updateShowMode or updateMonthHeight; onMeasure forces the view to this height once
     * rows are known.
     */
    private int mHeight;

    /**
     * Weekly rules keyed by WeekBean.getWeek(), looked up in createScheme by the 1-based column of
     * each cell.
     */
    protected SparseArray<WeekBean> weekBeanHashMap = new SparseArray<>();

    /**
     * Per-date rules built by getSpecialHashMap, keyed by the date part of a Time's start; a hit
     * here wins over the weekly rule.
     */
    HashMap<String, WeekBean> specialHashMap;//特殊的天

    /**
     * 本月的天数
     */
    List<Calendar> mItems;

    boolean isClick = true;

    /**
     * Index into mItems of the highlighted cell; indexOf gives -1 when neither today nor the
     * delegate's selected day is in the grid, so no cell matches in draw.
     */
    int mCurrentItem = -1;

    /**
     * 当天日历
     */
    Calendar mCurrentDay;

    /**
     * fake X
     */
    float mX;

    /**
     * fake Y
     */
    float mY;

    static final int TEXT_SIZE = 22;

    /**
     * 本月一共有多少行
     */
    private int mLineCount;
    /**
     * Bars per row, keyed by the same 1-based row number that onDraw passes to initPath; rebuilt
     * on every initDateList.
     */
    private SparseArray<List<TimeBean>> timeBeanSparseArray;
    /**
     * Must be set through setGameTimeBean before initDateList, since createScheme reads its date
     * range and both rule maps.
     */
    private GameTimeBean gameTimeBean;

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
        // Show mode and week start are fixed here, before any line count or height is computed
        // from them.
        mDelegate.setMonthViewShowMode(2);
        mDelegate.setWeekStart(2);

        // Cells are sized from the screen, not the view: with a 1080 px wide screen and 40 px
        // padding each cell is (1080 - 80) / 7 = 142 px wide after integer division.
        mItemHeight = XHScreenUtil.getScreenHeight() / 14;
        mItemWidth = (XHScreenUtil.getScreenWidth() - 2 * mDelegate.getCalendarPadding()) / 7;

        // These dp values are converted to pixels once, so bars keep one size across densities.
        barRadius = CalendarUtil.dipToPx(context, 16.5f);//圆角
        mBitHeight = CalendarUtil.dipToPx(context, 32);//补时条高度
        mTimePadding = CalendarUtil.dipToPx(context, 2);//补时条path padding

    }

    /**
     * Height from the last updateShowMode or updateMonthHeight call, 0 before either runs.
     */
    public int getmHeight() {
        return mHeight;
    }

    /**
     * Weekly rules are added to the existing map, so a weekday already present is replaced; the
     * per-date map is then rebuilt. Bars are only built in initDateList, so this must come first.
     */
    public void setGameTimeBean(GameTimeBean gameTimeBean) {
        this.gameTimeBean = gameTimeBean;
        for (WeekBean weekBean : gameTimeBean.getWeekBeanList()) {
            weekBeanHashMap.put(weekBean.getWeek(), weekBean);
        }
        getSpecialHashMap();
    }

    /**
     * 记载日历item部分日期
     *
     * @param year  日历的年份
     * @param month 日历的月份
     */
    public void initDateList(int year, int month) {
        mYear = year;
        mMonth = month;
        // Today comes from the delegate; it decides both the default highlight and which bars are
        // drawn as past.
        mCurrentDay = mDelegate.getCurrentDay();
        mItems = CalendarUtil.initCalendarForMonthView(mYear, mMonth, mCurrentDay,
                mDelegate.getWeekStart());
        if (mItems.contains(mCurrentDay)) {
            //如果本月包含当天，则选中的的为当天
            mCurrentItem = mItems.indexOf(mCurrentDay);
        } else {
            //本月不包含当天，则选中就包含初始化的天为主
            mCurrentItem = mItems.indexOf(mDelegate.mSelectedCalendar);
        }

        // updateShowMode has to run before createScheme, which loops over mLineCount rows;
        // invalidate then repaints with the new bars.
        updateShowMode();
        createScheme();
        invalidate();
    }

    /**
     * Groups each grid row's days into bars that share the same time text. Row i covers mItems
     * indexes 7(i - 1) to 7i - 1, so row 2 covers 7 to 13; the inner loop only advances day by
     * seven, and returns as soon as the items run out, leaving later rows without an entry. Within
     * a row, week is the 1-based column, used both as the weekly-rule key and as a bar's start and
     * end column.
     */
    private void createScheme() {
        timeBeanSparseArray = new SparseArray<>();
        int day = 0;
        for (int i = 1; i <= mLineCount; i++) {

            for (int j = 1; j <= 7; j++) {
                if (day >= mItems.size())
                    return;
                day++;
            }
            List<TimeBean> timeBeanList = new ArrayList<>();

            int week = 0;
            for (int a = day - 7; a < day; a++) {
                week++;
                Calendar calendar = mItems.get(a);

                boolean isBeforeDay;
                // Past days are those with a timestamp below today's; only a bar's first day sets
                // this flag, since days merged into it leave it unchanged.
                if (calendar.getTimeInMillis() < mCurrentDay.getTimeInMillis()) {
                    isBeforeDay = true;
                } else {
                    isBeforeDay = false;
                }
                //不在区间，跳出本次循环
                if (!(gameTimeBean.getStartDayTime() <= calendar.getTimeInMillis() && calendar.getTimeInMillis() <= gameTimeBean.getEndDayTime())) {
                    continue;
                }

                // A date rule from specialHashMap takes priority; otherwise the weekly rule for
                // this column applies, and a day with neither gets no bar.
                String nowDate = calendar.getSpecificDate();
                WeekBean weekBean = specialHashMap.get(nowDate);
                if (weekBean == null) {
                    weekBean = weekBeanHashMap.get(week);
                    if (weekBean == null) {
                        continue;
                    }
                }

                // These flags mark the competition's first and last dates, which decide the square
                // corners and icons drawn in initPath.
                boolean endTime = TextUtils.equals(nowDate, gameTimeBean.getSpecialEndDate());

                boolean startTime = TextUtils.equals(nowDate, gameTimeBean.getSpecialStartDate());

                // A new bar starts on the row's first ruled day, when the day's rule text differs
                // from the last bar's text, or on today, so today always opens a bar; any other
                // day extends the last bar by moving its end column and end flag.
                if (timeBeanList.isEmpty()) {
                    TimeBean timeBean = new TimeBean();
                    timeBean.setStartTime(startTime);
                    timeBean.setEndTime(endTime);
                    timeBean.setBeforeDay(isBeforeDay);
                    // A bar made here gets no endWeek until a later day merges into it; initPath
                    // draws a bar whose endWeek is 0 as one column wide.
                    timeBean.setStartWeek(week);
                    timeBean.setStartTime(weekBean.getTimeFrom());
                    timeBean.setEndTime(weekBean.getTimeTo());
                    timeBeanList.add(timeBean);
                } else {
                    TimeBean lastTimeBean = timeBeanList.get(timeBeanList.size() - 1);
                    // Days are compared as text, the rule's toString against the last bar's
                    // toString, so both must render the same way for days to merge.
                    if (!TextUtils.equals(weekBean.toString(), lastTimeBean.toString())) {
                        //最后一条数据时间，跟当前时间不一致
                        TimeBean timeBean = new TimeBean();
                        timeBean.setStartTime(startTime);
                        timeBean.setEndTime(endTime);
                        timeBean.setBeforeDay(isBeforeDay);
                        timeBean.setStartWeek(week);
                        timeBean.setStartTime(weekBean.getTimeFrom());
                        timeBean.setEndTime(weekBean.getTimeTo());
                        timeBeanList.add(timeBean);
                    } else {
                        if (calendar.isCurrentDay()) {
                            //是当天
                            TimeBean timeBean = new TimeBean();
                            timeBean.setStartTime(startTime);
                            timeBean.setEndTime(endTime);
                            timeBean.setBeforeDay(isBeforeDay);
                            timeBean.setStartWeek(week);
                            timeBean.setStartTime(weekBean.getTimeFrom());
                            timeBean.setEndTime(weekBean.getTimeTo());
                            // This flag makes initPath left-align the bar's text when the bar
                            // spans more than one column.
                            timeBean.setContainCurrentDay(true);
                            timeBeanList.add(timeBean);
                        } else {
                            //是同一范围，修改结束时间和结束标志位
                            lastTimeBean.setEndTime(endTime);
                            lastTimeBean.setEndWeek(week);
                        }

                    }
                }

            }

            timeBeanSparseArray.put(i, timeBeanList);
        }
    }

    /**
     * Sets the starting styles; drawWeek and initPath change mCurMonthTextPaint, mSchemePaint and
     * mSchemeTextPaint again while drawing, so these values only hold until the first frame.
     */
    private void initPaint(Context context) {

        mCurMonthTextPaint.setAntiAlias(true);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setColor(0xff111111);//当前日期字体颜色
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));

        mOtherMonthTextPaint.setAntiAlias(true);
        mOtherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthTextPaint.setColor(0xffe1e1e1);
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mOtherMonthTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_REGULAR));

        mCurMonthLunarTextPaint.setAntiAlias(true);
        mCurMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);

        mSelectedLunarTextPaint.setAntiAlias(true);
        mSelectedLunarTextPaint.setTextAlign(Paint.Align.CENTER);

        mOtherMonthLunarTextPaint.setAntiAlias(true);
        mOtherMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);


        mSchemeTextPaint.setAntiAlias(true);
        mSchemeTextPaint.setStyle(Paint.Style.FILL);
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeTextPaint.setColor(0xffed5353);//标记的字体颜色
        mSchemeTextPaint.setTextSize(DensityUtil.sp2px(16));
        mSchemeTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));

        mSelectTextPaint.setAntiAlias(true);
        mSelectTextPaint.setStyle(Paint.Style.FILL);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setColor(Color.WHITE);
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_BOLD));


        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);

        mCurDayTextPaint.setAntiAlias(true);
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurDayTextPaint.setColor(Color.RED);//本月当天的字体颜色
        mCurDayTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurDayTextPaint.setTypeface(FontProvider.getTypeface(FontType.SANS_BOLD));


        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(2);
    }

    /**
     * Replaces the screen-derived cell height with the delegate's and puts the text baseline at
     * half of it, so 95 px gives 47; initPath and drawWeek position bars and header from
     * mTextBaseLine.
     */
    void updateItemHeight() {
        mItemHeight = mDelegate.getCalendarItemHeight();
        mTextBaseLine = mItemHeight / 2;
    }

    /**
     * Row count and height depend on year, month, week start and show mode, so this must run after
     * mYear and mMonth are set; the extra half item height matches the half-row offset at which
     * draw places the first row.
     */
    final void updateShowMode() {
        mLineCount = CalendarUtil.getMonthViewLineCount(
                mYear, mMonth, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        mHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight,
                mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode()) + mItemHeight / 2;
        LogUtils.d("updateHeight", "mLineCount:" + mLineCount + ",mHeight:" + mHeight + ",mItemHeight:" + mItemHeight);
    }

    /**
     * Gives the height for any month without loading it, yet still overwrites mHeight, which
     * onMeasure uses; returns 0 when there is no delegate.
     */
    public int updateMonthHeight(int year, int month) {
        if (mDelegate == null) {
            return 0;
        }
        mHeight = CalendarUtil.getMonthViewHeight(year, month, mItemHeight,
                mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode()) + mItemHeight / 2;
        return mHeight;
    }

    /**
     * Until initDateList sets a row count the parent's height spec is kept; after that the view is
     * exactly mHeight tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = mLineCount != 0 ? MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws one row's bars over its cells. A bar from column startWeek to endWeek spans endWeek -
     * startWeek + 1 columns, so columns 2 to 5 give left = padding + itemWidth and right = left +
     * 4 × itemWidth, both inset by mTimePadding; when endWeek is 0 or the span is not positive it
     * falls back to one column. Past bars get a light fill only, others a fill plus a 2 dp
     * outline, and start and end icons sit at the bar's left and right ends.
     */
    private void initPath(Canvas canvas, int line) {

        List<TimeBean> timeBeanList = timeBeanSparseArray.get(line);
        for (TimeBean timeBean : timeBeanList) {
            //开始时间和结束时间相同，不生成
            boolean equals = TextUtils.equals(timeBean.getStartTime(), timeBean.getEndTime());
            if (equals){
                continue;
            }

            int startWeek = timeBean.getStartWeek();
            int endWeek = timeBean.getEndWeek();
            int left = (startWeek - 1) * mItemWidth + mDelegate.getCalendarPadding();

            // The bar's top is the row's cell top plus mTextBaseLine, so it shifts when
            // updateItemHeight changes the baseline.
            int top = (int) (mTextBaseLine + line * mItemHeight - mItemHeight / 2);

            int week = endWeek - startWeek + 1;

            if ((endWeek == 0 && startWeek != 0) || week <= 0) {
                week = 1;
            }

            int right = left + mItemWidth * week;
            RectF timeRoundRectF = new RectF(left + mTimePadding, top, right - mTimePadding, top + mBitHeight);
            float[] radius = {barRadius, barRadius, barRadius, barRadius, barRadius, barRadius, barRadius, barRadius}; //四个圆角的半径依次为：左上角xy半径，右上角，右下角，左下角
            // Square corners mark the competition's edges: a start-only bar squares its left
            // corners (indexes 0, 1, 6, 7) and an end-only bar its right ones.
            if (timeBean.isStartTime() && timeBean.isEndTime()) {
                //开始和结束在同一栏时，不画圆角
                radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            } else if (timeBean.isStartTime()) {
                radius = new float[]{0, 0, barRadius, barRadius, barRadius, barRadius, 0, 0};
            } else if (timeBean.isEndTime()) {
                radius = new float[]{barRadius, barRadius, 0, 0, 0, 0, barRadius, barRadius};
            }

            Path timePath = new Path();
            timePath.addRoundRect(timeRoundRectF, radius, Path.Direction.CW);
            // The shared paint is reset to fill for every bar because the previous bar may have
            // left it in stroke mode.
            mSchemePaint.setStyle(Paint.Style.FILL);
            mSchemePaint.setColor(getResources().getColor(R.color.color_8CF7DF));

            if (timeBean.isBeforeDay()) {
                mSchemePaint.setColor(getResources().getColor(R.color.color_F2F2F2));
            }

            canvas.drawPath(timePath, mSchemePaint);
            if (!timeBean.isBeforeDay()) {
                mSchemePaint.setStyle(Paint.Style.STROKE);
                mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
                mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
                canvas.drawPath(timePath, mSchemePaint);
            }

            mSchemeTextPaint.setColor(getResources().getColor(R.color.color_313851));
            if (timeBean.isBeforeDay()) {
                mSchemeTextPaint.setColor(getResources().getColor(R.color.color_C8C8C8));
            }

            // Text is centred in the inset bar; a multi-column bar holding today starts it 7 ×
            // mTimePadding, 14 dp, from the bar's left instead.
            int drawBarX = (int) timeRoundRectF.centerX();
            mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
            if (timeBean.isContainCurrentDay() && week > 1) {
                //包含当天的，文字画在左边
                mSchemeTextPaint.setTextAlign(Paint.Align.LEFT);
                drawBarX = left + mTimePadding * 7;
            }
            mSchemeTextPaint.setTextSize(DensityUtil.sp2px(16));
            // On builds whose incremental version string contains "P200", a one-column start bar
            // uses 14 sp text instead of 16 sp.
            if (Build.VERSION.INCREMENTAL.contains("P200")
                    && timeBean.isStartTime() && week == 1) {
                mSchemeTextPaint.setTextSize(DensityUtil.sp2px(14));
            }
            // The baseline sits three quarters down the bar less the padding: with a 32 dp bar, 24
            // - 2 = 22 dp below its top.
            canvas.drawText(timeBean.toString(), drawBarX, top + mBitHeight * 3 / 4 - mTimePadding, mSchemeTextPaint);
            if (timeBean.isStartTime()) {
                // Icons are decoded from resources on every draw and recycled right after; the
                // start icon is drawn at its own size from the bar's inset left edge.
                Bitmap startBitmap = BitmapFactory.decodeResource(this.getResources(), com.xh.abrustu.math.R.mipmap.rili_shaixuan_one, null);
                int startBitmapWidth = startBitmap.getWidth();
                int startBitmapHeight = startBitmap.getHeight();
                Rect startBitmapRect = new Rect(0, 0, startBitmapWidth, startBitmapHeight);
                canvas.drawBitmap(startBitmap, startBitmapRect,
                        new Rect(left + mTimePadding, top, left + startBitmapWidth + mTimePadding, top + startBitmapHeight),
                        mOtherMonthTextPaint);
                startBitmap.recycle();
            }
            if (timeBean.isEndTime()) {
                // The end icon is aligned to the bar's inset right edge.
                Bitmap endBitmap = BitmapFactory.decodeResource(this.getResources(), com.xh.abrustu.math.R.mipmap.rili_kaishi_green, null);
                int endBitmapWidth = endBitmap.getWidth();
                int endBitmapHeight = endBitmap.getHeight();
                Rect endBitmapRect = new Rect(0, 0, endBitmapWidth, endBitmapHeight);
                canvas.drawBitmap(endBitmap, endBitmapRect,
                        new Rect(right - mTimePadding - endBitmapWidth, top, right - mTimePadding, top + endBitmapHeight),
                        mOtherMonthTextPaint);
                endBitmap.recycle();
            }

        }
    }


    /**
     * Cells are drawn row by row with day counting through mItems, and each row's bars are drawn
     * after its seven cells so they paint over the cell text; if the items run out mid-row,
     * drawing stops before that row's bars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems == null || mItems.isEmpty()) return;
        int day = 0;

        drawWeek(canvas);
        for (int i = 1; i <= mLineCount; i++) {

            for (int j = 1; j <= 7; j++) {
                if (day >= mItems.size())
                    return;
                draw(canvas, mItems.get(day), i, j, day++);
            }
            initPath(canvas, i);

        }
    }

    /**
     * Builds the per-date rules from the Time list: each start and end timestamp is formatted by
     * TimeUtil and split on the space, the first part of the start string becomes the key and the
     * second parts become the from and to texts. A start string that does not split into exactly
     * two parts adds nothing, and a later Time on the same date replaces an earlier one.
     */
    private void getSpecialHashMap() {
        List<Time> timeList = gameTimeBean.getTimeList();
        specialHashMap = new HashMap<>();
        for (Time time : timeList) {
            WeekBean weekBean = new WeekBean();
            String[] fromStrings = TimeUtil.getYear2MinuteFromDate(new Date(time.getTimeFrom())).split(" ");
            if (fromStrings.length == 2) {
                weekBean.setTimeFrom(fromStrings[1]);
            }

            String[] toStrings = TimeUtil.getYear2MinuteFromDate(new Date(time.getTimeTo())).split(" ");
            if (fromStrings.length == 2) {
                weekBean.setTimeTo(toStrings[1]);
            }
            if (fromStrings.length == 2) {
                specialHashMap.put(fromStrings[0], weekBean);
            }
        }
    }

    /**
     * Header labels in column order, one per column.
     */
    String[] weekStr = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Centres column k's label at padding + (k - 1) × itemWidth + itemWidth / 2, with its baseline
     * a sixth of an item height above mTextBaseLine. Color and size are set on mCurMonthTextPaint
     * itself, so subclasses that draw with it later get 20 sp text in that color.
     */
    private void drawWeek(Canvas canvas) {
        int right = 1;
        for (String s : weekStr) {
            int centerX = (right - 1) * mItemWidth + mDelegate.getCalendarPadding() + mItemWidth / 2;
            int baseLine = 0 - mItemHeight / 6;
            mCurMonthTextPaint.setColor(getResources().getColor(R.color.color_313851));
            mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(20));
            canvas.drawText(s, centerX, mTextBaseLine + baseLine, mCurMonthTextPaint);
            right++;
        }
    }


    /**
     * 绘制每个日期
     *
     * @param canvas   画布
     * @param calendar 日历日期
     * @param i        行
     * @param j        列
     * @param d        对应mItems的位置
     */
    private void draw(Canvas canvas, Calendar calendar, int i, int j, int d) {

        // Cell top-left corner: column j starts at padding + (j - 1) × itemWidth and row i at i ×
        // itemHeight - itemHeight / 2, so with 96 px items row 1 starts at 48 and row 2 at 144.
        int cx = mDelegate.getCalendarPadding() + (j - 1) * mItemWidth; //起点x

        int cy = i * mItemHeight - mItemHeight / 2;//起点y

        // The selection background is drawn before the text so the text stays on top; hasScheme is
        // passed as false here.
        boolean isSelected = d == mCurrentItem;
        boolean isSchem = calendar.hasScheme();

        if (isSelected) {
            onDrawSelected(canvas, calendar, cx, cy, false);
        }

        onDrawText(canvas, calendar, cx, cy, isSchem, isSelected);
    }

    /**
     * 绘制选择的日期
     *
     * @param canvas     canvas
     * @param calendar   日历日期
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                              boolean hasScheme);

    /**
     * 绘制日历文本
     *
     * @param canvas     canvas
     * @param calendar   日历日期
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
                                       boolean hasScheme, boolean isSelected);
}
