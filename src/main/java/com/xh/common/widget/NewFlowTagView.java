package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The selector panels' tag layout: like {@link FlowTagView} (wrapping rows of adapter views, check
 * mode 1 single or 2 multi) with its own listener type. Each tap reports the selected positions.
 */
public class NewFlowTagView extends BaseFlowLayout {

    public interface OnTagSelectListener {
        void onItemSelect(NewFlowTagView parent, List<Integer> selectedList);
    }

    private final TagSelection selection = new TagSelection();
    private OnTagSelectListener onTagSelectListener;

    public NewFlowTagView(Context context) {
        this(context, null);
    }

    public NewFlowTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFlowTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmTagCheckMode(int tagCheckMode) {
        selection.mode = tagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    @Override
    protected void onChildrenReloaded() {
        selection.readFrom(this);
    }

    @Override
    protected void onChildClick(View child, int position) {
        if (selection.toggle(this, position) && onTagSelectListener != null) {
            onTagSelectListener.onItemSelect(this, new ArrayList<>(selection.selected));
        }
    }
}
