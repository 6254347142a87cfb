/*
 * Shows a text cut to six characters with an icon, or the full text with another icon when isMore
 * is set. A tap on the layout sends code 66 only while the icon shows. setText and setMore both
 * store their value and then rebuild the views through update, printing any exception instead of
 * throwing it.
 */
package com.xh.abrustu.englishword.competition.view;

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
    /**
     * For example, "abcdefgh" has 8 characters, more than 6, so it shows "abcdef" when collapsed
     * and all 8 characters when expanded.
     */
    private static final int MAX_COUNT = 6;
    private boolean isMore;
    @Override
    protected int layoutId() {
        return R.layout.layout_single_more_text;
    }

    public SingleMoreTextView(Context context) {
        super(context);
    }

    public SingleMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The field is assigned before update, so it keeps the new value even if update throws.
     */
    public void setText(String text) {
        this.text = text;
        try {
            update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update() {
        // Null or empty text hides the name and the icon and removes the tap listener, but the
        // layout itself stays visible.
        if(TextUtils.isEmpty(text)){
            nameText.setVisibility(GONE);
            arrowImage.setVisibility(GONE);
            singleMoreLayout.setOnClickListener(null);
        }else{
            nameText.setVisibility(VISIBLE);
            if (text.length() > MAX_COUNT) {// 切割恁长XD
                if (isMore) {
                    nameText.setText(text);
                    arrowImage.setImageResource(com.xh.common.R.mipmap.ic_draft_brush_clear);
                    arrowImage.setVisibility(VISIBLE);
                } else {
                    nameText.setText(text.substring(0, MAX_COUNT));
                    arrowImage.setImageResource(R.mipmap.ic_edit);
                    arrowImage.setVisibility(VISIBLE);
                }
            } else {
                // Text of six characters or fewer is shown whole with no icon, and taps do
                // nothing.
                arrowImage.setVisibility(GONE);
                nameText.setText(text);
                singleMoreLayout.setOnClickListener(null);
            }
            // The listener is attached only while the arrow is not GONE, and is removed while the
            // arrow is GONE.
            if(arrowImage.getVisibility()!=GONE){
                singleMoreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildViewClick(v,66);
                    }
                });
            }
        }
    }

    /**
     * Only changes what is shown when the text is longer than MAX_COUNT.
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;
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
