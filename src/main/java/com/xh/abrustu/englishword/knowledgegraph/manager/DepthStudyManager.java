/*
 * Loads the saved knowledge-tree configuration JSON and resolves its subject, grade and
 * book-version ids against the question-user-type table, producing three display lists. The
 * config's result rows are then turned into a subject→grade→book-version availability map, and
 * from it a default index is picked into each list and persisted. Construction triggers all
 * loading, so the lists, map and selection are ready once the constructor returns. Index picking
 * runs in a fixed order (subject, then grade, then book version), because each later step reads
 * the positions stored by the earlier ones in the shared selectBean.
 * saveDepthStudyConfigDefaultSelectBean stores positions the caller picks later, without checking
 * them.
 */
package com.xh.abrustu.englishword.knowledgegraph.manager;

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
     * Stays null when no config is saved or the JSON fails to parse.
     */
    protected DepthStudyConfigResponseBean  config;          //数据库中保存的配置
    /**
     * Each path through init that completes assigns this list, possibly empty; after a successful
     * parse it holds only the matching row with id 3.
     */
    protected List<QuestionUserTypeBean>    subjectList;     //学科列表
    /**
     * Rows appear in the config's grade-id order, not database order, and ids with no matching row
     * are dropped.
     */
    protected List<QuestionUserTypeBean>    gradeList;       //年纪列表
    /**
     * Built the same way as gradeList, from the config's book-version ids.
     */
    protected List<QuestionUserTypeBean>    bookVersionList; //教材列表
    /**
     * Maps subjectId → gradeId → set of book-version ids marked true; it stays null unless the
     * config parses, so every isExistInRelative overload returns false in that case.
     */
    protected HashMap<Integer,HashMap<Integer,SparseBooleanArray>> hit;             //是否都含有，只有含有，才显示在列表中

    /**
     * Holds indexes into the three lists, not ids; -1 marks a level that has no valid choice.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;//选中项

    /**
     * All database and config reads happen here, on the constructing thread.
     */
    public DepthStudyManager(){
        init();
    }

    protected void init(){
        // A null or empty string leaves the three lists empty, hit null and selectBean null.
        String knowledgeTreeConfig = PaperDBManager.getKnowledgeTreeConfig();
        if(!TextUtils.isEmpty(knowledgeTreeConfig)){
            Gson gson = new Gson();
            //转config
            try {
                // Malformed JSON empties the lists and returns before buildRelative, so no map or
                // default selection is built.
                config = gson.fromJson(knowledgeTreeConfig, DepthStudyConfigResponseBean.class);
            } catch (JsonSyntaxException e){
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }

            // One SparseArray is reused for all three lookups and cleared before each one, so rows
            // from the previous table cannot match ids from the next.
            SparseArray<QuestionUserTypeBean> sparseArray = new SparseArray<>();
            //赋值subjectId
            List<Integer> idList = config.getSubjectId();
            if(!Utils.isListEmpty(idList)){
                sparseArray.clear();
                subjectList = new ArrayList<>();
                // Database rows are keyed by id so that each config id resolves by lookup; the
                // output order follows idList.
                List<QuestionUserTypeBean> sList = getSubjectFromDb();
                for(int i = 0;i < sList.size(); i++){
                    QuestionUserTypeBean item = sList.get(i);
                    sparseArray.append(item.getId(),item);
                }

                for(int i = 0;i < idList.size(); i++){
                    QuestionUserTypeBean item = sparseArray.get(idList.get(i));
                    // Only the subject with id 3 is kept, even if other config ids have rows; for
                    // example, ids [2,3] yield a list holding just the id-3 row.
                    if(item != null && item.getId() == 3){
                        subjectList.add(item);
                    }
                }
            } else {
                subjectList = new ArrayList<>();
            }

            //赋值grade
            List<Integer> gradeIdList = config.getGrade();
            if(!Utils.isListEmpty(gradeIdList)){
                sparseArray.clear();
                // The size is only a capacity hint; the list ends shorter when some ids have no
                // row.
                gradeList = new ArrayList<>(gradeIdList.size());
                List<QuestionUserTypeBean> sList = getGradeFromDb();
                for(int i = 0;i < sList.size(); i++){
                    QuestionUserTypeBean item = sList.get(i);
                    sparseArray.append(item.getId(),item);
                }

                for(int i = 0;i < gradeIdList.size(); i++){
                    QuestionUserTypeBean item = sparseArray.get(gradeIdList.get(i));
                    // Ids without a database row are skipped silently.
                    if(item != null){
                        gradeList.add(item);
                    }
                }
            } else {
                gradeList = new ArrayList<>();
            }

            //赋值教材
            List<Integer> bookVersionIdList = config.getBookVersion();
            if(!Utils.isListEmpty(bookVersionIdList)){
                sparseArray.clear();
                bookVersionList = new ArrayList<>(bookVersionIdList.size());
                List<QuestionUserTypeBean> sList = getBookVersionFromDb();
                for(int i = 0;i < sList.size(); i++){
                    QuestionUserTypeBean item = sList.get(i);
                    sparseArray.append(item.getId(),item);
                }

                for(int i = 0;i < bookVersionIdList.size(); i++){
                    QuestionUserTypeBean item = sparseArray.get(bookVersionIdList.get(i));
                    if(item != null){
                        bookVersionList.add(item);
                    }
                }
            } else {
                bookVersionList = new ArrayList<>();
            }

            //建立联系
            buildRelative();
            //建立完，去默认选择
            generateDefaultPos();
        } else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    /**
     * 制造联系
     */
    private void buildRelative(){
        // Each result row supplies one (subject, grade, book version) triple that is available.
        List<DepthStudyConfigResponseBean.GroupTextBookResult> list = config.getResult();

        // A fresh map is created on every call, so re-running replaces old links instead of
        // merging with them.
        hit = new HashMap<>();
        if(Utils.isListEmpty(list)){
            return;
        }

        for(int i = 0;i < list.size(); i++){
            DepthStudyConfigResponseBean.GroupTextBookResult item = list.get(i);
            HashMap<Integer,SparseBooleanArray> grades = null;
            int subjectId = item.getSubjectId();
            // Example: rows (3,8,5) and (3,8,6) produce {3:{8:{5:true,6:true}}}, and a repeated
            // row leaves the map unchanged.
            if(!hit.containsKey(subjectId)){
                grades = new HashMap<>();
                hit.put(subjectId,grades);
            } else {
                grades = hit.get(subjectId);
            }

            SparseBooleanArray sparseArray = null;
            int gradeId = item.getGradeId();
            if(!grades.containsKey(gradeId)){
                sparseArray = new SparseBooleanArray();
                grades.put(gradeId,sparseArray);
            } else {
                sparseArray = grades.get(gradeId);
            }

            int textVersionId = item.getTextBookVersion();
            // SparseBooleanArray.get returns false for a missing key, so only new book-version ids
            // are appended.
            if(!sparseArray.get(textVersionId)){
                sparseArray.append(textVersionId,true);
            }
        }
    }

    /**
     * Returns false while hit is null, that is, before buildRelative has run.
     */
    public boolean isExistInRelative(int subjectId){
        if(hit == null){
            return false;
        }
        return hit.containsKey(subjectId);
    }

    public boolean isExistInRelative(int subjectId,int gradeId){
        if(isExistInRelative(subjectId)){
            // Reached only when the subject key exists, so hit.get cannot return null here.
            return hit.get(subjectId).containsKey(gradeId);
        }
        return false;
    }

    public boolean isExistInRelative(int subjectId,int gradeId,int bookVersionId){
        if(isExistInRelative(subjectId,gradeId)){
            // Returns false when the book-version id is absent from that grade's set.
            return hit.get(subjectId).get(gradeId).get(bookVersionId);
        }
        return false;
    }

    /**
     * 制造默认的索引
     */
    private void generateDefaultPos() {
        //从数据库中获取默认索引
        int subjectPos = 0;
        // Positions default to 0, meaning the first row of each list, when nothing was saved.
        int gradePos = 0;
        int bookVersionPos = 0;

        // Saved values are list indexes, so if the lists changed since saving, an index may now
        // point at a different row; the helpers below re-check each one against hit.
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        if(selectBean != null){
            subjectPos = selectBean.getSubjectPos();
            gradePos = selectBean.getGradePos();
            bookVersionPos = selectBean.getBookVersionPos();
        } else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        // Subject must be resolved first because the grade and book-version helpers read
        // selectBean's subject position.
        int result = generateDefaultPosImlForSubject(subjectList,subjectPos);
        if(result == -1){
            //都置空
            selectBean.setSubjectPos(-1);
            // Grade and book version depend on the subject, so they are cleared with it; the
            // return skips persisting, and the -1 values live only in memory.
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            subjectPos = result;
            selectBean.setSubjectPos(subjectPos);
        }

        result = generateDefaultPosImlForGrade(gradeList,gradePos);
        if(result == -1){
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            gradePos = result;
            selectBean.setGradePos(gradePos);
        }

        result = generateDefaultPosImlForBookVersion(bookVersionList,bookVersionPos);
        if(result == -1){
            selectBean.setBookVersionPos(-1);
            return;
        } else {
            bookVersionPos = result;
            selectBean.setBookVersionPos(bookVersionPos);
        }

        // Reached only when all three levels resolved to valid indexes.
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list,int savePos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        int position = savePos;
        // Keeps savePos only if it is in range and its subject is in hit; otherwise it returns the
        // first index in list order whose subject is. Example: list ids [3] with savePos 2 is out
        // of range, the scan checks i=0, and it returns 0 if hit holds 3.
        if(position < 0 || position >= list.size() || !isExistInRelative(list.get(position).getId())){
            for(int i = 0;i < list.size(); i++){
                // Skips the saved index, which is already known to fail; an out-of-range position
                // never equals any index, so nothing is skipped in that case.
                if(i == position){
                    continue;
                }
                if(isExistInRelative(list.get(i).getId())){
                    return i;
                }
            }
            return -1;
        } else {
            return position;
        }
    }

    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list,int savePos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        int position = savePos;
        // The subject is taken from selectBean's subject position, which generateDefaultPos has
        // just set to a valid index.
        if(position < 0
                || position >= list.size()
                || !isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                                list.get(position).getId())){
            for(int i = 0;i < list.size(); i++){
                if(i == position){
                    continue;
                }
                QuestionUserTypeBean grade = list.get(i);
                int gradeId = grade.getId();
                if(isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                                     gradeId)){
                    return i;
                }
            }
            return -1;
        } else {
            return position;
        }
    }

    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list,int savePos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        int position = savePos;
        // Needs both the subject and grade positions already set in selectBean, which is why this
        // helper runs last.
        if(position < 0
                || position >= list.size()
                || !isExistInRelative( subjectList.get(selectBean.getSubjectPos()).getId(),
                                gradeList.get(selectBean.getGradePos()).getId(),
                                list.get(position).getId())){
            for(int i = 0;i < list.size(); i++){
                if(i == position){
                    continue;
                }
                QuestionUserTypeBean bookVersion = list.get(i);
                int bookId = bookVersion.getId();
                if(isExistInRelative( subjectList.get(selectBean.getSubjectPos()).getId(),
                                gradeList.get(selectBean.getGradePos()).getId(),
                                bookId)){
                    return i;
                }
            }
            return -1;
        } else {
            return position;
        }
    }

    /**
     * On a query failure the app is told to exit and an empty list is returned.
     */
    public List<QuestionUserTypeBean> getSubjectFromDb(){
        List<QuestionUserTypeBean> subjectList;
        try {
            subjectList = DBUtil.getQuestionUserTypeTable().queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject"))
                    .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                    .list();
        } catch (Exception e){
            e.printStackTrace();
            AppManager.getAppManager().appExit();
            return new ArrayList<>();
        }
        return subjectList;
    }

    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        // Unlike getSubjectFromDb this has no catch, so a failing query throws to the caller; init
        // does not catch it.
        List<QuestionUserTypeBean> bookVersionList = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();

        return bookVersionList;
    }


    public List<QuestionUserTypeBean> getGradeFromDb(){
        // Rows with the "grade" parameter type, in ascending id order.
        List<QuestionUserTypeBean> gradeList = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("grade"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();

        return gradeList;
    }

    public List<QuestionUserTypeBean> getSubjectList(){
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
        // Never returns null; the fallback bean is not stored, so changes to it are not kept by
        // this manager.
        DepthStudyConfigDefaultSelectBean temp = selectBean;
        return temp == null ? new DepthStudyConfigDefaultSelectBean() : temp;
    }

    /**
     * Positions are stored as given, with no range or availability check, and are persisted
     * immediately.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos,int gradePos,int bookVersionPos){
        if(selectBean == null){
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookVersionPos);

        //保存
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
