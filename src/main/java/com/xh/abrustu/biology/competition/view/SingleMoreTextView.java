/*
 * Shows a label that collapses to its first six characters with an arrow icon, or expands to the
 * full text with another icon. setText and setMore store their value and then rebuild the view
 * through update. Any exception from update, such as one raised while the bound views are still
 * null, is printed and swallowed. Tapping a collapsible label only reports code 66 through
 * onChildViewClick; the owner flips the state through setMore.
 */
package com.xh.abrustu.biology.competition.view;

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

    @BindView(R.id.singleMoreLayout)
    View singleMoreLayout;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.arrowImage)
    ImageView arrowImage;
    private String text;

    public SingleMoreTextView(Context context) {
        super(context);
    }

    public SingleMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMore;
    /**
     * Texts of up to six characters show in full without an arrow.
     */
    private final static int MAX_COUNT = 6;

    public void update() {
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            singleMoreLayout.setOnClickListener(null);
            return;
        }
        nameText.setVisibility(VISIBLE);

        // For example, "abcdef" shows in full with no arrow, and "abcdefg" collapses to "abcdef"
        // plus an arrow.
        if (text.length() <= MAX_COUNT) {
            //小于MAX_COUNT没有箭头
            arrowImage.setVisibility(GONE);
            nameText.setText(text);
            singleMoreLayout.setOnClickListener(null);
            return;
        }

        if (isMore) {
            nameText.setText(text);
            arrowImage.setImageResource(com.xh.common.R.mipmap.ic_do_problem);
            arrowImage.setVisibility(VISIBLE);
        } else {
            // Cuts by UTF-16 char count, not by visible glyphs.
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(com.xh.common.R.mipmap.ic_draft_brush_clear);
            arrowImage.setVisibility(VISIBLE);
        }

        // Short or empty text returns early and removes any listener set by an earlier update.
        if (arrowImage.getVisibility() != GONE) {
            singleMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildViewClick(v, 66);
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

    @Override
    protected int layoutId() {
        return R.layout.layout_single_more_text;
    }

}
