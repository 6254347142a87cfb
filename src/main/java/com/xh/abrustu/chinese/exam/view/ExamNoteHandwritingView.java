/*
 * Frame holding one HandWritingView for exam notes, whose height grows in steps. The height is
 * mDefHeight plus level times 200dp, where mDefHeight is the screen height less the status bar and
 * 66dp. addHeightLevel and removeHeightLevel move currentLevel within 0 to 5 and resize the pad,
 * redrawing its strokes and keeping rubber mode and draw type. updateContent either restores saved
 * strokes and reads the level back from the resulting height, or sets the default base height for
 * an empty note.
 */
package com.xh.abrustu.chinese.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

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
     * 最大一级， 0是全屏
     */
    public static final int MAX_LEVEL = 5;
    @BindView(R.id.handWritingView)
    HandWritingView handWritingView;
    /**
     * 应该从statusBar下方开始， 有 66 的 兄弟 需要填充
     */
    int mDefHeight = 0;
    /**
     * Current step between 0 and 5; changed by the add and remove methods and recomputed by
     * updateContent.
     */
    private int currentLevel = 0;

    public ExamNoteHandwritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化单个图片笔记本
     * 
     * @param currentDrawType
     *            当前作图类型
     * @param currentPaintType
     *            当前几何画笔类型
     */
    public void updateHandwriting(int currentDrawType, DrawType currentPaintType) {
        // Draw types 1 and 2 switch to the pen with the given paint type; any other value switches
        // to the rubber.
        if (currentDrawType == 2
            || currentDrawType == 1) {
            handWritingView.setToWriting();
            // 设置画笔类型
            handWritingView.setDrawType(currentPaintType);
        } else {
            handWritingView.setToRubber();
        }
        handWritingView.setClickable(true);
        // 设置画笔颜色
        handWritingView.setGeometryPaintColor(getResources().getColor(R.color.color_3f80ea));
        handWritingView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            @Override
            public void onSaveGeometry(HandWritingView view) {
                // Saving a geometry shape is passed on to onChildViewClick with code 14.
                onChildViewClick(view, 14);
            }

            @Override
            public void onCancelGeometry(HandWritingView view) {}
        });
    }

    /**
     * 重设handWriting的高度
     */
    private void resetHandWritingHeight(int level) {
        if (handWritingView != null) {
            // Mode and draw type are read before the resize so they can be set again after the
            // strokes are restored.
            boolean isRubber = handWritingView.isRubber();
            DrawType drawType = handWritingView.getDrawType();

            FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) handWritingView.getLayoutParams();
            // mDefHeight starts at 0 and is set only by updateContent and getCurrentHeightLevel,
            // so updateContent should run before the level changes. Level 2, for example, gives
            // mDefHeight plus 400dp in pixels.
            params.height = mDefHeight + level * DisplayUtil.dp2px(context, 200);
            handWritingView.setLayoutParams(params);
            // 高度变化后恢复之前的笔迹
            String stroke = handWritingView.getStrokes();
            if (!TextUtils.isEmpty(stroke)) {
                handWritingView.restoreToImage(stroke);
            }
            if (isRubber) {
                handWritingView.setToRubber();
            }
            // CURVE is left as the view has it after restoring; any other draw type is applied
            // again.
            if (drawType != DrawType.CURVE) {
                handWritingView.setDrawType(drawType);
            }
        }
    }

    /**
     * 获取当前的高度等级
     * 
     * @param handWritingView
     */
    private int getCurrentHeightLevel(HandWritingView handWritingView) {
        int level = 0;
        if (handWritingView != null) {
            ViewGroup.LayoutParams layoutParams = handWritingView.getLayoutParams();
            // Also refreshes mDefHeight, which later resizes rely on.
            mDefHeight = XHScreenUtil.getScreenHeight()
                - com.xh.brush.util.DisplayUtil.getStatusBarHeight(context)
                - DisplayUtil.dp2px(context, 66);
            int diffHeight = layoutParams.height - mDefHeight;
            // Integer division truncates toward zero: if 200dp were 400px, a height 900px above
            // the base gives level 2.
            level = (diffHeight / DisplayUtil.dp2px(context, 200));
        }
        return level;
    }

    /**
     * 减小高度
     */
    public void removeHeightLevel() {
        if (currentLevel == 0) {
            // 已达最小
            BrushToastUtil.showToast(context, "已达最小高度!");
            return;
        }
        currentLevel = currentLevel - 1;
        resetHandWritingHeight(currentLevel);
    }

    public void addHeightLevel() {
        // The 5 here matches MAX_LEVEL.
        if (currentLevel == 5) {
            // 已达最大
            BrushToastUtil.showToast(context, "已达最大高度!");
            return;
        }
        currentLevel = currentLevel + 1;
        resetHandWritingHeight(currentLevel);
    }

    /**
     * Returns null when the pad is not bound.
     */
    public String getContent() {
        if (handWritingView != null) {
            return handWritingView.getStrokes();
        }
        return null;
    }

    public void updateContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            HandWritingViewHelper.getHandWriteViewByStroke(handWritingView, content, false);
            // The level is read back from the pad's layout height so later add and remove steps
            // continue from it.
            currentLevel = getCurrentHeightLevel(handWritingView);
        }  else {
            // 如果没有内容就默认
            mDefHeight = XHScreenUtil.getScreenHeight()
                    - com.xh.brush.util.DisplayUtil.getStatusBarHeight(context)
                    - DisplayUtil.dp2px(context, 66);

            // With no content, the pad is sized at the current level over the default base height.
            resetHandWritingHeight(currentLevel);
        }
    }

    public void clear() {
        if (handWritingView != null) {
            handWritingView.clear();
        }
    }

    public void setNotDraw(){
        if (handWritingView != null) {
            handWritingView.setCanDraw(false);
        }
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_exam_note_headwriting;
    }
}
