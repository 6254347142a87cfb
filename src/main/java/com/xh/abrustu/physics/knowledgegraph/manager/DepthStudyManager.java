/*
 * Builds the subject, grade and textbook-version choices for a knowledge-tree picker from a cached
 * JSON config and local type tables, then picks and stores a default selection. The constructor
 * runs init, which parses the config with Gson and maps the config's ids to database rows. It then
 * builds the nested subject→grade→version lookup in hit, and only after that resolves default
 * positions. Default positions must be resolved in order: grade checks read the chosen subject
 * position, and version checks read both the subject and grade positions. If the config is missing
 * or malformed, the three lists are empty and hit and selectBean stay null.
 */
package com.xh.abrustu.physics.knowledgegraph.manager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.greendao.QuestionUserTypeBeanDao;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigDefaultSelectBean;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.common.base.AppManager;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepthStudyManager {
    /**
     * Parsed config; it stays null when the stored string is empty or fails to parse.
     */
    protected DepthStudyConfigResponseBean config;
    /**
     * Each list holds database rows in the config's id order, skipping ids with no row; init
     * leaves all three non-null on every path.
     */
    protected List<QuestionUserTypeBean> subjectList, gradeList, bookVersionList;
    /**
     * Saved indices into the three lists, with -1 for a level that has no valid choice.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;
    // 科目 年级 教材的关系
    protected HashMap<Integer, // subject
            HashMap<Integer, // grade
                    SparseBooleanArray>> // textBookVersion
            hit;

    /**
     * Does all loading work at once, reading stored config and querying the database on the
     * calling thread.
     */
    public DepthStudyManager() {
        init();
    }

    protected void init() {
        String configStr = PaperDBManager.getKnowledgeTreeConfig();
        if (!TextUtils.isEmpty(configStr)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(configStr, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                // Returns before buildRelative, so hit and selectBean remain null and every
                // isExistInRelative call answers false.
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            // One id→row map is reused for the three lookups and cleared before each one.
            SparseArray<QuestionUserTypeBean> sp = new SparseArray<>();
            List<Integer> subjectIdList = config.getSubjectId();
            if (!Utils.isListEmpty(subjectIdList)) {
                sp.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> subjectInDb = getSubjectFromDb();
                for (int i = 0; i < subjectInDb.size(); i++) {
                    QuestionUserTypeBean bean = subjectInDb.get(i);
                    // Rows come sorted by ascending id, so append keeps adding at the end of the
                    // SparseArray.
                    sp.append(bean.getId(), bean);
                }
                // Walking the config ids, not the database rows, makes the list follow config
                // order and drops ids unknown to the database.
                for (int i = 0; i < subjectIdList.size(); i++) {
                    QuestionUserTypeBean bean = sp.get(subjectIdList.get(i));
                    // If the config lacks id 7, subjectList ends up empty and generateDefaultPos
                    // marks every level -1.
                    if (bean != null && bean.getId() == 7) { // 只保留 id 为 7 的学科
                        subjectList.add(bean);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }
            List<Integer> gradeIdList = config.getGrade();
            if (!Utils.isListEmpty(gradeIdList)) {
                sp.clear();
                gradeList = new ArrayList<>(gradeIdList.size());
                List<QuestionUserTypeBean> gradeInDb = getGradeFromDb();
                for (int i = 0; i < gradeInDb.size(); i++) {
                    QuestionUserTypeBean bean = gradeInDb.get(i);
                    sp.append(bean.getId(), bean);
                }
                for (int i = 0; i < gradeIdList.size(); i++) {
                    QuestionUserTypeBean bean = sp.get(gradeIdList.get(i));
                    if (bean != null) {
                        gradeList.add(bean);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }
            List<Integer> bookVersionIdList = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersionIdList)) {
                sp.clear();
                bookVersionList = new ArrayList<>(bookVersionIdList.size());
                List<QuestionUserTypeBean> bookVersionInDb = getBookVersionFromDb();
                for (int i = 0; i < bookVersionInDb.size(); i++) {
                    QuestionUserTypeBean bean = bookVersionInDb.get(i);
                    sp.append(bean.getId(), bean);
                }
                for (int i = 0; i < bookVersionIdList.size(); i++) {
                    QuestionUserTypeBean bean = sp.get(bookVersionIdList.get(i));
                    if (bean != null) {
                        bookVersionList.add(bean);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
            // Must come before generateDefaultPos, because its validity checks read hit.
            buildRelative();
            generateDefaultPos();
        } else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    /**
     * Each config entry marks one subject-grade-version triple as linked; for example entries
     * (7,1,2), (7,1,3) and (7,2,2) give {7:{1:{2,3}, 2:{2}}}. hit is reset to an empty map even
     * for an empty result list, so later lookups see false instead of null.
     */
    private void buildRelative() {
        List<DepthStudyConfigResponseBean.GroupTextBookResult> relativeList = config.getResult();
        hit = new HashMap<>();
        if (!Utils.isListEmpty(relativeList)) {
            HashMap<Integer, SparseBooleanArray> grades;
            SparseBooleanArray bookVersions;
            for (int i = 0; i < relativeList.size(); i++) {
                DepthStudyConfigResponseBean.GroupTextBookResult bean = relativeList.get(i);
                int subject = bean.getSubjectId();
                if (!hit.containsKey(subject)) {
                    grades = new HashMap<>();
                    hit.put(subject, grades);
                } else {
                    grades = hit.get(subject);
                }
                int grade = bean.getGradeId();
                if (!grades.containsKey(grade)) {
                    bookVersions = new SparseBooleanArray();
                    grades.put(grade, bookVersions);
                } else {
                    bookVersions = grades.get(grade);
                }
                int bookVersion = bean.getTextBookVersion();
                // Skips triples already marked, so repeated entries have no effect.
                if (!bookVersions.get(bookVersion)) {
                    bookVersions.append(bookVersion, true);
                }
            }
        }
    }

    /**
     * 科目是否存在于知识树 key value 映射中
     *
     * @param id 科目 id
     */
    public boolean isExistInRelative(int id) {
        // hit is null when the config was missing or could not be parsed.
        if (hit == null) {
            return false;
        }
        return hit.containsKey(id);
    }

    /**
     * 科目 -- 年级 二级菜单是否相关联
     *
     * @param subject 科目 id
     * @param grade   年级 id
     */
    public boolean isExistInRelative(int subject, int grade) {
        if (isExistInRelative(subject)) {
            // Safe without a null check: the subject key was just confirmed, and buildRelative
            // always stores a non-null map for it.
            HashMap<Integer, SparseBooleanArray> subjectMap = hit.get(subject);
            return subjectMap.containsKey(grade);
        } else {
            return false;
        }
    }

    /**
     * 科目 -- 年级 --- 教材版本 三级菜单是否相关联
     *
     * @param subject     科目 id
     * @param grade       年级 id
     * @param bookVersion 教材版本 id
     */
    public boolean isExistInRelative(int subject, int grade, int bookVersion) {
        if (isExistInRelative(subject, grade)) {
            HashMap<Integer, SparseBooleanArray> subjectMap = hit.get(subject);
            SparseBooleanArray gradeMap = subjectMap.get(grade);
            // SparseBooleanArray.get gives false for a version that was never marked.
            return gradeMap.get(bookVersion);
        } else {
            return false;
        }
    }

    /**
     * Checks the saved positions level by level and replaces any that are invalid. If one level
     * gets -1, every lower level is also set to -1 and the method returns before saving, so only a
     * complete triple is written back.
     */
    private void generateDefaultPos() {
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        int subjectPos = 0, gradePos = 0, bookVersionPos = 0;
        if (selectBean != null) {
            subjectPos = selectBean.getSubjectPos();
            gradePos = selectBean.getGradePos();
            bookVersionPos = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        subjectPos = generateDefaultPosImlForSubject(subjectList, subjectPos);
        if (subjectPos == -1) {
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            selectBean.setSubjectPos(subjectPos);
        }
        gradePos = generateDefaultPosImlForGrade(gradeList, gradePos);
        if (gradePos == -1) {
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            selectBean.setGradePos(gradePos);
        }
        bookVersionPos = generateDefaultPosImlForBookVersion(bookVersionList, bookVersionPos);
        if (bookVersionPos == -1) {
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            selectBean.setBookVersionPos(bookVersionPos);
        }
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps pos if it is in range and linked; otherwise returns the first other linked index, or
     * -1. For example, pos 5 with two subjects is out of range, so indices 0 and 1 are scanned.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> beans, int pos) {
        if (Utils.isListEmpty(beans)) {
            return -1;
        }
        boolean legal = pos >= 0 && pos < beans.size() && isExistInRelative(beans.get(pos).getId());
        if (!legal) {
            for (int i = 0; i < beans.size(); i++) {
                // Skipping i == pos only matters when pos was in range but not linked, since that
                // index already failed.
                if (i != pos && isExistInRelative(beans.get(i).getId())) {
                    pos = i;
                    return pos;
                }
            }
            return -1;
        }
        return pos;
    }

    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> beans, int pos) {
        if (Utils.isListEmpty(beans)) {
            return -1;
        }
        // Relies on selectBean holding the valid subject position set just before, so
        // subjectList.get cannot go out of range here.
        boolean legal = pos >= 0 && pos < beans.size() && isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), beans.get(pos).getId());
        if (!legal) {
            for (int i = 0; i < beans.size(); i++) {
                if (i != pos) {
                    int subjectId = beans.get(i).getId();
                    if (isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), subjectId)) {
                        pos = i;
                        return pos;
                    }
                }
            }
            return -1;
        }
        return pos;
    }

    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> beans, int pos) {
        if (Utils.isListEmpty(beans)) {
            return -1;
        }
        // Checks the candidate version against the subject and grade already stored in selectBean;
        // both were set to valid indices earlier in generateDefaultPos.
        boolean legal = pos >= 0 && pos < beans.size() && isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), gradeList.get(selectBean.getGradePos()).getId(), beans.get(pos).getId());
        if (!legal) {
            for (int i = 0; i < beans.size(); i++) {
                if (i != pos) {
                    int subjectId = beans.get(i).getId();
                    if (isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), gradeList.get(selectBean.getGradePos()).getId(), subjectId)) {
                        pos = i;
                        return pos;
                    }
                }
            }
            return -1;
        }
        return pos;
    }

    /**
     * On any query error this exits the app and returns an empty list; the grade and version
     * queries do not catch, so their errors propagate out of init and the constructor.
     */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        try {
            // Sorted by ascending id, which keeps the SparseArray append calls in init cheap.
            return DBUtil.getQuestionUserTypeTable().queryBuilder().where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            return new ArrayList<>();
        }

    }

    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        return DBUtil.getQuestionUserTypeTable().queryBuilder().where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
    }

    public List<QuestionUserTypeBean> getGradeFromDb() {
        return DBUtil.getQuestionUserTypeTable().queryBuilder().where(QuestionUserTypeBeanDao.Properties.ParamType.eq("grade")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
    }

    public List<QuestionUserTypeBean> getSubjectList() {
        return subjectList;
    }

    public List<QuestionUserTypeBean> getGradeList() {
        return gradeList;
    }

    public List<QuestionUserTypeBean> getBookVersionList() {
        return bookVersionList;
    }

    public DepthStudyConfigResponseBean getConfig() {
        return config;
    }

    public DepthStudyConfigDefaultSelectBean getSelectBean() {
        // When nothing is loaded, this hands out a new default bean each time; changes to that
        // bean are not kept.
        return selectBean == null ? new DepthStudyConfigDefaultSelectBean() : selectBean;
    }

    /**
     * Stores the three positions as given, without checking them against hit, and saves them to
     * persistent storage.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos, int gradePos, int bookVersionPos) {
        if (selectBean == null) {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookVersionPos);
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
