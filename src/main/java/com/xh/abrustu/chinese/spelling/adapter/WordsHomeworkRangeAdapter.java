/*
 * Adapter for choosing a homework range that reuses the word-book catalog tree adapter but
 * supplies its own row holders. onCreateViewHolder maps view type 2000 to a catalog row and every
 * other type to a word row. Word rows show only the word name with the play, meaning and phonetic
 * views hidden. Catalog rows give the name column a larger weight, lift its width cap and hide the
 * practice statistic labels, so the list reads as a plain tree of chapters and words.
 */
package com.xh.abrustu.chinese.spelling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.R;
import com.xh.common.widget.multiLevelTree.Node;

/**
 * 选择作业范围的适配器
 */
public class WordsHomeworkRangeAdapter extends WordsBookCatalogAdapter{
    /**
     * Passes the RecyclerView and context straight to the base adapter; this subclass keeps no
     * state of its own.
     */
    public WordsHomeworkRangeAdapter(RecyclerView mRecyclerView, Context context) {
        super(mRecyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7395);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2000 为目录项的类型
        if (viewType == 2000) {
            View itemView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsRangeCatalogViewHolder viewHolder = new WordsRangeCatalogViewHolder(itemView);
            AppMethodBeat.o(7395);
            return viewHolder;
        } else {
            // Any view type other than 2000, including an unexpected one, gets a word row.
            View itemView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            WordsRangeWordViewHolder viewHolder = new WordsRangeWordViewHolder(itemView);
            AppMethodBeat.o(7395);
            return viewHolder;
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
            AppMethodBeat.i(7391);
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(7391);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            // Sets 10 px of padding on top and bottom and zero on left and right, replacing any
            // padding the layout set.
            tvWord.setPadding(0,10,0,10);
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7391);
        }

        @Override
        public void init(Node node, View.OnClickListener click, boolean isFirst, boolean isLast) {
            AppMethodBeat.i(7392);
            super.init(node, click, isFirst, isLast);
            AppMethodBeat.o(7392);
        }
    }

    public static class WordsRangeCatalogViewHolder extends CatalogViewHolder {
        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7383);
            super.initForTxtShow(node);
            // The cast assumes the name container sits inside a LinearLayout; if params are null,
            // the weight stays as the layout set it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if (params != null) {
                // A weight of 13 widens the name container's share of the row against its weighted
                // siblings.
                params.weight = 13;
                layoutCatalogueName.setLayoutParams(params);
            }
            // Removes any maximum width so the name can fill the widened column.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);

            // Hides the wrong-often and proficiency labels that the base setup may have shown.
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7383);
        }

        @Override
        public void init(Node node, View.OnClickListener click, boolean isFirst, boolean isLast) {
            AppMethodBeat.i(7385);
            super.init(node, click, isFirst, isLast);
            AppMethodBeat.o(7385);
        }
    }
}
