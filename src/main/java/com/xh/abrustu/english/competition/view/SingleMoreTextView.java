/*
 * Shows a single label that is cut to MAX_COUNT characters unless isMore is set, with an arrow
 * icon marking text that can be expanded. setText and setMore store state and call update, which
 * picks one of three layouts: everything hidden for empty text, plain text for short text, or cut
 * or full text with an icon and a click handler. A click only reports code 66 through
 * onChildViewClick and does not change isMore itself.
 */
package com.xh.abrustu.english.competition.view;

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

    public void setText(String text) {
        this.text = text;
        // Any exception from update, for example one thrown because the views are not bound yet,
        // is printed and then ignored.
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            singleMoreLayout.setOnClickListener(null);
            return;
        }

        nameText.setVisibility(VISIBLE);

        // "abcdef" has 6 characters, so it is shown whole with no arrow; "abcdefgh" goes on to the
        // branches below.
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
            // Collapsed, "abcdefgh" shows "abcdef" with the ic_edit icon; substring counts UTF-16
            // units.
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(R.mipmap.ic_edit);
            arrowImage.setVisibility(VISIBLE);
        }
        if (arrowImage.getVisibility() != GONE) {
            // A new listener replaces the old one on each update, so the layout is clickable only
            // while text is longer than MAX_COUNT.
            singleMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleMoreTextView.this.onChildViewClick(view, 66);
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
