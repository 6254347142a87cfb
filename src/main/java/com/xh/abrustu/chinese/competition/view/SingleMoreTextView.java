/*
 * Shows a label cut to its first six characters, with an arrow icon, when the text is longer than
 * that, and the full label once isMore is set. setText and setMore store their value and rerun
 * update, printing and swallowing any exception it throws, so the stored value stays even if the
 * views were not updated. A tap on the layout passes code 66 to onChildViewClick but does not flip
 * isMore; the caller must call setMore.
 */
package com.xh.abrustu.chinese.competition.view;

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

    private static final int MAX_COUNT = 6;

    private String text;

    private boolean isMore;

    @BindView(R.id.nameText)
    TextView nameText;

    @BindView(R.id.arrowImage)
    ImageView arrowImage;

    @BindView(R.id.singleMoreLayout)
    View singleMoreLayout;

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
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        // Null or empty text hides the label and the arrow and removes the tap listener.
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            singleMoreLayout.setOnClickListener(null);
            return;
        }
        nameText.setVisibility(VISIBLE);
        // Example: a 6-char text shows whole with no arrow and no tap; an 8-char text shows its
        // first 6 chars with ic_edit until isMore is true.
        if (text.length() <= MAX_COUNT) {
            arrowImage.setVisibility(GONE);
            nameText.setText(text);
            singleMoreLayout.setOnClickListener(null);
            return;
        }

        if (isMore) {
            nameText.setText(text);
            arrowImage.setImageResource(com.xh.common.R.mipmap.ic_draft_brush_clear);
            arrowImage.setVisibility(VISIBLE);
        } else {
            // Cuts by char count, so the shown part holds at most MAX_COUNT UTF-16 units.
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(R.mipmap.ic_edit);
            arrowImage.setVisibility(VISIBLE);
        }

        if (arrowImage.getVisibility() != GONE) {
            singleMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChildViewClick(view, 66);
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
