/*
 * Holds one word's details as plain fields with getters and setters and no logic. The nested
 * WordsSegment splits the word into characters, each with its spelling, kept in list order.
 */
package com.xh.common.chinesebasics.bean;

import java.util.List;

/**
 * The details of a chinese-basics word (a tag description holds them as JSON): its characters
 * with their spelling, sound, meaning, synonyms, antonyms and example sentences.
 */
public class WordsDetailBean {
    /**
     * words, wordsUrl and explain are separate strings. Nothing here checks that the segments
     * spell out words.
     */
    private String words;
    private String wordsUrl;
    private String explain;
    /**
     * This list and the three string lists are stored and returned by reference. Each is null
     * until set, so callers must allow for null as well as for an empty list.
     */
    private List<WordsSegment> wordsSegmentList;
    private List<String> synonym;
    private List<String> antonym;
    private List<String> exampleSentenceList;

    public WordsDetailBean() {
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getWordsUrl() {
        return wordsUrl;
    }

    public void setWordsUrl(String wordsUrl) {
        this.wordsUrl = wordsUrl;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<WordsSegment> getWordsSegmentList() {
        return wordsSegmentList;
    }

    public void setWordsSegmentList(List<WordsSegment> wordsSegmentList) {
        this.wordsSegmentList = wordsSegmentList;
    }

    public List<String> getSynonym() {
        return synonym;
    }

    public void setSynonym(List<String> synonym) {
        this.synonym = synonym;
    }

    public List<String> getAntonym() {
        return antonym;
    }

    public void setAntonym(List<String> antonym) {
        this.antonym = antonym;
    }

    public List<String> getExampleSentenceList() {
        return exampleSentenceList;
    }

    public void setExampleSentenceList(List<String> exampleSentenceList) {
        this.exampleSentenceList = exampleSentenceList;
    }

    /** One character of the word with its spelling (pinyin). */
    public static class WordsSegment {
        /**
         * character is a String, not a char, so one segment can hold any text.
         */
        private String character;
        private String spell;

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }
    }

}
