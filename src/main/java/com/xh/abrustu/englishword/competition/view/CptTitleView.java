/*
 * Draws a competition title bar with a countdown, a submit button and three drawing-tool buttons,
 * and reports events to its host through onChildViewClick codes. Submit clicks pass a 2000 ms
 * throttle and send 101. Each click then greys the button and schedules its re-enable. A listener
 * on the shared ExerciseTimerHelper shows the countdown on each tick. When time runs out it
 * cancels pending re-enables, greys submit and sends 103. Tool choices pass through
 * setNewDrawType, which keeps curIsWrite, curDrawType and the buttons' selected state in step and
 * sends 8.
 */
package com.xh.abrustu.englishword.competition.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.englishword.pk.router.PkRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class CptTitleView extends BaseFrameLayout {

    private static final long DURATION = 2000;//两次提交之间的最小时间间隔
    /**
     * Time in ms of the last accepted submit click. Starting at 0 lets the first click pass, since
     * the current time minus 0 is far above 2000.
     */
    long firstTime = 0;
    private ExerciseTimerHelper.SimpleExerciseTimerListener simpleExerciseTimerListener;
    /**
     * Holds the delayed re-enable callbacks. onFinish clears all of them at once by passing null
     * to removeCallbacksAndMessages.
     */
    private final Handler enableHandler = new Handler();
    public static final int ERASER = 0;//橡皮
    public static final int PEN = 1;//画笔
    public static final int TOOL = 2;//各种工具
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
     * Holds ERASER, PEN or TOOL. It starts as PEN with CURVE, matching lineImage being selected in
     * initView.
     */
    private int curIsWrite = PEN;
    private DrawType curDrawType = DrawType.CURVE;

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_title;
    }

    public CptTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set only by updateCptType. updateSubmit acts only when this equals one of three TdConfig
     * patterns and leaves the button unchanged otherwise.
     */
    private int pattern;

    @Override
    protected void initView() {
        super.initView();
        // Countdown and submit stay hidden until the first timer tick makes them visible.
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
                // The test toggle works only when PkUtils.isShowText() is true and the user is not
                // a debug user. Each such tap flips PkRouter.openTest and shows a toast.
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
        submitImage.setOnClickListener(v->{
            Log.e("TAG", "curDrawType:" + curDrawType + " curIsWrite:" + curIsWrite);
            // 防止短时间内重复提交
            if(System.currentTimeMillis() - firstTime > DURATION){
                onChildViewClick(v,101);
                firstTime = System.currentTimeMillis();
                // The button is greyed for 3000 ms, longer than the 2000 ms throttle, so the
                // throttle only matters if something re-enables it sooner.
                postDelayEnable();
            }
        });

        simpleExerciseTimerListener = new ExerciseTimerHelper.SimpleExerciseTimerListener() {
            @Override
            public void onTimer(String str, long timeLeft) {
                if (timeText != null) {
                    // A timeLeft below 61000 selects one background, and any larger value selects
                    // the other.
                    timeText.setBackgroundResource(timeLeft < 61000 ? com.xh.abrutchrank.R.mipmap.write_word_icon : com.xh.abrutchrank.R.mipmap.wu_xiao);
                    timeText.setText(String.format("倒计时：%s", str));
                    timeText.setVisibility(VISIBLE);
                    submitImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Without this, a re-enable scheduled shortly before the end would turn submit
                // back on after time is up.
                enableHandler.removeCallbacksAndMessages(null);
                if (timeText != null) {
                    timeText.setText("倒计时：00:00");
                    updateSubmit(false);
                }
                // Sent even when timeText is null, so the host learns that time ran out after the
                // views are unbound.
                onChildViewClick(null,103);
            }
        };

        // Registered once per initListener and removed in onDetachedFromWindow.
        ExerciseTimerHelper.getInstance().addExerciseTimerListener(simpleExerciseTimerListener);
    }

    /**
     * Stores the pattern first, because updateSubmit reads it both now and when the delayed
     * re-enable runs.
     */
    public void updateCptType(int type) {
        this.pattern = type;
        postDelayEnable();
    }

    /**
     * The three tool buttons always share one visibility, and initView hides them.
     */
    public void updateTools(int visibility) {
        toolsImage.setVisibility(visibility);
        clearImage.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    /**
     * INTEGRAL and KNOCKOUT use the same pair of images, while ROB uses the submit images. true
     * sets clickable and enabled, and false clears both and shows the grey image.
     */
    public void updateSubmit(boolean b) {
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            if (b) {
                submitImage.setImageResource(R.mipmap.btn_xiayiti_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_xiayiti_xiayiti);
            }
        } else if (pattern == TdConfig.PATTERN_ROB) {
            if (b) {
                submitImage.setImageResource(R.mipmap.btn_tijiao_zuoti);
                submitImage.setClickable(true);
                submitImage.setEnabled(true);
            } else {
                submitImage.setClickable(false);
                submitImage.setEnabled(false);
                submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            }
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            if (b) {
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
     * Greys the button now and re-enables it 3000 ms later. Only the time running out cancels the
     * posted callback, so each call schedules its own re-enable.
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
        // The listener is removed before onDestory is called on the shared helper.
        ExerciseTimerHelper.getInstance().removeExerciseTimerListener(simpleExerciseTimerListener);
        ExerciseTimerHelper.getInstance().onDestory();
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    /**
     * Returns null while in eraser mode, because the clear button stores ERASER with a null type.
     */
    public DrawType getCurDrawType() {
        return curDrawType;
    }

    /**
     * Tapping tools while already in TOOL mode goes back to PEN with CURVE; otherwise it opens the
     * tool popup. The line button always opens the line-style popup, and clear selects the eraser.
     */
    @OnClick({R.id.lineImage, R.id.clearImage,R.id.toolsImage})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolsImage) {
            if(curIsWrite == TOOL){
                setNewDrawType(PEN,DrawType.CURVE);
            }else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(view);
            }
        } else if (id == R.id.lineImage) {
            showPwLineStyle(view);
        } else if (id == R.id.clearImage) {
            setNewDrawType(ERASER, null);
        }
    }

    /**
     * A value other than the three constants stores the state but leaves all selection flags as
     * they were. Both popups are dismissed, and 8 is sent after the fields change, so any handler
     * reading the getters sees the new choice.
     */
    public void setNewDrawType(int curIsWrite, DrawType curDrawType) {
        this.curIsWrite = curIsWrite;
        this.curDrawType = curDrawType;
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
        onChildViewClick(null, 8);
    }

    private void showPwLineStyle(View view) {
        // The popup is built on first use and reused. Each of its five entries selects PEN with
        // one DrawType.
        if (popupWindow == null) {
            View root = View.inflate(context, com.xh.abrutchrank.R.layout.layout_pw_line_style, null);
            root.findViewById(com.xh.abrutchrank.R.id.tv_arrows).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            root.findViewById(com.xh.abrutchrank.R.id.tv_solid).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            root.findViewById(com.xh.abrutchrank.R.id.tv_dashed).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            root.findViewById(com.xh.abrutchrank.R.id.tv_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            root.findViewById(com.xh.abrutchrank.R.id.tv_dashed_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(root);
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
            popupWindow.setFocusable(true);
            // 注意  要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色  不然是不起作用的
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // PopupWindow显示在view的左下方，并按宽度做水平偏移
        popupWindow.showAsDropDown(view, popupWindow.getWidth() / 2 - view.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View view) {

        // Built once through PWToolViewHelper. Each type picked there puts the bar in TOOL mode
        // with that type.
        if (popupWindow2 == null) {
            popupWindow2 = PWToolViewHelper.showTool(view, drawType -> {
                setNewDrawType(TOOL, drawType);
                return null;
            });
        }
        // PopupWindow显示在view的左下方，并按宽度做水平偏移
        popupWindow2.showAsDropDown(view, popupWindow2.getWidth() / 2, 0);
    }
}
