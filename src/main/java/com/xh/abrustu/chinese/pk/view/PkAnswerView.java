/*
 * Shows the selectable letters of a question as centered, wrapping rows and reports which letter
 * was tapped. Data enters through update, which replaces the adapter's list and redraws. A tap
 * marks that letter as the adapter's last letter, redraws every item and forwards the LetterBean
 * to the child-click listener the owning view registered. initListener relies on the adapter that
 * initView creates.
 */
package com.xh.abrustu.chinese.pk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.xh.abrustu.chinese.pk.adapter.PkAnswerAdapter;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.R;
import com.xh.common.pk.LetterBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PkAnswerView extends BaseDataFrameLayout {

    PkAnswerAdapter answerAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private Map<String, LetterBean> letterMap;

    /**
     * Untyped entry point for the base class. The data must be a List, and the cast does not check
     * its element types.
     */
    @Override
    public void update(Object data) {
        update((List<LetterBean>) data);
    }

    public PkAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterMap = new LinkedHashMap<>();
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_pk_answer;
    }

    @Override
    protected void initView() {
        super.initView();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        answerAdapter = new PkAnswerAdapter(context);
        recyclerView.setAdapter(answerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The item is looked up by adapter position, so the position must still be in range of the
        // current list.
        answerAdapter.setOnItemChildViewClickListener((view, position, viewType, cookie) -> {
            LetterBean entity = answerAdapter.getItem(position);
            answerAdapter.setLastLetter(entity.getName());
            // A full refresh rebinds every item, including any letter that was marked before, not
            // just the tapped one.
            answerAdapter.notifyDataSetChanged();
            onChildViewClick(view, viewType, entity);
        });
    }

    public void update(List<LetterBean> data) {
        answerAdapter.setList(data);
        answerAdapter.notifyDataSetChanged();
    }
}
