/*
 * Reserves a strip of lineHeight pixels under each item except the adapter's last, and paints a
 * filled rectangle in the set colour into that strip. The offsets and the drawing use the same
 * last-position test, so the space and the line stay in step.
 */
package com.xh.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider line under every item of a vertical list but the last, in the given colour and height
 * (1 px unless given).
 */
public class RecycleViewLineDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int lineHeight;

    public RecycleViewLineDecoration(int color) {
        this(color, 1);
    }

    public RecycleViewLineDecoration(int color, int lineHeight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.lineHeight = lineHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view with no adapter position, such as one being removed, still gets the gap. With 5
        // items, positions 0 to 3 get lineHeight and position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position < count - 1) {
            outRect.set(0, 0, 0, lineHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the last item, whose strip getItemOffsets left at zero, and views with no
            // adapter position.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the bottom margin and follows translationY, so it moves with
            // items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
