/*
 * Provides the competition header bar: a countdown label, a submit button and three drawing-mode
 * buttons (line, eraser, tools) whose state is kept in curIsWrite and curDrawType. Countdown ticks
 * arrive through a listener that initListener registers on the shared ExerciseTimerHelper instance
 * and onDetachedFromWindow removes. The first tick reveals the label and the submit button, and
 * the finish callback disables submit and emits code 103. Each accepted submit click and each
 * updateCptType call runs postDelayEnable, which disables the button and re-enables it 3 seconds
 * later on enableHandler. Mode changes go through setNewDrawType, which also closes both popups
 * and emits code 8.
 */
package com.xh.abrustu.math.competition.view;

import android.content.Context;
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

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.english.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

/**
 * 竞赛头部工具View
 */
public class CptTitleView extends BaseFrameLayout {


    @BindView(R.id.timeText)
    TextView timeText;

    @BindView(R.id.lineImage)
    ImageView lineImage;

    @BindView(R.id.clearImage)
    ImageView clearImage;

    @BindView(R.id.toolsImage)
    ImageView toolsImage;

    @BindView(R.id.submitImage)
    ImageView submitImage;
    /**
     * Line-style popup, built on first open by showPwLineStyle and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Tool popup from PWToolViewHelper, likewise created once on first open.
     */
    private PopupWindow popupWindow2;

    /**
     * Time in milliseconds of the last accepted submit click; starting at 0 lets the first click
     * through.
     */
    long firstTime = 0;

    /**
     * Minimum gap between accepted submit clicks: after a click accepted at t, a click at t + 1500
     * ms is dropped and one at t + 2100 ms is accepted.
     */
    private static final long DURATION = 2_000;


    /**
     * Competition type set by updateCptType; updateSubmit only changes the button for the three
     * TdConfig patterns it checks.
     */
    private int pattern;

    /**
     * Values for curIsWrite; setNewDrawType highlights exactly one icon for each of them.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;

    /**
     * Starts as PEN, which matches the line icon selected in initView.
     */
    private int curIsWrite = 1;

    /**
     * Null while the eraser is active, because clearImage passes null to setNewDrawType.
     */
    private DrawType curDrawType = DrawType.CURVE;

    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        //时间先隐藏
        timeText.setVisibility(View.INVISIBLE);

        // Submit is revealed together with the time label by the first onTimer call.
        submitImage.setVisibility(View.INVISIBLE);

        // Start with pen selected, consistent with the initial curIsWrite and curDrawType.
        lineImage.setSelected(true);

        clearImage.setSelected(false);

        toolsImage.setSelected(false);

        // INVISIBLE rather than GONE keeps the space of the three buttons in the layout.
        updateTools(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Toggles the static PkRouter.openTest flag, but only when PkUtils.isShowText() is true
        // and the user is not a debug user; otherwise the click does nothing.
        timeText.setOnClickListener(v -> {
            if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                if (PkRouter.openTest) {
                    PkRouter.openTest = false;
                    CustomToastUtil.showToast("关闭测试");
                } else {
                    PkRouter.openTest = true;
                    CustomToastUtil.showToast("打开测试");
                }
            }
        });

