/*
 * Fills a header card for one credit record and the blanks in dispute for it. update writes the
 * type name, the formatted creation time and the signed change value, and picks an icon from the
 * type and the change. It then rebuilds the blank chips through updateFlexboxLayout and only after
 * that makes rootLayout visible. The bound view fields must be in place before update runs, and
 * each call replaces the chips left by the previous call.
 */
package com.xh.abrustu.physics.refereearea.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditDetailEntity;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.abrustu.chinese.refereearea.utils.RefereeAreaUtils;
import com.xh.brush.view.base.BaseFrameLayout;

import java.util.List;

public class CreditDetailHeaderView extends BaseFrameLayout {
    @BindView(com.R.id.icon)
    ImageView icon;
    @BindView(R.id.typeNameText)
    TextView typeNameText;
    @BindView(R.id.createTimeText)
    TextView createTimeText;
    @BindView(R.id.changeText)
    TextView changeText;
    @BindView(R.id.tipsText)
    TextView tipsText;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.blankLayout)
    View blankLayout;

    public CreditDetailHeaderView(Context context) {
        super(context);
    }

    public CreditDetailHeaderView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_credit_detail_header;
    }

    public void update(CreditRecordResponse.CreditListResponse creditListResponse, CreditDetailEntity creditDetailEntity) {
        AppMethodBeat.i(7323);

        typeNameText.setText(creditListResponse.getTypeName());
        createTimeText.setText(RefereeAreaUtils.formatTime(creditListResponse.getCreateTime()));
        // Only a strictly positive change gets an explicit plus sign and the green colour. For
        // example, 5 shows "+5" in green, -3 shows "-3" in red, and 0 shows "0" in red with no
        // sign.
        if(creditListResponse.getChange() > 0){
            changeText.setText(String.format("+%s",creditListResponse.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
        }else{
            changeText.setText(String.format("%s",creditListResponse.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
        }

        RefereeAreaUtils.setIcon(creditListResponse.getType(),creditListResponse.getChange(),icon);
        updateFlexboxLayout(creditDetailEntity);

        rootLayout.setVisibility(View.VISIBLE);

        AppMethodBeat.o(7323);
    }

    private void updateFlexboxLayout(CreditDetailEntity creditDetailEntity) {
        AppMethodBeat.i(7324);

        // Old chips are removed first, so calling update again for another record does not append
        // to the previous set.
        flexboxLayout.removeAllViews();
        View childLayout ;
        TextView textView;
        // The outer index is the question position and each inner list holds blank numbers. The
        // list must not be null, because size() is called on it directly.
        List<List<Integer>> blankConfig = creditDetailEntity.getQuestionDisputeBlanks();
        if(blankConfig.size() > 0){
            blankLayout.setVisibility(View.VISIBLE);
            int quesNum = 0;
            // 不一致的空总数
            int blankCount = 0;
            for (int i = 0; i < blankConfig.size(); i++) {
                List<Integer> blanks = blankConfig.get(i);
                for (int j = 0; j < blanks.size(); j++) {
                    blankCount++;
                    //第一个下标从0开始，所以此处需要加1
                    quesNum = i + 1;
                    Integer blankNum = blanks.get(j);

                    childLayout = View.inflate(context, R.layout.layout_credit_textview, null);
                    textView = childLayout.findViewById(R.id.questionBlank);
                    textView.setText(quesNum + "-" + blankNum);
                    flexboxLayout.addView(childLayout);
                }
            }

            // blankCount can still be 0 when the outer list is not empty but every inner list is
            // empty, and then the section is hidden.
            if(blankCount != 0){
                // The tip sentence is grey text with the disputed blank count inserted in red.
                tipsText.setText(Html.fromHtml("<font color=\"#474747\">本题中共 </font> <font color=\"#F23D3D\">"+blankCount+"</font><font color=\"#474747\"> 个空意见与他人不一致，分别为：</font>"));
                blankLayout.setVisibility(View.VISIBLE);
            }else{
                blankLayout.setVisibility(View.GONE);
            }
        }else{
            blankLayout.setVisibility(View.GONE);
        }

        AppMethodBeat.o(7324);
    }
}
