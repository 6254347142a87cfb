/*
 * Shows the header of one credit record: its type name, formatted time, signed credit change with
 * a sign-dependent colour and icon, and a row of chips naming each disputed blank. update fills
 * the text fields from the list entry, then calls updateFlexboxLayout with the detail entity to
 * rebuild the chips, and only after that makes rootLayout visible. Views come from
 * layout_credit_detail_header and are bound into the annotated fields by the companion binding
 * class.
 */
package com.xh.abrustu.chinese.refereearea.view;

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

    @Override
    protected int layoutId() {
        return R.layout.layout_credit_detail_header;
    }

    /**
     * Expects both arguments non-null. Only a strictly positive change gets an explicit plus sign:
     * a change of 5 shows "+5" with brush_color_4ABF50. A change of -3 shows "-3" and 0 shows "0",
     * both with color_F05B5B, because a negative number already formats with its own minus sign.
     */
    public void update(CreditRecordResponse.CreditListResponse data, CreditDetailEntity creditDetail) {
        AppMethodBeat.i(7326);
        typeNameText.setText(data.getTypeName());
        createTimeText.setText(RefereeAreaUtils.formatTime(data.getCreateTime()));
        if (data.getChange() > 0) {
            changeText.setText(String.format("+%s", data.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.brush.R.color.brush_color_4ABF50));
        } else {
            changeText.setText(String.format("%s", data.getChange()));
            changeText.setTextColor(context.getResources().getColor(com.xh.common.R.color.color_F05B5B));
        }
        RefereeAreaUtils.setIcon(data.getType(), data.getChange(), icon);
        updateFlexboxLayout(creditDetail);
        rootLayout.setVisibility(VISIBLE);
        AppMethodBeat.o(7326);
    }

    private void updateFlexboxLayout(CreditDetailEntity creditDetail) {
        AppMethodBeat.i(7329);
        // Clears the chips from any earlier call so that repeated updates do not pile up.
        flexboxLayout.removeAllViews();
        // Expects a non-null list of groups, each group holding the disputed blank values for one
        // part of the question.
        List<List<Integer>> questionDisputeBlanks = creditDetail.getQuestionDisputeBlanks();
        if (questionDisputeBlanks.size() > 0) {
            blankLayout.setVisibility(VISIBLE);
            int creditCount = 0;
            for (int i = 0; i < questionDisputeBlanks.size(); i++) {
                List<Integer> blanks = questionDisputeBlanks.get(i);
                for (int j = 0; j < blanks.size(); j++) {
                    creditCount = creditCount + 1;
                    Integer blank = blanks.get(j);
                    View view = View.inflate(context, R.layout.layout_credit_textview, null);
                    TextView editText = view.findViewById(R.id.questionBlank);
                    // i + 1 is integer addition done before string joining, so the label is the
                    // 1-based group number and then the blank value: group index 0 with blank 3
                    // gives "1-3".
                    editText.setText(i + 1 + "-" + blank);
                    flexboxLayout.addView(view);
                }
            }
            // creditCount counts chips, not groups: [[2,5],[1]] makes chips 1-2, 1-5 and 2-1 and a
            // count of 3. A list holding only empty groups leaves it at 0 and hides blankLayout
            // even though the outer list is not empty.
            if (creditCount!=0) {
                // The text says that N blanks in this question disagree with the others, listed as
                // follows, with the count set in its own font colour.
                tipsText.setText(Html.fromHtml("<font color=\"#474747\">本题中共 </font> <font color=\"#F23D3D\">" + creditCount + "</font><font color=\"#474747\"> 个空意见与他人不一致，分别为：</font>"));
                blankLayout.setVisibility(VISIBLE);
            }else{
                blankLayout.setVisibility(GONE);
            }
        } else {
            blankLayout.setVisibility(GONE);
        }
        AppMethodBeat.o(7329);
    }

}
