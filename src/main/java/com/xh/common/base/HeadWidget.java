/*
 * Lays out a RelativeLayout in code with three groups placed by rules: a fixed back image on the
 * left, a vertical pair of titles centred in the whole bar, and a text action on the right. The
 * setters change only text and listeners. The second title and the right action stay gone until
 * they get non-empty text, so a bar that is never configured shows just the back image and the
 * title. The widget sets no click listeners itself; the screen that owns it supplies them.
 */
package com.xh.common.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.abrustu.math.R;

/**
 * The title bar {@link BaseActivity} puts above a screen's layout when the screen asks for one
 * (isNeedHeadView): a back image on the left, a title with an optional second line in the middle,
 * and an optional text action on the right.
 */
public class HeadWidget extends RelativeLayout {

    /**
     * Also the width and height of the back image and the height of the right text, so both tap
     * areas span the full height of the bar.
     */
    private static final int HEIGHT_DP = 56;

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvSecondTitle;
    private final TextView tvRight;

    public HeadWidget(Context context) {
        this(context, null);
    }

    /**
     * Builds all the child views. The attrs are passed only to super; the widget reads no custom
     * attributes.
     */
    public HeadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // A minimum height, not a fixed one, so the bar can grow if the two title lines need more
        // room.
        setMinimumHeight(dp(HEIGHT_DP));

        ivLeft = new ImageView(context);
        ivLeft.setId(R.id.base_head_left_img);
        ivLeft.setImageResource(R.drawable.base_ic_head_back);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        // A square tap area as tall as the bar; CENTER scaling keeps the icon at its own size
        // inside it.
        LayoutParams leftParams = new LayoutParams(dp(HEIGHT_DP), dp(HEIGHT_DP));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(ivLeft, leftParams);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.base_head_title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        titles.addView(tvTitle);
        tvSecondTitle = new TextView(context);
        tvSecondTitle.setId(R.id.base_head_second_title);
        tvSecondTitle.setTextColor(Color.parseColor("#999999"));
        tvSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSecondTitle.setSingleLine(true);
        tvSecondTitle.setVisibility(GONE);
        titles.addView(tvSecondTitle);
        // CENTER_IN_PARENT centres the titles on the whole bar, not on the space between the side
        // views.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titles, titleParams);

        tvRight = new TextView(context);
        tvRight.setId(R.id.base_head_right_text);
        tvRight.setTextColor(Color.parseColor("#6CA1FF"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(dp(16), 0, dp(16), 0);
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 13 dp at density
     * 1.5 is 19.5 + 0.5 = 20 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * A second, smaller line under the title; hidden while empty.
     */
    public void setSecondTitleText(CharSequence text) {
        tvSecondTitle.setText(text);
        // Null or empty text hides the line, so it takes up no space.
        tvSecondTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
        // Same rule as the second title: the action appears only while it has text.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Size in sp.
     */
    public void setRightTextSize(float size) {
        // The unit is sp, so the size follows the user's font scale.
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setLeftImgOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }
}
