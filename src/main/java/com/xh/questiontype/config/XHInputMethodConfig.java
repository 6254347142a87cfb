package com.xh.questiontype.config;

/**
 * Settings of the handwriting input method used by the question views.
 */
public class XHInputMethodConfig {
    public static final int DEFAULT_CANDIDATE_WORDS_SIZE = 5;

    private static volatile XHInputMethodConfig sInstance;

    private int candidateWordsSize = DEFAULT_CANDIDATE_WORDS_SIZE;

    private XHInputMethodConfig() {
    }

    public static XHInputMethodConfig getInstance() {
        if (sInstance == null) {
            synchronized (XHInputMethodConfig.class) {
                if (sInstance == null) {
                    sInstance = new XHInputMethodConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * How many candidate words the input method offers for one recognised stroke group.
     */
    public int getCandidateWordsSize() {
        return candidateWordsSize;
    }

    public void setCandidateWordsSize(int candidateWordsSize) {
        if (candidateWordsSize > 0) {
            this.candidateWordsSize = candidateWordsSize;
        }
    }
}
