/*
 * Second match header that switches between a normal layout, with a count of correct answers and a
 * remaining value, and an extra-time layout. update chooses the layout from patternId. Each of the
 * two layout methods sets the visibility of both groups, so after any call exactly one of
 * normalLayout and plusTimeLayout is visible.
 */
package com.xh.abrustu.math.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.brush.view.base.BaseFrameLayout;

/**
 * 比赛线上-积分模式显示做对道数和剩余数；其他模式显示加时布局
 */

public class CptHeaderViewStyle2 extends BaseFrameLayout {

    /**
     * Public fields assigned by CptHeaderViewStyle2_ViewBinding from the ids in the annotations.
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

    public CptHeaderViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }

    /**
     * Leaves both number texts holding their previous values; they are only hidden.
     */
    public void updatePlusLayout() {
        AppMethodBeat.i(3559);
        plusTimeLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);
        AppMethodBeat.o(3559);
    }

    /**
     * surplusNumber is a double, so it always prints with a decimal part: 3 shows as "3.0" and 2.5
     * as "2.5".
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber) {
        AppMethodBeat.i(3561);
        plusTimeLayout.setVisibility(GONE);
        normalLayout.setVisibility(VISIBLE);

        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
        AppMethodBeat.o(3561);
    }

    public void update(int patternId, int rightNumber, double surplusNumber) {
        AppMethodBeat.i(3563);
        // Any patternId other than TdConfig.PATTERN_INTEGRAL shows the extra-time layout and
        // ignores both numbers.
        if (patternId == TdConfig.PATTERN_INTEGRAL){
            updateNormalLayout(rightNumber,surplusNumber);
        }else {
            updatePlusLayout();
        }
        AppMethodBeat.o(3563);
    }
}
