/*
 * A process-wide singleton holds an ordered copy of the words and a cursor. setWords loads the
 * words and puts the cursor on the first one, getCurrent reads at the cursor, and next advances
 * the cursor until it runs past the end. Every instance method is synchronized on the one
 * instance, so threads see the list and index change together.
 */
package com.xh.common.chinesebasics.common.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the words (questions) of the chinese-basics exercise being done, in order, and which one
 * is current. BookWordsManagerBean carries what each step of the flow needs about one word.
 */
public class BookWordsManager {

    /**
     * volatile lets the double-checked lazy creation in getInstance hand a fully built object to
     * other threads.
     */
    private static volatile BookWordsManager instance;

    private final List<BookWordsManagerBean> words = new ArrayList<>();
    /**
     * -1 means no word yet. The index ranges from -1 to size, where size means the cursor has run
     * past the last word.
     */
    private int currentIndex = -1;

    public static BookWordsManager getInstance() {
        if (instance == null) {
            synchronized (BookWordsManager.class) {
                if (instance == null) {
                    instance = new BookWordsManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setWords(List<BookWordsManagerBean> list) {
        words.clear();
        if (list != null) {
            words.addAll(list);
        }
        // Example: three words load with the cursor at 0; an empty or null list leaves it at -1.
        currentIndex = words.isEmpty() ? -1 : 0;
    }

    public synchronized List<BookWordsManagerBean> getWords() {
        // Returns a copy so callers cannot change the managed list, though the beans inside it are
        // shared.
        return new ArrayList<>(words);
    }

    public synchronized BookWordsManagerBean getCurrent() {
        return currentIndex >= 0 && currentIndex < words.size() ? words.get(currentIndex) : null;
    }

    /**
     * Moves to the next word; null when there is none.
     */
    public synchronized BookWordsManagerBean next() {
        // Example with three words: from index 2 the cursor moves to 3 and next returns null, and
        // further calls stay at 3. With no words, the cursor moves from -1 to 0 and next still
        // returns null.
        if (currentIndex < words.size()) {
            currentIndex++;
        }
        return getCurrent();
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized int size() {
        return words.size();
    }

    public synchronized void clear() {
        words.clear();
        currentIndex = -1;
    }

    public static class BookWordsManagerBean {
        private String bookId;
        private String catalogId;
        private String tagCode;
        private String questionId;

        public BookWordsManagerBean() {
        }

        public BookWordsManagerBean(String bookId, String catalogId, String tagCode, String questionId) {
            this.bookId = bookId;
            this.catalogId = catalogId;
            this.tagCode = tagCode;
            this.questionId = questionId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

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

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }
}
