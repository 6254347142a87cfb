/*
 * Two pieces of state drive the view: letterEntityList, the letters to choose from, and
 * selectedLetterStack, the letters chosen in order. Letters are told apart by their index, not
 * their name, so two equal letters are separate choices. Every change rebuilds the whole letter
 * row and the answer text through refresh(). update() takes both lists from the bean's total and
 * selected letters when present, and the getters hand out the live list and stack.
 */
package com.xh.abrustu.physics.pk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.common.pk.LetterBean;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.pk.PkSpellingBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * One spelling question of a PK game: the meaning to spell, the letters chosen so far, and the
 * letters to choose from. Tapping a letter adds it to the answer, tapping the answer takes the
 * last letter back. The answer is right when it spells the question's word.
 */
public class PkQuestionView extends LinearLayout {
    private TextView indexText;
    private TextView meaningText;
    private TextView answerText;
    private LinearLayout lettersLayout;
    private List<LetterBean> letterEntityList = new ArrayList<>();
    private Stack<LetterBean> selectedLetterStack = new Stack<>();
    private PkQuestionBean questionBean;

    public PkQuestionView(Context context) {
        this(context, null);
    }

    public PkQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_pk_question, this, true);
        indexText = findViewById(R.id.tv_pk_question_no);
        meaningText = findViewById(R.id.tv_pk_question_cn);
        answerText = findViewById(R.id.tv_pk_question_answer);
        lettersLayout = findViewById(R.id.ll_pk_question_letters);
        // Tapping the answer removes the most recently chosen letter; an empty answer ignores the
        // tap.
        answerText.setOnClickListener(v -> {
            if (!selectedLetterStack.isEmpty()) {
                selectedLetterStack.pop();
                refresh();
            }
        });
    }

    /** Shows the question at index, with the letters it kept from an earlier visit. */
    public void update(int index, PkQuestionBean bean) {
        questionBean = bean;
        // The index is 0-based, so the first question shows number 1.
        indexText.setText(String.format("第%s题", index + 1));
        PkSpellingBean spelling = bean == null ? null : bean.getTagDescription();
        meaningText.setText(spelling != null && spelling.getCnDefinition() != null ? spelling.getCnDefinition() : "");
        // The bean's own letters are used when there are any, copied into a new list. Otherwise
        // letters are built fresh from the tag name.
        letterEntityList = bean != null && bean.getTotalLetters() != null && !bean.getTotalLetters().isEmpty()
                ? new ArrayList<>(bean.getTotalLetters()) : lettersOf(bean == null ? null : bean.getTagName());
        // A new stack rather than clearing the old one, so a stack handed out earlier by
        // getSelectedLetterStack is left as it was.
        selectedLetterStack = new Stack<>();
        if (bean != null && bean.getSelectedLetters() != null) {
            selectedLetterStack.addAll(bean.getSelectedLetters());
        }
        refresh();
    }

    /** The word's letters and three more, shuffled. */
    private static List<LetterBean> lettersOf(String word) {
        // Each character of the word, then three random lowercase a–z letters, all shuffled, with
        // indexes 0..n-1 given after the shuffle. "cat" gives six letters indexed 0–5, and a null
        // word gives just the three random ones.
        List<String> names = new ArrayList<>();
        if (word != null) {
            for (char c : word.toCharArray()) {
                names.add(String.valueOf(c));
            }
        }
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            names.add(String.valueOf((char) ('a' + random.nextInt(26))));
        }
        Collections.shuffle(names, random);
        List<LetterBean> letters = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            LetterBean letter = new LetterBean();
            letter.setName(names.get(i));
            letter.setIndex(i);
            letters.add(letter);
        }
        return letters;
    }

    private void refresh() {
        answerText.setText(getAnswer());
        lettersLayout.removeAllViews();
        for (LetterBean letter : letterEntityList) {
            TextView view = new TextView(getContext());
            view.setText(letter.getName());
            view.setTextSize(28);
            view.setGravity(Gravity.CENTER);
            view.setMinWidth(72);
            view.setPadding(16, 8, 16, 8);
            // A chosen letter stays in the row, but disabled and dimmed to 0.3 alpha.
            boolean used = isSelected(letter);
            view.setEnabled(!used);
            view.setAlpha(used ? 0.3f : 1f);
            view.setOnClickListener(v -> {
                // Checked again when tapped so that one letter can never be pushed twice.
                if (!isSelected(letter)) {
                    selectedLetterStack.push(letter);
                    refresh();
                }
            });
            lettersLayout.addView(view);
        }
    }

    /**
     * Matches on index alone, which is why equal letters stay distinct.
     */
    private boolean isSelected(LetterBean letter) {
        for (LetterBean l : selectedLetterStack) {
            if (l.getIndex() == letter.getIndex()) {
                return true;
            }
        }
        return false;
    }

    /** The letters chosen so far, in order. */
    public String getAnswer() {
        StringBuilder sb = new StringBuilder();
        // A Stack iterates from bottom to top, which is the order the letters were chosen.
        for (LetterBean l : selectedLetterStack) {
            sb.append(l.getName());
        }
        return sb.toString();
    }

    /** Whether the answer spells the question's word (case does not matter). */
    public boolean isRight() {
        // False with no bean or an empty tag name. Otherwise both sides are trimmed and compared
        // ignoring case, so "Cat" matches an answer of "cat".
        return questionBean != null && !TextUtils.isEmpty(questionBean.getTagName())
                && questionBean.getTagName().trim().equalsIgnoreCase(getAnswer().trim());
    }

    /**
     * The live list, not a copy; changes to it reach the view's letters.
     */
    public List<LetterBean> getLetterEntityList() {
        return letterEntityList;
    }

    public Stack<LetterBean> getSelectedLetterStack() {
        return selectedLetterStack;
    }
}
