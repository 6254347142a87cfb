package com.xh.common.util;

import android.text.TextUtils;

import com.xh.common.managers.BookProxyManager;

/**
 * Book kinds. A book is told apart by its type (from the book tables, through
 * {@link BookProxyManager}), and a few built-in book ids stand for kinds of their own.
 */
public class BookUtil {

    /** science (理科) books, and the built-in science, exam and wrong-question books */
    public static final int TYPE_SCIENCE = 1;
    /** English books */
    public static final int TYPE_ENGLISH = 2;
    /** arts (文科) reading books */
    public static final int TYPE_ARTS = 3;
    /** word spelling books */
    public static final int TYPE_SPELL_WORDS = 4;
    /** Chinese basics books */
    public static final int TYPE_CHINESE_BASIC = 6;
    /** knowledge point books: online only, never downloaded */
    public static final int TYPE_KNOWLEDGE = 7;
    /** ancient prose subscription */
    public static final int TYPE_ANCIENT = 8;

    private static final int SUBJECT_ENGLISH = 3;

    private static final String DEFAULT_SCIENCE = "DEFAULT_SCIENCE";
    private static final String EXAM_SCIENCE = "EXAM_SCIENCE";
    private static final String DEFAULT_ENGLISH = "DEFAULT_ENGLISH";
    private static final String DEFAULT_SPELL_WORDS = "DEFAULT_SPELL_WORDS";
    private static final String ANCIENT_SERVICE = "ANCIENT_SERVICE";
    /** knowledge graph books are "DEFAULT_BOOK_ID" or "DEFAULT_BOOK_ID_<subject>_<grade>" */
    private static final String KNOWLEDGE_BOOK_PREFIX = "DEFAULT_BOOK_ID";
    private static final String WRONG_REPOSITORY_PREFIX = "WRONG_REPOSITORY";

    private BookUtil() {
    }

    /**
     * The type of the book, 0 when it is unknown locally.
     */
    public static int getBookType(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return 0;
        }
        if (isKnowledgeId(bookId)) {
            return TYPE_KNOWLEDGE;
        }
        return BookProxyManager.getInstance().getBookType(bookId);
    }

    private static boolean isKnowledgeId(String bookId) {
        return bookId != null && bookId.startsWith(KNOWLEDGE_BOOK_PREFIX);
    }

    public static boolean isKnowledge(int type) {
        return type == TYPE_KNOWLEDGE;
    }

    public static boolean isKnowledge(String bookId) {
        return isKnowledgeId(bookId) || (!TextUtils.isEmpty(bookId) && isKnowledge(getBookType(bookId)));
    }

    public static boolean isScience(int type) {
        return type == TYPE_SCIENCE;
    }

    public static boolean isScience(String bookId) {
        if (DEFAULT_SCIENCE.equals(bookId) || EXAM_SCIENCE.equals(bookId) || isWrongRepository(bookId)) {
            return true;
        }
        return !TextUtils.isEmpty(bookId) && !isKnowledgeId(bookId) && isScience(getBookType(bookId));
    }

    /**
     * The built-in exam science book.
     */
    public static boolean isExamScience(String bookId) {
        return EXAM_SCIENCE.equals(bookId);
    }

    public static boolean isEnglish(int type) {
        return type == TYPE_ENGLISH;
    }

    public static boolean isEnglish(String bookId) {
        return DEFAULT_ENGLISH.equals(bookId)
                || (!TextUtils.isEmpty(bookId) && !isKnowledgeId(bookId) && isEnglish(getBookType(bookId)));
    }

    public static boolean isSpellWords(int type) {
        return type == TYPE_SPELL_WORDS;
    }

    public static boolean isSpellWords(String bookId) {
        return DEFAULT_SPELL_WORDS.equals(bookId)
                || (!TextUtils.isEmpty(bookId) && !isKnowledgeId(bookId) && isSpellWords(getBookType(bookId)));
    }

    public static boolean isChineseBasic(int type) {
        return type == TYPE_CHINESE_BASIC;
    }

    public static boolean isChineseBasic(String bookId) {
        return !TextUtils.isEmpty(bookId) && !isKnowledgeId(bookId) && isChineseBasic(getBookType(bookId));
    }

    public static boolean isAncientSubscription(String bookId) {
        return ANCIENT_SERVICE.equals(bookId)
                || (!TextUtils.isEmpty(bookId) && !isKnowledgeId(bookId) && getBookType(bookId) == TYPE_ANCIENT);
    }

    /**
     * Arts series (文科) books: English, arts reading and ancient prose.
     */
    public static boolean isArtSeries(int type) {
        return type == TYPE_ENGLISH || type == TYPE_ARTS || type == TYPE_ANCIENT;
    }

    /**
     * The wrong-question collection books ("WRONG_REPOSITORY..." ids).
     */
    public static boolean isWrongRepository(String bookId) {
        return bookId != null && bookId.startsWith(WRONG_REPOSITORY_PREFIX);
    }

    /**
     * Whether a book of this type is objective: its questions are all checked by the app
     * (English, word spelling and Chinese basics books, and every book of English), so it needs
     * no referee.
     */
    public static boolean isObject(int subjectId, int type) {
        return isObject(subjectId) || type == TYPE_ENGLISH || type == TYPE_SPELL_WORDS || type == TYPE_CHINESE_BASIC;
    }

    /**
     * Whether all books of the subject are objective (English).
     */
    public static boolean isObject(int subjectId) {
        return subjectId == SUBJECT_ENGLISH;
    }

}
