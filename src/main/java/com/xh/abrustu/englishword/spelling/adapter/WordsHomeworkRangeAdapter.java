/*
 * Adapts the word-book catalog tree list for choosing a homework range by swapping in two slimmer
 * row holders. onCreateViewHolder picks the holder from the view type. Each holder overrides one
 * of the parent's display hooks to show less: catalog rows widen the name and hide the proficiency
 * and wrong-word labels, and word rows show only the word text.
 */
package com.xh.abrustu.englishword.spelling.adapter;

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

public class WordsHomeworkRangeAdapter extends WordsBookCatalogAdapter {

    public WordsHomeworkRangeAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7393);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2000 为目录节点类型，其余为单词节点
        if (viewType == 2000) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
            // row still gets layout params from the parent.
            final View itemCatalogView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsRangeCatalogViewHolder vh = new WordsRangeCatalogViewHolder(itemCatalogView);
            AppMethodBeat.o(7393);
            return vh;
        } else {
            final View itemWordsView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            WordsRangeWordViewHolder vh = new WordsRangeWordViewHolder(itemWordsView);
            AppMethodBeat.o(7393);
            return vh;
        }
    }


    public static class WordsRangeCatalogViewHolder extends WordsBookCatalogAdapter.CatalogViewHolder {
        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7385);
            super.initForTxtShow(node);
            // The cast assumes the name container sits inside a LinearLayout. Weight 13 enlarges
            // its share of the row's spare width relative to its siblings' weights.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = 13;
                layoutCatalogueName.setLayoutParams(layoutParams);
            }
            // Removes any cap on the name's width so it can fill the widened container.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7385);
        }

        @Override
        public void init(Node node, View.OnClickListener onArrowClickedListener, boolean isUserTap, boolean isCheckBoxCanClick) {
            AppMethodBeat.i(7386);
            super.init(node, onArrowClickedListener, isUserTap, isCheckBoxCanClick);
            AppMethodBeat.o(7386);
        }
    }

    public static class WordsRangeWordViewHolder extends WordsBookCatalogAdapter.WordViewHolder {
        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(7391);
            // A null bean returns without touching the views, so they keep whatever they last
            // showed.
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(7391);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            // Padding is in pixels: 10 above and below and none at the sides, replacing any
            // padding the layout gave the text.
            tvWord.setPadding(0, 10, 0, 10);
            // The play button, meaning and phonetics are hidden so the row shows only the word.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7391);
        }

        @Override
        public void init(Node node, View.OnClickListener onArrowClickedListener, boolean isUserTap, boolean isCheckBoxCanClick) {
            AppMethodBeat.i(7392);
            super.init(node, onArrowClickedListener, isUserTap, isCheckBoxCanClick);
            AppMethodBeat.o(7392);
        }
    }
}
