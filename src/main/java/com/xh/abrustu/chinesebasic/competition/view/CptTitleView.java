/*
 * Drives a competition screen's title bar: a countdown label and submit button fed by the shared
 * ExerciseTimerHelper, plus line, eraser and tools buttons that pick the current drawing mode.
 * Timer ticks from the helper reveal the label and the button, and the finish callback disables
 * submit and reports code 103 through onChildViewClick. The submit button stays disabled for 3000
 * ms after each pattern change or accepted submit, and taps within 2000 ms of the last accepted
 * one are ignored. The tool buttons and two lazily built popups all go through setNewDrawType,
 * which holds curIsWrite and curDrawType for the getters.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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

import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinesebasic.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class CptTitleView extends BaseFrameLayout {

    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.submitImage)
    ImageView submitImage;
    @BindView(R.id.lineImage)
    ImageView lineImage;
    @BindView(R.id.clearImage)
    ImageView clearImage;
    @BindView(R.id.toolsImage)
    ImageView toolsImage;

    /**
     * Line-style popup, built on first use by showPwLineStyle and reused after that;
     * setNewDrawType dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Tool popup from PWToolViewHelper, also built once and then reused.
     */
    private PopupWindow popupWindow2;
    /**
     * Kept so that onDetachedFromWindow removes exactly this listener from the shared timer
     * helper.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Runs the delayed re-enable of the submit button; its pending callbacks are cleared when the
     * timer finishes.
     */
    private final Handler enableHandler = new Handler();

    /**
     * Time of the last accepted submit tap; because it starts at 0, the first tap always passes
     * the 2000 ms gap check.
     */
    long firstTime = 0;
    /**
     * Competition pattern set by updateCptType; updateSubmit only reacts to the integral, rob and
     * knockout patterns.
     */
    private int pattern;

    public static final int ERASER = 0; //橡皮擦
    public static final int PEN = 1; //画笔
    public static final int TOOL = 2; //工具

    /**
     * One of ERASER, PEN or TOOL; starts as PEN to match the line button that initView marks as
     * selected.
     */
    private int curIsWrite = PEN;
    /**
     * Paired with curIsWrite; it is null while the eraser is active.
     */
    private DrawType curDrawType = DrawType.CURVE;
    private static final long DURATION = 2000;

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
        // The timer text and submit button stay hidden until the first onTimer tick makes them
        // visible.
        timeText.setVisibility(View.INVISIBLE);
        submitImage.setVisibility(View.INVISIBLE);
        lineImage.setSelected(true);
        clearImage.setSelected(false);
        toolsImage.setSelected(false);
        // Drawing tools start hidden until updateTools is called with another visibility.
        updateTools(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test toggle only responds when PkUtils.isShowText() is true and the user is
                // not a debug user; it flips the static PkRouter.openTest flag.
                if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                    if (PkRouter.openTest) { //是否开启测试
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
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);
            long secondTime = System.currentTimeMillis();
            // Example: after an accepted tap at t, a tap at t+1500 is dropped and a tap at t+2500
            // submits; firstTime moves only on accepted taps.
            if (secondTime - firstTime > DURATION) {
                onChildViewClick(v, 101); //提交
                firstTime = System.currentTimeMillis();
                // Disables the button right after a submit and re-enables it 3000 ms later.
                this.postDelayEnable();
            }
        });
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String time, long millisUntilFinished) {
                // Null once the binding has been cleared, so late ticks skip the view updates.
                if (timeText != null) {
                    // The background switches once less than 61 seconds remain: 61000 ms keeps the
                    // second image and 60000 ms shows the first one.
                    timeText.setBackgroundResource(millisUntilFinished < 61 * 1000 ? R.mipmap.work_shanchu_btn : com.xh.abrutchrank.R.mipmap.write_word_icon);
                    timeText.setText(String.format("倒计时：%s", time));
                    timeText.setVisibility(View.VISIBLE);
                    submitImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Drops any pending re-enable, so the button stays disabled after time runs out.
                enableHandler.removeCallbacksAndMessages(null);
                if (timeText != null) {
                    timeText.setText("倒计时：00:00");
                    updateSubmit(false);
                }
                // Reported even when the views are already unbound.
                onChildViewClick(null, 103); //做题时间完内成
            }
        };
        // The helper is a singleton, so the matching removal in onDetachedFromWindow is what stops
        // ticks from reaching this view.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int pattern) {
        this.pattern = pattern;
        // Setting a pattern also restarts the 3000 ms disabled period, using that pattern's
        // images.
        postDelayEnable();
    }

    public void updateTools(int visibility) {
        toolsImage.setVisibility(visibility);
        clearImage.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    public void updateSubmit(boolean enable) {
        // Integral and knockout share the same images; any other pattern leaves the button
        // untouched.
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            if (enable) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (pattern == TdConfig.PATTERN_ROB) {
            if (enable) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            if (enable) {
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

    public void postDelayEnable() {
        updateSubmit(false);
        enableHandler.postDelayed(() -> {
            updateSubmit(true);
        }, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters this view's listener and then calls onDestory on the shared helper itself.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }

    @OnClick({R.id.toolsImage, R.id.lineImage, R.id.clearImage})
    protected void onClick(View view) {
        int i = view.getId();
        if (i == R.id.toolsImage) {
            // A second tap on the tools button while a tool is active returns to the solid pen;
            // otherwise the tool popup opens.
            if (curIsWrite == TOOL) {
                setNewDrawType(PEN, DrawType.CURVE);
            } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(view);
            }
        } else if (i == R.id.lineImage) {
            showPwLineStyle(view);
        } else if (i == R.id.clearImage) {
            // The eraser has no draw type, so getCurDrawType returns null in this mode.
            setNewDrawType(ERASER, null);
        }
    }

    public void setNewDrawType(int newIsWrite, DrawType newDrawType) {
        curIsWrite = newIsWrite;
        curDrawType = newDrawType;
        // Exactly one of the three buttons ends up selected; an unknown mode value changes the
        // fields but leaves the selection as it was.
        if (newIsWrite == TOOL) {
            lineImage.setSelected(false);
            clearImage.setSelected(false);
            toolsImage.setSelected(true);
        } else if (newIsWrite == PEN) {
            lineImage.setSelected(true);
            clearImage.setSelected(false);
            toolsImage.setSelected(false);
        } else if (newIsWrite == ERASER) {
            lineImage.setSelected(false);
            clearImage.setSelected(true);
            toolsImage.setSelected(false);
        }
        // Both popups close whatever chose the new mode, and then code 8 goes out through
        // onChildViewClick.
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        onChildViewClick(null, 8);
    }

    private void showPwLineStyle(View v) {
        // The content and its five listeners are built only once; each option selects the pen with
        // its own DrawType.
        if (popupWindow == null) {
            View view = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            view.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The horizontal offset is half the popup's width minus half the anchor's width.
        popupWindow.showAsDropDown(v, popupWindow.getWidth() / 2 - v.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View v) {
        if (popupWindow2 == null) {
            // The callback receives the chosen DrawType and returns null to satisfy the helper's
            // return type.
            popupWindow2 = PWToolViewHelper.showTool(v, drawType -> {
                setNewDrawType(TOOL, drawType);
                return null;
            });
        }
        // The offset here is half the popup's width, without subtracting the anchor width as the
        // line-style popup does.
        popupWindow2.showAsDropDown(v, popupWindow2.getWidth() / 2, 0);
    }
}
