/*
 * Builds the allowed subject, grade and textbook-version lists from a stored configuration string
 * and local database rows, and keeps a selected position for each list. The constructor runs init,
 * which parses the configuration and keeps only the configured ids that also have database rows,
 * in configuration order. init then calls buildRelative to index the allowed subject/grade/version
 * combinations in hit, and after that generateDefaultPos to repair the saved selection against
 * hit. Each level is resolved after the one above it, because the grade and version checks read
 * positions already written to selectBean.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.manager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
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
     * Saved positions into subjectList, gradeList and bookVersionList, where -1 means no valid
     * choice at that level; this field stays null when the configuration string is empty or fails
     * to parse.
     */
    private DepthStudyConfigDefaultSelectBean selectBean;

    protected List<QuestionUserTypeBean> subjectList;
    protected List<QuestionUserTypeBean> gradeList;
    protected List<QuestionUserTypeBean> bookVersionList;
    protected DepthStudyConfigResponseBean config;
    /**
     * Maps subject id to grade id to the set of textbook version ids marked true, built from
     * config.getResult(); it is null when init returned before buildRelative ran.
     */
    protected HashMap<Integer, HashMap<Integer, SparseBooleanArray>> hit;

    public DepthStudyManager() {
        AppMethodBeat.i(5717);
        init();
        AppMethodBeat.o(5717);
    }

    /**
     * Each normal return leaves the three lists non-null, even when the configuration is empty or
     * unparsable, so the getters can be iterated without a null check.
     */
    protected void init(){
        AppMethodBeat.i(5718);
        String configStr = PaperDBManager.getKnowledgeTreeConfig();
        if(!TextUtils.isEmpty(configStr)){
            Gson gson = new Gson();
            try {
                config = gson.fromJson(configStr,DepthStudyConfigResponseBean.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                subjectList = new ArrayList<>();
                gradeList = new ArrayList<>();
                bookVersionList = new ArrayList<>();
                AppMethodBeat.o(5718);
                return;
            }

            List<Integer> subjectIds = config.getSubjectId();
            // One id-to-bean map is reused for all three lookups and cleared before each, so ids
            // from one table cannot match beans of another.
            SparseArray<QuestionUserTypeBean> beans = new SparseArray<>();
            if(!Utils.isListEmpty(subjectIds)){
                beans.clear();
                subjectList = new ArrayList<>();
                List<QuestionUserTypeBean> subjectBeans = getSubjectFromDb();
                //遍历，建立id映射
                for (int i = 0; i < subjectBeans.size(); i++) {
                    QuestionUserTypeBean bean = subjectBeans.get(i);
                    // The query sorts by Id ascending, so append normally adds at the end of the
                    // SparseArray instead of falling back to a sorted insert.
                    beans.append(bean.getId(),bean);
                }
                //根据参数id顺序获取可用的subject集合
                for (int i = 0; i < subjectIds.size(); i++) {
                    QuestionUserTypeBean bean = beans.get(subjectIds.get(i));
                    if(bean != null){
                        //只保留id为1的科目
                        if (bean.getId() == 1){
                            subjectList.add(bean);
                        }
                    }
                }
            }else {
                subjectList = new ArrayList<>();
            }
            //获取可用的grade集合
            List<Integer> gradeIds = config.getGrade();
            if(!Utils.isListEmpty(gradeIds)){
                beans.clear();
                gradeList = new ArrayList<>(gradeIds.size());
                List<QuestionUserTypeBean> gradeBeans = getGradeFromDb();
                for (int i = 0; i < gradeBeans.size(); i++) {
                    QuestionUserTypeBean bean = gradeBeans.get(i);
                    beans.append(bean.getId(),bean);
                }
                for (int i = 0; i < gradeIds.size(); i++) {
                    // Output follows the configured id order, and ids without a database row are
                    // dropped. Example: configured grades [5,2,9] with rows for 2 and 5 give
                    // gradeList [5,2].
                    QuestionUserTypeBean bean = beans.get(gradeIds.get(i));
                    if(bean != null){
                        gradeList.add(bean);
                    }
                }
            }else{
                gradeList = new ArrayList<>();
            }
            //获取可用的bookVersion集合
            List<Integer> versionIds = config.getBookVersion();
            if(!Utils.isListEmpty(versionIds)){
                beans.clear();
                bookVersionList = new ArrayList<>(versionIds.size());
                List<QuestionUserTypeBean> versionBeans = getBookVersionFromDb();
                for (int i = 0; i < versionBeans.size(); i++) {
                    QuestionUserTypeBean bean = versionBeans.get(i);
                    beans.append(bean.getId(),bean);
                }
                for (int i = 0; i < versionIds.size(); i++) {
                    QuestionUserTypeBean bean = beans.get(versionIds.get(i));
                    if(bean != null){
                        bookVersionList.add(bean);
                    }
                }
            }else{
                bookVersionList = new ArrayList<>();
            }

            // Order matters here: generateDefaultPos validates every position through hit, which
            // buildRelative creates.
            buildRelative();
            generateDefaultPos();
        }else {
            subjectList = new ArrayList<>();
            gradeList = new ArrayList<>();
            bookVersionList = new ArrayList<>();
            AppMethodBeat.o(5718);
            return;
        }
        AppMethodBeat.o(5718);
    }

    /**
     * A subject or grade level is created the first time it is seen, so repeated rows for the same
     * subject and grade merge into one entry. Example: rows (1,5,2) and (1,5,3) give hit {1: {5:
     * {2:true, 3:true}}}.
     */
    private void buildRelative() {
        AppMethodBeat.i(5719);
        List<DepthStudyConfigResponseBean.GroupTextBookResult> list = config.getResult();
        hit = new HashMap<>();
        if(Utils.isListEmpty(list)){
            AppMethodBeat.o(5719);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DepthStudyConfigResponseBean.GroupTextBookResult dictionary = list.get(i);
            int subject = dictionary.getSubjectId();
            HashMap<Integer,SparseBooleanArray> gradeDic;
            if(!hit.containsKey(subject)){
                gradeDic = new HashMap<>();
                hit.put(subject,gradeDic);
            }else {
                gradeDic = hit.get(subject);
            }

            int gradeId = dictionary.getGradeId();
            SparseBooleanArray bookVersionDic;
            if(!gradeDic.containsKey(gradeId)){
                bookVersionDic = new SparseBooleanArray();
                gradeDic.put(gradeId,bookVersionDic);
            }else {
                bookVersionDic = gradeDic.get(gradeId);
            }

            int bookVersion = dictionary.getTextBookVersion();
            // The get check skips duplicate versions; SparseBooleanArray.append also copes with
            // keys that arrive out of order by falling back to an ordinary put.
            if(!bookVersionDic.get(bookVersion)){
                bookVersionDic.append(bookVersion,true);
            }
        }
        AppMethodBeat.o(5719);
    }

    /**
     * 配置表映射关系 + 非空判断
     * @param subjectId 科目ID（如语文、数学）
     * @return true：存在   false：不存在
     */
    public boolean isExistInRelative(int subjectId){
        // Returns false when hit is null, meaning init returned before buildRelative. The
        // two-argument overload relies on this guard before it dereferences hit.
        AppMethodBeat.i(5720);
        if (hit == null){
            AppMethodBeat.o(5720);
            return false;
        }else {
            boolean flag = hit.containsKey(subjectId);
            AppMethodBeat.o(5720);
            return flag;
        }

    }

    /**
     * 配置表映射关系 + 非空判断
     * @param subjectId 科目ID（如语文、数学）
     * @param gradeId 年级id
     * @return true：存在   false：不存在
     */
    public boolean isExistInRelative(int subjectId, int gradeId){
        AppMethodBeat.i(5721);
        // The subject check ensures that hit and hit.get(subjectId) are non-null before the grade
        // lookup.
        if(isExistInRelative(subjectId)){
            boolean flag = hit.get(subjectId).containsKey(gradeId);
            AppMethodBeat.o(5721);
            return flag;
        }
        AppMethodBeat.o(5721);
        return false;
    }

    /**
     * 配置表映射关系 + 非空判断
     * @param subjectId 科目ID（如语文、数学）
     * @param gradeId 年级id
     * @param textBookVersion 教材版本号
     * @return true：存在   false：不存在
     */
    public boolean isExistInRelative(int subjectId, int gradeId, int textBookVersion){
        AppMethodBeat.i(5722);
        if(isExistInRelative(subjectId, gradeId)){
            // SparseBooleanArray.get returns false for a version that was never recorded, so
            // missing versions read as not existing.
            boolean flag = hit.get(subjectId).get(gradeId).get(textBookVersion);
            AppMethodBeat.o(5722);
            return flag;
        }
        AppMethodBeat.o(5722);
        return false;
    }


    /**
     * Starts from the saved positions, or 0 for each level when nothing is saved, and resolves
     * subject, then grade, then version. When a level has no valid position, that level and every
     * level below it become -1 and the method returns without persisting. The stored selection is
     * therefore overwritten only when all three positions are valid.
     */
    private void generateDefaultPos() {
        AppMethodBeat.i(5724);
        selectBean = PaperDBManager.getKnowledgeTreeConfigDefaultSelect();
        int subjectPos = 0;
        int gradePos = 0;
        int versionPos = 0;
        if(selectBean != null){
            subjectPos = selectBean.getSubjectPos();
            gradePos = selectBean.getGradePos();
            versionPos = selectBean.getBookVersionPos();
        }else{
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }

        subjectPos = generateDefaultPosImlForSubject(subjectList,subjectPos);
        if(subjectPos == -1){
            selectBean.setSubjectPos(-1);
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            AppMethodBeat.o(5724);
            return;
        }
        // Written before the grade lookup because generateDefaultPosImlForGrade reads the subject
        // id through selectBean.getSubjectPos().
        selectBean.setSubjectPos(subjectPos);

        gradePos = generateDefaultPosImlForGrade(gradeList,gradePos);
        if(gradePos == -1){
            selectBean.setGradePos(-1);
            selectBean.setBookVersionPos(-1);
            AppMethodBeat.o(5724);
            return;
        }
        selectBean.setGradePos(gradePos);

        versionPos = generateDefaultPosImlForBookVersion(bookVersionList,versionPos);
        if(versionPos == -1){
            selectBean.setBookVersionPos(-1);
            AppMethodBeat.o(5724);
            return;
        }
        selectBean.setBookVersionPos(versionPos);

        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);

        AppMethodBeat.o(5724);
    }

    /**
     * Keeps candidate if it indexes into list and that subject has an entry in hit. Otherwise it
     * returns the first index that does, or -1 when the list is empty or nothing matches. Example:
     * saved position 3 with a one-element list is out of range, so the scan returns 0 if that
     * element's id is in hit.
     */
    private int generateDefaultPosImlForSubject(List<QuestionUserTypeBean> list, int candidate){
        AppMethodBeat.i(5725);
        if(Utils.isListEmpty(list)){
            AppMethodBeat.o(5725);
            return -1;
        }
        boolean available = candidate >= 0 && candidate < list.size() && isExistInRelative(list.get(candidate).getId());
        if(!available){
            for (int i = 0; i < list.size(); i++) {
                // The candidate has already been tested; when it was out of range this never
                // matches, so every index is scanned.
                if(i == candidate) continue;
                int elemId = list.get(i).getId();
                if(isExistInRelative(elemId)){
                    candidate = i;
                    AppMethodBeat.o(5725);
                    return candidate;
                }
            }
            candidate = -1;
        }
        AppMethodBeat.o(5725);
        return candidate;
    }

    private int generateDefaultPosImlForGrade(List<QuestionUserTypeBean> list, int candidate) {
        AppMethodBeat.i(5726);
        if(Utils.isListEmpty(list)){
            AppMethodBeat.o(5726);
            return -1;
        }

        // Requires that selectBean's subject position is a valid index into subjectList, which
        // generateDefaultPos ensures by setting it before this call.
        boolean available = candidate >= 0 && candidate < list.size()
                && isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                                     list.get(candidate).getId());
        if(!available) {
            for (int i = 0; i < list.size(); i++) {
                if (i == candidate) continue;
                int elemId = list.get(i).getId();
                if (isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), elemId)) {
                    candidate = i;
                    AppMethodBeat.o(5726);
                    return candidate;
                }
            }
            candidate = -1;
        }
        AppMethodBeat.o(5726);
        return candidate;
    }

    private int generateDefaultPosImlForBookVersion(List<QuestionUserTypeBean> list, int candidate) {
        AppMethodBeat.i(5727);
        if(Utils.isListEmpty(list)){
            AppMethodBeat.o(5727);
            return -1;
        }
        // Checks the full subject/grade/version combination, so both earlier positions in
        // selectBean must already be valid indexes.
        boolean available = candidate >= 0 && candidate < list.size()
                && isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(),
                                     gradeList.get(selectBean.getGradePos()).getId(), list.get(candidate).getId());
        if(!available){
            for (int i = 0; i < list.size(); i++) {
                if(i == candidate)continue;
                int elemId = list.get(i).getId();
                if(isExistInRelative(subjectList.get(selectBean.getSubjectPos()).getId(), gradeList.get(selectBean.getGradePos()).getId(), elemId)){
                    candidate = i;
                    AppMethodBeat.o(5727);
                    return candidate;
                }
            }
            candidate = -1;
        }
        AppMethodBeat.o(5727);
        return candidate;
    }

    public List<QuestionUserTypeBean> getSubjectFromDb(){
        AppMethodBeat.i(5729);
        List<QuestionUserTypeBean> list;
        try {
            list = DBUtil.getQuestionUserTypeTable().queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.ParamType.eq("subject"))
                    .orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed subject query exits the app and returns an empty list, so init continues
            // without a null list.
            AppManager.getAppManager().appExit();
            AppMethodBeat.o(5729);
            return new ArrayList<>();
        }
        AppMethodBeat.o(5729);
        return list;
    }

    public List<QuestionUserTypeBean> getBookVersionFromDb(){
        AppMethodBeat.i(5730);
        // Unlike getSubjectFromDb, a failing query here is not caught and propagates to init and
        // the constructor; the same holds for getGradeFromDb.
        List<QuestionUserTypeBean> subjectBeyond = DBUtil.getQuestionUserTypeTable()
                .queryBuilder().where(QuestionUserTypeBeanDao.
                        Properties.ParamType.eq("textBookVersion"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        AppMethodBeat.o(5730);
        return subjectBeyond;
    }

    public List<QuestionUserTypeBean> getGradeFromDb(){
        AppMethodBeat.i(5731);
        List<QuestionUserTypeBean> gradeBeyond = DBUtil.getQuestionUserTypeTable()
                .queryBuilder().where(QuestionUserTypeBeanDao.Properties
                        .ParamType.eq("grade"))
                .orderAsc(QuestionUserTypeBeanDao.Properties.Id).list();
        AppMethodBeat.o(5731);
        return gradeBeyond;
    }

    /**
     * Returns the live list rather than a copy, so a caller that modifies it changes what the
     * saved positions point to.
     */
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
        AppMethodBeat.i(5732);
        // When no selection was built, this returns a new bean on each call without storing it, so
        // changes to it are lost unless they are passed to saveDepthStudyConfigDefaultSelectBean.
        DepthStudyConfigDefaultSelectBean bean = selectBean == null ? new DepthStudyConfigDefaultSelectBean() : selectBean;
        AppMethodBeat.o(5732);
        return bean;
    }

    /**
     * Stores and persists the three positions as given, without checking them against the lists or
     * hit; generateDefaultPos checks them again the next time the manager is constructed.
     */
    public void saveDepthStudyConfigDefaultSelectBean(int subjectPos,int gradePos,int versionPos){
        AppMethodBeat.i(5733);
        if(selectBean==null){
            selectBean = new DepthStudyConfigDefaultSelectBean();
        }
        selectBean.setSubjectPos(subjectPos);
        selectBean.setGradePos(gradePos);
        selectBean.setBookVersionPos(versionPos);
        PaperDBManager.updateKnowledgeTreeConfigDefaultSelect(selectBean);
        AppMethodBeat.o(5733);
    }

}
