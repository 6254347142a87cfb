/*
 * Holds one selector choice: a boxed row key, a numeric id, the dictionary kind in paramType, a
 * code and name, a level, and parent and first-level ids. It also carries a query key and the
 * book, class, grade, student, subject, term and text-book version it belongs to. It is filled
 * either through setters after the no-argument constructor or through the five-argument
 * constructor. Any field not set keeps its default: null for strings and boxed values, 0 for ints.
 */
package com.xh.common.db.tableBean;

/**
 * A choice of the knowledge-graph selectors (grade, subject, book version ...): table
 * QUESTION_USER_TYPE_BEAN.
 */
public class QuestionUserTypeBean {
    /**
     * The boxed key, separate from the int id; null until set.
     */
    private Long kId;
    /**
     * Unlike kId, a primitive that reads 0 when unset.
     */
    private int id;
    private String paramType;
    private String code;
    private String name;
    private int level;
    private String parentId;
    private String firstLevelId;
    private String query;
    private String bookId;
    /**
     * A string distinct from textBookVersion; the two are set separately, and the bean does not
     * keep them equal.
     */
    private String bookVersion;
    private String classId;
    /**
     * An int, whereas studentId and classId are held as strings.
     */
    private int gradeId;
    private String studentId;
    private int subjectId;
    private int termId;
    private String textBookVersion;

    public QuestionUserTypeBean() {
    }

    /**
     * An entry made in code (not read from the table), such as the "all" entry in front of a
     * subject list: its code, the dictionary it stands in ("subject", "grade", ...: its
     * paramType, as the table rows have it), its id, name and level.
     */
    public QuestionUserTypeBean(String code, String table, int id, String name, int level) {
        this.code = code;
        // The table argument goes into paramType. kId, parentId, query and the context fields keep
        // their defaults, so an entry built here has no key and no parent.
        this.paramType = table;
        this.id = id;
        this.name = name;
        this.level = level;
    }

    public Long getkId() {
        return kId;
    }

    public void setkId(Long kId) {
        this.kId = kId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(String textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

}
