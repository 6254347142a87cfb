/*
 * Builds the subject, grade and textbook version options for depth study from a JSON config stored
 * through PaperDBManager and the local QuestionUserType table, then picks a default selection. The
 * constructor runs init, which parses the config and maps its ids to table rows. buildRelative
 * then indexes the allowed subject, grade and version combinations into hit, and
 * generateDefaultPos checks the saved positions against hit in that order and persists them. The
 * isExistInRelative overloads answer combination lookups, the getters expose the lists and
 * selection, and saveDepthStudyConfigDefaultSelectBean persists a chosen selection.
 */
package com.xh.abrustu.biology.knowledgegraph.manager;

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
     * Maps subject id to grade id to the set of textbook version ids flagged true, taken from the
     * config results. It stays null unless the config parses, so the lookups below check for null
     * first.
     */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>> hit;

    /**
     * Each list holds table rows whose ids appear in the config, in config order; the selection
     * positions index into these filtered lists, not into ids.
     */
    protected List<QuestionUserTypeBean> subjectList;
    protected List<QuestionUserTypeBean> bookVersionList;
    protected List<QuestionUserTypeBean> gradeList;

    protected DepthStudyConfigResponseBean config;
    private DepthStudyConfigDefaultSelectBean selectBean;

    public DepthStudyManager() {
        super();
        init();
    }

    /**
     * Every path leaves the three lists non-null; config, hit and selectBean are set only when the
     * stored JSON parses.
     */
    protected void init() {
        String knowledgeTreeConfig = PaperDBManager.getKnowledgeTreeConfig();
        if (!TextUtils.isEmpty(knowledgeTreeConfig)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(knowledgeTreeConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
            // One SparseArray serves all three id-to-row lookups, so it is cleared before each
            // reuse to stop ids of one type matching another. Rows arrive in ascending id order,
            // which keeps append cheap, since append is fastest for keys above all existing ones.
            SparseArray<QuestionUserTypeBean> questionUserTypes = new SparseArray<>();
            List<Integer> subjectId = config.getSubjectId();
            if (!Utils.isListEmpty(subjectId)) {
                questionUserTypes.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> bookVersionFromDb = getSubjectFromDb();
                for (int i = 0; i < bookVersionFromDb.size(); i++) {
                    QuestionUserTypeBean bean = bookVersionFromDb.get(i);
                    questionUserTypes.append(bean.getId(), bean);
                }
                for (int i = 0; i < subjectId.size(); i++) {
                    QuestionUserTypeBean bean = questionUserTypes.get(subjectId.get(i));
                    // only the subject with id 9 is offered
                    if (bean != null && bean.getId() == 9) {
                        subjectList.add(bean);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }


            List<Integer> grade = config.getGrade();
            if (!Utils.isListEmpty(grade)) {
                questionUserTypes.clear();
                gradeList = new ArrayList<>(grade.size());
                List<QuestionUserTypeBean> gradesFromDb = getGradeFromDb();
                for (int i = 0; i < gradesFromDb.size(); i++) {
                    QuestionUserTypeBean bean = gradesFromDb.get(i);
                    questionUserTypes.append(bean.getId(), bean);
                }
                // Walks the config ids rather than the table rows, so the list follows config
                // order and drops ids with no row: config grades [5, 3, 8] with rows only for 3
                // and 5 give [row 5, row 3].
                for (int i = 0; i < grade.size(); i++) {
                    QuestionUserTypeBean bean = questionUserTypes.get(grade.get(i));
                    if (bean != null) {
                        gradeList.add(bean);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }

            List<Integer> bookVersion = config.getBookVersion();
            if (!Utils.isListEmpty(bookVersion)) {
                questionUserTypes.clear();
                bookVersionList = new ArrayList<>(bookVersion.size());
                List<QuestionUserTypeBean> subjectFromDb = getBookVersionFromDb();
                for (int i = 0; i < subjectFromDb.size(); i++) {
                    QuestionUserTypeBean bean = subjectFromDb.get(i);
                    questionUserTypes.append(bean.getId(), bean);
                }
                for (int i = 0; i < bookVersion.size(); i++) {
                    QuestionUserTypeBean bean = questionUserTypes.get(bookVersion.get(i));
                    if (bean != null) {
                        bookVersionList.add(bean);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }
            // buildRelative must run before generateDefaultPos, because the validity checks there
            // read hit.
            buildRelative();
            generateDefaultPos();
        } else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    /**
     * Duplicate (subject, grade, version) triples collapse to one true entry. An empty or missing
     * result leaves hit as an empty map, so every lookup then returns false. Example: results
     * (9,3,1) and (9,4,2) give {9:{3:{1},4:{2}}}.
     */
    private void buildRelative() {
        List<DepthStudyConfigResponseBean.GroupTextBookResult> result = config.getResult();
        hit = new HashMap<>();
        if (Utils.isListEmpty(result)) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult bean = result.get(i);
            int subjectId = bean.getSubjectId();
            HashMap<Integer, SparseBooleanArray> subject;
            if (!hit.containsKey(subjectId)) {
                subject = new HashMap<>();
                hit.put(subjectId, subject);
            } else {
                subject = hit.get(subjectId);
            }

            int gradeId = bean.getGradeId();
            SparseBooleanArray grade;
            if (!subject.containsKey(gradeId)) {
                grade = new SparseBooleanArray();
                subject.put(gradeId, grade);
            } else {
                grade = subject.get(gradeId);
            }

            int bookVersion = bean.getTextBookVersion();
            if (!grade.get(bookVersion)) {
                grade.append(bookVersion, true);
            }
        }
    }

    public boolean isExistInRelative(int subjectId) {
        if (hit == null) {
            return false;
        }
        return hit.containsKey(subjectId);
    }

    /**
     * Each overload first confirms the level above, so the nested get calls never reach a missing
     * map. With hit {9:{3:{1}}}, (9,3) is true, (9,4) is false, and (9,3,2) is false because
     * SparseBooleanArray.get defaults to false.
     */
    public boolean isExistInRelative(int subjectId, int gradeId) {
        if (isExistInRelative(subjectId)) {
            return hit.get(subjectId).containsKey(gradeId);
        } else {
            return false;
        }
    }

    public boolean isExistInRelative(int subjectId, int gradeId, int version) {
        if (isExistInRelative(subjectId, gradeId)) {
            return hit.get(subjectId).get(gradeId).get(version);
        } else {
            return false;
        }
    }

    /**
     * Starts from the stored positions, or 0 for each when none are stored, and resolves subject,
     * then grade, then version. Each position is written to selectBean before the next helper
     * runs, because the grade and version helpers read getSubjectPos and getGradePos. When a level
     * finds nothing, it and every level below are set to -1 and the method returns without
     * persisting, so only a full valid triple is saved.
     */
    private void generateDefaultPos() {
        int subjectPos = 0;
        int gradePos = 0;
        int versionPos = 0;
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        if (selectBean != null) {
            subjectPos = selectBean.getSubjectPos();
            gradePos = selectBean.getGradePos();
            versionPos = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }


        subjectPos = generateDefaultPosImlForSubject(subjectList, subjectPos);
        if (subjectPos == -1) {
            selectBean.setSubjectPos(subjectPos);
            selectBean.setGradePos(subjectPos);
            selectBean.setBookVersionPos(subjectPos);
            return;
        }
        selectBean.setSubjectPos(subjectPos);

        gradePos = generateDefaultPosImlForGrade(gradeList, gradePos);
        if (gradePos == -1) {
            selectBean.setGradePos(gradePos);
            selectBean.setBookVersionPos(gradePos);
            return;
        }
        selectBean.setGradePos(gradePos);

        versionPos = generateDefaultPosImlForBookVersion(bookVersionList, versionPos);
        if (versionPos == -1) {
            selectBean.setBookVersionPos(versionPos);
            return;
        }
        selectBean.setBookVersionPos(versionPos);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps targetPos if it is in range and its id is in hit; otherwise it takes the first other
     * index whose id is, or returns -1 if none match or the list is empty. Example: a stored
     * position 2 over a one-item list whose id 9 is in hit falls back to 0.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list, int targetPos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (targetPos < 0 || targetPos >= list.size() || !isExistInRelative(list.get(targetPos).getId())) {
            boolean find = false;
            for (int i = 0; i < list.size(); i++) {
                // The skipped index already failed the check above, so it is not tested again.
                if (i != targetPos) {
                    int id = list.get(i).getId();
                    if (isExistInRelative(id)) {
                        targetPos = i;
                        find = true;
                        break;
                    }
                }
            }
            if (!find) {
                targetPos = -1;
            }
        }
        return targetPos;
    }


    /**
     * Same fallback as for subjects, but a grade only counts if it exists under the subject at the
     * already chosen subject position.
     */
    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list, int targetPos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (targetPos < 0 || targetPos >= list.size() || !isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), list.get(targetPos).getId())) {
            boolean find = false;
            for (int i = 0; i < list.size(); i++) {
                if (i != targetPos) {
                    int id = list.get(i).getId();
                    if (isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), id)) {
                        targetPos = i;
                        find = true;
                        break;
                    }
                }
            }
            if (!find) {
                targetPos = -1;
            }
        }
        return targetPos;
    }

    /**
     * Same fallback again, checking each version against the chosen subject and grade positions
     * together.
     */
    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list, int targetPos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (targetPos < 0 || targetPos >= list.size() || !isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), gradeList.get(selectBean.getGradePos()).getId(), list.get(targetPos).getId())) {
            boolean find = false;
            for (int i = 0; i < list.size(); i++) {
                if (i != targetPos) {
                    int id = list.get(i).getId();
                    if (isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), gradeList.get(selectBean.getGradePos()).getId(), id)) {
                        targetPos = i;
                        find = true;
                        break;
                    }
                }
            }
            if (!find) {
                targetPos = -1;
            }
        }
        return targetPos;
    }

    /**
     * On a query failure this prints the stack trace, asks AppManager to exit the app, and returns
     * an empty list to the caller.
     */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        try {
            return DBUtil.getQuestionUserTypeTable().queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject"))
                    .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getSubjectFromDb, failures from this method and getGradeFromDb are not caught, so
     * they propagate out of init and the constructor.
     */
    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        return DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
    }

    public List<QuestionUserTypeBean> getGradeFromDb() {
        return DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("grade"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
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
     * When no selection was built, this returns a fresh bean that is not stored in the field, so
     * changes made to it are not kept.
     */
    public DepthStudyConfigDefaultSelectBean getSelectBean() {
        return selectBean == null ? new DepthStudyConfigDefaultSelectBean() : selectBean;
    }

    /**
     * Stores and persists the given positions as they are, without checking them against hit or
     * the list sizes.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos, int gradePos, int bookPos) {
        if (selectBean == null) {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookPos);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
