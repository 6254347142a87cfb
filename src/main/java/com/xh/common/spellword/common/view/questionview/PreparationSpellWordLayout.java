/*
 * Shows one word for self-assessment and forwards taps to a single OnPreparationListener. The
 * constructor inflates the layout into this view, binds the views, and wires both speaker images
 * to one handler that sends the audioUrl last computed by setQuestion. setQuestion fills the word,
 * phonetic and Chinese meaning, preferring the question's own symbol and audio over the tag
 * description, then hides the read-result icon and enables the buttons. onClick maps the three
 * button ids to RESULT_REMEMBER, RESULT_NOT_REMEMBER and RESULT_VAGUE.
 */
package com.xh.common.spellword.common.view.questionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.common.R;
import com.xh.common.db.questionBean.CatalogTagBean;
import com.xh.common.spellword.bean.QuestionInfoBean;
import com.xh.common.spellword.common.db.spellwordbean.QuestionBean;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.widget.ChildClickableLinearLayout;

/**
 * The preview step of a spell word: the word, its phonetic and meaning, a button to hear it, and
 * three self-assessment buttons (remember / not remember / vague) reported to the
 * OnPreparationListener.
 */
public class PreparationSpellWordLayout extends FrameLayout {

    /**
     * Values passed to onAssess; onClick sends only these three.
     */
    public static final int RESULT_REMEMBER = 1;
    public static final int RESULT_NOT_REMEMBER = 2;
    public static final int RESULT_VAGUE = 3;

    public interface OnPreparationListener {
        void onPlayAudio(String audioUrl);

        void onAssess(int result);
    }

    LinearLayout clEnToCn;
    ImageView mImgTopicVoice;
    ChildClickableLinearLayout llPreparationSubmit;
    TextView mTvEnTopicContext;
    TextView mTvSymbolContext;
    TextView mTvCnTopicContext;
    ImageView ivVoice;
    ImageView ivReadResult;

    /**
     * Null until set; with no listener, taps on the speakers and on the assessment buttons do
     * nothing.
     */
    private OnPreparationListener listener;
    /**
     * Null before the first setQuestion and "" when the word has no audio; in both cases a speaker
     * tap sends nothing.
     */
    private String audioUrl;

    public PreparationSpellWordLayout(Context context) {
        this(context, null);
    }

    public PreparationSpellWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_preparation_spell_word, this, true);
        ButterKnife.bind(this);
        // The listener and URL are read at tap time, so a listener set or a question shown after
        // construction is still used.
        OnClickListener play = v -> {
            if (listener != null && !TextUtils.isEmpty(audioUrl)) {
                listener.onPlayAudio(audioUrl);
            }
        };
        mImgTopicVoice.setOnClickListener(play);
        ivVoice.setOnClickListener(play);
    }

    public void setOnPreparationListener(OnPreparationListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the word of the question.
     */
    public void setQuestion(QuestionInfoBean question) {
        // Returns without touching the views, so a null question leaves the earlier word on
        // screen.
        if (question == null || question.getQuestionBean() == null) {
            return;
        }
        QuestionBean questionBean = question.getQuestionBean();
        CatalogTagBean tag = question.getCatalogTagBean();
        String description = tag != null ? tag.getTagDescription() : null;
        SpellingBean spelling = SpellWordTopicUtil.getSpellingBeanFromStr(description);
        audioUrl = SpellWordTopicUtil.getAudioUrl(questionBean.getFileListeningUrl(), description);
        // A tag name such as "colour$$color" is shown as "colour/color"; with no tag or an empty
        // tag name the stem is shown instead.
        String word = tag != null && !TextUtils.isEmpty(tag.getTagName())
                ? SpellWordTopicUtil.replaceAllMoreAnswer(tag.getTagName()) : questionBean.getStemContent();
        mTvEnTopicContext.setText(word);
        String phonetic = !TextUtils.isEmpty(questionBean.getQuestionSymbol())
                ? questionBean.getQuestionSymbol() : SpellWordTopicUtil.getPhonetic(spelling);
        // A phonetic such as "[]" or "/ /" clears the text rather than showing empty brackets.
        mTvSymbolContext.setText(SpellWordTopicUtil.isHiddenPhonetic(phonetic) ? "" : phonetic);
        mTvCnTopicContext.setText(spelling != null && spelling.getCnDefinition() != null ? spelling.getCnDefinition() : "");
        clEnToCn.setVisibility(VISIBLE);
        // Hides any read result shown for an earlier word.
        ivReadResult.setVisibility(GONE);
        setSubmitEnabled(true);
    }

    /**
     * Shows the outcome of reading the word aloud (right or not).
     */
    public void showReadResult(boolean right) {
        ivReadResult.setVisibility(VISIBLE);
        ivReadResult.setImageResource(right ? R.drawable.brush_ic_read_right : R.drawable.brush_ic_read_wrong);
    }

    /**
     * Sets the container and each direct child only; views nested deeper keep their own enabled
     * state.
     */
    public void setSubmitEnabled(boolean enabled) {
        llPreparationSubmit.setEnabled(enabled);
        for (int i = 0; i < llPreparationSubmit.getChildCount(); i++) {
            llPreparationSubmit.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Does nothing without a listener; ids other than the three assessment buttons are ignored.
     */
    void onClick(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.remember_btn) {
            listener.onAssess(RESULT_REMEMBER);
        } else if (id == R.id.not_remember_btn) {
            listener.onAssess(RESULT_NOT_REMEMBER);
        } else if (id == R.id.vague_btn) {
            listener.onAssess(RESULT_VAGUE);
        }
    }
}
