package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from a ListAdapter laid out in wrapping rows. With check mode {@link #CHECK_MODE_SINGLE}
 * exactly one tag is selected (a tap selects it), with {@link #CHECK_MODE_MULTI} several (a tap
 * toggles it); each tap reports the selected positions (ascending) to the select listener. After a
 * data change the selection is read back from the views the adapter marked selected. Every tap
 * also goes to the click listener.
 */
public class FlowTagView extends BaseFlowLayout {
    public static final int CHECK_MODE_NONE = 0;
    public static final int CHECK_MODE_SINGLE = 1;
    public static final int CHECK_MODE_MULTI = 2;

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagView parent, List<Integer> selectedList);
    }

    public interface OnTagClickListener {
        void onItemClick(FlowTagView parent, View view, int position);
    }

    private final TagSelection selection = new TagSelection();
    private OnTagSelectListener onTagSelectListener;
    private OnTagClickListener onTagClickListener;

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmTagCheckMode(int tagCheckMode) {
        selection.mode = tagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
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
        if (onTagClickListener != null) {
            onTagClickListener.onItemClick(this, child, position);
        }
    }
}
