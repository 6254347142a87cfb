/*
 * A custom cell view that inflates a layout with an image, a title and a description, then fills
 * them from XML attributes. initAttributeSet reads the MineCellView styleable and touches only the
 * attributes that are present, so views for attributes that are left out keep their layout
 * defaults. It uses the bound view fields, so those must already be set when it runs.
 */
package com.xh.abrustu.physics.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class MineCellView extends BaseFrameLayout {

    @BindView(R.id.cellImage)
    ImageView cellImage;
    @BindView(R.id.cellTitle)
    TextView cellTitle;
    @BindView(R.id.cellDescription)
    TextView cellDescription;

    public MineCellView(Context context) {
        super(context);
    }

    public MineCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributeSet(AttributeSet attrs) {
        super.initAttributeSet(attrs);
        // With no AttributeSet there is nothing to read, and the bound views keep whatever the
        // layout gives them.
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MineCellView);
            // styleable indices: 0 = description, 1 = image, 2 = title
            if (typedArray.hasValue(1)) {
                // The fallback id 0 is only reached if the attribute is present but holds no
                // resource reference.
                cellImage.setImageResource(typedArray.getResourceId(1, 0));
            }
            if (typedArray.hasValue(2)) {
                cellTitle.setText(typedArray.getString(2));
            }
            // An absent description attribute leaves cellDescription untouched. A present but
            // empty one hides it with INVISIBLE, which keeps its space in the layout so the
            // neighbouring views do not shift.
            if (typedArray.hasValue(0)) {
                String description = typedArray.getString(0);
                if (TextUtils.isEmpty(description)) {
                    cellDescription.setVisibility(View.INVISIBLE);
                } else {
                    cellDescription.setText(description);
                    cellDescription.setVisibility(View.VISIBLE);
                }
            }
            if (typedArray != null) {
                // The TypedArray is returned to the shared pool after all reads, and no value from
                // it is used afterwards.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected int layoutId() {
        // This layout must contain cellImage, cellTitle and cellDescription, or binding them
        // fails.
        return R.layout.view_mine_cell;
    }
}
