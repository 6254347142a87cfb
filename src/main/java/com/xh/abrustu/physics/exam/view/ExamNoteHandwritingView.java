/*
 * Hosts a handwriting canvas for exam notes whose height steps between a default and up to
 * MAX_LEVEL extra levels. The default is the screen height minus the status bar and 66dp, and each
 * level adds 200dp. currentLevel tracks the current step, and every change re-lays out the canvas,
 * then restores its strokes, eraser mode and draw type. updateContent should run before the level
 * buttons are used, since it computes mDefHeight, either directly or while reading the level back
 * from restored content. updateHandwriting sets the starting tool and passes a saved geometry on
 * through onChildViewClick.
 */
package com.xh.abrustu.physics.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.view.util.DisplayUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

public class ExamNoteHandwritingView extends BaseFrameLayout {

    /**
     * Bound from the layout; most methods below check it for null before use.
     */
    @BindView(R.id.handWritingView)
    HandWritingView handWritingView;

    /**
     * Upper bound for currentLevel, enforced by addHeightLevel.
     */
    public final static int MAX_LEVEL = 5;
    /**
     * Stays 0 until getCurrentHeightLevel or updateContent computes it; a height reset before that
     * uses 0 as the base.
     */
    int mDefHeight = 0;
    /**
     * Number of 200dp steps above mDefHeight. removeHeightLevel keeps it from going below 0 and
     * addHeightLevel keeps it at or below MAX_LEVEL, while updateContent may set it from the
     * canvas height.
     */
    private int currentLevel = 0;

    public ExamNoteHandwritingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateHandwriting(int currentDrawType, DrawType drawType) {
        AppMethodBeat.i(4057);
        // Draw types 1 and 2 start in writing mode with the given stroke type; any other draw
        // type starts with the rubber.
        if (currentDrawType != 2 && currentDrawType != 1) {
            handWritingView.setToRubber();
        } else {
            handWritingView.setToWriting();
            handWritingView.setDrawType(drawType);
        }
        // Whichever mode was chosen, the canvas becomes clickable and geometry is drawn in
        // color_3f80ea.
        handWritingView.setClickable(true);
        handWritingView.setGeometryPaintColor(getResources().getColor(R.color.color_3f80ea));
        handWritingView.setGeometryViewListener(new HandWritingView.IGeometryViewListener(){
            @Override
            public void onSaveGeometry(HandWritingView view) {
                AppMethodBeat.i(4054);
                // A saved geometry is reported upward as a child click, with this canvas and the
                // code 14.
                onChildViewClick(view, 14);
                AppMethodBeat.o(4054);
            }

            @Override
            public void onCancelGeometry(HandWritingView view) {
            }
        });
        AppMethodBeat.o(4057);
    }

    private void resetHandWritingHeight(int level) {
        AppMethodBeat.i(4058);
        if (handWritingView != null) {
            // Mode and draw type are read before the layout change so they can be put back after
            // the strokes are restored.
            boolean isRubber = handWritingView.isRubber();
            DrawType drawType = handWritingView.getDrawType();
            //重设高度
            ViewGroup.LayoutParams layoutParams = handWritingView.getLayoutParams();
            ((FrameLayout.LayoutParams)layoutParams).height =
                    mDefHeight + level * DisplayUtil.dp2px(context, 200);
            // The height set just above is mDefHeight plus 200dp per level, and the cast there
            // requires FrameLayout params. For example, with mDefHeight 1800px and 200dp equal to
            // 400px, level 3 gives 1800 + 3 × 400 = 3000px.
            handWritingView.setLayoutParams(layoutParams);
            //恢复笔迹
            String saveImg = handWritingView.getStrokes();
            // Strokes are read back and redrawn after the new size is applied; an empty stroke
            // string skips the restore.
            if (!TextUtils.isEmpty(saveImg)) {
                handWritingView.restoreToImage(saveImg);
            }
            //恢复橡皮擦
            if (isRubber) {
                handWritingView.setToRubber();
            }
            //恢复绘制类型
            if (drawType != DrawType.CURVE) {
                // Reached only for draw types other than CURVE; CURVE is not set again.
                handWritingView.setDrawType(drawType);
            }
        }
        AppMethodBeat.o(4058);
    }

