package com.xh.abrutch.wrongquestion.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.abrustu.questionlist.QuestionBottom;

/**
 * The bottom of a row in the collected-questions list: the "remove from collection" action
 * (tag 2, as the head's collect icon), shown for top-level questions only, and a divider line.
 */
public class CollectQuestionBottom implements QuestionBottom {
    public static final int TAG_CANCEL_COLLECT = 2;

    private final Context mContext;
    private final LinearLayout mContentView;
    private final TextView mTvCancelCollect;
    private final View mDivider;
    private View.OnClickListener mOnItemClickListener;
    private boolean mSonQuestion;

    public CollectQuestionBottom(ViewGroup parent) {
        mContext = parent.getContext();
        mContentView = new LinearLayout(mContext);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancelCollect = new TextView(mContext);
        mTvCancelCollect.setText("移出收藏");
        mTvCancelCollect.setTextColor(Color.parseColor("#3A8DFF"));
        mTvCancelCollect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvCancelCollect.setGravity(Gravity.END);
        mTvCancelCollect.setPadding(dp(16), dp(8), dp(16), dp(8));
        mTvCancelCollect.setTag(TAG_CANCEL_COLLECT);
        mContentView.addView(mTvCancelCollect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDivider = new View(mContext);
        mDivider.setBackgroundColor(Color.parseColor("#EEF0F4"));
        mContentView.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(8))));
    }

    private int dp(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mTvCancelCollect.setOnClickListener(onItemClickListener);
    }

    public boolean getSonQuestion() {
        return mSonQuestion;
    }

    /**
     * A sub-question has neither the action nor the divider; its parent's row carries them.
     */
    public void setSonQuestion(boolean sonQuestion) {
        mSonQuestion = sonQuestion;
        mTvCancelCollect.setVisibility(sonQuestion ? View.GONE : View.VISIBLE);
        mDivider.setVisibility(sonQuestion ? View.GONE : View.VISIBLE);
    }
}
