/*
 * Carries a depth-study configuration made up of three Integer id lists, a list of subject, grade
 * and textbook-version triples, and three int positions. All setters return this so they can be
 * chained. The lists stay null until set and the positions default to 0. Nothing here checks that
 * a position lies inside its list, so callers must bound a position before using it as an index.
 */
package com.xh.abrustu.math.spelling.bean;

import java.util.List;

public class DepthStudyConfigResponseBean {
    private List<Integer> bookVersion;
    private List<Integer> grade;
    private List<Integer> subjectId;
    /**
     * Each entry bundles one subject id, one grade id and one textbook version as plain ints.
     */
    private List<GroupTextBookResult> result;

    /**
     * These mirror the three positions in DepthStudyConfigDefaultSelectBean, but nothing here
     * copies values between the two beans.
     */
    private int subjectPos;
    private int gradePos;
    private int bookVersionPos;

    public List<Integer> getBookVersion() {
        return bookVersion;
    }

    public DepthStudyConfigResponseBean setBookVersion(List<Integer> bookVersion) {
        this.bookVersion = bookVersion;
        return this;
    }

    public List<Integer> getGrade() {
        return grade;
    }

    public DepthStudyConfigResponseBean setGrade(List<Integer> grade) {
        this.grade = grade;
        return this;
    }

    public List<Integer> getSubjectId() {
        return subjectId;
    }

    public DepthStudyConfigResponseBean setSubjectId(List<Integer> subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public List<GroupTextBookResult> getResult() {
        return result;
    }

    public DepthStudyConfigResponseBean setResult(List<GroupTextBookResult> result) {
        this.result = result;
        return this;
    }

    public int getSubjectPos() {
        return subjectPos;
    }

    public DepthStudyConfigResponseBean setSubjectPos(int subjectPos) {
        this.subjectPos = subjectPos;
        return this;
    }

    public int getGradePos() {
        return gradePos;
    }

    public DepthStudyConfigResponseBean setGradePos(int gradePos) {
        this.gradePos = gradePos;
        return this;
    }

    public int getBookVersionPos() {
        return bookVersionPos;
    }

    public DepthStudyConfigResponseBean setBookVersionPos(int bookVersionPos) {
        this.bookVersionPos = bookVersionPos;
        return this;
    }

    public static class GroupTextBookResult {
        private int subjectId;
        private int gradeId;
        private int textBookVersion;

        public int getGradeId() {
            return gradeId;
        }

        /**
         * Returns this so that a triple can be built in one chain, e.g. new
         * GroupTextBookResult().setSubjectId(2).setGradeId(3).setTextBookVersion(1).
         */
        public GroupTextBookResult  setGradeId(int gradeId) {
            this.gradeId = gradeId;
            return this;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public GroupTextBookResult setSubjectId(int subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public int getTextBookVersion() {
            return textBookVersion;
        }

        public GroupTextBookResult setTextBookVersion(int textBookVersion) {
            this.textBookVersion = textBookVersion;
            return this;
        }
    }
}