    /**
     * Inverse of the height formula, and it also sets mDefHeight as a side effect. Returns 0 when
     * the view is null.
     */
    private int getCurrentHeightLevel(HandWritingView view) {
        AppMethodBeat.i(4059);
        int currentHeight = 0;
        if (view != null) {
            //当前高度
            currentHeight = view.getLayoutParams().height;
            //默认高度
            mDefHeight = XHScreenUtil.getScreenHeight()
                    - com.xh.brush.util.DisplayUtil.getStatusBarHeight(context)
                    - DisplayUtil.dp2px(context, 66);
            int diff = currentHeight - mDefHeight;
            //差多少高度
            int diffHeight = diff / DisplayUtil.dp2px(context, 200);
            // Integer division truncates toward zero. For example, a height of 2700px, a base of
            // 1800px and a 400px step give 900 / 400 = 2.
            currentHeight = diffHeight;
        }

        AppMethodBeat.o(4059);
        return currentHeight;
    }

    /**
     * 减少高度
     */
    public void removeHeightLevel() {
        AppMethodBeat.i(4060);
        // Level 0 is the floor; the toast reports the minimum height and nothing changes.
        if (currentLevel == 0) {
            BrushToastUtil.showToast(context, "已达最小高度!");
            AppMethodBeat.o(4060);
            return;
        }
        currentLevel--;
        //重新设置高度
        resetHandWritingHeight(currentLevel);
        AppMethodBeat.o(4060);
    }

    /**
     * 增加高度
     */
    public void addHeightLevel() {
        AppMethodBeat.i(4063);
        // At MAX_LEVEL the toast reports the maximum height and the level stays as it is.
        if (currentLevel == MAX_LEVEL) {
            BrushToastUtil.showToast(context, "已达最大高度!");
            AppMethodBeat.o(4063);
            return;
        }
        currentLevel++;
        //重新设置高度
        resetHandWritingHeight(currentLevel);
        AppMethodBeat.o(4063);
    }

    /**
     * 获取笔迹
     */
    public String getContent() {
        AppMethodBeat.i(4064);
        // Returns the canvas's current strokes, or null when the canvas is not bound.
        if (handWritingView != null) {
            String stroke = handWritingView.getStrokes();
            AppMethodBeat.o(4064);
            return stroke;
        }
        AppMethodBeat.o(4064);
        return null;
    }

    public void updateContent(String content) {
        AppMethodBeat.i(4066);
        // Non-empty content is drawn through HandWritingViewHelper, and the level is then read
        // back from the canvas height rather than applied. Empty content keeps the current level
        // and resets the canvas to that height.
        if (!TextUtils.isEmpty(content)) {
            HandWritingViewHelper.getHandWriteViewByStroke(handWritingView, content, false);
            currentLevel = getCurrentHeightLevel(handWritingView);
        } else {
            //默认高度
            mDefHeight = XHScreenUtil.getScreenHeight()
                    - com.xh.brush.util.DisplayUtil.getStatusBarHeight(context)
                    - DisplayUtil.dp2px(context, 66);
            //重置高度
            resetHandWritingHeight(currentLevel);
        }
        AppMethodBeat.o(4066);
    }

    /**
     * 清除笔迹
     */
    public void clear() {
        AppMethodBeat.i(4067);
        if (handWritingView != null) {
            handWritingView.clear();
        }
        AppMethodBeat.o(4067);
    }

    /**
     * 设置不能书写
     */
    public void setNotDraw() {
        AppMethodBeat.i(4068);
        if (handWritingView != null) {
            handWritingView.setCanDraw(false);
        }
        AppMethodBeat.o(4068);
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_exam_note_headwriting;
    }

}
