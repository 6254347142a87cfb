/*
 * Base activity for a draft-book screen where the user writes on a DoExerciseHandwritingView with
 * a pen, an eraser, line styles or geometry tools. A caller opens the pad through
 * clickOnShowDraft, which reloads the strokes saved for a question id and selects the pen. Closing
 * the pad from its own callback saves the strokes under the shared draft-book key. The curIsWrite
 * mode and the selected state of the tool icons are kept in step by setToPen, setToGeometry and
 * setToEraser, and menu picks go through setNewDrawType. Back and destroy delete the temporary
 * handwriting directory for that key.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.PWToolViewHelper;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.science.view.DoExerciseHandwritingView;
import com.xh.common.util.LeakUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;
import com.pelnotor.xh_handwriting.DrawType;

import java.io.File;

/**
 * @description: 草稿本
 */
public abstract class BaseDraftBookActivity extends BaseActivity implements IBaseView {
    /**
     * Values of curIsWrite and of the isWrite argument to setNewDrawType.
     */
    private static final int ERASER = 0;
    private static final int PEN = 1;
    private static final int TOOL = 2;
    @BindView(R.id.iv_tool)
    ImageView mIvTool;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.iv_eraser)
    ImageView mIvEraser;
    @BindView(R.id.iv_pen)
    ImageView mIvPen;
    @BindView(R.id.handwritingView)
    DoExerciseHandwritingView handwritingView;
    /**
     * Question whose draft is open; set by clickOnShowDraft and used with the draft-book key when
     * the strokes are saved on close.
     */
    private String mQuestionId;
    /**
     * popupWindow is the line-style menu and popupWindow2 the geometry tool menu; each is built on
     * first show and reused, and both are dismissed on every draw-type change and in onDestroy.
     */
    private PopupWindow popupWindow, popupWindow2;
    private DrawType curDrawType;//当前线型
    /**
     * Starts at 0, which equals ERASER, until clickOnShowDraft or a tool click calls one of the
     * mode setters.
     */
    private int curIsWrite;//当前写字工具

    @Override
    public void initView() {
        // Handles actions reported by the pad's own child views; ids other than 3, 4 and 14 are
        // ignored.
        handwritingView.setOnChildViewClickListener((view, id, item) -> {
            switch (id) {
                case 3: {
                    // Hides the pad and its line, eraser and tool icons, then writes the strokes
                    // to this question's file; an empty stroke string skips the write, so an
                    // earlier saved file is left unchanged.
                    handwritingView.setVisibility(View.GONE);
                    setDraftStatue(View.GONE);
                    String strokes = handwritingView.getHandWritingView().getStrokes();
                    if (!TextUtils.isEmpty(strokes)) {
                        FileUtil.writeHandWrite3File("DEFAULT_DRAFT_BOOK_ID", mQuestionId, strokes);
                    }
                    break;
                }
                case 4: {
                    // The dialog asks for confirmation before the drawing is cleared.
                    SelectQuestionJudgeDialog.showClearDialog(this, handwritingView.getHandWritingView());
                    break;
                }
                case 14: {
                    // Leaves geometry mode for the freehand pen, as onPause does.
                    setSaveGeometry();
                    break;
                }
            }
        });
    }

    /**
     * Each click is handled first and then passed to SensorsDataAutoTrackHelper, whatever branch
     * ran.
     */
    @OnClick({R.id.iv_back, R.id.iv_eraser, R.id.iv_line, R.id.iv_pen, R.id.iv_tool})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_line:
                showPwLineStyle(view);
                break;
            case R.id.iv_pen:
                setToPen();
                break;
            case R.id.iv_eraser:
                setToEraser();
                break;
            case R.id.iv_tool:
                //已选绘图工具时切换为自由画笔
                if (curIsWrite == TOOL) {
                    setNewDrawType(PEN, DrawType.CURVE);
                } else {
                    showPwToolStyle(view);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Closes both menus before the window goes away, then calls onBackPressed, which also
        // deletes the temporary handwriting directory.
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        Utils.clearTextLineCache();
        LeakUtil.getInstance().fixHuaWeiInputMethodManagerLeak(this);
        onBackPressed();
        super.onDestroy();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出要保存上一条笔记
        setSaveGeometry();
    }

    /**
     * Applies one visibility to the line, eraser and tool icons; the pen icon keeps its
     * visibility.
     */
    private void setDraftStatue(int gone) {
        mIvLine.setVisibility(gone);
        mIvEraser.setVisibility(gone);
        mIvTool.setVisibility(gone);
    }

    /**
     * Runs in this order: restore the view, but only for a non-empty id; reload that question's
     * saved strokes under the draft-book key; initialise the view; show the icons; select the pen.
     * Calling it again with another id moves the pad to that question's draft.
     */
    public void clickOnShowDraft(String question_id) {
        mQuestionId = question_id;
        handwritingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(question_id)) {
            handwritingView.restore();
        }
        TopicUtil.recoverStudentAnswerDataIml("DEFAULT_DRAFT_BOOK_ID", question_id, handwritingView.getHandWritingView());
        handwritingView.init();
        setDraftStatue(View.VISIBLE);
        setToPen();
    }

    /**
     * In geometry mode this ends the tool by switching to the pen with CURVE; in pen or eraser
     * mode it does nothing.
     */
    private void setSaveGeometry() {
        if (curIsWrite == TOOL) {
            setNewDrawType(PEN, DrawType.CURVE);
        }
    }

    /**
     * On first use this builds the menu, whose five entries each select pen mode with ARROW,
     * CURVE, DASH, LINE or DASHLINE.
     */
    private void showPwLineStyle(View anchorView) {
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_pw_line_style, null, false);
            view.findViewById(R.id.tv_arrows).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.ARROW);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.findViewById(R.id.tv_solid).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.CURVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.findViewById(R.id.tv_dashed).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASH);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.findViewById(R.id.tv_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.LINE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.findViewById(R.id.tv_dashed_line).setOnClickListener(v -> {
                setNewDrawType(PEN, DrawType.DASHLINE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            popupWindow = new PopupWindow(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            // Outside touch and focus let a tap elsewhere or the back key close the menu; the
            // transparent background goes with them.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // getWidth returns the width passed to the constructor, WRAP_CONTENT, which is -2, so the
        // x offset is -1 minus half the anchor width; for an 80 px anchor that gives -1 - 40 =
        // -41.
        popupWindow.showAsDropDown(anchorView, popupWindow.getWidth() / 2 - anchorView.getWidth() / 2, 0);
    }

    private void showPwToolStyle(View anchorView) {
        if (popupWindow2 == null) {
            // Picking a type in the helper's menu switches to TOOL mode with that type.
            popupWindow2 = PWToolViewHelper.showTool(anchorView, type -> {
                setNewDrawType(TOOL, type);
                return null;
            });
        }
        popupWindow2.showAsDropDown(anchorView, popupWindow2.getWidth() / 2, 0);
    }

    /**
     * 设置线型
     */
    private void setDrawType(DrawType type) {
        curDrawType = type;
        // Dismissing both menus here closes whichever menu the pick came from.
        Utils.dismissPopupWindow(popupWindow);
        Utils.dismissPopupWindow(popupWindow2);
        //设置绘图
        handwritingView.getHandWritingView().setDrawType(type);
    }

    public void setNewDrawType(int isWrite, DrawType type) {
        // TOOL selects geometry and PEN selects the pen; any other value, such as ERASER, leaves
        // the mode and icons as they are before the type is applied.
        if (isWrite == TOOL) {
            //切换几何绘图
            setToGeometry();
        } else if (isWrite == PEN) {
            setToPen();
        }
        setDrawType(type);
    }

    /**
     * Pen mode marks the pen and line icons as selected and puts the view into writing mode.
     */
    private void setToPen() {
        mIvEraser.setSelected(false);
        mIvPen.setSelected(true);
        mIvLine.setSelected(true);
        mIvTool.setSelected(false);
        curIsWrite = PEN;
        handwritingView.getHandWritingView().setToWriting();
    }

    /**
     * The pen icon stays selected but the selection moves from the line icon to the tool icon; the
     * view also writes here, so this differs from setToPen only in curIsWrite and the icons.
     */
    private void setToGeometry() {
        mIvEraser.setSelected(false);
        mIvPen.setSelected(true);
        mIvLine.setSelected(false);
        mIvTool.setSelected(true);
        curIsWrite = TOOL;
        handwritingView.getHandWritingView().setToWriting();
    }

    private void setToEraser() {
        //设置橡皮擦
        mIvEraser.setSelected(true);
        mIvPen.setSelected(false);
        mIvLine.setSelected(false);
        mIvTool.setSelected(false);
        curIsWrite = ERASER;
        // Only the eraser icon is selected and the view switches to rubber mode.
        handwritingView.getHandWritingView().setToRubber();
    }

    @Override
    public void onBackPressed() {
        File tmpDir = null;
        // If the path lookup throws GetUserInfoException, the trace is printed, tmpDir stays null
        // and nothing is deleted.
        try {
            tmpDir = new File(FileUtil.getLocalTmpHandWritePath("DEFAULT_DRAFT_BOOK_ID"));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        if (tmpDir != null && tmpDir.exists()) {
            // Deletes the whole temporary handwriting directory for the draft-book key and logs
            // whether it worked.
            boolean result = FileUtil.deleteDir(tmpDir);
            XHLog.d(getClass().getSimpleName(), "result:" + result);
        }

        // onDestroy also calls this method, so finish runs only while Utils reports the activity
        // as not destroyed.
        if (Utils.isActivityDestroyed(this)) {
            return;
        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // After the normal handling, each focus change is passed to AppMethodBeat.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
