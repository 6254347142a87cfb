/*
 * Loads a stored JSON configuration and keeps the subject, grade and book version entries it names
 * that also exist in the local question-type table. It records which subject, grade and book
 * version combinations the configuration lists. It then corrects a saved default selection of list
 * positions so each level points at an entry present in those combinations, and writes it back.
 * init runs from the constructor and must build the combination map before correcting positions,
 * because every position check queries it. Positions are corrected subject first, then grade, then
 * book version, since each later step reads the positions chosen before it. Callers read the
 * resulting lists, the combination checks and the selection, and can save a new selection.
 */
package com.xh.abrustu.chinese.knowledgegraph.manager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigDefaultSelectBean;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.abrustu.greendao.QuestionUserTypeBeanDao;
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
     * Filled only by init; every path through it that completes leaves all three lists non-null,
     * and they are empty when the stored config is blank, fails to parse or names no ids.
     */
    protected List<QuestionUserTypeBean> subjectList;
    protected List<QuestionUserTypeBean> gradeList;
    protected List<QuestionUserTypeBean> bookVersionList;

    /**
     * Maps subject id to grade id to the set of book version ids; stays null when the config is
     * blank or fails to parse, which the isExistInRelative methods treat as no match.
     */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>> hit;//记录命中结果

    protected DepthStudyConfigResponseBean config;

    /**
     * Holds positions into the three lists, not ids; null until generateDefaultPos or a save runs.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;

    public DepthStudyManager() {
        init();
    }

    protected void init() {
        String knowledgeTreeConfig = PaperDBManager.getKnowledgeTreeConfig();
        if (!TextUtils.isEmpty(knowledgeTreeConfig)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(knowledgeTreeConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Parsing failed: leave empty lists and return before hit and selectBean are
                // built.
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            // One id-to-row lookup reused for each level and cleared before each; rows come sorted
            // by id, so append stays cheap, and a repeated id keeps the last row.
            SparseArray<QuestionUserTypeBean> map = new SparseArray<>();

            List<Integer> subjects = config.getSubjectId();
            if (!Utils.isListEmpty(subjects)) {
                map.clear();
                subjectList = new ArrayList<QuestionUserTypeBean>();
                List<QuestionUserTypeBean> list = getSubjectFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean bean = list.get(i);
                    map.append(bean.getId(), bean);
                }
                // Walks the configured ids in config order, so list order follows the config
                // rather than the table; ids absent from the table are skipped.
                for (int i = 0; i < subjects.size(); i++) {
                    int id = subjects.get(i);
                    QuestionUserTypeBean bean = map.get(id);
                    // Only the row with id 1 passes, once for each time 1 appears in the config
                    // list; with configured ids [1, 2] and both in the table, subjectList ends up
                    // holding just row 1.
                    if (bean != null && bean.getId() == 1)
                        subjectList.add(bean);
                }
            } else {
                subjectList = new ArrayList<QuestionUserTypeBean>();
            }


            List<Integer> grades = config.getGrade();
            if (!Utils.isListEmpty(grades)) {
                map.clear();
                gradeList = new ArrayList<QuestionUserTypeBean>(grades.size());
                List<QuestionUserTypeBean> list = getGradeFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean bean = list.get(i);
                    map.append(bean.getId(), bean);
                }
                for (int i = 0; i < grades.size(); i++) {
                    int id = grades.get(i);
                    QuestionUserTypeBean bean = map.get(id);
                    if (bean != null)
                        gradeList.add(bean);
                }
            } else {
                gradeList = new ArrayList<QuestionUserTypeBean>();
            }

            List<Integer> bookVersions = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersions)) {
                map.clear();
                bookVersionList = new ArrayList<QuestionUserTypeBean>(bookVersions.size());
                List<QuestionUserTypeBean> list = getBookVersionFromDb();
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean bean = list.get(i);
                    map.append(bean.getId(), bean);
                }
                for (int i = 0; i < bookVersions.size(); i++) {
                    int id = bookVersions.get(i);
                    QuestionUserTypeBean bean = map.get(id);
                    if (bean != null)
                        bookVersionList.add(bean);
                }
            } else {
                bookVersionList = new ArrayList<QuestionUserTypeBean>();
            }

            // Must run before generateDefaultPos, whose checks read hit.
            buildRelative();

            generateDefaultPos();//校正默认选中位置

        } else {
            subjectList = new ArrayList<QuestionUserTypeBean>();
            gradeList = new ArrayList<QuestionUserTypeBean>();
            bookVersionList = new ArrayList<QuestionUserTypeBean>();
        }
    }

    /**
     * 建立对应关系
     */
    private void buildRelative() {
        List<DepthStudyConfigResponseBean.GroupTextBookResult> list = config.getResult();
        // hit is replaced before the empty check, so after a successful parse it is non-null even
        // when there are no results.
        hit = new HashMap<Integer, HashMap<Integer, SparseBooleanArray>>();
        if (Utils.isListEmpty(list))
            return;
        // Results (1,7,3), (1,7,5) and (1,8,3) as subject, grade, book version give hit {1: {7:
        // {3,5}, 8: {3}}}; a repeated triple changes nothing.
        for (int i = 0; i < list.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult r = list.get(i);
            int subjectId = r.getSubjectId();

            HashMap<Integer, SparseBooleanArray> map;
            if (!hit.containsKey(subjectId)) {
                map = new HashMap<Integer, SparseBooleanArray>();
                hit.put(subjectId, map);
            } else {
                map = hit.get(subjectId);
            }

            int gradeId = r.getGradeId();
            SparseBooleanArray array;
            if (!map.containsKey(gradeId)) {
                array = new SparseBooleanArray();
                map.put(gradeId, array);
            } else {
                array = map.get(gradeId);
            }

            int bookVersion = r.getTextBookVersion();
            if (!array.get(bookVersion)) {
                array.append(bookVersion, true);
            }
        }
    }

    /**
     * Returns false whenever hit is null.
     */
    public boolean isExistInRelative(int subjectId) {
        if (hit == null)
            return false;
        return hit.containsKey(subjectId);
    }

    public boolean isExistInRelative(int subjectId, int gradeId) {
        if (isExistInRelative(subjectId)) {
            return hit.get(subjectId).containsKey(gradeId);
        }
        return false;
    }

    public boolean isExistInRelative(int subjectId, int gradeId, int bookVersion) {
        if (isExistInRelative(subjectId, gradeId)) {
            // SparseBooleanArray.get returns false for a book version that was never recorded, so
            // absent versions read as unavailable.
            return hit.get(subjectId).get(gradeId).get(bookVersion);
        }
        return false;
    }

    /**
     * 校正默认选中位置
     */
    private void generateDefaultPos() {
        // Starting positions stay 0 when no selection was saved.
        int subjectPosTemp = 0;
        int gradePosTemp = 0;
        int bookVersionPosTemp = 0;

        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        if (selectBean != null) {
            subjectPosTemp = selectBean.getSubjectPos();
            gradePosTemp = selectBean.getGradePos();
            bookVersionPosTemp = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        int subjectPos = generateDefaultPosImlForSubject(subjectList, subjectPosTemp);
        // No subject has any combination, so all three are marked unset; these -1 values stay in
        // memory only, because the store is updated only when all three positions resolve.
        if (subjectPos == -1) {
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setSubjectPos(subjectPos);


        // Runs only after a valid subject position was set, which the grade lookup reads.
        int gradePos = generateDefaultPosImlForGrade(gradeList, gradePosTemp);
        if (gradePos == -1) {
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setGradePos(gradePos);

        int bookVersionPos = generateDefaultPosImlForBookVersion(bookVersionList, bookVersionPosTemp);
        if (bookVersionPos == -1) {
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setBookVersionPos(bookVersionPos);

        // Reached only when all three positions resolved.
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps the saved position if it is in range and its subject has any combination; otherwise it
     * takes the first other index that does, else -1. With one subject and saved position 2,
     * position 2 is out of range, so index 0 is checked and returned if its id is in hit.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list, int posTemp) {
        if (Utils.isListEmpty(list))
            return -1;
        boolean isEnd = false;
        int bookVersionPos = 0;
        if (posTemp >= 0 && posTemp < list.size()) {
            int id = list.get(posTemp).getId();
            if (isExistInRelative(id)) {
                bookVersionPos = posTemp;
                isEnd = true;
            }
        }
        if (!isEnd) {
            for (int i = 0; i < list.size(); i++) {
                if (i == posTemp)
                    continue;
                int id = list.get(i).getId();
                if (isExistInRelative(id)) {
                    bookVersionPos = i;
                    isEnd = true;
                    break;
                }
            }
        }
        if (isEnd)
            return bookVersionPos;
        else
            return -1;
    }

    /**
     * Same search as for subjects, but a grade counts only when hit holds it under the subject at
     * the already chosen subject position.
     */
    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list, int posTemp) {
        if (Utils.isListEmpty(list))
            return -1;
        boolean isEnd = false;
        int gradePos = 0;

        if (posTemp >= 0 && posTemp < list.size()) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = list.get(posTemp).getId();
            if (isExistInRelative(subjectId, gradeId)) {
                gradePos = posTemp;
                isEnd = true;
            }
        }
        if (!isEnd) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            for (int i = 0; i < list.size(); i++) {
                if (i == posTemp)
                    continue;
                int gradeId = list.get(i).getId();
                if (isExistInRelative(subjectId, gradeId)) {
                    gradePos = i;
                    isEnd = true;
                    break;
                }
            }
        }
        if (isEnd)
            return gradePos;
        else
            return -1;
    }

    /**
     * Same search again, requiring the exact subject, grade and book version triple from the
     * already chosen positions; both earlier positions must be valid indexes.
     */
    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list, int posTemp) {
        if (Utils.isListEmpty(list))
            return -1;
        boolean isEnd = false;
        int bookVersionPos = 0;

        if (posTemp >= 0 && posTemp < list.size()) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = gradeList.get(selectBean.getGradePos()).getId();
            int bookVersionId = list.get(posTemp).getId();
            if (isExistInRelative(subjectId, gradeId, bookVersionId)) {
                bookVersionPos = posTemp;
                isEnd = true;
            }
        }
        if (!isEnd) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = gradeList.get(selectBean.getGradePos()).getId();
            for (int i = 0; i < list.size(); i++) {
                if (i == posTemp)
                    continue;
                int bookVersionId = list.get(i).getId();
                if (isExistInRelative(subjectId, gradeId, bookVersionId)) {
                    bookVersionPos = i;
                    isEnd = true;
                    break;
                }
            }
        }
        if (isEnd)
            return bookVersionPos;
        else
            return -1;
    }

    /**
     * A query failure is logged, app exit is requested and an empty list is returned so init can
     * continue; rows come back sorted by id.
     */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        List<QuestionUserTypeBean> list;
        try {
            list = DBUtil.getQuestionUserTypeTable()
                    .queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * Unlike getSubjectFromDb, query exceptions here propagate to the caller.
     */
    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        List<QuestionUserTypeBean> list = DBUtil.getQuestionUserTypeTable().
                queryBuilder().
                where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        return list;
    }

    public List<QuestionUserTypeBean> getGradeFromDb() {
        List<QuestionUserTypeBean> list = DBUtil.getQuestionUserTypeTable().
                queryBuilder().
                where(QuestionUserTypeBeanDao.Properties.ParamType.eq("grade")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        return list;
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

    /**
     * Never returns null: with no selection yet, a new default bean is returned but not stored, so
     * changes to it are not kept.
     */
    public DepthStudyConfigDefaultSelectBean getSelectBean() {
        DepthStudyConfigDefaultSelectBean selectBeanTemp;
        if (selectBean == null) {
            selectBeanTemp = new DepthStudyConfigDefaultSelectBean();
        } else {
            selectBeanTemp = selectBean;
        }
        return selectBeanTemp;
    }

    /**
     * Stores and persists the given positions without checking them against the lists or hit.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos, int gradePos, int bookVersionPos) {
        if (selectBean == null)
            selectBean = new DepthStudyConfigDefaultSelectBean();
        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookVersionPos);
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
