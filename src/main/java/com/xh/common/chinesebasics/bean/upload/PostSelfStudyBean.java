/*
 * Request body built from a book id and a list of Word entries, one per word of the game. Each
 * entry names its catalog and tag and flags whether it was wrong. The bean only holds these
 * values.
 */
package com.xh.common.chinesebasics.bean.upload;

import java.util.List;

/**
 * Uploads a chinese-basics self-study game: the words learnt and which were wrong.
 */
public class PostSelfStudyBean {
    private String bookId;
    /**
     * Null until set; the list reference is kept, not copied.
     */
    private List<Word> wordList;

    public PostSelfStudyBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<Word> getWordList() {
        return wordList;
    }

    public void setWordList(List<Word> wordList) {
        this.wordList = wordList;
    }

    /** One word of the self-study game. */
    public static class Word {
        private String catalogId;
        private String tagCode;
        /**
         * Defaults to false, so a Word whose flag is never set reports isWrongWord as false.
         */
        private boolean wrongWord;

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getTagCode() {
            return tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public boolean isWrongWord() {
            return wrongWord;
        }

        public void setWrongWord(boolean wrongWord) {
            this.wrongWord = wrongWord;
        }
    }

}
