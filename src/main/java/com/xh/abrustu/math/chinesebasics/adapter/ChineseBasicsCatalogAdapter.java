/*
 * Builds the rows of a Chinese-basics catalog list by reusing the words-book catalog adapter and
 * swapping in a richer word row. onCreateViewHolder picks between a catalog row and a
 * VocabularyHolder by view type. The holder's fields are filled by the generated ViewBinding, and
 * bindData then writes a word's name, tag statistics and parsed details (spelling, synonyms,
 * antonyms, explanation, first example sentence) into them. The inherited isForStudent flag
 * decides which statistics appear.
 */
package com.xh.abrustu.math.chinesebasics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.chinesebasics.bean.WordsDetailBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.util.ChineseBasicUtil;
import com.xh.common.util.Utils;

import java.util.List;
import java.util.Locale;

public class ChineseBasicsCatalogAdapter extends WordsBookCatalogAdapter {

    public ChineseBasicsCatalogAdapter(RecyclerView recyclerBooks, Context context) {
        super(recyclerBooks, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(3204);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2000 is the view type of a catalog row; everything else is a word row
        if (viewType == 2000) {
            View itemView = inflater.inflate(
                    R.layout.item_words_train_catalog,
                    parent,
                    false);
            CatalogViewHolder catalogViewHolder = new CatalogViewHolder(itemView);
            AppMethodBeat.o(3204);
            return catalogViewHolder;
        } else {
            View itemView = inflater.inflate(
                    R.layout.item_word_catalog,
                    parent,
                    false);
            VocabularyHolder vocabularyHolder = new VocabularyHolder(itemView);
            AppMethodBeat.o(3204);
            return vocabularyHolder;
        }

    }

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
            AppMethodBeat.i(3187);
            // bindData never makes the meaning line visible again, so it stays hidden for the
            // holder's lifetime.
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3187);
        }

        @Override
        protected void bindData(WordsBookCatalogBean data) {
            AppMethodBeat.i(3191);
            // Null data leaves the row untouched, so it keeps whatever a previously bound item
            // showed.
            if (null == data) {
                AppMethodBeat.o(3191);
                return;
            }
            tvWord.setText(data.getName());
            TagListBean tagListBean = data.getTagListBean();
            if (null != tagListBean) {
                // Students see the tag's count in mTvWrongOften; other users see the high-error
                // icon and the below-average count instead.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value shows "--" instead of the text "null".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" :
                        String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // getCatalogTagBean() is used without a null check, so every word item must carry one.
            // If parsing yields null, all detail views are cleared or hidden.
            WordsDetailBean wordsDetailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(data
                    .getCatalogTagBean().getTagDescription());
            if (null != wordsDetailBean) {
                ivPlay.setTag(wordsDetailBean.getWordsUrl());
                List<WordsDetailBean.WordsSegment> segments = wordsDetailBean.getWordsSegmentList();
                // Joins each segment as character(spell) with a full-width comma, then drops the
                // last comma: segments 学/xue and 习/xi give 学(xue)，习(xi). An empty list blanks the
                // field so a recycled row keeps no old spelling.
                if (!Utils.isListEmpty(segments)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (WordsDetailBean.WordsSegment item : segments) {
                        stringBuilder.append(item.getCharacter() + "(" + item.getSpell() + ")，");
                    }
                    if (stringBuilder.length() > 0) {
                        String spell = stringBuilder.substring(0, stringBuilder
                                .length() - 1);
                        tvPhoneticSymbol.setText(spell);
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }
                List<String> synonyms = wordsDetailBean.getSynonym();
                // Same join as the spelling: the label plus items a and b gives the label then
                // a，b; substring removes only the trailing comma, and the line is hidden when
                // there are no items.
                if (!Utils.isListEmpty(synonyms)) {
                    StringBuilder stringBuilder = new StringBuilder("近义词：");
                    for (String item : synonyms) {
                        stringBuilder.append(item);
                        stringBuilder.append("，");
                    }
                    tvSynonym.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }
                List<String> antonyms = wordsDetailBean.getAntonym();
                // Built the same way as the synonyms, with the antonym label.
                if (!Utils.isListEmpty(antonyms)) {
                    StringBuilder stringBuilder = new StringBuilder("反义词：");
                    for (String item : antonyms) {
                        stringBuilder.append(item);
                        stringBuilder.append("，");
                    }
                    tvAntonym.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }
                // The text is set even when the explanation is missing, but TextUtils.isEmpty
                // treats null and "" alike, so the line is then hidden.
                tvExplanation.setText(String.format("解释：%s", wordsDetailBean.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(wordsDetailBean.getExplain()) ? View.GONE : View.VISIBLE);
                List<?> sentences = wordsDetailBean.getExampleSentenceList();
                if (!Utils.isListEmpty(sentences)) {
                    // Only the first example sentence is shown; the list is untyped, so the
                    // element is printed through %s.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", sentences.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // Clearing the tag keeps the play button from holding the audio url of the item
                // this recycled view showed before.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3191);
        }
    }
}
