/*
 * Shows the second header style, which switches between two layouts. update picks one by pattern:
 * the integral pattern shows the normal layout with the right-answer count and the surplus number,
 * and any other pattern shows the plus-time layout. Each branch sets one layout VISIBLE and the
 * other GONE, so only one of them is on screen after a call.
 */
package com.xh.abrustu.english.competition.view;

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

/**
 * 包 名 ：com.xh.abrustu.english.competition.view
 *
 */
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

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }

    /**
     * The number texts keep their old values here; they are only hidden along with normalLayout.
     */
    public void updatePlusLayout(){
        AppMethodBeat.i(3563);
        plusTimeLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        AppMethodBeat.o(3563);
    }

    /**
     * surplusNumber is printed in Double's string form, so 2 shows as "2.0" and 2.5 as "2.5",
     * while rightNumber 3 shows as "3".
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber){
        AppMethodBeat.i(3565);
        plusTimeLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
        AppMethodBeat.o(3565);
    }

    public void update(int pattern,int rightNumber, double surplusNumber){
        AppMethodBeat.i(3568);
        if( pattern == TdConfig.PATTERN_INTEGRAL){
            updateNormalLayout(rightNumber,surplusNumber);
        }else{
            updatePlusLayout();
        }
        AppMethodBeat.o(3568);
    }
}
