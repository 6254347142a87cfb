/*
 * Header for a practice contest that shows one of two layouts: a score layout with correct and
 * remaining counts, or a time-bonus layout. update picks one by the contest pattern, and each
 * method hides one layout while showing the other.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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
 * pk 练习使用的头部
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
     * 添加时
     */
    public void updatePlusLayout() {
        plusTimeLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
    }

    /**
     * 积分比赛
     */
    public void updateNormalLayout(int rightNumber, double surplusNumber) {
        plusTimeLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        rightNumberText.setText(String.valueOf(rightNumber));
        surplusNumberText.setText(String.valueOf(surplusNumber));
    }

    /**
     * 更新分数
     */
    public void update(int pattern, int rightNumber, double surplusNumber) {

        // Any pattern other than PATTERN_INTEGRAL takes the plus layout, and the two numbers are
        // then ignored.
        if (pattern == TdConfig.PATTERN_INTEGRAL) {// 积分比赛
            updateNormalLayout(rightNumber, surplusNumber);
        } else {//时间加减
            updatePlusLayout();
        }
    }
}
