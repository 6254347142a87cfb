/*
 * Carries one question as the screens use it: the fields TQuestionHelper reads from a book's
 * T_QUESTION row, plus answer, tag and display state that callers fill in later. Setters such as
 * setQuestionId, setStemContent, setExplainContent and setAnswerFileList are not declared here;
 * they come from QTQuestionContent, so TQuestionHelper writes through both classes. Every setter
 * is a plain assignment with no checks. A field that no one sets keeps its Java default: null, 0
 * or false.
 */
package com.xh.common.db.questionBean;

import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.questiontype.bean.QTQuestionContent;

import java.util.List;

/**
 * A question of a downloaded book (its T_QUESTION table), or of the judge table, with what the
 * screens add to it: its tags, the student answer and display flags. The content the question
 * views read (ids, stem, type, explanation, listening file and the answers by index) is kept in
 * the QTQuestionContent it extends.
 */
public class QuestionBean extends QTQuestionContent {
    private String schoolId;
    private int source;
    private String description;
    private long costTime;
    /**
     * TQuestionHelper fills this from its constructor argument, not from the row.
     */
    private String bookId;
    /**
     * Read from CATALOG_ID; TQuestionHelper.queryByCatalogId returns only questions whose row
     * holds this catalog.
     */
    private String catalogId;
    /**
     * TQuestionHelper does not fill index or parentIndex; they stay 0 until set.
     */
    private int index;
    private int parentIndex;
    /**
     * A boxed Integer, so it can be null, unlike the int fields beside it.
     */
    private Integer typeId;
    /**
     * Read from DIFFICULTY; it is 0 when the book file has no such column or the value is NULL.
     */
    private int difficulty;
    private int scene;
    private String questionSource;
    private String questionSymbol;
    /**
     * questionContent sits here, while the stem content that TQuestionHelper sets goes to
     * QTQuestionContent.
     */
    private String questionContent;
    private String note;
    /**
     * A boxed Double, so it stays null until set rather than 0.0.
     */
    private Double examMarks;
    private int collectType;
    private int conquerStatus;
    private int correctStatus;
    private int picStatus;
    /**
     * fileDrawingUrl comes from FILE_DRAWING_URL; TQuestionHelper does not fill localDrawingUrl,
     * which stays null until a caller sets it.
     */
    private String fileDrawingUrl;
    private String localDrawingUrl;
    /**
     * TQuestionHelper leaves this false; it changes only through setHasMicroLecture.
     */
    private boolean hasMicroLecture;
    private boolean closeAnswer;
    private boolean showOriginQuestion;
    private boolean showQuestionRevised;
    private boolean topicDoing;
    private boolean wrongOnly;
    /**
     * May be null: TCatalogTagHelper.queryTopicInfoByTopicId, which returns this type, gives null
     * for a null code or when no row matches.
     */
    private CatalogTagBean catalogTagBean;
    /**
     * TTagRelationHelper.queryTagsByQuestionId returns this element type, and an empty list rather
     * than null for a question without tags; this field itself stays null until set.
     */
    private List<TagRelationBean> tagRelationBeans;
    private StudentQuestionBean studentQuestionBean;
    private ExamQuestionInfoEntity.QuestionInfoDto questionInfoDto;

    public QuestionBean() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getQuestionSource() {
        return questionSource;
    }

    public void setQuestionSource(String questionSource) {
        this.questionSource = questionSource;
    }

    public String getQuestionSymbol() {
        return questionSymbol;
    }

    public void setQuestionSymbol(String questionSymbol) {
        this.questionSymbol = questionSymbol;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Double getExamMarks() {
        return examMarks;
    }

    public void setExamMarks(Double examMarks) {
        this.examMarks = examMarks;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getConquerStatus() {
        return conquerStatus;
    }

    public void setConquerStatus(int conquerStatus) {
        this.conquerStatus = conquerStatus;
    }

    public int getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public int getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(int picStatus) {
        this.picStatus = picStatus;
    }

    public String getFileDrawingUrl() {
        return fileDrawingUrl;
    }

    public void setFileDrawingUrl(String fileDrawingUrl) {
        this.fileDrawingUrl = fileDrawingUrl;
    }

    public String getLocalDrawingUrl() {
        return localDrawingUrl;
    }

    public void setLocalDrawingUrl(String localDrawingUrl) {
        this.localDrawingUrl = localDrawingUrl;
    }

    /**
     * Returns the same field as getHasMicroLecture at the end of the class, so the two always
     * agree.
     */
    public boolean hasMicroLecture() {
        return hasMicroLecture;
    }

    public void setHasMicroLecture(boolean hasMicroLecture) {
        this.hasMicroLecture = hasMicroLecture;
    }

    public boolean isCloseAnswer() {
        return closeAnswer;
    }

    public void setCloseAnswer(boolean closeAnswer) {
        this.closeAnswer = closeAnswer;
    }

    public boolean isShowOriginQuestion() {
        return showOriginQuestion;
    }

    public void setShowOriginQuestion(boolean showOriginQuestion) {
        this.showOriginQuestion = showOriginQuestion;
    }

    public boolean isShowQuestionRevised() {
        return showQuestionRevised;
    }

    public void setShowQuestionRevised(boolean showQuestionRevised) {
        this.showQuestionRevised = showQuestionRevised;
    }

    public boolean isTopicDoing() {
        return topicDoing;
    }

    public void setTopicDoing(boolean topicDoing) {
        this.topicDoing = topicDoing;
    }

    public boolean isWrongOnly() {
        return wrongOnly;
    }

    public void setWrongOnly(boolean wrongOnly) {
        this.wrongOnly = wrongOnly;
    }

    public CatalogTagBean getCatalogTagBean() {
        return catalogTagBean;
    }

    public void setCatalogTagBean(CatalogTagBean catalogTagBean) {
        this.catalogTagBean = catalogTagBean;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in the bean.
     */
    public List<TagRelationBean> getTagRelationBeans() {
        return tagRelationBeans;
    }

    public void setTagRelationBeans(List<TagRelationBean> tagRelationBeans) {
        this.tagRelationBeans = tagRelationBeans;
    }

    /**
     * The StudentQuestionBean is held by reference, not copied, so a change to it shows through
     * every bean that holds the same object.
     */
    public StudentQuestionBean getStudentQuestionBean() {
        return studentQuestionBean;
    }

    public void setStudentQuestionBean(StudentQuestionBean studentQuestionBean) {
        this.studentQuestionBean = studentQuestionBean;
    }

    public ExamQuestionInfoEntity.QuestionInfoDto getQuestionInfoDto() {
        return questionInfoDto;
    }

    public void setQuestionInfoDto(ExamQuestionInfoEntity.QuestionInfoDto questionInfoDto) {
        this.questionInfoDto = questionInfoDto;
    }

    /** Lets Kotlin code read and set the flag as the property hasMicroLecture. */
    public boolean getHasMicroLecture() {
        return hasMicroLecture;
    }

}
