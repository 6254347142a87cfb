/*
 * Title bar for a timed answering screen: it shows a countdown driven by the shared
 * ExerciseTimerHelper, gates a submit button, and lets the user switch between pen, eraser and
 * tool drawing modes. initListener registers a timer listener whose ticks reveal the time and the
 * submit button, and whose finish disables submit and reports code 103 through onChildViewClick;
 * onDetachedFromWindow unregisters it. updateSubmit only changes the button when pattern matches
 * one of three TdConfig patterns, and pattern is set by updateCptType. Every drawing-mode change
 * goes through setNewDrawType, which stores curIsWrite and curDrawType, updates the selected
 * icons, closes both popups and reports code 8.
 */
package com.xh.abrustu.english.competition.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.english.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class CptTitleView extends BaseFrameLayout {

    @BindView(R.id.submitImage)
    ImageView submitImage;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.lineImage)
    ImageView lineImage;
    @BindView(R.id.clearImage)
    ImageView clearImage;
    @BindView(R.id.toolsImage)
    ImageView toolsImage;
    /**
     * popupWindow holds the line-style menu and popupWindow2 the tool menu; each is built on its
     * first show and reused after that.
     */
    private PopupWindow popupWindow,popupWindow2;
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Holds the pending re-enable posts from postDelayEnable, so onFinish can drop them and submit
     * stays disabled once time is up.
     */
    private final Handler enableHandler = new Handler();
    /**
     * Chooses which submit images updateSubmit uses; it stays 0 until updateCptType is called.
     */
    private int pattern;
    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_title;
    }

    @Override
    protected void initView() {
        super.initView();

        // The time and submit button stay hidden until the first timer tick arrives.
        timeText.setVisibility(INVISIBLE);
        submitImage.setVisibility(INVISIBLE);
        // Starts with the pen icon selected to match the initial curIsWrite of PEN.
        lineImage.setSelected(true);
        clearImage.setSelected(false);
        toolsImage.setSelected(false);

        // The three drawing icons start hidden and appear only after updateTools(VISIBLE) is
        // called.
        updateTools(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static PkRouter.openTest flag is flipped only when PkUtils.isShowText() is
                // true and the user is not a debug user; the toast names the new state.
                if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                    //打开关闭测试
                    if (PkRouter.openTest) {
                        PkRouter.openTest = false;
                        CustomToastUtil.showToast("关闭测试");
                    } else {
                        PkRouter.openTest = true;
                        CustomToastUtil.showToast("打开测试");
                    }
                }
            }
        });

        submitImage.setOnClickListener(v -> {
            Log.e("TAG","curDrawType:"+curDrawType+" curIsWrite:"+curIsWrite);
            // Drops repeat clicks inside DURATION: with firstTime 0 the first click always passes,
            // and a second click 1500 ms after an accepted one fails because 1500 is not greater
            // than 2000.
            if (System.currentTimeMillis() - firstTime > DURATION) {
                // Reports code 101, then postDelayEnable greys the button for 3000 ms.
                CptTitleView.this.onChildViewClick(v, 101);
                firstTime = System.currentTimeMillis();
                postDelayEnable();
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String time, long millisUntilFinished) {
                if (null != timeText) {
                    // Switches background at under 61 s left: 60500 ms selects wu_xiao, while
                    // 61000 ms keeps wushuju.
                    timeText.setBackgroundResource(millisUntilFinished < 61*1000? com.xh.abrutchrank.R.mipmap.wu_xiao: R.mipmap.wushuju);
                    timeText.setText(String.format("倒计时：%s", time));
                    timeText.setVisibility(VISIBLE);
                    // Each tick only makes the button visible; whether it is enabled is still
                    // decided by updateSubmit.
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Removes every queued re-enable first, so a post made just before the end cannot
                // turn submit back on.
                enableHandler.removeCallbacksAndMessages(null);
                if (null != timeText) {
                    timeText.setText(String.format("倒计时：%s", "00:00"));
                    updateSubmit(false);
                }

                // Runs even when timeText is already null, so code 103 is reported whatever the
                // state of the views.
                CptTitleView.this.onChildViewClick(null, 103);
            }
        };
        // The listener lives on the helper's shared instance and stays registered until the view
        // is detached.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int type) {
        this.pattern = type;

        postDelayEnable();
    }

    public void updateTools(int visibility) {
        toolsImage.setVisibility(visibility);
        clearImage.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    public void updateSubmit(boolean isSubmit) {
        // INTEGRAL and KNOCKOUT use the same image pair and ROB uses its own; any other pattern
        // leaves the button unchanged.
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            if (isSubmit) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (pattern == TdConfig.PATTERN_ROB) {
            if (isSubmit) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            if (isSubmit) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);

            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        }
    }

    /**
     * Disables submit now and re-enables it 3000 ms later, unless time runs out first.
     */
    public void postDelayEnable() {
        updateSubmit(false);
        // Handler() was created on the thread that built the view, so updateSubmit(true) later
        // runs on that same thread.
        enableHandler.postDelayed(() -> updateSubmit(true), 3000);
    }

    public final static int ERASER = 0;
    public final static int PEN = 1;
    public final static int TOOL = 2;
    /**
     * DURATION is the minimum gap in ms between accepted submit clicks, and firstTime is when the
     * last one was accepted.
     */
    private static final long DURATION = 2000;
    long firstTime = 0;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        // After removing its own listener it also calls onDestory on the shared helper instance.
        ExerciseTimerHelper.getInstance().onDestory();
    }

    /**
     * curIsWrite holds ERASER, PEN or TOOL, and curDrawType is null while the eraser is active.
     */
    private int curIsWrite = PEN; // 0 橡皮 1笔 2工具
    private DrawType curDrawType = DrawType.CURVE;
    public int getCurIsWrite() {
        return curIsWrite;
    }
    public DrawType getCurDrawType() {
        return curDrawType;
    }

    /**
     * A tool click in TOOL mode goes back to a pen with CURVE; in pen or eraser mode it opens the
     * tool menu. A line click always opens the line menu, and an eraser click sets ERASER with a
     * null type.
     */
    @OnClick({R.id.toolsImage, R.id.lineImage, R.id.clearImage})
    protected void onClick(View view) {

        int i = view.getId();
        if (R.id.toolsImage == i) {
            if (curIsWrite == TOOL) { //工具转笔
                setNewDrawType(CptTitleView.PEN, DrawType.CURVE);
            } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(view);
            }
        } else if (R.id.lineImage == i) {
            showPwLineStyle(view);
        } else if (R.id.clearImage == i) {
            setNewDrawType(CptTitleView.ERASER, null);
        }
    }

    /**
     * An unknown setIsWrite is still stored, leaves the icon selection as it was, and still closes
     * the popups and reports.
     */
    public void setNewDrawType(int setIsWrite, DrawType setDrawType) {
        curIsWrite = setIsWrite;
        curDrawType = setDrawType;
        if (curIsWrite == TOOL) {
            lineImage.setSelected(false);
            clearImage.setSelected(false);
            toolsImage.setSelected(true);
        } else if (curIsWrite == PEN) {
            lineImage.setSelected(true);
            clearImage.setSelected(false);
            toolsImage.setSelected(false);
        } else if (curIsWrite == ERASER) {
            lineImage.setSelected(false);
            clearImage.setSelected(true);
            toolsImage.setSelected(false);
        }

        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        // The new mode is stored before code 8 is sent with a null view, so the getters already
        // return it when the listener runs.
        onChildViewClick(null, 8);
    }

    /**
     * 显示线条样式 popupWindow
     */
    private void showPwLineStyle(View view) {
        // The five menu entries each pick pen mode, with ARROW, CURVE, DASH, LINE or DASHLINE.
        if (popupWindow == null) {
            View contentView = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener(
                    v -> {
                        setNewDrawType(CptTitleView.PEN, DrawType.ARROW);
                    }
            );
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener(
                    v -> {
                        setNewDrawType(CptTitleView.PEN, DrawType.CURVE);
                    }
            );
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener(
                    v -> {
                        setNewDrawType(CptTitleView.PEN, DrawType.DASH);
                    }
            );
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener(
                    v -> {
                        setNewDrawType(CptTitleView.PEN, DrawType.LINE);
                    }
            );
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener(
                    v -> {
                        setNewDrawType(CptTitleView.PEN, DrawType.DASHLINE);
                    }
            );

            // With a transparent background plus outside-touchable and focusable, a tap outside
            // the menu closes it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The x offset is half the popup's reported width minus half the anchor's width.
        popupWindow.showAsDropDown(view, popupWindow.getWidth() / 2 - view.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View view) {
        if (popupWindow2 == null) {
            // The callback puts the view in TOOL mode with the chosen type and returns null
            // because its type needs a return value.
            popupWindow2 = PWToolViewHelper.showTool(view,
                    drawType -> {
                        setNewDrawType(CptTitleView.TOOL,drawType);
                        return null;
                    }
            );
        }
        popupWindow2.showAsDropDown(view, popupWindow2.getWidth() / 2, 0);
    }

}
