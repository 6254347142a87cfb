/*
 * Catalog list adapter that reuses the word-book catalog adapter but swaps in a richer row for
 * words. View type 2000 inflates a catalog directory row, and any other view type inflates a
 * vocabulary row. The vocabulary row shows the word name and tag statistics, which differ between
 * student and non-student mode through the inherited isForStudent flag. It also shows details
 * parsed from the catalog tag's description: per-character pinyin, synonyms, antonyms, an
 * explanation and the first example sentence. A row with no parsed details has its play tag
 * cleared and its detail views hidden.
 */
package com.xh.abrustu.physics.chinesebasics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.chinesebasics.bean.WordsDetailBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.util.ChineseBasicUtil;
import com.xh.common.util.Utils;

import java.util.List;
import java.util.Locale;

public class ChineseBasicsCatalogAdapter extends WordsBookCatalogAdapter {

    public ChineseBasicsCatalogAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3203);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2000: catalog directory item
        if (viewType == 2000) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            CatalogViewHolder catalogViewHolder = new CatalogViewHolder(view);
            AppMethodBeat.o(3203);
            return catalogViewHolder;
        }
        // Every view type other than 2000, including unknown ones, gets a vocabulary row.
        View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
        VocabularyHolder vocabularyHolder = new VocabularyHolder(view);
        AppMethodBeat.o(3203);
        return vocabularyHolder;
    }


    /**
     * Word row with four extra detail views, bound by the annotations below. The inherited
     * word-meaning view is hidden in favour of these details.
     */
    static class VocabularyHolder extends WordViewHolder {

        @BindView(R.id.tv_synonym)
        TextView tvSynonym;
        @BindView(R.id.tv_antonym)
        TextView tvAntonym;
        @BindView(R.id.tv_explanation)
        TextView tvExplanation;
        @BindView(R.id.tv_example_sentence)
        TextView tvExampleSentence;

        public VocabularyHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3192);
            //隐藏调词义
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3192);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(3199);
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(3199);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            TagListBean tagListBean = wordsBookCatalogBean.getTagListBean();
            // If there is no tag data, the statistic views are not touched at all.
            if (tagListBean != null) {
                // Students see the raw mistake count. In any other mode, only a high-error icon is
                // toggled instead.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A missing skill value is shown as "--" rather than left blank.
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }

            // The word details are parsed from the catalog tag's description string. A null result
            // clears every detail view.
            WordsDetailBean wordsDetailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(wordsBookCatalogBean.getCatalogTagBean().getTagDescription());
            if (wordsDetailBean != null) {
                ivPlay.setTag(wordsDetailBean.getWordsUrl());
                List<WordsDetailBean.WordsSegment> segmentList = wordsDetailBean.getWordsSegmentList();
                if (!Utils.isListEmpty(segmentList)) {
                    StringBuilder spelling = new StringBuilder();
                    for (WordsDetailBean.WordsSegment segment : segmentList) {
                        // Each segment adds its character, its spelling in brackets and a
                        // full-width comma. For example, segments 你/ni and 好/hao build
                        // "你(ni)，好(hao)，".
                        spelling.append(segment.getCharacter() + "(" + segment.getSpell() + ")，");
                    }
                    // With a non-empty list, every segment appends at least "()，", so this check
                    // always passes. The substring then drops the final comma, giving
                    // "你(ni)，好(hao)".
                    if (spelling.length() > 0)
                        tvPhoneticSymbol.setText(spelling.substring(0, spelling.length() - 1));
                } else {
                    tvPhoneticSymbol.setText("");
                }

                List<String> synonymList = wordsDetailBean.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    StringBuilder sb = new StringBuilder("近义词：");
                    for (String synonym : synonymList) {
                        sb.append(synonym).append("，");
                    }
                    // Dropping the last character removes the trailing comma but keeps the prefix.
                    // For example, ["A","B"] becomes "近义词：A，B".
                    tvSynonym.setText(sb.substring(0, sb.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }

                List<String> antonymList = wordsDetailBean.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder sb = new StringBuilder("反义词：");
                    for (String antonym : antonymList) {
                        sb.append(antonym).append("，");
                    }
                    tvAntonym.setText(sb.substring(0, sb.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }

                // A null explanation would format as "解释：null", but the next line hides the view,
                // because TextUtils.isEmpty treats null as empty.
                tvExplanation.setText(String.format("解释：%s", wordsDetailBean.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(wordsDetailBean.getExplain()) ? View.GONE : View.VISIBLE);

                List exampleList = wordsDetailBean.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleList)) {
                    // Only the first example is shown. The raw list element is rendered through
                    // its toString by %s.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // Clearing the tag keeps a recycled row from carrying over the audio URL of the
                // word it showed before.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3199);
        }

    }

}
