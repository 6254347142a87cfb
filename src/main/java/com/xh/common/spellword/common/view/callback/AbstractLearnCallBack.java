package com.xh.common.spellword.common.view.callback;

/**
 * What a spell-word scene reports to its exercise: an answer of type T, a request to play a
 * word's audio, and "can't do this question". All do nothing unless overridden.
 */
public abstract class AbstractLearnCallBack<T> {

    public void submit(T answer) {
    }

    public void playAudio(String audioUrl) {
    }

    public void unableToDoQuestion() {
    }
}
