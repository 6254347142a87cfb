package com.xh.richtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.questiontype.utils.JsoupBuilderUtils;

/**
 * A TextView for rich question text: setRichText renders html (through jsoup) with images, and
 * a tap on an image is reported to the image click listener.
 */
public class XHRichText extends AppCompatTextView {
    private float mImgScale = 1f;
    private JsoupBuilderUtils.OnImageClickListener mImageClickListener;
    private String mRichText;

    public XHRichText(Context context) {
        super(context);
    }

    public XHRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Renders html in the view's current colour and size.
     */
    public void setRichText(String html) {
        mRichText = html;
        float sp = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        JsoupBuilderUtils.fromBuilder(this, html, getCurrentTextColor(), Math.round(sp), mImgScale, mImageClickListener);
    }

    public String getRichText() {
        return mRichText;
    }

    public void setImgScale(float imgScale) {
        this.mImgScale = imgScale <= 0 ? 1f : imgScale;
    }

    public void setOnImageClickListener(JsoupBuilderUtils.OnImageClickListener listener) {
        this.mImageClickListener = listener;
    }
}
