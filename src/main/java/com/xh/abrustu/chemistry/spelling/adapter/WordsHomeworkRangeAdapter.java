/*
 * Reuses the words-book catalogue adapter for picking a homework range, swapping in two row
 * holders that strip the rows down. onCreateViewHolder chooses the holder by view type. Each
 * holder keeps the parent's init and then hides extra views: the word row drops sound, meaning and
 * phonetics, and the catalogue row widens its name container and hides three statistic labels.
 */
package com.xh.abrustu.chemistry.spelling.adapter;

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
        AppMethodBeat.i(7391);
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        // View type 2000 gets the catalogue layout, and every other value, including unknown ones,
        // falls through to the word layout.
        if (viewType == 2000) {
            // attachToRoot is false because RecyclerView adds the item view itself, while parent
            // still supplies the layout params.
            View itemView = lif.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsRangeCatalogViewHolder vh = new WordsRangeCatalogViewHolder(itemView);
            AppMethodBeat.o(7391);
            return vh;
        } else {
            View itemView = lif.inflate(R.layout.item_word_catalog, parent, false);
            WordsRangeWordViewHolder vh = new WordsRangeWordViewHolder(itemView);
            AppMethodBeat.o(7391);
            return vh;
        }
    }

    public static class WordsRangeWordViewHolder extends WordViewHolder {
        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(Node item, View.OnClickListener onClickListener, boolean showWordMeaning, boolean showPlaySound) {
            AppMethodBeat.i(7386);
            super.init(item, onClickListener, showWordMeaning, showPlaySound);
            AppMethodBeat.o(7386);
        }

        /**
         * Replaces the parent's binding without calling super, so only the word text is set. A
         * null bean returns early and leaves a recycled row showing its previous content.
         */
        @Override
        protected void bindData(WordsBookCatalogBean nodeData) {
            AppMethodBeat.i(7383);
            if (nodeData == null) {
                AppMethodBeat.o(7383);
                return;
            }
            tvWord.setText(nodeData.getName());
            // setPadding takes pixels, so left and right padding become zero and the top and
            // bottom get 10px each.
            tvWord.setPadding(0, 10, 0, 10);

            // GONE, rather than INVISIBLE, frees the space these views would take, so the word
            // text can use the row.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7383);
        }
    }

    public static class WordsRangeCatalogViewHolder extends CatalogViewHolder {
        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(Node item, View.OnClickListener onClickListener, boolean isShow, boolean showNumInfoLabel) {
            AppMethodBeat.i(7378);
            super.init(item, onClickListener, isShow, showNumInfoLabel);
            AppMethodBeat.o(7378);
        }

        /**
         * Runs the parent's text setup first, so the changes below override whatever it set.
         */
        @Override
        protected void initForTxtShow(Node item) {
            AppMethodBeat.i(7377);
            super.initForTxtShow(item);
            // The cast assumes the container sits inside a LinearLayout and would throw
            // ClassCastException under any other parent; with null params the weight step is
            // skipped.
            LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = 13f;
                layoutCatalogueName.setLayoutParams(layoutParams);
            }

            // Removes any width cap on the name text so it can fill the widened container.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);

            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7377);
        }
    }
}
