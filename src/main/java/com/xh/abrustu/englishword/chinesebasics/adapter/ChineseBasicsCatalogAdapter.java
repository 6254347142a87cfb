/*
 * Shows a catalog list in which training rows and word rows use different layouts. Word rows show
 * a Chinese word with its pronunciation, synonyms, antonyms, explanation and first example
 * sentence. onCreateViewHolder picks the holder by view type. VocabularyHolder.bindData fills a
 * row from a WordsBookCatalogBean, reading stats from its tag list bean and parsing word details
 * out of its catalog tag description. Fields such as tvWord, ivPlay and isForStudent come from the
 * inherited word holder.
 */
package com.xh.abrustu.englishword.chinesebasics.adapter;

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
import com.xh.abrustu.englishword.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.chinesebasics.bean.WordsDetailBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.util.ChineseBasicUtil;
import com.xh.common.util.Utils;

import java.util.List;
import java.util.Locale;

/**
 * Only view holder creation is overridden here; all other adapter behaviour is inherited from
 * WordsBookCatalogAdapter.
 */
public class ChineseBasicsCatalogAdapter extends WordsBookCatalogAdapter {
    public ChineseBasicsCatalogAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    /**
     * Any view type other than 2000 gets a VocabularyHolder, so every other type falls back to the
     * word row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3215);
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 2000 is the view type of the training catalog row
        if (viewType == 2000) {
            View itemView = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            vh = new CatalogViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_word_catalog, parent, false);
            vh = new VocabularyHolder(itemView);
        }
        AppMethodBeat.o(3215);
        return vh;
    }

    /**
     * The four extra text views are assigned by
     * ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding and set back to null by its unbind.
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
            AppMethodBeat.i(3196);
            // Hidden once when the holder is created. bindData never touches this view, so it
            // stays hidden when the holder is reused.
            tvWordsMeaning.setVisibility(View.GONE);
            AppMethodBeat.o(3196);
        }

        /**
         * A null bean returns early and leaves whatever the reused holder showed before.
         */
        @Override
        protected void bindData(WordsBookCatalogBean bean) {
            AppMethodBeat.i(3204);
            if (bean == null) {
                AppMethodBeat.o(3204);
                return;
            }
            tvWord.setText(bean.getName());
            TagListBean tagListBean = bean.getTagListBean();
            // Without a tag list bean the stat views are not updated and keep their previous
            // values.
            if (tagListBean != null) {
                // Students see the wrong count. Otherwise only a high-error icon is toggled, and
                // the below-average count is set further down.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A missing skilled value shows "--" instead of the text "null".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--"
                        : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // The bean must carry a catalog tag bean. Its description is parsed into word details,
            // and a null result clears the detail views.
            WordsDetailBean wdb = ChineseBasicUtil.getWordsDetailBeanFromStr(bean.getCatalogTagBean().getTagDescription());
            if (wdb != null) {
                // The audio URL is stored as the play view's tag. The else branch resets it to
                // null so a reused row cannot carry the previous word's URL.
                ivPlay.setTag(wdb.getWordsUrl());
                List<WordsDetailBean.WordsSegment> wordPhoneticsList = wdb.getWordsSegmentList();
                if (!Utils.isListEmpty(wordPhoneticsList)) {
                    // Example: segments 天 with tiān and 空 with kōng build "天(tiān)，空(kōng)，", and
                    // the substring drops the final full-width comma to give "天(tiān)，空(kōng)".
                    StringBuilder sb = new StringBuilder();
                    for (WordsDetailBean.WordsSegment wd : wordPhoneticsList) {
                        sb.append(wd.getCharacter() + "(" + wd.getSpell() + ")，");
                    }
                    if (sb.length() > 0) {
                        tvPhoneticSymbol.setText(sb.substring(0, sb.length() - 1));
                    }
                } else {
                    // Cleared explicitly because a reused row may still hold an earlier word's
                    // pronunciation.
                    tvPhoneticSymbol.setText("");
                }
                List<String> synonymList = wdb.getSynonym();
                if (!Utils.isListEmpty(synonymList)) {
                    // Example: ["高兴", "快乐"] becomes "近义词：高兴，快乐" once the trailing comma is cut.
                    // The antonym block below builds its line the same way, using the 反义词 label.
                    StringBuilder sb = new StringBuilder("近义词：");
                    for (String syn : synonymList) {
                        sb.append(syn);
                        sb.append("，");
                    }
                    tvSynonym.setText(sb.substring(0, sb.length() - 1));
                    tvSynonym.setVisibility(View.VISIBLE);
                } else {
                    tvSynonym.setVisibility(View.GONE);
                }
                List<String> antonymList = wdb.getAntonym();
                if (!Utils.isListEmpty(antonymList)) {
                    StringBuilder sb = new StringBuilder("反义词：");
                    for (String syn : antonymList) {
                        sb.append(syn);
                        sb.append("，");
                    }
                    tvAntonym.setText(sb.substring(0, sb.length() - 1));
                    tvAntonym.setVisibility(View.VISIBLE);
                } else {
                    tvAntonym.setVisibility(View.GONE);
                }
                // The text is set even when the explanation is empty or null; the next line hides
                // the view in that case.
                tvExplanation.setText(String.format("解释：%s", wdb.getExplain()));
                tvExplanation.setVisibility(TextUtils.isEmpty(wdb.getExplain()) ? View.GONE : View.VISIBLE);

                // Only the first example sentence is shown; any others are ignored.
                List exampleSentenceList = wdb.getExampleSentenceList();
                if (!Utils.isListEmpty(exampleSentenceList)) {
                    tvExampleSentence.setText(String.format(Locale.getDefault(), "例句：%s", exampleSentenceList.get(0)));
                    tvExampleSentence.setVisibility(View.VISIBLE);
                } else {
                    tvExampleSentence.setVisibility(View.GONE);
                }
            } else {
                // When the description yields no details, every detail view is reset or hidden so
                // nothing from a previous binding remains.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvSynonym.setVisibility(View.GONE);
                tvAntonym.setVisibility(View.GONE);
                tvExplanation.setVisibility(View.GONE);
                tvExampleSentence.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3204);
        }
    }
}
