/*
 * Builds one header row in code, with no layout file: the index and state labels on the left, a
 * weighted spacer, then the action labels pushed to the right edge. The constructor creates every
 * label in display order and hides all but the index and collect time. The setters then show, fill
 * or hide each piece for one question. An action label takes its Integer tag and the current click
 * listener only at the moment it is shown. So setItemClickListener has to come before
 * setMicroLectureVisibility, setCollectTypeVisibility and setDraftBookClickListener for clicks to
 * reach it.
 */
package com.xh.abrutch.wrongquestion.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.abrustu.questionlist.QuestionHead;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The head of a row in the collected-questions list: index, collect time, the collect tag,
 * the doing and closed-answer marks, and the micro-lecture, collect and draft book actions.
 * Clickable items carry Integer tags: 2 collect, 3 micro lecture, 7 draft book.
 */
public class CollectQuestionHead implements QuestionHead {
    public static final int TAG_COLLECT = 2;
    public static final int TAG_MICRO_LECTURE = 3;
    public static final int TAG_DRAFT_BOOK = 7;
    private static final int COLOR_TEXT = Color.parseColor("#2A2A2A");
    private static final int COLOR_GRAY = Color.parseColor("#8C9BB0");
    private static final int COLOR_BLUE = Color.parseColor("#3A8DFF");
    private static final int COLOR_ORANGE = Color.parseColor("#FF9F2E");

    private final Context mContext;
    private final LinearLayout mContentView;
    private final TextView mTvIndex;
    private final TextView mTvCollectTime;
    private final TextView mTvCollectTag;
    private final TextView mTvTopicDoing;
    private final TextView mTvCloseAnswer;
    private final TextView mTvMicroLecture;
    private final TextView mTvCollect;
    private final TextView mTvDraftBook;
    private View.OnClickListener mOnItemClickListener;
    private long mCollectTime;

    public CollectQuestionHead(ViewGroup parent) {
        mContext = parent.getContext();
        mContentView = new LinearLayout(mContext);
        mContentView.setOrientation(LinearLayout.HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER_VERTICAL);
        mContentView.setPadding(dp(16), dp(10), dp(16), dp(6));
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each addText call appends to the end of the row, so the order of these calls is the
        // on-screen order from left to right.
        mTvIndex = addText(COLOR_TEXT, 18);
        mTvCollectTime = addText(COLOR_GRAY, 14);
        mTvCollectTag = addText(COLOR_BLUE, 13);
        mTvTopicDoing = addText(COLOR_ORANGE, 13);
        mTvTopicDoing.setText("在做");
        mTvCloseAnswer = addText(COLOR_ORANGE, 13);
        mTvCloseAnswer.setText("闭卷作答");
        // This zero-width view has weight 1, so it takes all the width the labels leave free and
        // pushes every label added after it to the right edge.
        View space = new View(mContext);
        mContentView.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        mTvMicroLecture = addText(COLOR_BLUE, 14);
        mTvMicroLecture.setText("微课");
        mTvCollect = addText(COLOR_BLUE, 14);
        mTvDraftBook = addText(COLOR_BLUE, 14);
        mTvDraftBook.setText("草稿本");
        // Only the index and the collect time start visible; the setters reveal the rest per
        // question.
        mTvCollectTag.setVisibility(View.GONE);
        mTvTopicDoing.setVisibility(View.GONE);
        mTvCloseAnswer.setVisibility(View.GONE);
        mTvMicroLecture.setVisibility(View.GONE);
        mTvCollect.setVisibility(View.GONE);
        mTvDraftBook.setVisibility(View.GONE);
        // Sets the collect action's text to its collected form before any caller picks a type.
        setCollectType(1);
    }

