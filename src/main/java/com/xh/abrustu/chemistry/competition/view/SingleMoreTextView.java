/*
 * Shows a text of up to six characters in full, and a longer one either cut to its first six
 * characters or in full, with an arrow icon that marks which. setText and setMore both store their
 * value and redraw through update. A tap on the layout is reported to the host with code 66 only
 * when the arrow shows, and only setMore changes isMore, so this view never expands or collapses
 * itself.
 */
package com.xh.abrustu.chemistry.competition.view;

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

    /**
     * Example: "ABCDEFGH" shows as "ABCDEF" with the collapsed arrow until setMore(true), while
     * "ABCDEF" shows whole with no arrow and no tap handler.
     */
    private static final int MAX_COUNT = 6;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.arrowImage)
    ImageView arrowImage;
    @BindView(R.id.singleMoreLayout)
    View singleMoreLayout;
    private String text;
    private boolean isMore;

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
        // Exceptions from update, such as a NullPointerException when it is called before the
        // views are bound, are printed and dropped.
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        // Null or empty text hides both child views and removes the tap handler; singleMoreLayout
        // itself stays visible.
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            singleMoreLayout.setOnClickListener(null);
        } else {
            nameText.setVisibility(VISIBLE);
            if (text.length() <= MAX_COUNT) {
                arrowImage.setVisibility(GONE);
                nameText.setText(text);
                singleMoreLayout.setOnClickListener(null);
            } else {
                // Both branches show the arrow so the text can be toggled.
                if (!isMore) {
                    nameText.setText(text.substring(0, MAX_COUNT));
                    arrowImage.setImageResource(com.xh.common.R.mipmap.ic_do_problem);
                    arrowImage.setVisibility(VISIBLE);
                } else {
                    nameText.setText(text);
                    arrowImage.setImageResource(R.mipmap.ic_dati_zise);
                    arrowImage.setVisibility(VISIBLE);
                }
                if (arrowImage.getVisibility() != GONE) {
                    singleMoreLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // request toggling between short and full text
                            onChildViewClick(v, 66);
                        }
                    });
                }
            }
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
