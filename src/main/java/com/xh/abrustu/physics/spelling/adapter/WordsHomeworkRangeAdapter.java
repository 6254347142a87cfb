/*
 * Adapts WordsBookCatalogAdapter for the homework-range tree: it keeps the parent's node handling
 * and changes only which row holders are created and how they look. onCreateViewHolder picks a
 * catalog or a word holder by view type. Each holder overrides the parent's display hooks to strip
 * the row down. Catalog rows widen the name column and hide the three statistics views. Word rows
 * show only the word name, with play, meaning and phonetic hidden.
 */
package com.xh.abrustu.physics.spelling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.widget.multiLevelTree.Node;

public class WordsHomeworkRangeAdapter extends WordsBookCatalogAdapter {

    public WordsHomeworkRangeAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7391);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2000: catalog row, anything else is a word row
        if (viewType == 2000) {
            // Catalog rows reuse the training catalog layout, which must contain
            // layout_catalogue_name for the binding to succeed.
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsRangeCatalogViewHolder viewHolder = new WordsRangeCatalogViewHolder(view);
            AppMethodBeat.o(7391);
            return viewHolder;
        }
        // Any view type other than 2000 falls through to a word row, so unknown types never return
        // null.
        View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
        WordsRangeWordViewHolder viewHolder = new WordsRangeWordViewHolder(view);
        AppMethodBeat.o(7391);
        return viewHolder;
    }

    public static class WordsRangeCatalogViewHolder extends CatalogViewHolder {

        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7382);
            super.initForTxtShow(node);
            //占据更多显示宽度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            // The cast assumes the name layout sits in a LinearLayout; if no params are attached
            // yet, the weight change is skipped and only the visibility changes apply.
            if (layoutParams != null) {
                layoutParams.weight = 13;
                layoutCatalogueName.setLayoutParams(layoutParams);
            }
            // Lifts any max-width cap on the name so it can fill the wider weighted column.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7382);
        }

        @Override
        public void init(Node node, View.OnClickListener mOnClickListener, boolean isBurst, boolean checked) {
            AppMethodBeat.i(7384);
            super.init(node, mOnClickListener, isBurst, checked);
            AppMethodBeat.o(7384);
        }
    }

    public static class WordsRangeWordViewHolder extends WordViewHolder {

        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(7387);
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(7387);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            // Padding is in pixels: 10 above and 10 below, with none at the sides.
            tvWord.setPadding(0, 10, 0, 10);
            // Play, meaning and phonetic are hidden on every bind, so a recycled row never shows
            // them.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7387);
        }

        @Override
        public void init(Node node, View.OnClickListener mOnClickListener, boolean isBurst, boolean checked) {
            AppMethodBeat.i(7388);
            super.init(node, mOnClickListener, isBurst, checked);
            AppMethodBeat.o(7388);
        }
    }
}
