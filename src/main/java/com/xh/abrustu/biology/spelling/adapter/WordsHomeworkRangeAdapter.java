/*
 * Shows the word-book catalogue for choosing a homework range. It reuses the parent adapter's tree
 * data and binding, but creates its own two holder types that trim the rows. Catalogue rows get a
 * wider name area and hide the proficiency and wrong-often indicators. Word rows show only the
 * word text. The view type picks the holder, and any type other than 2000 yields a word row.
 */
package com.xh.abrustu.biology.spelling.adapter;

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

    public WordsHomeworkRangeAdapter(RecyclerView rv, Context context) {
        super(rv, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7340);
        LayoutInflater inflater =  LayoutInflater.from(parent.getContext());
        // 2000 is the catalogue row type
        if(viewType == 2000){
            View noScrollBarView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsRangeCatalogViewHolder wordsWarmCatalogViewHolder = new WordsRangeCatalogViewHolder(noScrollBarView);
            AppMethodBeat.o(7340);
            return wordsWarmCatalogViewHolder;
        }else{
            View wordsReviewView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            WordsRangeWordViewHolder wordsReviewViewHolder = new WordsRangeWordViewHolder(wordsReviewView);
            AppMethodBeat.o(7340);
            return wordsReviewViewHolder;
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
            AppMethodBeat.i(7326);
            super.initForTxtShow(node);

            // The cast assumes the parent of the name container is a LinearLayout; if no params
            // are set yet, the weight change is skipped and only the visibility changes below
            // apply.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if (llp != null) {
                // Setting weight to 13 and assigning the params again makes the layout pick up the
                // changed share.
                llp.weight = 13;
                layoutCatalogueName.setLayoutParams(llp);
            }
            // Removes any width cap on the name text so it can fill the widened container.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);
            // These hide calls come after super.initForTxtShow, so they win over whatever
            // visibility the parent set.
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7326);
        }

        @Override
        public void init(Node node, View.OnClickListener listener, boolean isScrollBarExist, boolean hasTrainIcon) {
            AppMethodBeat.i(7328);
            // Only delegates to the parent; the row trimming happens in initForTxtShow.
            super.init(node, listener, isScrollBarExist, hasTrainIcon);
            AppMethodBeat.o(7328);
        }
    }

    public static class WordsRangeWordViewHolder extends WordViewHolder{
        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;

        public WordsRangeWordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(WordsBookCatalogBean rootBean) {
            AppMethodBeat.i(7336);
            // A null bean leaves the views untouched, so a reused holder keeps whatever it last
            // showed.
            if(rootBean == null){
                AppMethodBeat.o(7336);
                return;
            }
            tvWord.setText(rootBean.getName());
            // setPadding takes raw pixels: 10 above and 10 below, none at the sides.
            tvWord.setPadding(0,10,0,10);
            // The play button, meaning and phonetic are hidden, leaving only the word name.
            ivPlay.setVisibility(View.GONE);
            tvMeaning.setVisibility(View.GONE);
            layoutPhonetic.setVisibility(View.GONE);
            AppMethodBeat.o(7336);
        }

        @Override
        public void init(Node node, View.OnClickListener listener, boolean isScrollBarVisual, boolean hasTrainIcon) {
            AppMethodBeat.i(7337);
            // Only delegates to the parent word-row init.
            super.init(node, listener, isScrollBarVisual, hasTrainIcon);
            AppMethodBeat.o(7337);
        }
    }
}
