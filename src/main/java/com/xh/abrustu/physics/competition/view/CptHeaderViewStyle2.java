/*
 * Shows one of two header states for a round: a normal layout with the count of right answers and
 * a remaining amount, or a plus-time layout. update chooses between them by comparing pattern with
 * TdConfig.PATTERN_INTEGRAL, and each branch hides the other layout so only one is visible.
 */
package com.xh.abrustu.physics.competition.view;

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

public class CptHeaderViewStyle2 extends BaseFrameLayout {
    public CptHeaderViewStyle2(Context context) {
        super(context);
    }

    public CptHeaderViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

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


    @Override
    protected int layoutId() {
        return R.layout.view_cpt_header_style2;
    }

    public void updatePlusLayout(){
        AppMethodBeat.i(3558);
        plusTimeLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);
        AppMethodBeat.o(3558);
    }

    public void updateNormalLayout(int right , double surplusNumber){
        AppMethodBeat.i(3559);
        plusTimeLayout.setVisibility(GONE);
        normalLayout.setVisibility(VISIBLE);
        rightNumberText.setText(String.valueOf(right));
        // String.valueOf on a double always prints a decimal part, so a remaining amount of 3
        // shows as "3.0".
        surplusNumberText.setText(String.valueOf(surplusNumber));
        AppMethodBeat.o(3559);
    }

    /**
     * Any pattern other than PATTERN_INTEGRAL takes the plus-time layout, and right and
     * surplusNumber are then ignored.
     */
    public void update(int pattern , int right , double surplusNumber){
        AppMethodBeat.i(3560);
        if(pattern == TdConfig.PATTERN_INTEGRAL){
            updateNormalLayout(right,surplusNumber);
        }else{
            updatePlusLayout();
        }
        AppMethodBeat.o(3560);
    }


}
