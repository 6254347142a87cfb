/*
 * Lists a words-book catalog in which each word row also shows synonyms, antonyms, an explanation
 * and one example sentence. onCreateViewHolder picks the row type. bindData fills a row from two
 * sources: the tag statistics on the catalog bean, and a word detail parsed from the catalog tag's
 * description string. Rows are recycled, so every branch of bindData sets text or visibility
 * explicitly rather than relying on earlier values.
 */
package com.xh.abrustu.biology.chinesebasics.adapter;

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
import com.xh.abrustu.biology.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.chinesebasics.bean.WordsDetailBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.util.ChineseBasicUtil;
import com.xh.common.util.Utils;

import java.util.List;
import java.util.Locale;

public class ChineseBasicsCatalogAdapter extends WordsBookCatalogAdapter {
    public ChineseBasicsCatalogAdapter(RecyclerView rv, Context context) {
        super(rv, context);
    }

    /**
     * Any view type other than 2000 falls through to a vocabulary row, so new view types need
     * their own branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3215);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 2000 is the catalog item view type
        if (viewType == 2000) {
            View itemView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            WordsBookCatalogAdapter.CatalogViewHolder holder = new WordsBookCatalogAdapter.CatalogViewHolder(itemView);
            AppMethodBeat.o(3215);
            return holder;
        } else {
            View itemView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            VocabularyHolder vocabularyHolder = new VocabularyHolder(itemView);
            AppMethodBeat.o(3215);
            return vocabularyHolder;
        }
    }

    /**
     * Word row that extends the parent word holder with four annotated text views; its ViewBinding
     * fills them after the inherited fields.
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
            AppMethodBeat.i(3191);
            // Hidden once at creation; bindData never touches this view, so it stays hidden for
            // the holder's whole life.
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3191);
        }

        @Override
        protected void bindData(WordsBookCatalogBean wordItemBean) {
            AppMethodBeat.i(3197);
            // A null bean returns early and leaves whatever the recycled row last showed.
            if (wordItemBean == null) {
                AppMethodBeat.o(3197);
                return;
            }
            tvWord.setText(wordItemBean.getName());
            TagListBean tagListBean = wordItemBean.getTagListBean();
            if (tagListBean != null) {
                // Student rows show the raw wrong count; other rows show only a high-error flag,
                // plus the below-average count further down.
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

            String wordDetailStr = wordItemBean.getCatalogTagBean().getTagDescription();
            // A null parse result sends the row to the else branch, which clears audio and hides
            // all detail views.
            WordsDetailBean detailBean = ChineseBasicUtil.getWordsDetailBeanFromStr(wordDetailStr);
            if (detailBean != null) {
                // The play button carries the audio URL as its tag; the else branch sets it to
                // null so a recycled row cannot play the previous word.
                ivPlay.setTag(detailBean.getWordsUrl());
                List<WordsDetailBean.WordsSegment> wordsSegmentList = detailBean.getWordsSegmentList();
                if (!Utils.isListEmpty(wordsSegmentList)) {
                    StringBuilder pointAndPhoneticBuilder = new StringBuilder();
                    for (WordsDetailBean.WordsSegment segment : wordsSegmentList) {
                        // Segments ("a","x") and ("b","y") build "a(x)，b(y)，"; the substring below
                        // drops the single trailing full-width comma, giving "a(x)，b(y)".
                        pointAndPhoneticBuilder.append(segment.getCharacter() + "(" + segment.getSpell() + ")，");
                    }
                    if (pointAndPhoneticBuilder.length() > 0) {
                        String phonetic = pointAndPhoneticBuilder.substring(0, pointAndPhoneticBuilder.length() - 1);
                        tvPhoneticSymbol.setText(phonetic);
                    }
                } else {
                    tvPhoneticSymbol.setText("");
                }

                List<String> synonymList = detailBean.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    StringBuilder synonymBuilder = new StringBuilder("近义词：");
                    for (String tempWord : synonymList) {
                        synonymBuilder.append(tempWord).append("，");
                    }
                    // For ["快","速"] the builder holds "近义词：快，速，" and dropping the last character
                    // yields "近义词：快，速".
                    tvSynonym.setText(synonymBuilder.substring(0, synonymBuilder.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }

                List<String> antonymList = detailBean.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder antonymBuilder = new StringBuilder("反义词：");
                    for (String tempWord : antonymList) {
                        antonymBuilder.append(tempWord).append("，");
                    }
                    tvAntonym.setText(antonymBuilder.substring(0, antonymBuilder.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }

                // The text is set even when the explanation is empty; the next line hides the view
                // in that case.
                tvExplanation.setText(String.format("解释：%s", detailBean.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(detailBean.getExplain()) ? View.GONE : View.VISIBLE);

                List exampleList = detailBean.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleList)) {
                    // Only the first example sentence is shown, however many the list holds.
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3197);
        }
    }
}
