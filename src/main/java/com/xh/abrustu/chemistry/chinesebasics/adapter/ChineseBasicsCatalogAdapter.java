/*
 * Lists a Chinese-basics catalog by reusing the words-book catalog adapter and changing only how
 * rows are created and filled. onCreateViewHolder picks between a catalog row and a vocabulary row
 * by view type. VocabularyHolder.bindData fills a row from a WordsBookCatalogBean: tag statistics
 * come from its TagListBean, and pronunciation, synonyms, antonyms, explanation and an example
 * sentence are parsed from the catalog tag's description string. Rows whose description cannot be
 * parsed show none of the optional lines.
 */
package com.xh.abrustu.chemistry.chinesebasics.adapter;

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
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.adapter.WordsBookCatalogAdapter;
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppMethodBeat.i(3195);
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // View type 2000 gets a catalog row; every other view type falls through to a vocabulary
        // row.
        if (i == 2000) {
            view = inflater.inflate(R.layout.item_words_train_catalog, viewGroup, false);
            CatalogViewHolder catalogViewHolder = new CatalogViewHolder(view);
            AppMethodBeat.o(3195);
            return catalogViewHolder;
        } else {
            // 虽是 word ，实际为 词、句
            view = inflater.inflate(R.layout.item_word_catalog, viewGroup, false);
            VocabularyHolder VocabularyViewHolder = new VocabularyHolder(view);
            AppMethodBeat.o(3195);
            return VocabularyViewHolder;
        }
    }

    /**
     * Adds synonym, antonym, explanation and example-sentence lines to the parent word row.
     */
    static class VocabularyHolder extends WordViewHolder {

        /**
         * These fields are bound by the matching ViewBinding class, which needs them non-private
         * so it can assign them directly.
         */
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
            AppMethodBeat.i(3186);
            // The parent's meaning line is hidden on every vocabulary row; the explanation line
            // shows the meaning instead.
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3186);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(3189);
            // A null bean leaves the row exactly as it was last bound.
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(3189);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());
            TagListBean tagListBean = wordsBookCatalogBean.getTagListBean();
            if (tagListBean != null) {
                // Students see the numeric wrong count; other users instead see a high-error icon
                // and, further down, the below-average count.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value is shown as "--" rather than "null".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // The whole word detail is encoded in the tag description text; a null result sends
            // control to the reset branch below.
            WordsDetailBean wordsDetailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(wordsBookCatalogBean.getCatalogTagBean().getTagDescription());
            if (wordsDetailBean != null) {
                ivPlay.setTag(wordsDetailBean.getWordsUrl());
                List<WordsDetailBean.WordsSegment> wordsSegmentList = wordsDetailBean.getWordsSegmentList();
                if (!Utils.isListEmpty(wordsSegmentList)) {
                    StringBuilder spellAllBuilder = new StringBuilder();
                    for (WordsDetailBean.WordsSegment segment : wordsSegmentList) {
                        // With segments A(spell a) and B(spell b), the builder holds "A(a)，B(b)，".
                        // The substring below drops the trailing full-width comma and leaves
                        // "A(a)，B(b)".
                        spellAllBuilder.append(segment.getCharacter() + "(" + segment.getSpell() + ")，");
                    }
                    if (spellAllBuilder.length() > 0) {
                        String spellStr = spellAllBuilder.substring(0, spellAllBuilder.length()-1);
                        tvPhoneticSymbol.setText(spellStr);
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }
                List<String> synonymList = wordsDetailBean.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    // For synonyms ["x", "y"] this yields "近义词：x，y" after the last comma is cut
                    // off. The antonym block below works the same way with its own label.
                    StringBuilder synonymBuilder = new StringBuilder("近义词：");
                    for (String synonym : synonymList) {
                        synonymBuilder.append(synonym).append("，");
                    }
                    String synonymStr = synonymBuilder.substring(0, synonymBuilder.length()-1);
                    tvSynonym.setText(synonymStr);
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }
                List<String> antonymList = wordsDetailBean.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder antonymBuilder = new StringBuilder("反义词：");
                    for (String antonym : antonymList) {
                        antonymBuilder.append(antonym).append("，");
                    }
                    String antonymStr = antonymBuilder.substring(0, antonymBuilder.length()-1);
                    tvAntonym.setText(antonymStr);
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }
                // The text is set even for an empty explanation: a null explain formats to
                // "解释：null", but isEmpty(null) is true, so the line is hidden.
                tvExplanation.setText(String.format("解释：%s", wordsDetailBean.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(wordsDetailBean.getExplain()) ? View.GONE : View.VISIBLE);

                List<String> exampleSentenceList = wordsDetailBean.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleSentenceList)) {
                    // Only the first sentence in the list is shown; any later ones are ignored.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleSentenceList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // Rows are recycled, so without this reset a row with no parsable detail would
                // keep the previous item's play tag, pronunciation and extra lines.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3189);
        }
    }

}
