/*
 * Holds one knowledge-tree node: its string id, name, parent and first-level ids, level, sort
 * order, deleted flag, mastery and version. It also records the book, class, student, subject and
 * term it belongs to, plus a query key. Nodes link upward through parentId and downward through
 * the nodes list, whose children are beans of the same type. Two static getQueryString overloads
 * build underscore-joined keys from their arguments, and int overloads of three id setters store
 * numbers as text.
 */
package com.xh.common.db.tableBean;

import java.util.List;

/**
 * A node of a stored knowledge tree: table KNOWLEDGE_GRAPH_NODE_BEAN_N. Trees are kept apart by
 * their query key, see {@link #getQueryString(int, String, int, int, int, int)}.
 */
public class KnowledgeGraphNodeBeanN {
    /**
     * A boxed numeric key, separate from the string id; null until set.
     */
    private Long kId;
    private String id;
    private String name;
    private String parentId;
    private String firstLevelId;
    private int level;
    private int sort;
    /**
     * Read through getDeleted rather than isDeleted; false until set.
     */
    private boolean deleted;
    private String query;
    private long version;
    /**
     * Stored as given, without clamping to any range.
     */
    private float mastery;
    private String bookId;
    private String bookVersion;
    private String classId;
    private String studentId;
    private int subjectId;
    private int termId;
    /**
     * Children of this node, null until set. The list is held by reference, so the tree shares
     * list objects with whoever built it.
     */
    private List<KnowledgeGraphNodeBeanN> nodes;

    public KnowledgeGraphNodeBeanN() {
    }

    public Long getkId() {
        return kId;
    }

    public void setkId(Long kId) {
        this.kId = kId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public float getMastery() {
        return mastery;
    }

    public void setMastery(float mastery) {
        this.mastery = mastery;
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

    public List<KnowledgeGraphNodeBeanN> getNodes() {
        return nodes;
    }

    public void setNodes(List<KnowledgeGraphNodeBeanN> nodes) {
        this.nodes = nodes;
    }

    /**
     * The key that keeps apart the stored trees of one grade, subject, source, version, type and
     * book.
     */
    public static String getQueryString(int grade, String subjectId, int source, int version, int type, int book) {
        // Joins the six values with "_" in argument order. For example, grade 7, subjectId "2",
        // source 1, version 3, type 0 and book 5 give "7_2_1_3_0_5", and a null subjectId appears
        // as the text null.
        return grade + "_" + subjectId + "_" + source + "_" + version + "_" + type + "_" + book;
    }

    /** The key that keeps apart the stored trees of one student, book, term, subject and class. */
    public static String getQueryString(String studentId, String bookId, int termId, int subjectId,
                                        String bookVersion, String classId) {
        // Joins in the order studentId, bookId, termId, subjectId, bookVersion, classId; for
        // example, "12", "b9", 1, 2, "3", "4" give "12_b9_1_2_3_4". The two overloads differ in
        // order and meaning, so their keys are not interchangeable.
        return studentId + "_" + bookId + "_" + termId + "_" + subjectId + "_" + bookVersion + "_" + classId;
    }

    /** The student, book version and class as the screens hold them (numbers); stored as text. */
    public void setStudentId(int studentId) {
        // String.valueOf turns 42 into "42", the same text the String setter stores. An Integer
        // argument resolves to this int overload by unboxing, so a null Integer throws
        // NullPointerException.
        this.studentId = String.valueOf(studentId);
    }

    /**
     * The same conversion as setStudentId(int): for example, 3 is stored as "3".
     */
    public void setBookVersion(int bookVersion) {
        this.bookVersion = String.valueOf(bookVersion);
    }

    /**
     * The same conversion again: for example, 4 is stored as "4", matching what setClassId("4")
     * would store.
     */
    public void setClassId(int classId) {
        this.classId = String.valueOf(classId);
    }
}
