/*
 * Supplies the rows of a word catalog list: view type 2000 gets a title row, and every other type
 * gets a word row whose holder adds synonym, antonym, explanation and example sentence lines to
 * the parent's word row. bindData fills the word name and tag statistics from the catalog bean. It
 * then parses the bean's tag description string into a WordsDetailBean through ChineseBasicUtil
 * and formats its parts into the text views. Which statistics appear depends on the inherited
 * isForStudent flag.
 */
package com.xh.abrustu.chinese.chinesebasics.adapter;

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
import com.xh.abrustu.chinese.spelling.adapter.WordsBookCatalogAdapter;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3220);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 2000 is the catalog title row type
        if (viewType == 2000) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsBookCatalogAdapter.CatalogViewHolder titleHolder = new WordsBookCatalogAdapter.CatalogViewHolder(view);
            AppMethodBeat.o(3220);
            return titleHolder;
        }
        // Any view type other than 2000 gets a word row.
        View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
        VocabularyHolder contentHolder = new VocabularyHolder(view);
        AppMethodBeat.o(3220);
        return contentHolder;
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

        public VocabularyHolder(View view) {
            super(view);
            AppMethodBeat.i(3196);
            // The parent's meaning line is hidden for every row of this adapter; the explanation
            // appears in tvExplanation instead.
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3196);
        }

        @Override
        protected void bindData(WordsBookCatalogBean catalogBean) {
            AppMethodBeat.i(3201);
            // A null bean returns early and leaves the row's views exactly as they were.
            if (catalogBean == null) {
                AppMethodBeat.o(3201);
                return;
            }
            tvWord.setText(catalogBean.getName());
            TagListBean addTagBean = catalogBean.getTagListBean();
            // With no tag bean, the count, proficiency and below-average views keep whatever a
            // recycled row showed before.
            if (addTagBean != null) {
                // Students see the error count as a number. Other users see only a high-error
                // icon, plus the below-average count.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(addTagBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(addTagBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value shows "--" rather than the text "null".
                tvProficiencyAvg.setText(addTagBean.getSkilledValue() == null ? "--" : String.valueOf(addTagBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(addTagBean.getLtAvgCount()));
                }
            }
            // getCatalogTagBean() is dereferenced without a check, so each bound bean must carry a
            // catalog tag bean.
            String tagDescription = catalogBean.getCatalogTagBean().getTagDescription();
            WordsDetailBean data = ChineseBasicUtil.getWordsDetailBeanFromStr(tagDescription);
            // If parsing yields null, the detail views are cleared or hidden, so a recycled row
            // does not keep its previous details.
            if (data != null) {
                // The word's sound URL is stored on the play icon's tag. The null branch resets
                // it, so a recycled row cannot keep an old URL.
                ivPlay.setTag(data.getWordsUrl());
                List<WordsDetailBean.WordsSegment> wordsSegmentList = data.getWordsSegmentList();
                if (!Utils.isListEmpty(wordsSegmentList)) {
                    StringBuilder sb = new StringBuilder();
                    for (WordsDetailBean.WordsSegment segment : wordsSegmentList) {
                        // Each segment becomes character(spell) followed by a full-width comma,
                        // and the substring drops the last comma. For example, segments A/a and
                        // B/b give "A(a)，B(b)".
                        sb.append(segment.getCharacter() + "(" + segment.getSpell() + ")，");
                    }
                    if (sb.length() > 0) {
                        String segments = sb.substring(0, sb.length() - 1);
                        tvPhoneticSymbol.setText(segments);
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }
                List<String> synonym = data.getSynonym();
                if (!Utils.isListEmpty(synonym)) {
                    // The label is followed by the joined words with the trailing comma cut off,
                    // so ["x","y"] gives "近义词：x，y". The antonym line below works the same way.
                    StringBuilder sb = new StringBuilder("近义词：");
                    for (String sym : synonym) {
                        sb.append(sym).append("，");
                    }
                    tvSynonym.setText(sb.substring(0, sb.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }
                List<String> antonym = data.getAntonym();
                if (!Utils.isListEmpty(antonym)) {
                    StringBuilder sb = new StringBuilder("反义词：");
                    for (String anton : antonym) {
                        sb.append(anton).append("，");
                    }
                    tvAntonym.setText(sb.substring(0, sb.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }
                // The text is set even when the explanation is empty or null, which would read
                // "解释：null". The next line hides the view in both cases, because TextUtils.isEmpty
                // treats null as empty.
                tvExplanation.setText(String.format("解释：%s", data.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(data.getExplain()) ? View.GONE : View.VISIBLE);
                List exampleSentenceList = data.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleSentenceList)) {
                    // Only the first example sentence is shown, however many the list holds.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleSentenceList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // When the description fails to parse, every detail view is cleared or hidden.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3201);
        }
    }
}
