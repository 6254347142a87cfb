/*
 * Shows a label that, when longer than MAX_COUNT (6) characters, is cut to its first six with an
 * arrow, and shows the full text with a different icon when isMore is set. setText and setMore
 * store their value and rebuild the views through update, which hides everything for empty text
 * and drops the click listener when no arrow is shown. Taps on the layout are reported as code
 * 0x42 through onChildViewClick; this class never changes isMore on its own.
 */
package com.xh.abrustu.chinesebasic.competition.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class SingleMoreTextView extends BaseFrameLayout {

    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.arrowImage)
    ImageView arrowImage;
    @BindView(R.id.singleMoreLayout)
    View singleMoreLayout;

    private String text;
    private boolean isMore;
    private static final int MAX_COUNT = 6;


    public SingleMoreTextView(Context context) {
        super(context);
    }

    public SingleMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_single_more_text;
    }

    public void setText(String text) {
        this.text = text;
        // Any exception from update, for instance when the bound views are not set yet, is printed
        // and swallowed.
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        // Null or empty text hides both the label and the arrow and removes the click listener.
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            singleMoreLayout.setOnClickListener(null);
            return;
        }
        nameText.setVisibility(View.VISIBLE);
        // Text of up to 6 characters shows in full with no arrow; longer text goes on to the
        // toggle.
        if (text.length() <= MAX_COUNT) {
            arrowImage.setVisibility(View.GONE);
            nameText.setText(text);
            singleMoreLayout.setOnClickListener(null);
            return;
        }
        if (isMore) {
            nameText.setText(text);
            arrowImage.setImageResource(R.mipmap.ic_edit);
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            // Collapsed: an 8-character text shows only its first 6 characters.
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(com.xh.common.R.mipmap.ic_exam_analysis);
            arrowImage.setVisibility(View.VISIBLE);
        }
        // The listener is attached only while the arrow is not GONE and is removed while it is
        // GONE.
        if (arrowImage.getVisibility() != View.GONE) {
            singleMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildViewClick(v, 0x42);
                }
            });
        }
    }

    public void setMore(boolean more) {
        isMore = more;
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMore() {
        return isMore;
    }

}
