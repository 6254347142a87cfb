/*
 * Carries one homework both as a row of the server's list and as a stored row. The homework helper
 * keys it by id, splits the finished page (isFinish 1) from the unfinished one, and orders both
 * pages by createTime. Its catalogs travel in the same object but live in their own table and are
 * read back by id on each load. Boxed fields stay null when no value was set, primitives default
 * to 0 or false, and openStatus alone starts true.
 */
package com.xh.abrustu.math.homework.bean;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.common.db.tableBean.TagListBean;

import java.util.List;

/**
 * A homework of the student: table HOME_WORK_RES_BEAN. This copy stands for all subjects.
 */
public class HomeWorkResBean {
    /**
     * This primary key is what insertOrReplace matches, so a homework with the same id is written
     * over. An empty id makes the single-row update and the load by id do nothing.
     */
    private String id;
    private String homeWorkName;
    private String bookId;
    private String bookName;
    private String teacherName;
    private int subjectId;
    private int type;
    private int homeWorkType;
    private int status;
    private float accuracy;
    private int questionCount;
    private int analysisSwitch;
    private int wrongQuestionsSwitch;
    /**
     * Like target, timeLong, maxCount and dataHomeWork, this is boxed. It is null when never set,
     * so check it before unboxing.
     */
    private Integer proofModel;
    private Integer target;
    private Integer timeLong;
    private Integer maxCount;
    private boolean isTarget;
    private String wordQuestionType;
    /**
     * This is the sort key of every list page, newest first, and the paging bound. The first page
     * takes rows created at or after a given time; the next page takes rows created strictly
     * before the given time.
     */
    private long createTime;
    /**
     * Used only in the first-page query, where it is ORed with createTime. A homework changed at
     * or after the given time therefore joins the first page even if it was created earlier, as
     * long as it ranks within the 30 newest by createTime.
     */
    private long updateTime;
    private long endTime;
    private int finishCount;
    private int gameCount;
    /**
     * A value of 1 places the homework on the finished page; every other value, 0 included, places
     * it on the unfinished page.
     */
    private int isFinish;
    private boolean exempt;
    /**
     * Starts true, so a bean whose open status is never set counts as open.
     */
    private boolean openStatus = true;
    private boolean redo;
    /**
     * This list is not read from the homework row. Each load fills it from the catalog table. On
     * write, a null list leaves the stored catalogs alone, while any list, even an empty one,
     * replaces them.
     */
    private List<CatalogsBean> catalogs;
    private List<TagListBean> bookTagDtoList;
    private List<Integer> questionTypeList;
    private FileDownloadStatus fileDownloadStatus;
    private String tagText;
    private Integer dataHomeWork;

    /**
     * Builds an empty bean: openStatus is true and every other field is null, 0 or false until
     * set.
     */
    public HomeWorkResBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeWorkName() {
        return homeWorkName;
    }

    public void setHomeWorkName(String homeWorkName) {
        this.homeWorkName = homeWorkName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHomeWorkType() {
        return homeWorkType;
    }

    public void setHomeWorkType(int homeWorkType) {
        this.homeWorkType = homeWorkType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getAnalysisSwitch() {
        return analysisSwitch;
    }

    public void setAnalysisSwitch(int analysisSwitch) {
        this.analysisSwitch = analysisSwitch;
    }

    public int getWrongQuestionsSwitch() {
        return wrongQuestionsSwitch;
    }

    public void setWrongQuestionsSwitch(int wrongQuestionsSwitch) {
        this.wrongQuestionsSwitch = wrongQuestionsSwitch;
    }

    public Integer getProofModel() {
        return proofModel;
    }

    public void setProofModel(Integer proofModel) {
        this.proofModel = proofModel;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public Integer getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(Integer timeLong) {
        this.timeLong = timeLong;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public boolean getIsTarget() {
        return isTarget;
    }

    public void setIsTarget(boolean isTarget) {
        this.isTarget = isTarget;
    }

    public String getWordQuestionType() {
        return wordQuestionType;
    }

    public void setWordQuestionType(String wordQuestionType) {
        this.wordQuestionType = wordQuestionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public boolean getExempt() {
        return exempt;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }

    public boolean getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public boolean getRedo() {
        return redo;
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public List<CatalogsBean> getCatalogs() {
        return catalogs;
    }

    /**
     * Keeps the caller's own list. On insert, the helper writes homeWorkId and id into these same
     * CatalogsBean objects.
     */
    public void setCatalogs(List<CatalogsBean> catalogs) {
        this.catalogs = catalogs;
    }

    public List<TagListBean> getBookTagDtoList() {
        return bookTagDtoList;
    }

    public void setBookTagDtoList(List<TagListBean> bookTagDtoList) {
        this.bookTagDtoList = bookTagDtoList;
    }

    public List<Integer> getQuestionTypeList() {
        return questionTypeList;
    }

    public void setQuestionTypeList(List<Integer> questionTypeList) {
        this.questionTypeList = questionTypeList;
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    public void setFileDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public Integer getDataHomeWork() {
        return dataHomeWork;
    }

    public void setDataHomeWork(Integer dataHomeWork) {
        this.dataHomeWork = dataHomeWork;
    }

}
