/*
 * Shows a string that collapses to its first six characters behind an expand arrow. setText and
 * setMore store their value and rerun update, which picks one state: empty text hides everything,
 * text of six characters or fewer shows in full with no arrow or click handler, and longer text
 * shows either the first six characters with an expand icon or the whole text with a collapse
 * icon, depending on isMore. In the long case a click on the layout is reported with code 66
 * through onChildViewClick; isMore itself only changes through setMore.
 */
package com.xh.abrustu.physics.competition.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

/**
 * 单个显示更多
 */
public class SingleMoreTextView extends BaseFrameLayout {
    private static final int MAX_COUNT = 6;
    private String text;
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

    /**
     * 展开收起
     */
    private boolean isMore;

    public void setText(String text) {
        this.text = text;
        // Exceptions from update, for example if it runs before the views are bound, are printed
        // and swallowed.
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
        // Length counts UTF-16 chars: "ABCDEFGH" (8) shows "ABCDEF" with the expand arrow, while
        // "ABCDEF" (6) shows in full.
        if (text.length() <= MAX_COUNT) {
            //小于等于最大数量显示全部
            arrowImage.setVisibility(GONE);
            nameText.setText(text);
            singleMoreLayout.setOnClickListener(null);
            return;
        }
        if (isMore) {
            //显示全部,收起的箭头
            nameText.setText(text);
            arrowImage.setImageResource(R.mipmap.ic_dati_shouqi);
            arrowImage.setVisibility(VISIBLE);
        } else {
            //显示前几个字,展开的箭头
            nameText.setText(text.substring(0, MAX_COUNT));
            arrowImage.setImageResource(R.mipmap.ic_dati_zhankai);
            arrowImage.setVisibility(VISIBLE);
        }
        // Always true at this point. Shorter or empty text set later removes the listener.
        if (arrowImage.getVisibility() != GONE) {
            singleMoreLayout.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected int layoutId() {
        return R.layout.layout_single_more_text;
    }
}
