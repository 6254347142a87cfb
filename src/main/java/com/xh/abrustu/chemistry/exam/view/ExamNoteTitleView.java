/*
 * Draws the title bar of a note screen with three drawing-mode buttons and a back image, and
 * tracks the current mode and stroke shape. Every mode change goes through setNewDrawType, which
 * stores the pair, moves the highlight to the matching button, closes both popups and passes code
 * 8 to onChildViewClick. The line button opens a popup of stroke shapes. The tool button opens a
 * tool popup, or switches back to a plain pen if the tool mode is already on. Both popups are
 * built on first use and then reused.
 */
package com.xh.abrustu.chemistry.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrutchrank.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.PWToolViewHelper;
import com.xh.common.util.Utils;
import com.pelnotor.xh_handwriting.DrawType;

public class ExamNoteTitleView extends BaseFrameLayout {
    /**
     * Mode values stored in curIsWrite; setNewDrawType only updates the button highlight for these
     * three.
     */
    public static final int ERASER = 0;
    public static final int PEN = 1;
    public static final int TOOL = 2;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.iv_eraser)
    ImageView mIvEraser;
    @BindView(R.id.iv_tool)
    ImageView mIvTool;
    /**
     * Starts as PEN with CURVE, which matches initView highlighting only the line button.
     */
    private int curIsWrite = PEN;
    private DrawType curDrawType = DrawType.CURVE;
    private PopupWindow popupWindow;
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
        super.initView();
        mIvLine.setSelected(true);
        mIvEraser.setSelected(false);
        mIvTool.setSelected(false);
    }

    /**
     * Any other isWrite value is still stored but leaves the highlight unchanged. Both popups are
     * closed, so picking an entry inside a popup also closes it.
     */
    public void setNewDrawType(int isWrite, DrawType drawType) {
        this.curIsWrite = isWrite;
        this.curDrawType = drawType;

        if (isWrite == TOOL) {
            mIvLine.setSelected(false);
            mIvEraser.setSelected(false);
            mIvTool.setSelected(true);
        } else if (isWrite == PEN) {
            mIvLine.setSelected(true);
            mIvEraser.setSelected(false);
            mIvTool.setSelected(false);
        } else if (isWrite == ERASER) {
            mIvLine.setSelected(false);
            mIvEraser.setSelected(true);
            mIvTool.setSelected(false);
        }

        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(toolPopupWindow);

        // The null view means the receiver of code 8 gets no source view and should read
        // getCurIsWrite and getCurDrawType instead.
        onChildViewClick(null, 8);
    }

    public int getCurIsWrite() {
        return curIsWrite;
    }

    public DrawType getCurDrawType() {
        return curDrawType;
    }

    @OnClick({com.xh.common.R.id.leftImage, R.id.iv_line, R.id.iv_eraser, R.id.iv_tool})
    protected void onClick(View v) {
        switch (v.getId()) {
            case com.xh.common.R.id.leftImage:
                onChildViewClick(v, 2);
                break;
            case R.id.iv_tool:
                // A second tap while in TOOL mode goes back to PEN with CURVE, not to whatever pen
                // shape was used before.
                if (curIsWrite == TOOL) {
                    setNewDrawType(PEN, DrawType.CURVE);
                } else if (curIsWrite == PEN || curIsWrite == ERASER) {
                    showPwToolStyle(v);
                }
                break;
            case R.id.iv_line:
                showPwLineStyle(v);
                break;
            case R.id.iv_eraser:
                // The eraser stores a null draw type, so getCurDrawType returns null while
                // erasing.
                setNewDrawType(ERASER, null);
                break;
        }
    }

    private void showPwLineStyle(View navBar) {
        // Built once; each entry maps to PEN with its own DrawType, e.g. tv_dashed gives DASH.
        if (popupWindow == null) {
            View view = View.inflate(context, R.layout.layout_pw_line_style, null);
            view.findViewById(R.id.tv_arrows).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.ARROW);
            });
            view.findViewById(R.id.tv_solid).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.CURVE);
            });
            view.findViewById(R.id.tv_dashed).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASH);
            });
            view.findViewById(R.id.tv_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.LINE);
            });
            view.findViewById(R.id.tv_dashed_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
            });
            popupWindow = new PopupWindow(navBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            // Outside touch, focus and a non-null background together let a tap outside the popup
            // dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Horizontal offset is half the popup's reported width minus half the anchor width;
        // vertical offset is 0.
        popupWindow.showAsDropDown(navBar, popupWindow.getWidth() / 2 - navBar.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View navBar) {
        if (toolPopupWindow == null) {
            // The helper's callback value is stored as the draw type in TOOL mode; the callback
            // must return a value, here null.
            toolPopupWindow = PWToolViewHelper.showTool(navBar, curTypeColor -> {
                setNewDrawType(TOOL, curTypeColor);
                return null;
            });
        }
        // Unlike the line popup, the offset here has no anchor-width term.
        toolPopupWindow.showAsDropDown(navBar, toolPopupWindow.getWidth() / 2, 0);
    }

    public void updateTitle(int number) {
        // titleText can be null before binding or after unbind, so the call then does nothing;
        // number 3 gives "第3题  便签".
        if (titleText != null)
            titleText.setText(String.format("第%d题  便签", number));
    }
}
