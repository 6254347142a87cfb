/*
 * Draws the title bar of a timed competition screen: a countdown text, a submit button and three
 * drawing-tool buttons. In initListener a listener is registered on the shared
 * ExerciseTimerHelper. Each tick writes the remaining time and makes the timer and submit button
 * visible. Finish disables submit and reports code 103 through onChildViewClick. Submit clicks
 * report code 101 at most once every 2000 ms and then lock the button for 3000 ms through
 * postDelayEnable. The tool state lives in curIsWrite and curDrawType, and only setNewDrawType
 * changes them; the owner reads them back through the getters after code 8 is reported.
 * updateCptType must set the pattern first, because updateSubmit only restyles the button for the
 * three known patterns.
 */
package com.xh.abrustu.biology.competition.view;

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
import com.xh.abrustu.biology.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class CptTitleView extends BaseFrameLayout {

    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_title;
    }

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


    @Override
    protected void initView() {
        super.initView();
        // Timer and submit stay hidden until the first timer tick makes them visible.
        timeText.setVisibility(INVISIBLE);
        submitImage.setVisibility(INVISIBLE);
        // Matches the default pen state held in curIsWrite (1) and curDrawType (CURVE).
        lineImage.setSelected(true);
        clearImage.setSelected(false);
        toolsImage.setSelected(false);
        updateTools(INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        timeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the static PkRouter.openTest flag and toasts the new state, but only
                // when PkUtils.isShowText() is true and the user is not a debug user; otherwise
                // the tap does nothing.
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
            // firstTime starts at 0, so the first click always passes. After a click accepted at
            // time t, a click at t+1500 is dropped and one at t+2100 is accepted.
            if (System.currentTimeMillis() - firstTime > 2000) {
                onChildViewClick(v, 101);
                firstTime = System.currentTimeMillis();
                // Also disables the button, so clicks are ignored at the view level until the
                // delayed re-enable runs.
                postDelayEnable();
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String minute, long millisUntilFinished) {
                if (null != timeText) {
                    // The background switches once fewer than 61 seconds remain. For example,
                    // 60500 ms uses the default icon and 61000 ms still uses the pressed one.
                    if (millisUntilFinished < 61 * 1000) {
                        timeText.setBackgroundResource(R.mipmap.work_icon_default);
                    } else {
                        timeText.setBackgroundResource(R.mipmap.work_icon_pressed);
                    }
                    timeText.setText(String.format("倒计时：%s", minute));
                    timeText.setVisibility(VISIBLE);
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Drops pending re-enables from postDelayEnable so none can turn submit back on
                // after time is up.
                enableHandler.removeCallbacksAndMessages(null);
                if (null != timeText) {
                    timeText.setText("倒计时：00:00");
                    updateSubmit(false);
                }
                // Reported even if the view fields are already null, so the owner still learns
                // that time ran out.
                onChildViewClick(null, 103);
            }
        };
        // The listener is removed again in onDetachedFromWindow; without that the singleton would
        // keep calling into a detached view.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);

    }

    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    private final Handler enableHandler = new Handler();

    private PopupWindow popupWindow;

    private PopupWindow popupWindow2;

    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;

    /**
     * One of the TdConfig pattern constants. It selects the submit images in updateSubmit, and any
     * other value leaves the button untouched.
     */
    private int pattern;

    /**
     * Stores the pattern before postDelayEnable so that its disable and re-enable use this
     * pattern's images.
     */
    public void updateCptType(int pattern) {
        this.pattern = pattern;
        postDelayEnable();
    }

    public void updateTools(int visibility) {
        toolsImage.setVisibility(visibility);
        clearImage.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    /**
     * Integral and knockout share one enabled/disabled image pair, and rob uses its own. For any
     * other pattern neither the image nor the enabled state changes.
     */
    public void updateSubmit(boolean isEnable) {
        if (this.pattern == TdConfig.PATTERN_INTEGRAL) {
            if (isEnable) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (this.pattern == TdConfig.PATTERN_ROB) {
            if (isEnable) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (this.pattern == TdConfig.PATTERN_KNOCKOUT) {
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
     * Disables submit now and enables it again 3000 ms later. Each call posts its own re-enable,
     * and pending ones are removed only when time runs out.
     */
    public void postDelayEnable() {
        updateSubmit(false);
        enableHandler.postDelayed(() -> updateSubmit(true), 3000);
    }

    /**
     * Time in ms of the last accepted submit click, used by the 2000 ms throttle.
     */
    long firstTime = 0;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        // Runs after the listener is removed, so the timer is torn down together with this view.
        ExerciseTimerHelper.getInstance().onDestory();
    }

    /**
     * Mode 0 is eraser (clearImage), 1 is pen (lineImage) and 2 is tool (toolsImage), the same
     * values as ERASER, PEN and TOOL.
     */
    private int curIsWrite = 1;
    private DrawType curDrawType = DrawType.CURVE;

    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }

    /**
     * Clicks reach this method through the bound click listeners. The eraser stores a null draw
     * type, so getCurDrawType returns null in mode 0.
     */
    @OnClick({R.id.lineImage, R.id.clearImage, R.id.toolsImage})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lineImage) {
            showPwLineStyle(view);
        } else if (id == R.id.clearImage) {
            setNewDrawType(0, null);
        } else if (id == R.id.toolsImage) {
            // In tool mode a second tap goes back to the pen with CURVE instead of reopening the
            // tool popup.
            if (curIsWrite == 2) {
                setNewDrawType(1, DrawType.CURVE);
            } else if (curIsWrite == 1 || curIsWrite == 0) {
                showPwToolStyle(view);
            }
        }
    }

    /**
     * Stores both values before updating the selection, so getters are current when code 8 reaches
     * the owner. A mode outside 0 to 2 is stored but leaves the highlights unchanged. Both popups
     * are dismissed after any choice.
     */
    public void setNewDrawType(int curIsWrite, DrawType curDrawType) {
        this.curIsWrite = curIsWrite;
        this.curDrawType = curDrawType;
        if (curIsWrite == 2) {
            lineImage.setSelected(false);
            clearImage.setSelected(false);
            toolsImage.setSelected(true);
        } else if (curIsWrite == 1) {
            lineImage.setSelected(true);
            clearImage.setSelected(false);
            toolsImage.setSelected(false);
        } else if (curIsWrite == 0) {
            lineImage.setSelected(false);
            clearImage.setSelected(true);
            toolsImage.setSelected(false);
        }
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        onChildViewClick(null, 8);
    }

    /**
     * 处理 popupWindow 的显示内容
     */
    private void showPwLineStyle(View anchorView) {
        // The popup is built once and reused. Each option switches to pen mode with its draw type.
        if (popupWindow == null) {
            View view = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            view.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener(v -> {
                setNewDrawType(1, DrawType.ARROW);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener(v -> {
                setNewDrawType(1, DrawType.CURVE);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener(v -> {
                setNewDrawType(1, DrawType.DASH);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener(v -> {
                setNewDrawType(1, DrawType.LINE);
            });
            view.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener(v -> {
                setNewDrawType(1, DrawType.DASHLINE);
            });

            // The anchor passed as content is replaced at once by setContentView. Focus, outside
            // touch and a background drawable let a tap outside dismiss the popup.
            popupWindow = new PopupWindow(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // getWidth returns the width the popup was created with, here WRAP_CONTENT (-2). With an
        // 80 px anchor xoff is -1 - 40 = -41.
        int xoff = popupWindow.getWidth() / 2 - anchorView.getWidth() / 2;
        popupWindow.showAsDropDown(anchorView, xoff, 0);
    }

    /**
     * 处理 popupWindow 的显示内容
     */
    private void showPwToolStyle(View anchorView) {
        if (popupWindow2 == null) {
            // The helper builds the popup once; a chosen tool switches to mode 2 with that draw
            // type, and null is returned as the callback's result.
            popupWindow2 = PWToolViewHelper.showTool(anchorView, input -> {
                setNewDrawType(2, input);
                return null;
            });
        }
        // Shifts the popup right by half of its stored width.
        int xoff = popupWindow2.getWidth() / 2;
        popupWindow2.showAsDropDown(anchorView, xoff, 0);
    }
}
