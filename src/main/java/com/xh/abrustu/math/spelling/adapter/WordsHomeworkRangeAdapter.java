/*
 * Narrows the parent catalog adapter for choosing a homework range by supplying two holder types
 * that strip the statistics and word-detail parts from each row. onCreateViewHolder picks a layout
 * and a holder from the view type. The catalog holder keeps the parent's text setup and then
 * widens the name column and hides its counters. The word holder replaces the parent's binding so
 * that only the word text shows. Both init overrides pass straight through to the parent.
 */
package com.xh.abrustu.math.spelling.adapter;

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
        AppMethodBeat.i(7318);
        RecyclerView.ViewHolder viewHolder;
        // The inflater comes from the parent's context, so inflated rows pick up the
        // RecyclerView's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // 2000: catalog item type, everything else is a word item
        if (viewType == 2000) {
            // The row is inflated without being attached (false) because RecyclerView attaches it
            // itself.
            itemView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            viewHolder = new WordsRangeCatalogViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            viewHolder = new WordsRangeWordViewHolder(itemView);
        }
        AppMethodBeat.o(7318);
        return viewHolder;
    }

    public static class WordsRangeCatalogViewHolder extends WordsBookCatalogAdapter.CatalogViewHolder {
        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7305);
            super.initForTxtShow(node);
            // The layout params are read back and reassigned so that the new weight takes effect.
            // The null check skips this when the view has no params yet.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if (null != layoutParams) {
                // A weight of 13 gives the name column a larger share of the row. The actual share
                // depends on the other weights in the same LinearLayout.
                layoutParams.weight = 13F;
                layoutCatalogueName.setLayoutParams(layoutParams);
            }
            // Lifts any width cap on the name view so that long names can fill the widened column.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);
            // All three statistic views are hidden, so a catalog row in range picking shows its
            // name only.
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7305);
        }

        @Override
        public void init(Node node, View.OnClickListener onClickListener, boolean isSingleChoice, boolean hasHomework) {
            AppMethodBeat.i(7306);
            super.init(node, onClickListener, isSingleChoice, hasHomework);
            AppMethodBeat.o(7306);
        }
    }

    public static class WordsRangeWordViewHolder extends WordsBookCatalogAdapter.WordViewHolder {

        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(WordsBookCatalogBean catalog) {
            AppMethodBeat.i(7314);
            // A null catalog leaves a recycled row showing whatever it held before. The trace exit
            // is still recorded before returning.
            if (catalog == null) {
                AppMethodBeat.o(7314);
                return;
            }
            tvWord.setText(catalog.getName());
            // setPadding takes pixels, so the 10 px top and bottom padding looks different across
            // screen densities.
            tvWord.setPadding(0, 10, 0, 10);
            // The play button, the meaning and the phonetic layout are all hidden, so the row
            // holds nothing but the word.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7314);
        }

        @Override
        public void init(Node node, View.OnClickListener onClickListener, boolean isSingleChoice, boolean hasHomework) {
            AppMethodBeat.i(7315);
            super.init(node, onClickListener, isSingleChoice, hasHomework);
            AppMethodBeat.o(7315);
        }
    }
}
