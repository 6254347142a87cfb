/*
 * Holds one stored word tag row, scoped by homework, class and catalog. It carries counts, a skill
 * value, high-error and switch flags, and its question types in two forms: JSON text and a list of
 * nested WordQuestionTypeListBean entries. Nothing in the class converts between the two forms;
 * each is set and read on its own, so a caller that changes one must update the other itself. The
 * switch can be set from a boolean or from an int.
 */
package com.xh.common.db.tableBean;

import java.util.List;

/**
 * A word tag of a spell-word catalog or homework: table TAG_LIST_BEAN. Its question types are
 * stored as JSON text.
 */
public class TagListBean {
    private String homeworkId;
    private int classId;
    private String catalogId;
    private String tagCode;
    private int count;
    private int ltAvgCount;
    private int skilledValue;
    private boolean highError;
    private boolean tagSwitch;
    /**
     * Text form of the question types; it is not parsed or refreshed from the list field by this
     * class.
     */
    private String wordQuestionTypeListJson;
    /**
     * List form of the question types; it stays null until set and is not filled from the JSON
     * text here.
     */
    private List<WordQuestionTypeListBean> wordQuestionTypeList;

    public TagListBean() {
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLtAvgCount() {
        return ltAvgCount;
    }

    public void setLtAvgCount(int ltAvgCount) {
        this.ltAvgCount = ltAvgCount;
    }

    /**
     * Boxes the int field, so it never returns null; an unset value comes back as 0.
     */
    public Integer getSkilledValue() {
        return skilledValue;
    }

    public void setSkilledValue(int skilledValue) {
        this.skilledValue = skilledValue;
    }

    public boolean isHighError() {
        return highError;
    }

    public void setHighError(boolean highError) {
        this.highError = highError;
    }

    public boolean getTagSwitch() {
        return tagSwitch;
    }

    public void setTagSwitch(boolean tagSwitch) {
        this.tagSwitch = tagSwitch;
    }

    public String getWordQuestionTypeListJson() {
        return wordQuestionTypeListJson;
    }

    public void setWordQuestionTypeListJson(String wordQuestionTypeListJson) {
        this.wordQuestionTypeListJson = wordQuestionTypeListJson;
    }

    public List<WordQuestionTypeListBean> getWordQuestionTypeList() {
        return wordQuestionTypeList;
    }

    public void setWordQuestionTypeList(List<WordQuestionTypeListBean> wordQuestionTypeList) {
        this.wordQuestionTypeList = wordQuestionTypeList;
    }

    /** One question type of the tag's words, with its count; stored as JSON in the tag's row. */
    public static class WordQuestionTypeListBean {
        /**
         * Static, so an entry has no link to an enclosing tag and can be built or parsed on its
         * own.
         */
        private int questionType;
        private String questionTypeName;
        private int count;

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** The switch as the catalogue screens hold it: 1 on, 0 off. */
    public void setTagSwitch(int tagSwitch) {
        // Only exactly 1 turns the switch on: 1 gives true, while 0, 2 and -1 all give false. A
        // call with a boolean argument picks the other overload instead.
        this.tagSwitch = tagSwitch == 1;
    }
}
