/*
 * Title bar for a timed competition exercise that shows the countdown, a submit button and three
 * drawing-tool buttons, and reports user actions to the enclosing screen through onChildViewClick
 * codes. A listener registered with the shared ExerciseTimerHelper updates the countdown text,
 * reveals the hidden timer and submit button on the first tick, and disables submit when time runs
 * out. Submit is locked for 3000 ms after each accepted tap or pattern change, and its image
 * depends on the competition pattern set through updateCptType. The pen, eraser and tool buttons
 * keep curIsWrite and curDrawType in step with their selected states, which the host reads through
 * the two getters.
 */
package com.xh.abrustu.chemistry.competition.view;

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

import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chemistry.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class CptTitleView extends BaseFrameLayout {
    /**
     * Modes stored in curIsWrite; setNewDrawType highlights lineImage for PEN, clearImage for
     * ERASER and toolsImage for TOOL.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;
    /**
     * Minimum gap in milliseconds between two accepted submit taps, measured against firstTime.
     */
    private static final long DURATION = 2000;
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
     * Time of the last accepted submit tap; starting at 0 means the first tap always passes the
     * DURATION check.
     */
    long firstTime = 0;
    /**
     * Compared against the TdConfig pattern constants in updateSubmit; it stays 0 until
     * updateCptType runs.
     */
    private int pattern;
    /**
     * Kept in a field so the same instance can be removed from the timer singleton on detach.
     */
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Carries the delayed re-enable posted by postDelayEnable; onFinish clears it so submit stays
     * disabled after time is up.
     */
    private final Handler enableHandler = new Handler();
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    /**
     * Starts as PEN with CURVE, matching initView, which selects lineImage.
     */
    private int curIsWrite = PEN;
    private DrawType curDrawType = DrawType.CURVE;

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
        // Both stay hidden until the first timer tick makes them visible.
        timeText.setVisibility(INVISIBLE);
        submitImage.setVisibility(INVISIBLE);
        lineImage.setSelected(true);
        clearImage.setSelected(false);
        toolsImage.setSelected(false);
        updateTools(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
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
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);
            // ignore repeated taps within DURATION
            if ((System.currentTimeMillis() - firstTime) > DURATION) {
                onChildViewClick(v, 101);
                // Only accepted taps update firstTime: a tap at t is accepted, one at t+1500 ms is
                // dropped, and one at t+2500 ms passes again.
                firstTime = System.currentTimeMillis();
                postDelayEnable();
            }
        });
        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String format, long millisUntilFinished) {
                // Guards ticks that arrive after unbind has set the view fields to null.
                if (null != timeText) {
                    // The background switches below 61000 ms remaining: with 60500 ms left it
                    // shows work_empty_picture, while 61000 ms keeps work_icon_default.
                    timeText.setBackgroundResource(millisUntilFinished < 61 * 1000 ? R.mipmap.work_empty_picture
                            : R.mipmap.work_icon_default);
                    timeText.setText(String.format("倒计时：%s", format));
                    timeText.setVisibility(VISIBLE);
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Pending re-enables are cancelled first so the updateSubmit(false) below is not
                // undone up to 3000 ms later.
                enableHandler.removeCallbacksAndMessages(null);
                if (null != timeText) {
                    timeText.setText("倒计时：00:00");
                    updateSubmit(false);
                }
                // countdown finished
                onChildViewClick(null, 103);
            }
        };
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int pattern) {
        this.pattern = pattern;
        // Changing the pattern also locks submit for 3000 ms, showing the greyed image of the new
        // pattern.
        postDelayEnable();
    }

    /**
     * Applies one visibility value to all three drawing buttons together.
     */
    public void updateTools(int visible) {
        toolsImage.setVisibility(visible);
        clearImage.setVisibility(visible);
        lineImage.setVisibility(visible);
    }

    /**
     * Integral and knockout use the same pair of images and rob uses its own; for any other
     * pattern nothing changes, so only the DURATION check limits submit taps.
     */
    public void updateSubmit(boolean enable) {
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

    /**
     * Disables submit now and re-enables it 3000 ms later, unless time runs out first.
     */
    public void postDelayEnable() {
        updateSubmit(false);
        enableHandler.postDelayed(() -> {
            updateSubmit(true);
        }, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    /**
     * Null while erasing, because the eraser button calls setNewDrawType(ERASER, null).
     */
    public DrawType getCurDrawType() {
        return curDrawType;
    }

    @OnClick({R.id.lineImage, R.id.clearImage, R.id.toolsImage})
    protected void onClick(View v) {
        int id = v.getId();
        // Tapping tools while already in TOOL mode returns to a plain curve pen instead of
        // reopening the popup.
        if (id == R.id.toolsImage) {
            if (curIsWrite == TOOL) {
                setNewDrawType(PEN, DrawType.CURVE);
            } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(v);
            }
        } else if (id == R.id.lineImage) {
            // Every choice in the line-style popup switches back to PEN mode with the chosen type.
            showPwLineStyle(v);
        } else if (id == R.id.clearImage) {
            setNewDrawType(ERASER, null);
        }
    }

    /**
     * Central mode switch used by the buttons and both popups: it stores the pair, moves the
     * highlight to one button, closes both popups and notifies the host with code 8. An unknown
     * mode value leaves the highlights unchanged.
     */
    public void setNewDrawType(int curIsWrite, DrawType type) {
        this.curIsWrite = curIsWrite;
        this.curDrawType = type;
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
        // notify that the draw type changed
        onChildViewClick(null, 8);
    }

    private void showPwLineStyle(View v) {
        // The popup and its five style listeners are built on first use and reused on later taps.
        if (null == popupWindow) {
            View contentView = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener(v1 -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        popupWindow.showAsDropDown(v, popupWindow.getWidth() / 2 - v.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View v) {
        // Built once on first use; the callback stores TOOL with the chosen type and returns null
        // as its result.
        if (null == popupWindow2) {
            popupWindow2 = PWToolViewHelper.showTool(v, p -> {
                setNewDrawType(TOOL, p);
                return null;
            });
        }
        popupWindow2.showAsDropDown(v, popupWindow2.getWidth() / 2, 0);
    }
}
