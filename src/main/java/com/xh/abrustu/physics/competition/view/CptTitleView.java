/*
 * Top bar of the timed exam screen: it shows a countdown and a submit button driven by the shared
 * ExerciseTimerHelper timer, plus pen, eraser and tool icons whose current choice is kept in
 * curIsWrite and curDrawType. Clicks and state changes are reported upward through
 * onChildViewClick with numeric codes: 101 for a manual submit, 103 when the timer finishes, and 8
 * after the drawing mode changes. The submit button is disabled by postDelayEnable and re-enabled
 * 3000 ms later through enableHandler, with its icons chosen by the pattern stored in
 * updateCptType. The timer listener is registered in initListener and removed in
 * onDetachedFromWindow.
 */
package com.xh.abrustu.physics.competition.view;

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
import com.xh.abrustu.physics.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

/**
 * 类描述：在线考试顶部布局
 */
public class CptTitleView extends BaseFrameLayout {
    /**
     * Minimum gap between two accepted submit clicks, in milliseconds; the button itself is
     * disabled for 3000 ms by postDelayEnable.
     */
    private static final long DURATION = 2 * 1000;
    /**
     * Values of curIsWrite, compared in onClick and setNewDrawType.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;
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
     * Time of the last accepted submit click; starting at 0 lets the first click through.
     */
    long firstTime = 0;
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Created on the thread that constructs the view, so the delayed re-enable runs there;
     * onFinish clears every pending callback on it.
     */
    private final Handler enableHandler = new Handler();

    /**
     * Both popups are built on first use and then reused; setNewDrawType dismisses both.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    /**
     * Exam pattern from updateCptType; updateSubmit only changes the button for the three TdConfig
     * patterns it checks.
     */
    private int pattern;

    /**
     * 当前画笔类型 0：橡皮  1：画笔线条  2：工具
     */
    private int curIsWrite = PEN;
    /**
     * 默认实线
     */
    private DrawType curDrawType = DrawType.CURVE;

    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Countdown and submit stay hidden until the first timer tick shows them, and the pen icon
        // starts selected to match curIsWrite.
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
            public void onClick(View view) {
                //切换测试开关
                if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                    if (PkRouter.openTest) {
                        //关闭测试
                        PkRouter.openTest = false;
                        CustomToastUtil.showToast("关闭测试");
                    } else {
                        //打开测试
                        PkRouter.openTest = true;
                        CustomToastUtil.showToast("打开测试");
                    }
                }
            }
        });
        submitImage.setOnClickListener((View v) -> {
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);
            //防止连续点击
            if (System.currentTimeMillis() - firstTime > DURATION) {
                onChildViewClick(v, 101);
                firstTime = System.currentTimeMillis();
                postDelayEnable();
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String currentTimeText, long currentTimeMillis) {
                if (timeText != null) {
                    // Below 61000 ms the first background is used, so a tick at 60500 switches it;
                    // every tick also re-shows the countdown and the submit button.
                    timeText.setBackgroundResource(currentTimeMillis < 61000L ? R.mipmap.work_daojishi_huang : R.mipmap.work_empty_picture);
                    timeText.setText(String.format("倒计时：%s", currentTimeText));
                    timeText.setVisibility(VISIBLE);
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Drops any pending re-enable so the button cannot become clickable again after
                // time is up.
                enableHandler.removeCallbacksAndMessages(null);
                // Code 103 below is still sent when timeText is already null.
                if (timeText != null) {
                    timeText.setText("倒计时：00:00");
                    updateSubmit(false);
                }
                //到点提交
                onChildViewClick(null, 103);
            }
        };
        // The helper is a shared instance, so this listener must be removed when the view
        // detaches.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    public void updateCptType(int pattern) {
        // The pattern has to be stored before postDelayEnable, because updateSubmit picks its
        // icons by it; an unrecognized pattern leaves the button untouched.
        this.pattern = pattern;
        postDelayEnable();
    }

    public void updateTools(int visibility) {
        // Shows or hides all three drawing icons together; initView hides them at start.
        this.toolsImage.setVisibility(visibility);
        this.clearImage.setVisibility(visibility);
        this.lineImage.setVisibility(visibility);
    }

    public void updateSubmit(boolean enable) {
        // Each branch pairs an icon with the clickable and enabled state; the integral and
        // knockout patterns use the same two icons.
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

    /***
     * 更新提交按钮可点击状态 延长3秒
     */
    public void postDelayEnable() {
        // Disables now; the posted callback re-enables 3000 ms later unless onFinish removes it
        // first.
        updateSubmit(false);
        // Each call schedules its own re-enable.
        enableHandler.postDelayed(() -> updateSubmit(true), 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Besides removing the listener, this calls onDestory on the shared helper.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    /**
     * Null while the eraser is selected, since setNewDrawType(ERASER, null) stores it.
     */
    public DrawType getCurDrawType() {
        return curDrawType;
    }

    @OnClick({R.id.toolsImage, R.id.lineImage, R.id.clearImage})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolsImage:
                // Clicking the tool icon while a tool is active returns to the solid pen instead
                // of reopening the tool popup.
                if (curIsWrite == TOOL) {
                    setNewDrawType(PEN, DrawType.CURVE);
                } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                    showPwToolStyle(view);
                }
                break;
            case R.id.lineImage:
                showPwLineStyle(view);
                break;
            case R.id.clearImage:
                setNewDrawType(ERASER, null);
                break;
        }
    }

    /**
     * Stores mode and type, marks the matching icon selected, closes both popups and reports code
     * 8; a mode other than the three constants is still stored but leaves the icons' selection
     * unchanged.
     */
    public void setNewDrawType(int newIsWrite, DrawType newType) {
        curIsWrite = newIsWrite;
        curDrawType = newType;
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

        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);

        //通知画笔样式已变化
        onChildViewClick(null, 8);
    }

    /***
     * 画笔类型
     */
    private void showPwLineStyle(View view) {
        if (popupWindow == null) {
            // The popup and its option listeners are built once; each option selects PEN with its
            // own DrawType.
            View content = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            content.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener((View v) -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            content.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener((View v) -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            content.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener((View v) -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            content.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener((View v) -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            content.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener((View v) -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //加载视图
            popupWindow.setContentView(content);
            //这里是为了点击PopupWindow之外的区域是否关闭PopupWindow
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is what lets the outside-touch setting dismiss the popup;
            // color 0 is fully transparent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        //获取弹窗宽度的一半
        int xOffset = (popupWindow.getWidth() / 2) - (view.getWidth() / 2);
        //展示界面
        popupWindow.showAsDropDown(view, xOffset, 0);
    }

    /***
     * 弹出工具界面
     */
    private void showPwToolStyle(View view) {
        if (popupWindow2 == null) {
            // The callback selects the chosen tool type through setNewDrawType, which also
            // dismisses this popup; the callback returns null.
            popupWindow2 = PWToolViewHelper.showTool(view, (DrawType type) -> {
                setNewDrawType(TOOL, type);
                return null;
            });
        }
        //获取弹窗宽度的一半
        int xOffset = (popupWindow2.getWidth() / 2);
        //展示界面
        popupWindow2.showAsDropDown(view, xOffset, 0);
    }

    @Override
    protected int layoutId() {
        // Layout inflated by the base class; it must contain every id bound to the fields above.
        return R.layout.view_cpt_title;
    }
}
