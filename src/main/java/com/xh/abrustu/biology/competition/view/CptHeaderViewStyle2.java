/*
 * Switches a header between two panels. In integral mode it shows the number of right answers and
 * a remaining value; in any other mode it shows the plus-time panel. update picks the panel from
 * the mode, and each helper shows one layout and hides the other.
 */
package com.xh.abrustu.biology.competition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;

public class CptHeaderViewStyle2 extends BaseFrameLayout{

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

    public void updatePlusLayout(){
        plusTimeLayout.setVisibility(VISIBLE);
        normalLayout.setVisibility(GONE);
    }

    /**
     * surplusNumber is printed with String.valueOf, so a whole value such as 3 shows as "3.0".
     */
    public void updateNormalLayout(int rightNumber,double surplusNumber){
        plusTimeLayout.setVisibility(GONE);
        normalLayout.setVisibility(VISIBLE);

        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
    }

    public void update(int mode,int rightNumber,double surplusNumber){

        // Any mode other than PATTERN_INTEGRAL falls through to the plus-time panel, and in that
        // case the counts are ignored.
        if(mode == TdConfig.PATTERN_INTEGRAL){
            updateNormalLayout(rightNumber,surplusNumber);
        }else {
            updatePlusLayout();
        }
    }
}
