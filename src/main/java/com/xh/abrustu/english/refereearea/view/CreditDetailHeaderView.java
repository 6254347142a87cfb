/*
 * Fills a credit-record detail header from one list entry and its detail entity. `update` sets the
 * type name, the formatted time and the signed change value (green when positive, red otherwise),
 * and picks an icon from the type and change. It then rebuilds a wrapping row of disputed-blank
 * labels and reveals `rootLayout`. The bound views are only set once the matching binding class
 * has run, so `update` must not be called before that.
 */
package com.xh.abrustu.english.refereearea.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.refereearea.utils.RefereeAreaUtils;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditDetailEntity;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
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
        super(context, attrs);
    }

    public void update(CreditRecordResponse.CreditListResponse response, CreditDetailEntity entity){
        AppMethodBeat.i(7328);
        typeNameText.setText(response.getTypeName());
        createTimeText.setText(RefereeAreaUtils.formatTime(response.getCreateTime()));
        // Only values above zero get an explicit plus sign and the green colour. Zero and
        // negatives both take the red branch: a change of 0 shows "0" and -3 shows "-3", with the
        // minus coming from the number itself.
        if (response.getChange() > 0) {
            changeText.setText(String.format("+%s", response.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
        } else {
            changeText.setText(String.format("%s", response.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
        }

        RefereeAreaUtils.setIcon(response.getType(), response.getChange(), icon);

        updateFlexboxLayout(entity);

        rootLayout.setVisibility(View.VISIBLE);
        AppMethodBeat.o(7328);
    }

    private void updateFlexboxLayout(CreditDetailEntity entity) {
        AppMethodBeat.i(7330);
        // The labels are cleared first so that repeated `update` calls replace the labels instead
        // of stacking them.
        flexboxLayout.removeAllViews();

        // The entity and its list must not be null, because `size()` is called directly. The outer
        // index is the question, and each inner list holds that question's disputed blank numbers.
        List<List<Integer>> questionDisputeBlanks = entity.getQuestionDisputeBlanks();
        if (questionDisputeBlanks.size() > 0) {
            blankLayout.setVisibility(View.VISIBLE);

            int disagreeCount = 0;
            for (int i = 0; i < questionDisputeBlanks.size(); i++) {
                List<Integer> disputeBlanks = questionDisputeBlanks.get(i);
                for (int j = 0; j < disputeBlanks.size(); j++) {
                    disagreeCount++;
                    Integer blankIndex = disputeBlanks.get(j);

                    View view = View.inflate(context, R.layout.layout_credit_textview, null);
                    ((TextView)view.findViewById(R.id.questionBlank)).setText((i + 1) + "-" +blankIndex);
                    flexboxLayout.addView(view);

                }
            }
            // `disagreeCount` counts every blank across all inner lists. If the outer list is
            // non-empty but every inner list is empty, such as [[],[]], the count stays 0 and this
            // branch hides the section that was shown above.
            if (disagreeCount != 0 ){
                tipsText.setText(Html.fromHtml("<font color=\"#474747\">本题中共 </font> <font color=\"#F23D3D\">" + disagreeCount + "</font><font color=\"#474747\"> 个空意见与他人不一致，分别为：</font>"));
                blankLayout.setVisibility(View.VISIBLE);
            } else {
                blankLayout.setVisibility(View.GONE);
            }

        } else {
            blankLayout.setVisibility(View.GONE);
        }
        AppMethodBeat.o(7330);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_credit_detail_header;
    }

}
