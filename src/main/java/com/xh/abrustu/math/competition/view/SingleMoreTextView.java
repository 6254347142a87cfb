/*
 * Shows a text on one line, cut to its first six characters with an expand arrow when it is
 * longer; isMore decides between the cut text and the full text. setText and setMore both store
 * their value and rerun update, catching and printing any exception. The view does not flip isMore
 * itself: a tap on singleMoreLayout only emits code 66 through onChildViewClick, and the new state
 * has to come back through setMore.
 */
package com.xh.abrustu.math.competition.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

/*

    描述：只显示一行，超出显示more
 */

public class SingleMoreTextView extends BaseFrameLayout {


    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.arrowImage)
    ImageView arrowImage;

    @BindView(R.id.singleMoreLayout)
    View singleMoreLayout;

    private String text;
    /**
     * Limit in chars counted by String.length: "abcdefgh" (8) collapses to "abcdef", while
     * "abcdef" is shown whole with no arrow.
     */
    private static final int MAX_COUNT = 6;
    /**
     * Kept across setText calls, so a new long text opens in the last chosen state.
     */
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
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        // Null or empty text hides the name and the arrow; singleMoreLayout keeps its visibility.
        if (TextUtils.isEmpty(text)) {
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            return;
        }

        nameText.setVisibility(VISIBLE);
        if (text.length() <= MAX_COUNT) {
            arrowImage.setVisibility(GONE);
            nameText.setText(text);
            return;
        }

        if (isMore) {
            nameText.setText(text);
            arrowImage.setImageResource(R.mipmap.ic_dati_shouqi);
            arrowImage.setVisibility(VISIBLE);
        } else {
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(R.mipmap.ic_dati_zhankai);
            arrowImage.setVisibility(VISIBLE);
        }

        // Only texts longer than MAX_COUNT reach this point, so only they get the tap listener.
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
