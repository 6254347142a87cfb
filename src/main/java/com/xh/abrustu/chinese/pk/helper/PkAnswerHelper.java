package com.xh.abrustu.chinese.pk.helper;

import com.xh.common.pk.LetterBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * The state of a spelling answer: the letters to choose from (the question's own, or the word's
 * letters with a few more), and the letters chosen so far. Two views of the same choice: the text
 * action keeps the typed text, the list action the letters still to choose from; pushing,
 * popping and clearing one is mirrored on the other by the caller.
 */
public class PkAnswerHelper {
    private static final int EXTRA_LETTERS = 3;

    private List<LetterBean> letterEntityList = new ArrayList<>();
    private Stack<LetterBean> selectedLetterStack = new Stack<>();
    private TextAnswerAction textAnswerAction;
    private ListAnswerAction listAnswerAction;

    /**
     * Takes the question's state: its answer (several accepted answers are separated by "$$"; the
     * first one gives the letters), its letters and its chosen letters (either may be empty).
     */
    public void update(String answer, List<LetterBean> totalLetters, Stack<LetterBean> selectedLetters) {
        if (totalLetters != null && !totalLetters.isEmpty()) {
            letterEntityList = new ArrayList<>(totalLetters);
        } else {
            letterEntityList = lettersOf(answer == null ? "" : answer.split("\\$\\$")[0]);
        }
        selectedLetterStack = new Stack<>();
        if (selectedLetters != null) {
            selectedLetterStack.addAll(selectedLetters);
        }
        textAnswerAction = new TextAnswerAction();
        listAnswerAction = new ListAnswerAction();
    }

    private static List<LetterBean> lettersOf(String word) {
        List<String> names = new ArrayList<>();
        for (char c : word.toCharArray()) {
            if (!Character.isWhitespace(c)) {
                names.add(String.valueOf(c));
            }
        }
        Random random = new Random();
        for (int i = 0; i < EXTRA_LETTERS; i++) {
            names.add(String.valueOf((char) ('a' + random.nextInt(26))));
        }
        Collections.shuffle(names, random);
        List<LetterBean> letters = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            letters.add(new LetterBean(names.get(i), i));
        }
        return letters;
    }

    /** All letters of the question, in their order. */
    public List<LetterBean> getLetterEntityList() {
        return letterEntityList;
    }

    /** The chosen letters, in the order they were chosen. */
    public Stack<LetterBean> getSelectedLetterStack() {
        return selectedLetterStack;
    }

    /** The text the chosen letters spell. */
    public String getInputText() {
        StringBuilder sb = new StringBuilder();
        for (LetterBean l : selectedLetterStack) {
            sb.append(l.getName());
        }
        return sb.toString();
    }

    /** Null before the first update. */
    public TextAnswerAction getTextAnswerAction() {
        return textAnswerAction;
    }

    public ListAnswerAction getListAnswerAction() {
        return listAnswerAction;
    }

    private boolean isChosen(LetterBean letter) {
        for (LetterBean l : selectedLetterStack) {
            if (l.getIndex() == letter.getIndex()) {
                return true;
            }
        }
        return false;
    }

    /** The typed text: each change gives the new text. */
    public class TextAnswerAction {
        /** Chooses a letter (a letter already chosen is ignored). */
        public String push(LetterBean letter) {
            if (letter != null && !isChosen(letter)) {
                selectedLetterStack.push(letter);
            }
            return getInputText();
        }

        /** Takes the last chosen letter back. */
        public String pop() {
            if (!selectedLetterStack.isEmpty()) {
                selectedLetterStack.pop();
            }
            return getInputText();
        }

        public String clear() {
            selectedLetterStack.clear();
            return getInputText();
        }
    }

    /**
     * The letters still to choose from: each change gives a new list, the letters not chosen in
     * their order. It reads the chosen letters the text action keeps.
     */
    public class ListAnswerAction {
        public List<LetterBean> push(LetterBean letter) {
            return available();
        }

        public List<LetterBean> pop() {
            return available();
        }

        public List<LetterBean> clear() {
            return available();
        }

        private List<LetterBean> available() {
            List<LetterBean> list = new ArrayList<>();
            for (LetterBean l : letterEntityList) {
                if (!isChosen(l)) {
                    list.add(l);
                }
            }
            return list;
        }
    }
}
