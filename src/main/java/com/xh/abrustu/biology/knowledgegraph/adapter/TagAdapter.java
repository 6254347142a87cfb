/*
 * Holds a list of tag beans and shows each one as a TextView with its tag name, styled in code as
 * a rounded, outlined chip. A recycled view is reused only if it is a TextView, so each chip is
 * styled once, when it is created.
 */
package com.xh.abrustu.biology.knowledgegraph.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.common.db.questionBean.TagRelationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目的知识点标签（FlowTagView 的适配器）：每个标签一个圆角描边的文字块，显示 tagName。
 */
public class TagAdapter extends BaseAdapter {

    /**
     * Only grows: addAll appends and nothing removes, so an item keeps its position.
     */
    private final List<TagRelationBean> mDataList = new ArrayList<>();

    /**
     * 追加标签并刷新；null 不追加
     */
    public void addAll(List<TagRelationBean> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        // Called even when list is null, which just redraws the same data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public TagRelationBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; these ids are not declared stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTagView(parent.getContext());
        TagRelationBean bean = getItem(position);
        // A null bean shows an empty chip rather than failing.
        textView.setText(bean == null ? "" : bean.getTagName());
        return textView;
    }

    private TextView createTagView(Context context) {
        TextView textView = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0, 12 dp gives 24 px and 4 dp gives 8 px, with the
        // cast dropping any fraction.
        int horizontal = (int) (12 * density);
        int vertical = (int) (4 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#3C8CF0"));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        // The stroke is at least 1 px: density 0.75 gives max(1, 0.75) = 1 px, and density 3 gives
        // 3 px.
        background.setStroke((int) Math.max(1, density), Color.parseColor("#3C8CF0"));
        background.setColor(Color.parseColor("#F0F6FE"));
        textView.setBackground(background);
        return textView;
    }
}
