/*
 * Renders the rows of a word catalog list, reusing the base adapter's catalog row and adding a
 * vocabulary row that also shows synonyms, antonyms, an explanation and an example sentence.
 * onCreateViewHolder picks the holder by view type, and the vocabulary holder's bindData fills the
 * inherited word, tag and phonetic views from the WordsBookCatalogBean, then parses further detail
 * from its tag description. Because RecyclerView reuses holders, bindData sets each optional view
 * to either visible or gone so a recycled row does not keep the previous word's content.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.adapter;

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
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsBookCatalogAdapter;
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


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself, and
     * each branch closes the trace before returning.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3220);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // view type 2000 is a catalog row, everything else a word row
        if (viewType == 2000) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsBookCatalogAdapter.CatalogViewHolder holder = new WordsBookCatalogAdapter.CatalogViewHolder(view);
            AppMethodBeat.o(3220);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
            VocabularyHolder holder = new VocabularyHolder(view);
            AppMethodBeat.o(3220);
            return holder;
        }
    }

    /**
     * Holder for word rows; its four extra TextViews are bound by the generated binding class,
     * which runs the word-holder binding first.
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

        public VocabularyHolder(View view) {
            super(view);
            AppMethodBeat.i(3216);
            // The inherited meaning view is hidden once here, and bindData never touches it, so it
            // stays hidden when the holder is recycled.
            this.tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3216);
        }

        @Override
        protected void bindData(WordsBookCatalogBean catalogBean) {
            AppMethodBeat.i(3217);
            // A null bean returns without changing any view, so a recycled holder keeps whatever
            // it showed before.
            if (catalogBean == null) {
                AppMethodBeat.o(3217);
                return;
            }
            this.tvWord.setText(catalogBean.getName());
            TagListBean tagListBean = catalogBean.getTagListBean();
            if (tagListBean != null) {
                // Student mode shows the numeric count; otherwise only the high-error icon is
                // toggled, and the below-average count is filled just below.
                if (isForStudent) {
                    this.mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    this.ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }

                // A null skilled value shows "--" instead of the text "null" that String.valueOf
                // would give.
                this.tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    this.tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // Word details are parsed from the tag description. If that gives null, the phonetic,
            // synonym, antonym, explanation and example views are cleared or hidden.
            WordsDetailBean wordsDetailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(catalogBean.getCatalogTagBean().getTagDescription());
            if (wordsDetailBean != null) {

                this.ivPlay.setTag(wordsDetailBean.getWordsUrl());
                List<WordsDetailBean.WordsSegment> segmentList = wordsDetailBean.getWordsSegmentList();
                if (!Utils.isListEmpty(segmentList)) {
                    // Appends "character(spell)，" for each segment, then drops the final
                    // full-width comma, so segments 你/nǐ and 好/hǎo give "你(nǐ)，好(hǎo)".
                    StringBuilder sb = new StringBuilder();
                    for (WordsDetailBean.WordsSegment segment : segmentList) {
                        sb.append(segment.getCharacter() + "(" + segment.getSpell() + ")，");
                    }
                    if (sb.length() > 0) {
                        tvPhoneticSymbol.setText(sb.substring(0, sb.length() - 1));
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }
                List<String> synonymList = wordsDetailBean.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    // Uses the same join after a label prefix: items A and B give the label
                    // followed by "A，B" once substring removes the trailing comma.
                    StringBuilder sb = new StringBuilder("近义词：");
                    for (String item : synonymList) {
                        sb.append(item).append("，");
                    }
                    tvSynonym.setText(sb.substring(0, sb.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }
                List<String> antonymList = wordsDetailBean.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder sb = new StringBuilder("反义词：");
                    for (String item : antonymList) {
                        sb.append(item).append("，");
                    }
                    tvAntonym.setText(sb.substring(0, sb.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }
                // The text is formatted before the empty check, so a null explanation gives the
                // label followed by "null", but the view is then hidden because TextUtils.isEmpty
                // treats null as empty.
                tvExplanation.setText(String.format("解释：%s", wordsDetailBean.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(wordsDetailBean.getExplain()) ? View.GONE : View.VISIBLE);
                List exampleSentenceList = wordsDetailBean.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleSentenceList)) {
                    // Only the first example sentence is shown, and the rest of the list is
                    // ignored.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleSentenceList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // Clearing the tag leaves the play control with no audio URL for a word without
                // details.
                this.ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3217);
        }
    }

}
