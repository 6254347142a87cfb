/*
 * Reuses the parent catalog adapter and swaps in two holder subclasses that show a reduced row for
 * choosing a homework range. onCreateViewHolder picks the layout and holder from the view type.
 * Catalog rows widen their name area and hide three statistic views after the parent's text setup
 * runs. Word rows show only the word text and hide play, meaning and phonetic views. The init
 * overrides only delegate to the parent inside trace calls.
 */
package com.xh.abrustu.chinesebasic.spelling.adapter;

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
        AppMethodBeat.i(7351);
        LayoutInflater mInflate = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Only view type 2000 gets the catalog holder; every other type falls through to the word
        // holder.
        if (viewType == 2000) {
            // catalog
            view = mInflate.inflate(R.layout.item_words_train_catalog, parent, false);
            viewHolder = new WordsRangeCatalogViewHolder(view);
        } else {
            // word
            view = mInflate.inflate(R.layout.item_word_catalog, parent, false);
            viewHolder = new WordsRangeWordViewHolder(view);
        }
        AppMethodBeat.o(7351);
        return viewHolder;
    }

    /**
     * Catalog row that reuses the parent holder but binds the name container so its width can be
     * changed.
     */
    public static class WordsRangeCatalogViewHolder extends CatalogViewHolder {
        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7343);
            // The parent setup runs first, so the layout and visibility changes below override
            // whatever it set.
            super.initForTxtShow(node);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            // Params may be null before the view is attached, in which case the weight change is
            // skipped.
            if (layoutParams != null) {
                layoutParams.weight = 13;
                layoutCatalogueName.setLayoutParams(layoutParams);
            }
            // Removes any width cap so the name can fill the widened container.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);

            // Hides the three statistic views, so catalog rows show only the name.
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);

            AppMethodBeat.o(7343);
        }
        @Override
        public void init(Node node, View.OnClickListener listener, boolean showCheckbox, boolean isAdminModel) {
            AppMethodBeat.i(7344);
            super.init(node, listener, showCheckbox, isAdminModel);
            AppMethodBeat.o(7344);
        }
    }

    /**
     * Word row that reuses the parent holder and binds the phonetic container so it can be hidden.
     */
    public static class WordsRangeWordViewHolder extends WordViewHolder {
        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(7347);
            // A null bean leaves the recycled views exactly as they were.
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(7347);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            // Padding is in pixels: 10 above and below the word, none at the sides.
            tvWord.setPadding(0,10,0,10);

            // Play, meaning and phonetic views are hidden on every bind, so recycled rows never
            // show them.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7347);
        }
        @Override
        public void init(Node node, View.OnClickListener listener, boolean showCheckbox, boolean isAdminModel) {
            AppMethodBeat.i(7348);
            super.init(node, listener, showCheckbox, isAdminModel);
            AppMethodBeat.o(7348);
        }

    }
}
