/*
 * Title bar for a timed competition exercise: a countdown label, a submit button, and three
 * buttons that pick the drawing mode (pen with a line style, eraser, or a tool chosen from a
 * popup). It registers a listener with the shared ExerciseTimerHelper. On each tick the listener
 * shows the countdown and the submit button. On finish it disables submit and passes code 103 to
 * onChildViewClick. How the submit button looks and whether it can be tapped depend on pattern,
 * which updateCptType sets; postDelayEnable disables it and turns it back on 3 s later through
 * enableHandler. Mode picks go through setNewDrawType, which stores curIsWrite and curDrawType for
 * the getters, updates the highlight, closes both popups and passes code 8 to onChildViewClick.
 */
package com.xh.abrustu.chinese.competition.view;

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
import com.xh.abrustu.chinese.pk.router.PkRouter;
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


    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    /**
     * Time in ms of the last accepted submit tap; starting at 0 lets the first tap through.
     */
    long firstTime = 0;
    private static final long DURATION = 2000;
    /**
     * Compared against the TdConfig pattern constants in updateSubmit; only updateCptType sets it.
     */
    private int pattern;
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Runs the delayed re-enables posted by postDelayEnable; onFinish empties its queue.
     */
    private final Handler enableHandler = new Handler();
    //0:橡皮 1:笔 2:工具
    private int curIsWrite = 1;
    /**
     * Line style for pen mode; setNewDrawType stores null here for the eraser and the popup's
     * chosen value for tool mode.
     */
    private DrawType curDrawType = DrawType.CURVE;
    /**
     * These values match curIsWrite, though the methods here compare against the literals 0, 1 and
     * 2.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;

    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }




    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Countdown and submit stay hidden until the first timer tick; the drawing buttons start
        // hidden with pen selected, matching curIsWrite = 1.
        timeText.setVisibility(INVISIBLE);
        submitImage.setVisibility(INVISIBLE);
        lineImage.setSelected(true);
        clearImage.setSelected(false);
        toolsImage.setSelected(false);
        updateTools(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //测试控制
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when PkUtils.isShowText() is true and the user is not a debug user; it
                // flips the static PkRouter.openTest flag, which every instance shares, and
                // confirms with a toast.
                if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                    if (PkRouter.openTest) {
                        PkRouter.openTest = false;
                        CustomToastUtil.showToast("关闭测试");
                    } else {
                        PkRouter.openTest = true;
                        CustomToastUtil.showToast("打开测试");
                    }
                    return;
                }
            }
        });

        submitImage.setOnClickListener(v -> {
            // Logs the current mode on every tap, including taps that the gap check below drops.
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);

            // Example: with firstTime at t, a tap at t+1500 is dropped and one at t+2500 passes;
            // an accepted tap also disables the button for 3 s through postDelayEnable.
            if (System.currentTimeMillis() - firstTime > DURATION) {
                onChildViewClick(v, 101);
                firstTime = System.currentTimeMillis();
                postDelayEnable();
                return;
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String timeString, long timeLong) {
                if (timeText != null) {
                    // Under 61000 ms left picks the first background: 60000 gives
                    // work_icon_pressed, 61000 gives work_shanchu_btn.
                    timeText.setBackgroundResource(timeLong < 61000 ? R.mipmap.work_icon_pressed : R.mipmap.work_shanchu_btn);
                    timeText.setText(String.format("倒计时：%s", timeString));
                    // Set on every tick, so the first tick reveals the views that initView hid.
                    timeText.setVisibility(VISIBLE);
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Drops any pending re-enable so submit does not come back on after time is up.
                enableHandler.removeCallbacksAndMessages(null);
                if (timeText != null) {
                    timeText.setText("倒计时：" + "00:00");
                    updateSubmit(false);
                }

                // Runs even when timeText is null.
                onChildViewClick(null, 103);
            }
        };

        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int pattern) {
        // Stored before postDelayEnable because updateSubmit chooses images and state by pattern.
        this.pattern = pattern;
        postDelayEnable();

    }


    @Override
    protected int layoutId() {
        return R.layout.view_cpt_title;
    }


    /**
     * 更新工具
     */
    public void updateTools(int visibility) {
        toolsImage.setVisibility(visibility);
        clearImage.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    /**
     * 显示下一题
     */
    public void updateSubmit(boolean canClick) {
        // Integral and knockout share the next-question images; rob uses the submit images. For
        // any other pattern value the button is left as it is.
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            if (canClick) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (pattern == TdConfig.PATTERN_ROB) {
            if (canClick) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            if (canClick) {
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
        // Disables now; the posted runnable enables again using whatever pattern is current when
        // it runs.
        updateSubmit(false);
        // Earlier pending re-enables are not cancelled: after calls 1 s apart, the button comes
        // back 2 s after the second call.
        enableHandler.postDelayed(() -> {
            updateSubmit(true);
        }, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters this view's listener and also calls onDestory on the shared helper instance.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }


    /**
     * 选择笔 橡皮 工具
     */
    @OnClick({R.id.toolsImage, R.id.clearImage, R.id.lineImage})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolsImage) {
            // Tapping tools while already in tool mode returns to pen with a solid curve; from pen
            // or eraser it opens the tool popup.
            if (curIsWrite == 2) {
                setNewDrawType(1, DrawType.CURVE);
            } else if (curIsWrite == 1 || curIsWrite == 0) {
                showPwToolStyle(view);
            }
        } else if (id == R.id.lineImage) {
            showPwLineStyle(view);

        } else if (id == R.id.clearImage) {
            // The eraser stores a null draw type, so getCurDrawType returns null while erasing.
            setNewDrawType(0, null);
        }
    }

    public void setNewDrawType(int type, DrawType drawType) {
        curIsWrite = type;
        curDrawType = drawType;
        // Exactly one button ends up selected for 0, 1 or 2; any other value is stored, but the
        // highlight stays as it was.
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
        // Both popups are closed whichever one made the choice.
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        onChildViewClick(null, 8);
    }

    private void showPwLineStyle(View view) {
        // Built on first use and then reused; each option switches to pen mode with its line
        // style.
        if (null == popupWindow) {
            View contentView = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);

            View bindView;
            bindView = contentView.findViewById(com.xh.abrutchrank.R.id.tv_arrows);
            bindView.setOnClickListener(v -> {
                setNewDrawType(1, DrawType.ARROW);
            });
            bindView = contentView.findViewById(com.xh.abrutchrank.R.id.tv_solid);
            bindView.setOnClickListener(v -> {
                setNewDrawType(1, DrawType.CURVE);
            });
            bindView = contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed);
            bindView.setOnClickListener(v -> {
                setNewDrawType(1, DrawType.DASH);
            });
            bindView = contentView.findViewById(com.xh.abrutchrank.R.id.tv_line);
            bindView.setOnClickListener(v -> {
                setNewDrawType(1, DrawType.LINE);
            });
            bindView = contentView.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line);
            bindView.setOnClickListener(v -> {
                setNewDrawType(1, DrawType.DASHLINE);
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        popupWindow.showAsDropDown(view, popupWindow.getWidth() / 2 - view.getWidth() / 2, 0);
    }


    private void showPwToolStyle(View view) {
        if (null == popupWindow2) {
            // Kept after the first call and reused; the callback switches to tool mode with the
            // chosen value.
            popupWindow2 = PWToolViewHelper.showTool(view, (index) -> {
                setNewDrawType(2, index);
                return null;
            });
        }
        popupWindow2.showAsDropDown(view, popupWindow2.getWidth() / 2, 0);
    }


}