        // An accepted click starts the 2-second throttle window and also disables the button for 3
        // seconds, so a repeat submit is blocked until the later of the two ends.
        submitImage.setOnClickListener(v -> {
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);
            if (System.currentTimeMillis() - firstTime > DURATION) {//节流
                onChildViewClick(v, 101);
                firstTime = System.currentTimeMillis();
                postDelayEnable();
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String text, long time) {
                // timeText is null once the binding is cleared, so a tick after that changes
                // nothing.
                if (timeText != null) {
                    // The background switches once time falls below 61 * 1000: a time of 60000
                    // gets work_daojishi_hong, while 61000 keeps work_daojishi_huang.
                    timeText.setBackgroundResource(time < 61 * 1000 ? R.mipmap.work_daojishi_hong : R.mipmap.work_daojishi_huang);
                    String content = String.format("倒计时：%s", text);
                    timeText.setText(content);
                    // Every tick sets both views visible, and this is how they leave the hidden
                    // state set in initView.
                    timeText.setVisibility(View.VISIBLE);
                    submitImage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinish() {
                // Drops any pending re-enable from postDelayEnable, so the 3-second callback
                // cannot turn submit back on after time runs out.
                enableHandler.removeCallbacksAndMessages(null);
                if (timeText != null) {
                    timeText.setText("倒计时：" + "00:00");
                    //倒计时结束 禁掉提交按钮
                    updateSubmit(false);
                }
                //倒计时结束直接提交一次
                onChildViewClick(null, 103);
            }
        };


        // Registered on the shared helper instance; onDetachedFromWindow removes this same
        // listener.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int cptType) {
        // Set the pattern before postDelayEnable, because updateSubmit picks the button images
        // from it.
        this.pattern = cptType;
        postDelayEnable();

    }

    /**
     * Shows or hides the line, eraser and tools buttons together; takes a View visibility
     * constant.
     */
    public void updateTools(int visible) {
        toolsImage.setVisibility(visible);
        clearImage.setVisibility(visible);
        lineImage.setVisibility(visible);
    }

    /**
     * Integral and knockout patterns use the same image pair, and rob uses its own. On enable the
     * image is set first; on disable it is set last. Any other pattern leaves the button
     * unchanged.
     */
    public void updateSubmit(boolean isEnable) {
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            if (isEnable) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (pattern == TdConfig.PATTERN_ROB) {
            if (isEnable) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            if (isEnable) {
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
     * 更新提交按钮
     */
    public void postDelayEnable() {
        // Disables now and posts updateSubmit(true) to enableHandler for 3000 ms later; onFinish
        // clears these pending posts.
        updateSubmit(false);
        enableHandler.postDelayed(() -> updateSubmit(true), 3000);
    }


    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Created with the no-argument constructor, so posts run on the looper of the thread that
     * builds the view.
     */
    private final Handler enableHandler = new Handler();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the countdown listener, then calls onDestory on the shared helper.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_title;
    }

    /**
     * PEN, ERASER or TOOL, as last set by setNewDrawType.
     */
    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }

    /**
     * Tools acts as a toggle: in TOOL mode a click returns to PEN with CURVE and shows no popup,
     * and in PEN or ERASER mode it opens the tool popup. Line always opens the style popup; eraser
     * switches straight to ERASER.
     */
    @OnClick({R.id.lineImage, R.id.clearImage, R.id.toolsImage})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolsImage) {

            if (curIsWrite == TOOL) {
                setNewDrawType(PEN, DrawType.CURVE);
            } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(view);
            }

        } else if (id == R.id.lineImage) {
            showPwLineStyle(view);
        } else if (id == R.id.clearImage) {
            setNewDrawType(ERASER, null);
        }
    }


    /**
     * Stores the mode before emitting code 8, so a listener that reads getCurIsWrite and
     * getCurDrawType sees the new values. An isWrite other than the three constants is still
     * stored but changes no selection.
     */
    public void setNewDrawType(int isWrite, DrawType drawType) {
        this.curIsWrite = isWrite;
        this.curDrawType = drawType;

        //更新selected状态
        if (isWrite == TOOL) {
            lineImage.setSelected(false);
            clearImage.setSelected(false);
            toolsImage.setSelected(true);
        } else if (isWrite == PEN) {
            lineImage.setSelected(true);
            clearImage.setSelected(false);
            toolsImage.setSelected(false);
        } else if (isWrite == ERASER) {
            lineImage.setSelected(false);
            clearImage.setSelected(true);
            toolsImage.setSelected(false);
        }


        //关闭pw
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        onChildViewClick(null, 8);
    }

    /**
     * Builds the five-option popup once. Each option selects PEN with its DrawType, and
     * setNewDrawType then closes the popup.
     */
    private void showPwLineStyle(View view) {
        if (popupWindow == null) {
            View style = View.inflate(context, R.layout.layout_pw_line_style, null);
            style.findViewById(R.id.tv_arrows).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            style.findViewById(R.id.tv_solid).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            style.findViewById(R.id.tv_dashed).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            style.findViewById(R.id.tv_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            style.findViewById(R.id.tv_dashed_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(style);
            // Outside-touchable and focusable with a transparent background, so a touch outside
            // the popup closes it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindow.showAsDropDown(view, popupWindow.getWidth() / 2 - view.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View view) {
        //更换工具
        if (popupWindow2 == null) {
            // The callback runs setNewDrawType in TOOL mode with the chosen DrawType and returns
            // null as its result.
            popupWindow2 = PWToolViewHelper.showTool(view, (DrawType drawType) -> {
                setNewDrawType(TOOL, drawType);
                return null;
            });
        }
        popupWindow2.showAsDropDown(view, popupWindow2.getWidth() / 2, 0);
    }
}
