/*
 * Supplies the rows of the homework range selection list, reusing the word book catalogue
 * adapter's tree while restyling its rows. onCreateViewHolder builds a catalogue row for view type
 * 2000 and a word row for every other type. In text mode the catalogue holder widens its name area
 * and hides the three statistic labels. The word holder shows only the word and hides play button,
 * meaning and phonetics. Each overridden method wraps its work in AppMethodBeat enter and exit
 * calls that use the same id.
 */
package com.xh.abrustu.english.spelling.adapter;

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
 * 作业范围选择页面（包含目录和真正的单词）
 **/
public class WordsHomeworkRangeAdapter extends WordsBookCatalogAdapter{

    public WordsHomeworkRangeAdapter(RecyclerView rvTreeNodeTxt, Context mContext){
        super(rvTreeNodeTxt, mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7395);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        // Any type other than 2000 falls to default, so an unexpected type still gets a word row
        // rather than null.
        switch (viewType) {
            // 目录类型
            case 2000:
                itemView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);

                //根据业务使操作相应的样式
                WordsRangeCatalogViewHolder holder = new WordsRangeCatalogViewHolder(itemView);

                // The exit call comes before each return so every path closes the trace.
                AppMethodBeat.o(7395);
                return holder;
            default:
                itemView = inflater.inflate(R.layout.item_word_catalog, parent, false);
                WordsRangeWordViewHolder wordHolder = new WordsRangeWordViewHolder(itemView);
                AppMethodBeat.o(7395);
                return wordHolder;
        }
    }

    /*
        作业范围选择页-目录ViewHolder
     */
    public static class WordsRangeCatalogViewHolder extends CatalogViewHolder{

        @BindView(R.id.layout_catalogue_name)
        LinearLayout layoutCatalogueName;

        public WordsRangeCatalogViewHolder(View view) {
            super(view);
        }

        @Override
        public void init(Node node, View.OnClickListener listener, boolean showTypeIsTxt, boolean isHomework) {
            AppMethodBeat.i(7384);
            super.init(node, listener, showTypeIsTxt, isHomework);
            AppMethodBeat.o(7384);
        }

        @Override
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7383);
            super.initForTxtShow(node);
            // The cast requires the container's parent to be a LinearLayout; the null check skips
            // the weight change when the view has no params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutCatalogueName.getLayoutParams();
            if(params != null){
                // Weight 13 is measured against the sibling weights set in the layout, so the name
                // takes a larger share of the row's spare width.
                params.weight = 13;
                layoutCatalogueName.setLayoutParams(params);
            }
            // Integer.MAX_VALUE removes any max width set by the parent, so a long name is limited
            // only by its container.
            mItemCatalogueName.setMaxWidth(Integer.MAX_VALUE);
            // These labels are hidden each time the row is shown in text mode, so a recycled row
            // cannot keep them visible.
            mTvWrongOften.setVisibility(View.GONE);
            mTvWordsTrainProficiencyAvg.setVisibility(View.GONE);
            mTvWordsTrainBelowAverage.setVisibility(View.GONE);
            AppMethodBeat.o(7383);
        }
    }

    /*
        作业范围选择页-单词 ViewHolder
     */
    public static class WordsRangeWordViewHolder extends WordViewHolder{

        @BindView(R.id.layout_phonetic)
        LinearLayout layoutPhonetic;//音标

        @Override
        public void init(Node node, View.OnClickListener listener, boolean showTypeIsTxt, boolean isHomework) {
            AppMethodBeat.i(7392);
            super.init(node, listener, showTypeIsTxt, isHomework);
            AppMethodBeat.o(7392);
        }

        public WordsRangeWordViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindData(WordsBookCatalogBean bookCatalogBean) {
            AppMethodBeat.i(7391);
            // A null bean leaves the views untouched, so a recycled row keeps its previous
            // content.
            if (bookCatalogBean == null) {
                AppMethodBeat.o(7391);
                return;
            }
            tvWord.setText(bookCatalogBean.getName());
            // setPadding takes raw pixels, not dp, and also sets the left and right padding to 0.
            tvWord.setPadding(0, 10, 0, 10);

            // Hidden on every bind rather than once, because the views are reused across rows.
            ivPlay.setVisibility(View.GONE);//播放按钮
            tvMeaning.setVisibility(View.GONE);//单词含义
            layoutPhonetic.setVisibility(View.GONE);//单词音标和变形
            AppMethodBeat.o(7391);
        }
    }
}
