/*
 * Shows one of two mutually exclusive header layouts. One is a normal scoring layout with a
 * right-answer count and a remaining value; the other is a plus-time layout. update picks one by
 * comparing style with TdConfig.PATTERN_INTEGRAL, and each helper shows its own layout while
 * removing the other.
 */
package com.xh.abrustu.englishword.competition.view;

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

    /**
     * 更新时间加赛
     */
    public void updatePlusLayout() {
        AppMethodBeat.i(3563);
        // Only the visibility changes; rightNumberText and surplusNumberText keep their last
        // values.
        plusTimeLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        AppMethodBeat.o(3563);
    }

    /**
     * 更新正常积分模式布局
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber) {
        AppMethodBeat.i(3565);
        plusTimeLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        rightNumberText.setText(String.valueOf(rightNumber));
        // surplusNumber is a double, so a value of 3 is shown as "3.0".
        surplusNumberText.setText(String.valueOf(surplusNumber));
        AppMethodBeat.o(3565);
    }


    /**
     * Only PATTERN_INTEGRAL gets the normal layout; every other style value shows the plus-time
     * layout and ignores both numbers.
     */
    public void update(int style, int  rightNumber, double surplusNumber) {
        AppMethodBeat.i(3567);
        if (style == TdConfig.PATTERN_INTEGRAL) {
            updateNormalLayout(rightNumber, surplusNumber);
        } else {
            updatePlusLayout();
        }
        AppMethodBeat.o(3567);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }
}
