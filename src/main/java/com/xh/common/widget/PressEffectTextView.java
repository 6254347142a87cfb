/*
 * Text button that recomputes its alpha on each drawable-state change from the enabled and pressed
 * flags, reusing the image variant's constants so both widgets dim alike.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView button that dims while pressed and when disabled, like {@link PressEffectImageView}.
 */
public class PressEffectTextView extends AppCompatTextView {

    public PressEffectTextView(Context context) {
        this(context, null);
    }

    public PressEffectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed, so a disabled view stays at 0.4 even while touched;
        // otherwise it is 0.6 when pressed and 1 at rest.
        setAlpha(!isEnabled() ? PressEffectImageView.DISABLED_ALPHA
                : isPressed() ? PressEffectImageView.PRESSED_ALPHA : 1f);
    }
}
