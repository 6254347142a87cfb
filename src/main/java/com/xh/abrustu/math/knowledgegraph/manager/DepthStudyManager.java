/*
 * Reads a stored JSON configuration and turns its subject, grade and textbook version id lists
 * into beans taken from the local question type table. It then indexes the config's result rows
 * into a nested subject → grade → version lookup. From that lookup it picks default positions in
 * the three lists, so that each chosen level exists under the levels chosen before it, and saves
 * them through PaperDBManager. All of this runs once in the constructor, in a fixed order: lists,
 * then lookup, then defaults. The getters and isExistInRelative checks read the results
 * afterwards, and saveDepthStudyConfigDefaultSelectBean overwrites the stored positions.
 */
package com.xh.abrustu.math.knowledgegraph.manager;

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
     * Parsed form of the stored config string; stays null when that string is empty or fails to
     * parse.
     */
    protected DepthStudyConfigResponseBean config;

    /**
     * Subject beans in the order of the config's id list, restricted to id 2; init leaves it
     * non-null on every path through its branches.
     */
    protected List<QuestionUserTypeBean> subjectList;

    /**
     * Grade beans in config id order; ids with no matching table row are dropped.
     */
    protected List<QuestionUserTypeBean> gradeList;

    /**
     * Textbook version beans in config id order; ids with no matching table row are dropped.
     */
    protected List<QuestionUserTypeBean> bookVersionList;


    /**
     * 1. subjectId作为外层key
     * 2. 年级id作为内层key
     * 3. 使用教材版本id作为 SparseBooleanArray key，value为true表示存在
     */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>>  hit;

    /**
     * Current default positions into subjectList, gradeList and bookVersionList; -1 at a level
     * means nothing valid could be chosen there.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;

    /**
     * The constructor does all the loading, so every instance reads storage and the database when
     * it is created.
     */
    public DepthStudyManager() {
        init();
    }

    protected void init(){

        // An empty or null string skips parsing, lookup building and default picking, leaving
        // three empty lists, a null hit map and a null selectBean.
        String config = PaperDBManager.getKnowledgeTreeConfig();

        if(!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            try {
                this.config = gson.fromJson(config, DepthStudyConfigResponseBean.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                return;
            }

            // One SparseArray is reused for all three id → bean lookups, which is why each block
            // clears it first.
            SparseArray<QuestionUserTypeBean> array = new SparseArray<>();

            List<Integer> list = this.config.getSubjectId();
            if(!Utils.isListEmpty(list)){
                array.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> questionUserTypeBeanList = getSubjectFromDb();
                for (int i = 0; i < questionUserTypeBeanList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = questionUserTypeBeanList.get(i);
                    // The query sorts rows by Id ascending, so each append adds a key larger than
                    // the last and the array stays sorted without re-sorting.
                    array.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                // Output order follows the config list, not the table; a repeated config id adds
                // the same bean twice.
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = array.get(list.get(i));
                    //只保留id为2的学科
                    if (questionUserTypeBean != null && questionUserTypeBean.getId() == 2) {
                        subjectList.add(questionUserTypeBean);
                    }
                }
            }else {
                subjectList = new ArrayList<>();
            }

            list = this.config.getGrade();
            if(!Utils.isListEmpty(list)){
                array.clear();
                // Sized to the config id list, which is the most entries the filtered list can
                // hold.
                gradeList = new ArrayList<>(list.size());
                List<QuestionUserTypeBean> questionUserTypeBeanList = getGradeFromDb();
                for (int i = 0; i < questionUserTypeBeanList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = questionUserTypeBeanList.get(i);
                    array.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean item = array.get(list.get(i));
                    if(item != null) {
                        gradeList.add(item);
                    }
                }
            }else {
                gradeList = new ArrayList<>();
            }

            list = this.config.getBookVersion();
            if(!Utils.isListEmpty(list)){
                array.clear();
                bookVersionList = new ArrayList<>(list.size());
                List<QuestionUserTypeBean> questionUserTypeBeanList = getBookVersionFromDb();
                for (int i = 0; i < questionUserTypeBeanList.size(); i++) {
                    QuestionUserTypeBean questionUserTypeBean = questionUserTypeBeanList.get(i);
                    array.append(questionUserTypeBean.getId(), questionUserTypeBean);
                }
                for (int i = 0; i < list.size(); i++) {
                    QuestionUserTypeBean item = array.get(list.get(i));
                    if(item != null) {
                        bookVersionList.add(item);
                    }
                }
            }else {
                bookVersionList = new ArrayList<>();
            }

            // Must run before generateDefaultPos, because choosing defaults queries hit through
            // isExistInRelative.
            buildRelative();

            generateDefaultPos();

        }else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
        }
    }

    /**
     * Groups each result row under subject, then grade, then version. For example, rows (2,7,1),
     * (2,7,3) and (2,8,1) give {2:{7:{1,3}, 8:{1}}}. An empty result leaves hit as an empty map,
     * so every lookup returns false.
     */
    private void buildRelative(){
        List<DepthStudyConfigResponseBean.GroupTextBookResult> list = config.getResult();

        hit = new HashMap<>();
        if(Utils.isListEmpty(list))return;

        for (int i = 0; i < list.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult result = list.get(i);
            int subjectId = result.getSubjectId();
            HashMap<Integer,SparseBooleanArray> map;
            // Creates a grade map the first time a subject id appears and reuses it for later rows
            // with the same subject.
            if(!hit.containsKey(subjectId)){
                map = new HashMap<>();
                hit.put(subjectId,map);
            }else {
                map = hit.get(subjectId);
            }

            int gradeId = result.getGradeId();
            SparseBooleanArray array;
            if(!map.containsKey(gradeId)){
                array = new SparseBooleanArray();
                map.put(gradeId,array);
            }else {
                array = map.get(gradeId);
            }

            int textBookVersion = result.getTextBookVersion();
            // A repeated row with the same version is skipped, so each version key is written only
            // once per grade.
            if(!array.get(textBookVersion)){
                array.append(textBookVersion,true);
            }
        }
    }

    /**
     * hit is null when init never reached buildRelative, and every overload then reports false.
     */
    public boolean isExistInRelative(int subjectId){
        if(hit == null){
            return false;
        }
        return hit.containsKey(subjectId);
    }

    public boolean isExistInRelative(int subjectId,int gradeId){
        if(isExistInRelative(subjectId)){
            HashMap<Integer,SparseBooleanArray> map = hit.get(subjectId);
            return map.containsKey(gradeId);
        }
        return false;
    }

    /**
     * SparseBooleanArray.get returns false for a version key that was never stored, so only
     * versions seen in the result rows count.
     */
    public boolean isExistInRelative(int subjectId,int gradeId,int textBookVersion){
        if(isExistInRelative(subjectId,gradeId)){
            HashMap<Integer,SparseBooleanArray> map = hit.get(subjectId);
            SparseBooleanArray array = map.get(gradeId);
            return array.get(textBookVersion);
        }
        return false;
    }

    /**
     * Starts from the saved positions, or 0 for all three when none are saved. It resolves
     * subject, then grade, then version, because each later check reads the position just set for
     * the earlier levels. The update call at the end is reached only when all three levels resolve
     * to a real index.
     */
    private void generateDefaultPos(){
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        int subjectDefault = 0,gradeDefault = 0,bookDefault = 0;
        if(selectBean != null){
            subjectDefault = selectBean.getSubjectPos();
            gradeDefault = selectBean.getGradePos();
            bookDefault = selectBean.getBookVersionPos();
        }else {
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        subjectDefault = generateDefaultPosImlForSubject(subjectList,subjectDefault);

        // Without a subject there is no key to look up grades or versions under, so all three
        // positions become -1.
        if(subjectDefault == -1){
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }

        selectBean.setSubjectPos(subjectDefault);

        gradeDefault = generateDefaultPosImlForGrade(gradeList,gradeDefault);
        if(gradeDefault == -1){
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            return;
        }

        selectBean.setGradePos(gradeDefault);

        bookDefault = generateDefaultPosImlForBookVersion(bookVersionList,bookDefault);
        if(bookDefault == -1){
            selectBean.setBookVersionPos(-1);
            return;
        }

        selectBean.setBookVersionPos(bookDefault);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }

    /**
     * Keeps defaultPos when it is in range and its subject id appears in hit. Otherwise it scans
     * from index 0 for the first other subject that appears, skipping defaultPos because it has
     * already been checked. For example, with ids [2] and a saved position of 3, the range check
     * fails, index 0 with id 2 is found in hit, and the result is 0. It returns -1 when no subject
     * matches.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list,int defaultPos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        boolean isExist = false;
        int ans = defaultPos;

        if(defaultPos >= 0 && defaultPos < list.size()){
            int id = list.get(defaultPos).getId();
            if(isExistInRelative(id)){
                isExist = true;
            }
        }

        if(!isExist){
            ans = -1;
            for (int i = 0; i < list.size(); i++) {
                if(i != defaultPos) {
                    int id = list.get(i).getId();
                    if (isExistInRelative(id)) {
                        ans = i;
                        break;
                    }
                }
            }
        }
        return ans;
    }

    /**
     * Same search as for subjects, but a grade counts only if it exists under the subject at
     * selectBean's subject position. It relies on generateDefaultPos having just stored a valid
     * subject index there.
     */
    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list,int defaultPos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        boolean isExist = false;
        int ans = defaultPos;

        if(defaultPos >= 0 && defaultPos < list.size()){
            // This reads the already-resolved subject, not the subject list passed in, so it must
            // run after setSubjectPos.
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();

            int gradeId = list.get(defaultPos).getId();
            if(isExistInRelative(subjectId,gradeId)){
                isExist = true;
            }
        }


        if(!isExist){
            ans = -1;
            for (int i = 0; i < list.size(); i++) {
                if(i != defaultPos) {
                    int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
                    int gradeId = list.get(i).getId();
                    if (isExistInRelative(subjectId,gradeId)) {
                        ans = i;
                        break;
                    }
                }
            }
        }
        return ans;
    }

    /**
     * Same search again, now requiring the version to exist under both the resolved subject and
     * the resolved grade. That is why it runs only after both positions have been set to valid
     * indexes.
     */
    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list,int defaultPos){
        if(Utils.isListEmpty(list)){
            return -1;
        }

        boolean isExist = false;
        int ans = defaultPos;

        if(defaultPos >= 0 && defaultPos < list.size()){
            int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
            int gradeId = gradeList.get(selectBean.getGradePos()).getId();

            int bookVersionId = list.get(defaultPos).getId();
            if(isExistInRelative(subjectId,gradeId,bookVersionId)){
                isExist = true;
            }
        }

        if(!isExist){
            ans = -1;
            for (int i = 0; i < list.size(); i++) {
                if(i != defaultPos) {
                    int subjectId = subjectList.get(selectBean.getSubjectPos()).getId();
                    int gradeId = gradeList.get(selectBean.getGradePos()).getId();
                    int bookVersionId = list.get(i).getId();
                    if(isExistInRelative(subjectId,gradeId,bookVersionId)){
                        ans = i;
                        break;
                    }
                }
            }
        }
        return ans;
    }

    /**
     * Unlike the grade and version queries, a failure here is caught; it asks AppManager to exit
     * the app and then returns an empty list.
     */
    public List<QuestionUserTypeBean> getSubjectFromDb() {
        try {
            List<QuestionUserTypeBean>  list = DBUtil.getQuestionUserTypeTable().queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject"))
                    .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                    .list();
            return list;
        }catch (Exception e){
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
        return new ArrayList<>();
    }

    /**
     * Exceptions from this query are not caught here and pass up into init.
     */
    public List<QuestionUserTypeBean> getBookVersionFromDb() {
        List<QuestionUserTypeBean> questionUserTypeBeans = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("textBookVersion"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
        return questionUserTypeBeans;
    }

    public List<QuestionUserTypeBean> getGradeFromDb() {
        List<QuestionUserTypeBean> questionUserTypeBeans = DBUtil.getQuestionUserTypeTable().queryBuilder()
                .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("grade"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id)
                .list();
        return questionUserTypeBeans;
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
     * When no selection was built, a fresh bean is returned each time without being stored in the
     * field.
     */
    public DepthStudyConfigDefaultSelectBean getSelectBean() {
        if(selectBean == null){
            return new DepthStudyConfigDefaultSelectBean();
        }
        return selectBean;
    }

    /**
     * Stores and persists the positions as given, with no range check against the three lists; a
     * manager built later starts from these values in generateDefaultPos.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos,int gradePos,int bookVersionPos){
        if(selectBean == null){
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(bookVersionPos);
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
    }
}
