/*
 * Loads the stored depth-study configuration, turns its subject, grade and textbook-version id
 * lists into database rows, and records which subject–grade–version combinations the configuration
 * allows. The constructor runs init, which parses the JSON, fills the three lists, builds the hit
 * lookup and then picks default selection positions. The position search reads the lists, the hit
 * table and the selection bean in turn, so subject must be resolved before grade, and grade before
 * version. Chosen positions are read from and written to PaperDBManager storage, and callers can
 * overwrite them through saveDepthStudyConfigDefaultSelectBean.
 */
package com.xh.abrustu.chemistry.knowledgegraph.manager;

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
     * 学科id
     */
    protected List<QuestionUserTypeBean> subjectList;

    /**
     * {@link #subjectList} 学科id -> 年级id
     */
    protected List<QuestionUserTypeBean> gradeList;

    /**
     * {@link #gradeList} 年级id -> bookVersionId
     */
    protected List<QuestionUserTypeBean> bookVersionList;

    /**
     * Parsed configuration; stays null when the stored JSON is empty or fails to parse, and
     * getConfig then returns null.
     */
    protected DepthStudyConfigResponseBean config;

    /*
    * 对应关系表：学科id -> 年级id -> 教材版本id
    * */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>> hit;


    /**
     * Current positions into the three lists; -1 at a level means no valid entry was found there.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;


    public DepthStudyManager() {
        init();
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initializers
     * have executed.
     */
    protected void init() {
        //获取配置信息
        String json = PaperDBManager.getKnowledgeTreeConfig();
        // On empty or malformed JSON the three lists become empty and the method returns early,
        // leaving config, hit and selectBean null. isExistInRelative then answers false, and
        // getSelectBean hands out a fresh bean.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                config = gson.fromJson(json, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }
        } else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
            return;
        }

        // One id-to-row map is reused for all three levels and cleared before each. The DB queries
        // sort by ascending id, which suits SparseArray.append.
        SparseArray<QuestionUserTypeBean> sparseArray = new SparseArray<>();

        //subject
        List<Integer> configSubjectId = config.getSubjectId();
        // A null or empty subject id list leaves subjectList empty, which later makes every
        // selected position -1.
        if (!Utils.isListEmpty(configSubjectId)) {
            sparseArray.clear();
            subjectList = new ArrayList<>();
            List<QuestionUserTypeBean> allSubject = getSubjectFromDb();
            //id 映射
            for (int i = 0; i < allSubject.size(); i++) {
                QuestionUserTypeBean bean = allSubject.get(i);
                sparseArray.append(bean.getId(), bean);
            }

            // Rows are added in the order the config lists ids, not in database order. Config ids
            // with no matching row are dropped, and an id listed twice is added twice.
            for (int i = 0; i < configSubjectId.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(configSubjectId.get(i));
                if (bean != null) {
                    // Only subject id 8 passes, so for config ids [3, 8, 9] subjectList ends up
                    // holding just the row for 8.
                    if (bean.getId() == 8){// 只取化学
                        subjectList.add(bean);
                    }
                }
            }
        } else {
            subjectList = new ArrayList<>();
        }

        //grade
        List<Integer> configGradeId = config.getGrade();
        if (!Utils.isListEmpty(configGradeId)) {
            sparseArray.clear();
            gradeList = new ArrayList<>(configGradeId.size());
            List<QuestionUserTypeBean> allGrade = getGradeFromDb();

            for (int i = 0; i < allGrade.size(); i++) {
                QuestionUserTypeBean bean = allGrade.get(i);
                sparseArray.append(bean.getId(), bean);
            }

            for (int i = 0; i < configGradeId.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(configGradeId.get(i));
                if (bean != null) {
                    gradeList.add(bean);
                }
            }
        } else {
            gradeList = new ArrayList<>();
        }

        //bookversion
        List<Integer> configBookVersionId = config.getBookVersion();
        if (!Utils.isListEmpty(configBookVersionId)) {
            sparseArray.clear();
            bookVersionList = new ArrayList<>(configBookVersionId.size());
            List<QuestionUserTypeBean> allBookVersion = getBookVersionFromDb();

            for (int i = 0; i < allBookVersion.size(); i++) {
                QuestionUserTypeBean bean = allBookVersion.get(i);
                sparseArray.append(bean.getId(), bean);
            }

            for (int i = 0; i < configBookVersionId.size(); i++) {
                QuestionUserTypeBean bean = sparseArray.get(configBookVersionId.get(i));
                if (bean != null) {
                    bookVersionList.add(bean);
                }
            }
        } else {
            bookVersionList = new ArrayList<>();
        }

        // buildRelative must run first, because generateDefaultPos checks every candidate position
        // against hit.
        buildRelative();
        generateDefaultPos();
    }


    /**
     * Builds hit as subject -> grade -> set of allowed version ids from config.getResult(). With
     * no results hit is an empty map and every lookup is false. Example: entries (8,10,1),
     * (8,10,2), (8,11,1) give {8: {10: {1, 2}, 11: {1}}}.
     */
    private void buildRelative() {
        //对应关系 dependency
        List<DepthStudyConfigResponseBean.GroupTextBookResult> result = config.getResult();
        hit = new HashMap<>();
        if (Utils.isListEmpty(result)) {
            return;
        }

        for (int i = 0; i < result.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult ele = result.get(i);
            int subject = ele.getSubjectId();

            HashMap<Integer, SparseBooleanArray> grades;
            if (!hit.containsKey(subject)) {
                grades = new HashMap<>();
                hit.put(subject, grades);
            } else {
                grades = hit.get(subject);
            }

            int grade = ele.getGradeId();
            SparseBooleanArray bookVersions;
            if (!grades.containsKey(grade)) {
                bookVersions = new SparseBooleanArray();
                grades.put(grade, bookVersions);
            } else {
                bookVersions = grades.get(grade);
            }

            int textBookVersion = ele.getTextBookVersion();
            // SparseBooleanArray.get returns false for a missing key, so a repeated triple is
            // simply skipped.
            boolean contains = bookVersions.get(textBookVersion);
            if (!contains) {//没有
                bookVersions.append(textBookVersion, true);
            }
        }
    }

    /**
     * hit is null when init returned early, so this method and the two overloads below report
     * false rather than throw.
     */
    public boolean isExistInRelative(int subjectId) {
        HashMap<Integer, HashMap<Integer, SparseBooleanArray>> subjects = hit;
        if (subjects == null) {
            return false;
        }
        return subjects.containsKey(subjectId);
    }

    public boolean isExistInRelative(int subjectId, int gradeId) {
        if (isExistInRelative(subjectId)) {
            HashMap<Integer, SparseBooleanArray> grades = hit.get(subjectId);
            return grades.containsKey(gradeId);
        } else {
            return false;
        }
    }

    /**
     * Each overload narrows the previous one, so by the time grades.get and bookVersions are read,
     * the keys are known to exist.
     */
    public boolean isExistInRelative(int subjectId, int gradeId, int textBookVersion) {
        if (isExistInRelative(subjectId, gradeId)) {
            HashMap<Integer, SparseBooleanArray> grades = hit.get(subjectId);
            SparseBooleanArray bookVersions = grades.get(gradeId);
            return bookVersions.get(textBookVersion);
        } else {
            return false;
        }
    }

    /**
     * 尝试从数据库中获取上次访问的记录<br/>
     * 如果上次访问记录 存在 && 在配置表 {@link DepthStudyManager#hit} 中存在对应关系那么，那么
     * 使用上次访问记录中的pos信息<br/>
     * 如果上次访问记录 不存在 || 在配置表 {@link DepthStudyManager#hit} 中不存在对应关系那么，搜索合适的
     * pos并记录到数据库中
     * */
    private void generateDefaultPos() {
        // Positions default to 0 when nothing was stored, so the first list entries are tried
        // first.
        int s = 0, g = 0, t = 0;
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        if (selectBean != null) {
            s = selectBean.getSubjectPos();
            g = selectBean.getGradePos();
            t = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        int p_sub = generateDefaultPosImlForSubject(subjectList, s);
        // If a level cannot be resolved, it and all lower levels are set to -1 in memory and the
        // method returns without saving. Storage is therefore updated only when all three
        // positions are valid.
        if (p_sub == -1) {
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setSubjectPos(p_sub);
        // The grade and version searches read selectBean.getSubjectPos(), so the subject position
        // must be set on selectBean before they run.
        int p_grade = generateDefaultPosImlForGrade(gradeList, g);
        if (p_grade == -1) {
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setGradePos(p_grade);
        int p_bv = generateDefaultPosImlForBookVersion(bookVersionList, t);
        if (p_bv == -1) {
            selectBean.setBookVersionPos(-1);
            return;
        }
        selectBean.setBookVersionPos(p_bv);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps pos if it is in range and its subject appears in hit. Otherwise it returns the first
     * index whose subject does, skipping pos because it was just rejected, or -1 if none does.
     * Example: list [row 8] with stored pos 2 is out of range, so i = 0 is tested and returned
     * when 8 is in hit.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> subjectList, int pos) {
        if (Utils.isListEmpty(subjectList)) {
            return -1;
        }
        // pos equal to the list size counts as out of range, as does any negative stored value
        // such as -1 left by an earlier failed search.
        boolean reSelect = pos < 0 || !(pos < subjectList.size());
        if (!reSelect) {
            int subjectId = subjectList.get(pos).getId();
            reSelect = !isExistInRelative(subjectId);
        }

        if (reSelect) {
            for (int i = 0; i < subjectList.size(); i++) {
                // When pos was out of range this skip never matches, so every index is tested.
                if (i == pos) {
                    continue;
                }
                int subjectId = subjectList.get(i).getId();
                boolean exist = isExistInRelative(subjectId);
                if (exist) {//存在
                    pos = i;
                    return pos;
                }
            }
            return -1;
        }
        return pos;
    }

    /**
     * Same search as for subjects, but a grade counts only if hit pairs it with the chosen
     * subject. Example: grade ids [10, 11, 12], hit[8] = {11}, stored pos 0: 10 fails, index 0 is
     * skipped, 11 passes and 1 is returned.
     */
    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> grade, int pos) {
        if (Utils.isListEmpty(grade)) {
            return -1;
        }
        boolean reSelect = pos < 0 || !(pos < grade.size());
        if (!reSelect) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = grade.get(pos).getId();
            reSelect = !isExistInRelative(subjectId, gradeId);
        }

        if (reSelect) {
            for (int i = 0; i < grade.size(); i++) {
                if (i == pos) {
                    continue;
                }
                int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
                int gradeId = grade.get(i).getId();
                boolean exist = isExistInRelative(subjectId, gradeId);
                if (exist) {//存在
                    pos = i;
                    return pos;
                }
            }
            return -1;
        }
        return pos;
    }

    /**
     * Tests a version against both the chosen subject and the chosen grade, so selectBean must
     * already hold valid subject and grade positions.
     */
    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> bookVersion, int pos) {
        if (Utils.isListEmpty(bookVersion)) {
            return -1;
        }
        boolean reSelect = pos < 0 || !(pos < bookVersion.size());
        if (!reSelect) {
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = gradeList.get(selectBean.getGradePos()).getId();
            int bookVersionId = bookVersion.get(pos).getId();
            reSelect = !isExistInRelative(subjectId, gradeId, bookVersionId);
        }

        if (reSelect) {
            for (int i = 0; i < bookVersion.size(); i++) {
                if (i == pos) {
                    continue;
                }
                int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
                int gradeId = gradeList.get(selectBean.getGradePos()).getId();
                int bookVersionId = bookVersion.get(i).getId();
                boolean exist = isExistInRelative(subjectId, gradeId, bookVersionId);
                if (exist) {//存在
                    pos = i;
                    return pos;
                }
            }
            return -1;
        }
        return pos;
    }

    /**
     * @return 从数据库中获取到的学科数据
     * */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        List<QuestionUserTypeBean> allSubject;
        try {
            allSubject = DBUtil.getQuestionUserTypeTable()
                    .queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject"))
                    .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            // On a query failure the app is asked to exit through AppManager, yet an empty list is
            // still returned so init can continue.
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            allSubject = new ArrayList<>();
        }
        return allSubject;
    }

    /**
     * Unlike getSubjectFromDb, query exceptions here and in getGradeFromDb are not caught, so they
     * reach init and the constructor.
     */
    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        return DBUtil.getQuestionUserTypeTable()
                .queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
    }

    public List<QuestionUserTypeBean> getGradeFromDb() {
        return DBUtil.getQuestionUserTypeTable()
                .queryBuilder()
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

    /**
     * @return 深度学习配置信息
     * */
    public DepthStudyConfigResponseBean getConfig() {
        return config;
    }

    /**
     * 返回上次访问数据库记录 或者 计算出的针对该用户的 pos
     * */
    public DepthStudyConfigDefaultSelectBean getSelectBean() {
        // selectBean is null only when init returned early. In that case a new unsaved bean is
        // returned, and each call gets a different one.
        if (selectBean == null) {
            return new DepthStudyConfigDefaultSelectBean();
        }
        return selectBean;
    }

    /**
     * 保存配置到数据库中
     * */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos, int gradePos, int bookVersionPos) {
        // Stores the positions exactly as given, without checking them against hit, and persists
        // them. The next manager built reads them back and revalidates them in generateDefaultPos.
        if (selectBean == null) {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookVersionPos);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
