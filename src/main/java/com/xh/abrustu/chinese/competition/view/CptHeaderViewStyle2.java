/*
 * Header that shows either a count panel, with a right-answer number and a surplus number, or a
 * plus-time panel; every update hides the one it does not show. update picks the panel from the
 * pattern: PATTERN_INTEGRAL gives the count panel and any other value gives the plus-time panel.
 */
package com.xh.abrustu.chinese.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class CptHeaderViewStyle2 extends BaseFrameLayout {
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

    public void updatePlusLayout(){
        plusTimeLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);
    }

    /**
     * surplusNumber is a double, so 3 is shown as "3.0".
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber) {
        plusTimeLayout.setVisibility(GONE);
        normalLayout.setVisibility(VISIBLE);
        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }

    /**
     * The number arguments are used only for the integral pattern and are ignored otherwise.
     */
    public void update(int patternSelect, int plusRightNumber, double plusSurplusNumber) {
        if (patternSelect == TdConfig.PATTERN_INTEGRAL){
            updateNormalLayout(plusRightNumber, plusSurplusNumber);
        }else{
            updatePlusLayout();
        }
    }
}