    /**
     * Makes a wrap-content label in the given colour and sp size, appends it to the row with a
     * 12dp right margin and returns it.
     */
    private TextView addText(int color, int sp) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(12);
        mContentView.addView(tv, lp);
        return tv;
    }

    /**
     * Converts dp to pixels for the display's density, rounding to nearest by adding 0.5 before
     * the cast; e.g. 10dp at density 1.75 gives 17.5 + 0.5 = 18.
     */
    private int dp(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public View getView() {
        return mContentView;
    }

    /**
     * A sub-question keeps only its index.
     */
    @Override
    public void isSonQuestion() {
        // Hides the collect time too, which the constructor leaves visible, so only the index
        // remains.
        mTvCollectTime.setVisibility(View.GONE);
        mTvCollectTag.setVisibility(View.GONE);
        mTvTopicDoing.setVisibility(View.GONE);
        mTvCloseAnswer.setVisibility(View.GONE);
        mTvMicroLecture.setVisibility(View.GONE);
        mTvCollect.setVisibility(View.GONE);
        mTvDraftBook.setVisibility(View.GONE);
    }

    @Override
    public void setQuestionIndex(String index) {
        mTvIndex.setText(index);
    }

    @Override
    public void setMicroLectureVisibility(boolean visible) {
        mTvMicroLecture.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The listener is read now, so a later setItemClickListener does not reach this label
        // until it is shown again.
        if (visible) {
            mTvMicroLecture.setTag(TAG_MICRO_LECTURE);
            mTvMicroLecture.setOnClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void setCollectTypeVisibility(boolean visible) {
        mTvCollect.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Same timing as the micro-lecture label: the tag and the current listener are applied
        // only when the label is shown.
        if (visible) {
            mTvCollect.setTag(TAG_COLLECT);
            mTvCollect.setOnClickListener(mOnItemClickListener);
        }
    }

    /**
     * 1 is collected; anything else is not.
     */
    @Override
    public void setCollectType(int collectType) {
        mTvCollect.setText(collectType == 1 ? "取消收藏" : "收藏");
    }

    @Override
    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public long getCollectTime() {
        return mCollectTime;
    }

    /**
     * Shows the collect time (milliseconds); 0 or less hides it.
     */
    public void setCollectTime(long collectTime) {
        mCollectTime = collectTime;
        // The value is stored before this check, so getCollectTime returns it even when it is
        // hidden.
        if (collectTime <= 0) {
            mTvCollectTime.setVisibility(View.GONE);
            return;
        }
        mTvCollectTime.setVisibility(View.VISIBLE);
        mTvCollectTime.setText("收藏于 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(collectTime)));
    }

    /**
     * Shows the collect type's name as a tag; the default type (order 0 or less) is drawn grey,
     * the user's own types blue. An empty name hides the tag.
     */
    public void setCollectTag(Integer defaultTypeOrder, String collectTypeName) {
        if (TextUtils.isEmpty(collectTypeName)) {
            mTvCollectTag.setVisibility(View.GONE);
            return;
        }
        // A null order counts as default, so the comparison never unboxes null; e.g. order 3 is
        // blue, while 0 or null is grey.
        boolean isDefault = defaultTypeOrder == null || defaultTypeOrder <= 0;
        int color = isDefault ? COLOR_GRAY : COLOR_BLUE;
        mTvCollectTag.setVisibility(View.VISIBLE);
        mTvCollectTag.setText(collectTypeName);
        mTvCollectTag.setTextColor(color);
        mTvCollectTag.setPadding(dp(6), dp(1), dp(6), dp(1));
        // Each call builds a new rounded border whose colour matches the text.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        // Keeps the border at least one pixel wide, whatever dp(1) rounds to.
        bg.setStroke(Math.max(1, dp(1)), color);
        mTvCollectTag.setBackground(bg);
    }

    public void setTopicDoingAndCloseAnswer(Boolean isTopicDoing, Boolean isCloseAnswer) {
        // Boolean.TRUE.equals treats null as false, so a missing flag hides its mark.
        mTvTopicDoing.setVisibility(Boolean.TRUE.equals(isTopicDoing) ? View.VISIBLE : View.GONE);
        mTvCloseAnswer.setVisibility(Boolean.TRUE.equals(isCloseAnswer) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the draft book action, clicked with tag 7.
     */
    public void setDraftBookClickListener() {
        // Nothing in this class hides this label again except isSonQuestion; the listener is read
        // at this moment.
        mTvDraftBook.setVisibility(View.VISIBLE);
        mTvDraftBook.setTag(TAG_DRAFT_BOOK);
        mTvDraftBook.setOnClickListener(mOnItemClickListener);
    }
}
