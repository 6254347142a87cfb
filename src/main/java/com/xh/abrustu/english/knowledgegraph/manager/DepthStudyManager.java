/*
 * Builds the subject, grade and textbook-version choices for a depth-study screen and picks a
 * valid default position in each list. The choices come from a JSON config cached through
 * PaperDBManager and from the local QuestionUserTypeBean table. init, run by the constructor,
 * parses the config and keeps only configured ids that also exist in the database. It then builds
 * the hit lookup of allowed subject-grade-version combinations and resolves the saved default
 * positions against it. The three position lookups must run in subject, grade, version order,
 * because each later one reads the positions already stored in selectBean. Callers read the lists
 * and the selection through the getters and persist a new choice with
 * saveDepthStudyConfigDefaultSelectBean.
 */
package com.xh.abrustu.english.knowledgegraph.manager;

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
     * Stays null when the cached string is empty or not valid JSON; init then returns before
     * buildRelative and generateDefaultPos run.
     */
    protected DepthStudyConfigResponseBean config;
    /**
     * Lookup from subject id to grade id to the set of allowed book-version ids, filled by
     * buildRelative; it is null until then, which is why isExistInRelative checks for null.
     */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>> hit;

    /**
     * 学科: 科目，仅保留 id 为 3 的科目
     * 年级: 年级
     * 版本: 版本（课本）
     */
    protected List<QuestionUserTypeBean> subjectList;
    protected List<QuestionUserTypeBean> gradeList;
    protected List<QuestionUserTypeBean> bookVersionList;

    /**
     * Current default positions into subjectList, gradeList and bookVersionList; -1 in a slot
     * means no valid choice was found for that slot, and every later slot is then -1 too.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;

    public DepthStudyManager() {
        init();
    }

    protected void init() {
        String knowledgeTreeConfig = PaperDBManager.getKnowledgeTreeConfig();
        // Each early return leaves all three lists empty but non-null, so once init finishes the
        // list getters do not hand back null.
        if (TextUtils.isEmpty(knowledgeTreeConfig)) {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
            return;
        }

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

        // One id-to-row index is reused for all three sections and cleared before each, so rows of
        // one param type never match ids of another.
        SparseArray<QuestionUserTypeBean> sparseArray = new SparseArray<>();

        List<Integer> subjectId = config.getSubjectId();
        /*
         * 学科
         */

        if (!Utils.isListEmpty(subjectId)) {
            sparseArray.clear();
            subjectList = new ArrayList<>();
            // The database rows come sorted by ascending id, which lets SparseArray.append add
            // each key at the end instead of inserting it in the middle.
            List<QuestionUserTypeBean> subjects = getSubjectFromDb();
            for (int i = 0; i < subjects.size(); i++) {
                QuestionUserTypeBean bean = subjects.get(i);
                sparseArray.append(bean.getId(), bean);
            }
            // The loop walks the configured ids, not the database rows, so the list follows the
            // config's order; ids with no database row are dropped, and an id repeated in the
            // config appears twice.
            for (int i = 0; i < subjectId.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(subjectId.get(i));
                if(bean != null && bean.getId() == 3){
                    subjectList.add(bean);
                }
            }
        } else {
            subjectList = new ArrayList<>();
        }

        /*
         * 年级
         */
        List<Integer> grade = config.getGrade();
        if (!Utils.isListEmpty(grade)) {
            sparseArray.clear();
            // Same lookup as for subjects but without an id filter; e.g. config grades [9, 7, 99]
            // with database rows 7 and 9 give gradeList [row 9, row 7].
            gradeList = new ArrayList<>(grade.size());
            List<QuestionUserTypeBean> grades = getGradeFromDb();
            for (int i = 0; i < grades.size(); i++) {
                QuestionUserTypeBean bean = grades.get(i);
                sparseArray.append(bean.getId(), bean);
            }
            for (int i = 0; i < grade.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(grade.get(i));
                if (bean != null) {
                    gradeList.add(bean);
                }
            }
        } else {
            gradeList = new ArrayList<>();
        }

        /*
         * 版本
         */
        List<Integer> bookVersion = config.getBookVersion();
        if (!Utils.isListEmpty(bookVersion)) {
            sparseArray.clear();
            bookVersionList = new ArrayList<>(bookVersion.size());
            List<QuestionUserTypeBean> bookVersions = getBookVersionFromDb();
            for (int i = 0; i < bookVersions.size(); i++) {
                QuestionUserTypeBean bean = bookVersions.get(i);
                sparseArray.append(bean.getId(), bean);
            }
            for (int i = 0; i < bookVersion.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(bookVersion.get(i));
                if (bean != null) {
                    bookVersionList.add(bean);
                }
            }
        } else {
            bookVersionList = new ArrayList<>();
        }

        /*
        对筛选项的相互关系构建查找表
         */
        buildRelative();

        generateDefaultPos();
    }

    /**
     * 构建 学科 -> 年级 -> 版本 的查找表
     */
    private void buildRelative() {
        List<DepthStudyConfigResponseBean.GroupTextBookResult> result = config.getResult();
        // hit is replaced with an empty map even when the config has no result entries; every
        // isExistInRelative call then returns false and every default position becomes -1.
        hit = new HashMap<>();
        if (Utils.isListEmpty(result)) {
            return;
        }
        // Example: entries (3,7,1), (3,7,2) and (3,8,1) give hit {3: {7: {1, 2}, 8: {1}}}; the
        // containsKey checks reuse an existing inner map, so later entries add to it.
        for (int i = 0; i < result.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult item = result.get(i);
            int subject = item.getSubjectId();
            HashMap<Integer, SparseBooleanArray> subjectMap;
            if (!hit.containsKey(subject)) {
                subjectMap = new HashMap<>();
                hit.put(subject, subjectMap);
            } else {
                subjectMap = hit.get(subject);
            }
            int grade = item.getGradeId();
            SparseBooleanArray gradeSparseBooleanArray;
            if (!subjectMap.containsKey(grade)) {
                gradeSparseBooleanArray = new SparseBooleanArray();
                subjectMap.put(grade, gradeSparseBooleanArray);
            } else {
                gradeSparseBooleanArray = subjectMap.get(grade);
            }
            int version = item.getTextBookVersion();
            // A version that is already marked is skipped, so a repeated triple leaves the set
            // unchanged.
            if (!gradeSparseBooleanArray.get(version)) {
                gradeSparseBooleanArray.append(version, true);
            }
        }
    }

    /**
     * A subject key exists only if at least one config entry names that subject.
     */
    public boolean isExistInRelative(int subjectId) {
        if (hit == null) {
            return false;
        }
        return hit.containsKey(subjectId);
    }

    public boolean isExistInRelative(int subjectId, int gradeId) {
        if (isExistInRelative(subjectId)) {
            return hit.get(subjectId).containsKey(gradeId);
        } else {
            return false;
        }
    }

    /**
     * SparseBooleanArray.get yields false for an absent key, so a version not listed for that
     * subject and grade reads as false.
     */
    public boolean isExistInRelative(int subjectId, int gradeId, int bookVersionId) {
        if (isExistInRelative(subjectId, gradeId)) {
            return hit.get(subjectId).get(gradeId).get(bookVersionId);
        } else {
            return false;
        }

    }

    /**
     * Starts from the persisted positions, or 0 for all three when none are saved, and corrects
     * them in order; only a fully valid selection is written back, so a -1 return leaves the
     * stored value untouched.
     */
    private void generateDefaultPos() {
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        int subjectPos = 0;
        int gradePos = 0;
        int bookVersionPos = 0;
        if (selectBean != null) {
            subjectPos = selectBean.getSubjectPos();
            gradePos = selectBean.getGradePos();
            bookVersionPos = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        subjectPos = generateDefaultPosImlForSubject(subjectList, subjectPos);
        if(subjectPos == -1){
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }else {
            selectBean.setSubjectPos(subjectPos);
        }
        // The grade lookup reads selectBean's subject position, so it has to follow the
        // setSubjectPos call above.
        gradePos = generateDefaultPosImlForGrade(gradeList, gradePos);

        if(gradePos == -1){
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }else {
            selectBean.setGradePos(gradePos);
        }

        bookVersionPos = generateDefaultPosImlForBookVersion(bookVersionList, bookVersionPos);
        if(bookVersionPos == -1){
            selectBean.setBookVersionPos(-1);
            return;
        }else {
            selectBean.setBookVersionPos(bookVersionPos);
        }
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps pos if its subject appears in hit, and otherwise returns the first other index whose
     * subject does, or -1; a saved pos outside the list is first reset to 0.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list, int pos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (pos < 0 || pos >= list.size()) {
            pos = 0;
        }
        boolean exist = isExistInRelative(list.get(pos).getId());
        if (!exist) {
            int result = -1;
            for (int i = 0; i < list.size(); i++) {
                QuestionUserTypeBean subject = list.get(i);
                if (i == pos) {
                    continue;
                }
                if (isExistInRelative(subject.getId())) {
                    result = i;
                    break;
                }
            }
            return result;
        } else {
            return pos;
        }
    }

    /**
     * Same search as for subjects but against the chosen subject's grades; e.g. grade ids [7, 8,
     * 9], saved pos 5 and subject 3 allowing only grade 8: pos resets to 0, grade 7 fails, index 1
     * matches and 1 is returned.
     */
    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list, int pos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (pos < 0 || pos >= list.size()) {
            pos = 0;
        }
        // Needs a valid subject position in selectBean, which holds because generateDefaultPos
        // returns before this call when the subject position is -1.
        boolean exist = isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), list.get(pos).getId());
        if (!exist) {
            int result = -1;
            for (int i = 0; i < list.size(); i++) {
                if (i == pos) {
                    continue;
                }
                QuestionUserTypeBean grade = list.get(i);
                if(isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), grade.getId())){
                    result = i;
                    break;
                }
            }
            return result;
        } else {
            return pos;
        }
    }

    /**
     * Checks each version against the subject and grade already chosen in selectBean and returns
     * -1 when no version is allowed for that pair.
     */
    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list, int pos) {
        if (Utils.isListEmpty(list)) {
            return -1;
        }
        if (pos < 0 || pos >= list.size()) {
            pos = 0;
        }

        boolean exist = isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                gradeList.get(selectBean.getGradePos()).getId(), list.get(pos).getId());
        if (!exist) {
            int result = -1;
            for (int i = 0; i < list.size(); i++) {
                if (i == pos) {
                    continue;
                }
                QuestionUserTypeBean bookVersion = list.get(i);
                if(isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                        gradeList.get(selectBean.getGradePos()).getId(), bookVersion.getId())){
                    result = i;
                    break;
                }
            }
            return result;
        } else {
            return pos;
        }
    }

    /**
     * 直接从本地数据库中读取科目
     */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        // On any query failure the stack trace is printed and AppManager's appExit is called; in
        // that case the empty list created here is returned.
        List<QuestionUserTypeBean> testSubjectBeanList = new ArrayList<>();
        try {
            testSubjectBeanList = DBUtil.getQuestionUserTypeTable().queryBuilder().where
                    (QuestionUserTypeBeanDao.Properties.ParamType.eq("subject")).orderAsc
                    (QuestionUserTypeBeanDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
        return testSubjectBeanList;
    }

    /**
     * 直接从本地数据库中读取版本
     */
    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        // Unlike getSubjectFromDb, this method does not catch a query exception, so it reaches the
        // caller, including init.
        List<QuestionUserTypeBean> versionBeanList = DBUtil.getQuestionUserTypeTable
                ().queryBuilder().where(QuestionUserTypeBeanDao.Properties.ParamType.eq
                ("textBookVersion")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        return versionBeanList;
    }

    /**
     * 直接从本地数据库中读取年级
     */
    public List<QuestionUserTypeBean> getGradeFromDb() {
        // As with book versions, a query exception here is not caught.
        List<QuestionUserTypeBean> testSubjectBeanList = DBUtil.getQuestionUserTypeTable().queryBuilder
                ().where(QuestionUserTypeBeanDao.Properties.ParamType.eq
                        ("grade")).orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        return testSubjectBeanList;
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
        // Does not return null: while no selection exists it gives a fresh bean that the manager
        // does not store.
        return selectBean == null ? new DepthStudyConfigDefaultSelectBean() : selectBean;
    }

    /**
     * Stores the positions as given, without range or hit checks, and persists them;
     * generateDefaultPos checks them again when the next manager is constructed.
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
