/*
 * Shows one of two header layouts for a competition round: a normal layout with a right-answer
 * count and a surplus number, or a plus-time layout. update picks the layout from the pattern and
 * delegates to updateNormalLayout or updatePlusLayout. Each of those makes its own layout visible
 * and sets the other to GONE.
 */
package com.xh.abrustu.chemistry.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class CptHeaderViewStyle2 extends BaseFrameLayout {
    /**
     * Fields are public and set by CptHeaderViewStyle2_ViewBinding, so they are null after unbind.
     */
    @BindView(R.id.rightNumberText)
    public TextView rightNumberText;
    @BindView(R.id.surplusNumberText)
    public TextView surplusNumberText;
    @BindView(R.id.normalLayout)
    public ViewGroup normalLayout;
    @BindView(R.id.plusTimeLayout)
    public ViewGroup plusTimeLayout;

    @BindView(R.id.plusDescView)
    public ImageView plusDescView;

    public CptHeaderViewStyle2(Context context) {
        super(context);
    }

    public CptHeaderViewStyle2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // com.xh.brush.view.base.BaseFrameLayout
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }

    /**
     * Only swaps visibility; the number texts keep whatever updateNormalLayout last set, and GONE
     * lets the normal layout give up its space.
     */
    public void updatePlusLayout() {
        AppMethodBeat.i(3563);
        plusTimeLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        AppMethodBeat.o(3563);
    }

    /**
     * Values are shown as given; for example rightNumber = 5 and surplusNumber = 3.0 show "5" and "3.0".
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber) {
        AppMethodBeat.i(3565);
        // Setting both visibilities on every call means the result does not depend on which layout
        // was shown before.
        plusTimeLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
        AppMethodBeat.o(3565);
    }

    /**
     * Only pattern equal to TdConfig.PATTERN_INTEGRAL shows the numbers; every other value shows the
     * plus-time layout and ignores rightNumber and surplusNumber.
     */
    public void update(int pattern, int rightNumber, double surplusNumber) {
        AppMethodBeat.i(3568);
        if (pattern == TdConfig.PATTERN_INTEGRAL) {
            updateNormalLayout(rightNumber, surplusNumber);
        } else {
            updatePlusLayout();
        }
        AppMethodBeat.o(3568);
    }
}
