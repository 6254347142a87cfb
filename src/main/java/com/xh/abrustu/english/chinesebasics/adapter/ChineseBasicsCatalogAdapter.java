/*
 * A catalog list adapter for Chinese basic vocabulary that reuses the words-book catalog adapter
 * and swaps in a word row showing pinyin, synonyms, antonyms, an explanation and one example
 * sentence. onCreateViewHolder picks a training row or a vocabulary row by view type. bindData
 * fills the vocabulary row from the item's tag statistics and from a detail object parsed from the
 * catalog tag description. Rows are recycled, so each branch either sets or hides every detail
 * view.
 */
package com.xh.abrustu.english.chinesebasics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppMethodBeat.i(3209);
        // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
        // params without adding the view yet.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // 2000: training item type
        if (viewType == 2000) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, viewGroup, false);
            CatalogViewHolder viewHolder = new CatalogViewHolder(view);
            AppMethodBeat.o(3209);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.item_word_catalog, viewGroup, false);
            VocabularyHolder viewHolder = new VocabularyHolder(view);
            AppMethodBeat.o(3209);
            return viewHolder;
        }
    }

    static class VocabularyHolder extends WordsBookCatalogAdapter.WordViewHolder {
        @BindView(R.id.tv_synonym)
        TextView tvSynonym;
        @BindView(R.id.tv_antonym)
        TextView tvAntonym;
        @BindView(R.id.tv_explanation)
        TextView tvExplanation;
        @BindView(R.id.tv_example_sentence)
        TextView tvExampleSentence;

        /**
         * tvWordsMeaning is used right after super returns, so the parent constructor must already
         * have assigned it.
         */
        public VocabularyHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3194);
            //隐藏词义
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3194);
        }

        @Override
        protected void bindData(WordsBookCatalogBean data) {
            AppMethodBeat.i(3198);
            // A null item leaves every view as it was last bound.
            if (data == null) {
                AppMethodBeat.o(3198);
                return;
            }

            tvWord.setText(data.getName());
            TagListBean tagListBean = data.getTagListBean();
            // Statistics change only when a tag list exists: students see the wrong count, while
            // others see the high-error icon and the below-average count.
            if (tagListBean != null) {
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A missing proficiency value shows "--" rather than "null".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // The word's detail text is stored as a string in the catalog tag description and
            // parsed here.
            String description = data.getCatalogTagBean().getTagDescription();
            WordsDetailBean wordsDetailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(description);
            // If the description can't be parsed, all detail views are cleared or hidden.
            if (wordsDetailBean != null) {
                // The play button's tag carries the word audio URL; the failed-parse branch resets
                // it to null.
                ivPlay.setTag(wordsDetailBean.getWordsUrl());
                //设置拼音
                List<WordsDetailBean.WordsSegment> wordsSegmentList = wordsDetailBean.getWordsSegmentList();
                if (!Utils.isListEmpty(wordsSegmentList)) {
                    StringBuilder builder = new StringBuilder();
                    for (WordsDetailBean.WordsSegment wordsSegment : wordsSegmentList) {
                        builder.append(wordsSegment.getCharacter() + "(" + wordsSegment.getSpell() + ")，");
                    }
                    if (builder.length() > 0) {
                        // Drops the trailing full-width comma, so segments 你/ni and 好/hao give
                        // "你(ni)，好(hao)".
                        String readingText = builder.substring(0, builder.length() - 1);
                        tvPhoneticSymbol.setText(readingText);
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }

                //设置近义词
                List<String> synonymList = wordsDetailBean.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    StringBuilder synonymSb = new StringBuilder("近义词：");
                    for (String synonym : synonymList) {
                        synonymSb.append(synonym);
                        synonymSb.append("，");
                    }
                    // Removes the last comma, so ["高兴","快乐"] becomes "近义词：高兴，快乐".
                    tvSynonym.setText(synonymSb.substring(0, synonymSb.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }

                //设置反义词
                List<String> antonymList = wordsDetailBean.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder antonymSb = new StringBuilder("反义词：");
                    for (String antonym : antonymList) {
                        antonymSb.append(antonym);
                        antonymSb.append("，");
                    }
                    tvAntonym.setText(antonymSb.substring(0, antonymSb.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }

                //设置解释
                tvExplanation.setText(String.format("解释：%s", wordsDetailBean.getExplain()));
                // The text is set even when the explanation is empty, but the view is then hidden.
                tvExplanation.setVisibility(TextUtils.isEmpty(wordsDetailBean.getExplain()) ? View.GONE : View.VISIBLE);

                //设置例句
                List exampleSentenceList = wordsDetailBean.getExampleSentenceList();
                // The list is raw, so the first element goes through %s as its string form.
                if (!Utils.isListEmpty(exampleSentenceList)) {
                    //这里只显示一个例句
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleSentenceList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // Clears the pinyin and hides all four detail views so nothing from a previously
                // bound word remains.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3198);
        }
    }
}
