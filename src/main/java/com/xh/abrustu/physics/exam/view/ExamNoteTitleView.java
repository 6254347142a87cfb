/*
 * Turns a title bar into a picker for the note's drawing mode: pen (with a stroke shape), eraser,
 * or a tool chosen from a drop-down. Clicks from the bound views go to onClick. onClick either
 * opens a line-style popup or a tool popup, or calls setNewDrawType directly. The popups' own item
 * clicks also end in setNewDrawType. That method is the one place that stores the mode and stroke
 * type, updates which of the three icons is selected, closes both popups and notifies the host
 * through onChildViewClick with code 8. Hosts read the result back with getCurIsWrite and
 * getCurDrawType.
 */
package com.xh.abrustu.physics.exam.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class ExamNoteTitleView extends BaseFrameLayout {
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.iv_eraser)
    ImageView mIvEraser;
    @BindView(R.id.iv_tool)
    ImageView mIvTool;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    /**
     * Mode codes stored in curIsWrite and passed to setNewDrawType; other values are stored but
     * change no icon selection.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;
    /**
     * 判定笔画类是否是橡皮檫
     */
    private int curIsWrite = PEN;   // 0橡皮擦  1画笔  2工具
    /**
     * 绘制笔迹的类型
     */
    private DrawType curDrawType = DrawType.CURVE;
    /**
     * Line-style popup, built on first use by showPwLineStyle and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Tool popup, built on first use by showPwToolStyle and reused afterwards.
     */
    private PopupWindow toolPopupWindow;

    public ExamNoteTitleView(Context context) {
        super(context);
    }

    public ExamNoteTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_exam_note_title;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(4061);
        super.initView();
        // Start with the pen icon selected, matching the initial mode PEN and stroke CURVE.
        mIvLine.setSelected(true);
        mIvEraser.setSelected(false);
        mIvTool.setSelected(false);
        AppMethodBeat.o(4061);
    }

    /**
     * Stores the mode and stroke type even when newDrawType is not one of the three codes; in that
     * case the icon selection is left as it was.
     */
    public void setNewDrawType(int newDrawType, DrawType newDrawStrokeType) {
        AppMethodBeat.i(4065);
        this.curIsWrite = newDrawType;
        this.curDrawType = newDrawStrokeType;
        if (newDrawType == TOOL) {
            mIvLine.setSelected(false);
            mIvEraser.setSelected(false);
            mIvTool.setSelected(true);
        } else if (newDrawType == PEN) {
            mIvLine.setSelected(true);
            mIvEraser.setSelected(false);
            mIvTool.setSelected(false);
        } else if (newDrawType == ERASER) {
            mIvLine.setSelected(false);
            mIvEraser.setSelected(true);
            mIvTool.setSelected(false);
        }

        // Both popups are closed because this is also reached from clicks inside them; the helper
        // is given a null window when a popup was never opened.
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(toolPopupWindow);
        // Code 8 tells the host the draw mode changed, with no source view.
        onChildViewClick(null, 8);
        AppMethodBeat.o(4065);
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }

    @OnClick({com.xh.common.R.id.leftImage, R.id.iv_tool, R.id.iv_line, R.id.iv_eraser})
    protected void onClick(View view) {
        AppMethodBeat.i(4069);
        int id = view.getId();
        if (id == com.xh.common.R.id.leftImage) {
            onChildViewClick(view, 2);
        } else if (id == R.id.iv_tool) {//工具
            // Tapping the tool icon while a tool is active toggles back to a plain curve pen
            // instead of reopening the menu.
            if (curIsWrite == TOOL) {
                setNewDrawType(PEN, DrawType.CURVE);
            } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                showPwToolStyle(view);
            }
        } else if (id == R.id.iv_line) {//线型
            showPwLineStyle(view);
        } else if (id == R.id.iv_eraser) {//橡皮擦
            // The eraser has no stroke shape, so the stored draw type becomes null.
            setNewDrawType(ERASER, null);
        }
        AppMethodBeat.o(4069);
    }

    private void showPwLineStyle(View view) {
        AppMethodBeat.i(4072);
        // The content view and its five item listeners are set up once; each item selects PEN with
        // its own stroke type.
        if (popupWindow == null) {
            View popupView = View.inflate(context, R.layout.layout_pw_line_style, null);
            popupView.findViewById(R.id.tv_arrows).setOnClickListener(v -> {
                AppMethodBeat.i(4081);
                setNewDrawType(PEN, DrawType.ARROW);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4081);
            });
            popupView.findViewById(R.id.tv_solid).setOnClickListener(v -> {
                AppMethodBeat.i(4080);
                setNewDrawType(PEN, DrawType.CURVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4080);
            });
            popupView.findViewById(R.id.tv_dashed).setOnClickListener(v -> {
                AppMethodBeat.i(4079);
                setNewDrawType(PEN, DrawType.DASH);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4079);
            });
            popupView.findViewById(R.id.tv_line).setOnClickListener(v -> {
                AppMethodBeat.i(4077);
                setNewDrawType(PEN, DrawType.LINE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4077);
            });
            popupView.findViewById(R.id.tv_dashed_line).setOnClickListener(v -> {
                AppMethodBeat.i(4076);
                setNewDrawType(PEN, DrawType.DASHLINE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4076);
            });
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupView);
            // Outside-touchable plus focusable lets a tap elsewhere or the back key close the
            // popup; the transparent background is set alongside them.
            popupWindow.setOutsideTouchable(true);// 允许点击外部消失
            popupWindow.setFocusable(true);// 获取焦点
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // The x offset is half the popup's reported width minus half the anchor's width, and the y
        // offset is 0, so the popup drops directly below the icon.
        popupWindow.showAsDropDown(view, popupWindow.getWidth() / 2 - view.getWidth() / 2, 0);
        AppMethodBeat.o(4072);
    }

    private void showPwToolStyle(View view) {
        AppMethodBeat.i(4073);
        if (toolPopupWindow == null) {
            // The helper builds the tool popup; its callback receives the picked type, switches to
            // TOOL mode with it, and returns null as its result.
            toolPopupWindow = PWToolViewHelper.showTool(view, type -> {
                AppMethodBeat.i(4075);
                setNewDrawType(TOOL, type);
                AppMethodBeat.o(4075);
                return null;
            });
        }
        // The x offset is half the popup's reported width, with no adjustment for the anchor's
        // width.
        toolPopupWindow.showAsDropDown(view, toolPopupWindow.getWidth() / 2, 0);
        AppMethodBeat.o(4073);
    }

    public void updateTitle(int num) {
        AppMethodBeat.i(4074);
        if (titleText != null) {
            // Shows the question number in the title, e.g. 3 gives "第3题  便签"; this is skipped when
            // the title view is not bound.
            titleText.setText(String.format("第%d题  便签", num));
        }
        AppMethodBeat.o(4074);
    }
}
