package com.xh.common.widget.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes of a match round as a time line: one node per item ("第1场" ...) joined by a line.
 * Nodes up to the selected one are drawn as reached, the selected node larger; with selection -1
 * no node is reached.
 */
public class Wheel extends View {
    private final List<Object> items = new ArrayList<>();
    private int selected = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int reachedColor = 0xFF6CA1FF;
    private final int normalColor = 0xFFCCCCCC;

    public Wheel(Context context) {
        this(context, null);
    }

    public Wheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Wheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> list, int selectedPosition) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selected = selectedPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (textPaint.getTextSize() * 2 + 24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float cy = getPaddingTop() + 10 * density;
        float radius = 5 * density;
        for (int i = 0; i < count - 1; i++) {
            float x1 = getPaddingLeft() + slot * i + slot / 2;
            linePaint.setColor(i < selected ? reachedColor : normalColor);
            canvas.drawLine(x1, cy, x1 + slot, cy, linePaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2;
            boolean reached = i <= selected;
            nodePaint.setColor(reached ? reachedColor : normalColor);
            canvas.drawCircle(cx, cy, i == selected ? radius * 1.6f : radius, nodePaint);
            textPaint.setColor(i == selected ? reachedColor : 0xFF666666);
            textPaint.setFakeBoldText(i == selected);
            canvas.drawText("第" + (i + 1) + "场", cx, cy + radius * 2 + 6 * density - fm.ascent, textPaint);
        }
    }
}
