/*
 * Loads a question for a book and converts it into a QTQuestion for answering. The constructor
 * opens the book's question-database helpers only when that database exists; lookups then prefer
 * it and otherwise fall back to the JudgeQuestion table, which saveJudgeQuestion2Db fills. Each
 * successful lookup stores the question's difficulty and types in fields, so getDifficulty and
 * getQuestionUserType reflect the most recently loaded question and are meaningful only after
 * getOneQuestion or getOneRemoteQuestion. Picture paths switch to a copy under the book's pictures
 * folder when that file exists.
 */
package com.xh.common.chinesebasics.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.greendao.StudentTagBeanDao;
import com.xh.abrustu.networkapi.entity.CatalogTagBeanFromNet;
import com.xh.common.chinesebasics.common.manager.BookWordsManager;
import com.xh.common.chinesebasics.model.IDoExerciseModel;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daos.TCatalogTagHelper;
import com.xh.common.db.daos.TLectureHelper;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.daos.TTagRelationHelper;
import com.xh.common.db.questionBean.CatalogTagBean;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.questiontype.bean.QTQuestion;

import java.io.File;
import java.util.List;

/**
 * 流程通用的一个model
 */

public abstract class BaseDoExerciseModel implements IDoExerciseModel {

    protected static final String TAG = "DoExerciseModel";
    /**
     * All four helpers stay null when the constructor finds no database for bookId, which sends
     * lookups to the JudgeQuestion table.
     */
    protected TQuestionHelper mTQuestionHelper;
    protected TLectureHelper mTLectureHelper;
    protected TCatalogTagHelper tCatalogTagHelper;
    protected TTagRelationHelper tagRelationHelper;
    protected String bookId;
    /**
     * Copied from the most recently loaded question; 0 until a lookup succeeds.
     */
    protected int difficulty;
    protected int questionUserType;
    /**
     * Not assigned in this class, so getExerciseId returns 0 unless a subclass sets it.
     */
    protected int exerciseId;
    private int questionSystemType;

    public BaseDoExerciseModel(String bookId) {
        this.bookId = bookId;

        if (DBForQuestionUtil.checkBookExist(bookId)) {
            mTQuestionHelper = DBForQuestionUtil.getTQuestionHelper(bookId);
            mTLectureHelper = DBForQuestionUtil.getTLectureHelper(bookId);
            tCatalogTagHelper = DBForQuestionUtil.getTCatalogTagHelper(bookId);
            tagRelationHelper = DBForQuestionUtil.getTTagRelationHelper(bookId);
        }
    }

    /**
     * Stamps the bean with this model's bookId, loads the question by the bean's question id and
     * tag code, computes its candidate word count, then converts it with TopicUtil's entity list.
     */
    @Override
    public QTQuestion getOneQuestion(BookWordsManager.BookWordsManagerBean bookWordsManagerBean, boolean isNewQuestion) {
        bookWordsManagerBean.setBookId(bookId);
        QuestionBean question = getQTQuestionEntity(bookWordsManagerBean.getQuestionId(), bookWordsManagerBean.getTagCode());
        TopicUtil.getCandidateWordCount(question);

        return TopicUtil.getQtQuestionForDoing(question, TopicUtil.getQTQuestionEntityList());
    }

    /**
     * Same conversion as getOneQuestion, but the question always comes from the JudgeQuestion
     * table and its tag from the supplied network catalog entry.
     */
    @Override
    public QTQuestion getOneRemoteQuestion(BookWordsManager.BookWordsManagerBean bookWordsManagerBean, boolean isNewQuestion, CatalogTagBeanFromNet catalogTagBeanFromNet) {
        bookWordsManagerBean.setBookId(bookId);
        QuestionBean question = getQTQuestionEntityFromNet(bookWordsManagerBean.getQuestionId(), catalogTagBeanFromNet);
        TopicUtil.getCandidateWordCount(question);

        return TopicUtil.getQtQuestionForDoing(question, TopicUtil.getQTQuestionEntityList());

    }

    /**
     * Copies only the tag code, name and description.
     */
    private CatalogTagBean toCatalogTagBean(CatalogTagBeanFromNet catalogTagBeanFromNet) {
        CatalogTagBean catalogTagBean = new CatalogTagBean();
        catalogTagBean.setTagCode(catalogTagBeanFromNet.getTagCode());
        catalogTagBean.setTagName(catalogTagBeanFromNet.getTagName());
        catalogTagBean.setTagDescription(catalogTagBeanFromNet.getTagDescription());

        return catalogTagBean;
    }

    /**
     * 查询本地题目库获取练习题
     *
     * @param questionId
     * @param tagCode
     * @return QuestionBean
     */
    public QuestionBean getQTQuestionEntity(String questionId, String tagCode) {

        // With a book database this branch never returns null: a missing row becomes an empty
        // QuestionBean, whose values are still stored in the fields.
        if (mTQuestionHelper != null) {
            // 从数据库中获取
            QuestionBean questionBean = mTQuestionHelper.queryByQuestionId(questionId);

            if (questionBean == null) {
                questionBean = new QuestionBean();
            }
            this.difficulty = questionBean.getDifficulty();
            this.questionUserType = questionBean.getQuestionUserType();
            this.questionSystemType = questionBean.getQuestionSystemType();
            // 处理tag
            if (null != tagRelationHelper && null != tCatalogTagHelper) {
                CatalogTagBean catalogTagBean;
                // Without a tag code, the question's tag is found through the relation table
                // first; both lookups pass the same fixed argument.
                if (TextUtils.isEmpty(tagCode)) {
                    TagRelationBean tagRelationBean = tagRelationHelper.queryQuestionByQuestionId(questionId, 7);
                    catalogTagBean = tCatalogTagHelper.queryTopicInfoByTopicId(tagRelationBean.getTagCode(), 7);
                } else {
                    catalogTagBean = tCatalogTagHelper.queryTopicInfoByTopicId(tagCode, 7);
                }
                questionBean.setCatalogTagBean(catalogTagBean);
            }
            setDrawingUrl(questionBean);
            return questionBean;
        }
        // 查询组装数据
        List<JudgeQuestion> judgeQuestionList = DBUtil.getJudgeQuestionTable().queryBuilder()
                .where(JudgeQuestionDao.Properties.QuestionId.eq(questionId))
                .limit(1).list();

        // Fallback when there is no book database: only the first JudgeQuestion row for the id is
        // used; with none, null is returned and the stored difficulty and types keep their earlier
        // values.
        if (!Utils.isListEmpty(judgeQuestionList)) {
            // 取得一行数据
            QuestionBean questionBean = Utils.toQuestionBean(judgeQuestionList.get(0));

            this.difficulty = questionBean.getDifficulty();
            this.questionUserType = questionBean.getQuestionUserType();
            this.questionSystemType = questionBean.getQuestionSystemType();

            setDrawingUrl(questionBean);

            return questionBean;
        }

        return null;
    }

    /**
     * 查询本地题目库获取练习题
     *
     * @param questionId
     * @param catalogTagBeanFromNet
     * @return QuestionBean
     */
    private QuestionBean getQTQuestionEntityFromNet(String questionId, CatalogTagBeanFromNet catalogTagBeanFromNet) {
        CatalogTagBean catalogTagBean = toCatalogTagBean(catalogTagBeanFromNet);

        // 查询组装数据
        List<JudgeQuestion> judgeQuestionList = DBUtil.getJudgeQuestionTable().queryBuilder()
                .where(JudgeQuestionDao.Properties.QuestionId.eq(questionId))
                .limit(1).list();

        // No tag lookup happens here; the converted network tag is attached whenever the row
        // exists.
        if (!Utils.isListEmpty(judgeQuestionList)) {
            // 取得一行数据
            QuestionBean questionBean = Utils.toQuestionBean(judgeQuestionList.get(0));

            this.difficulty = questionBean.getDifficulty();
            this.questionUserType = questionBean.getQuestionUserType();
            this.questionSystemType = questionBean.getQuestionSystemType();
            questionBean.setCatalogTagBean(catalogTagBean);
            setDrawingUrl(questionBean);

            return questionBean;
        }

        return null;
    }

    // 本地存在配图时使用本地路径，否则保留原有地址
    protected void setDrawingUrl(QuestionBean questionBean) {
        //题目本地配图路径
        String fileDrawingUrl = questionBean.getFileDrawingUrl();
        //替换的网络URL
        String drawingUrl = questionBean.getLocalDrawingUrl();

        // Runs only when both getters return text; otherwise the bean is untouched. The file name
        // comes from getLocalDrawingUrl and is looked up under the book's pictures folder.
        if (!TextUtils.isEmpty(fileDrawingUrl) && !TextUtils.isEmpty(drawingUrl)) {
            int i = drawingUrl.lastIndexOf("/") >= drawingUrl.length() ? drawingUrl.length() - 1 : drawingUrl.lastIndexOf("/");
            String fileName = drawingUrl.substring(i + 1);
            String filePath = null;
            try {
                filePath = DBForQuestionUtil.getBookDbPath(bookId) + File.separator + "pictures" + File.separator + fileName;
            } catch (GetUserInfoException e) {
                e.printStackTrace();
            }

            // filePath can be empty here only when getBookDbPath threw, because the concatenation
            // otherwise always yields text.
            if (TextUtils.isEmpty(filePath)) {
                //不存在的情况下使用网络的url
                questionBean.setFileDrawingUrl(fileDrawingUrl);
                return;
            }

            File file = new File(filePath);
            // A missing local file leaves fileDrawingUrl as it was, since it is set back to its
            // own value.
            if (file.exists()) {
                //本地存在本地路径
                questionBean.setFileDrawingUrl(filePath);
            } else {
                //不存在的情况下使用网络的url
                questionBean.setFileDrawingUrl(fileDrawingUrl);
            }
        }
    }

    @Override
    public int getDifficulty() {
        return this.difficulty;
    }

    @Override
    public int getQuestionUserType() {
        return this.questionUserType;
    }

    @Override
    public int getClassId() {
        // Reads the first user-info row; returns 0 when the table has none.
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (userInfoBean == null) return 0;
        return userInfoBean.getClassId();
    }

    /**
     * 题目存入数据库中
     * @param judgeQuestions
     */

    @Override
    public void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions) {
        Gson gson = new Gson();
        // For each question, serialize its answer files to JSON, replace its tag rows and delete
        // stored rows with the same question id; the whole list is then inserted in one
        // transaction.
        for (int i = 0; i < judgeQuestions.size(); i++) {
            JudgeQuestion judgeQuestion = judgeQuestions.get(i);
            //        参考答案文件
            judgeQuestion.setAnswerFile2Db(gson.toJson(judgeQuestion.getAnswerFiles()));
            //        节点信息
            List<StudentTagBean> nodes = judgeQuestion.getNodes();
            saveTags(judgeQuestion.getQuestionId(), nodes);
            // 检索重复题目，如果存在，就删除并入库
            DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(judgeQuestion.getQuestionId())).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // Inserting after all the deletes replaces an existing question instead of duplicating it.
        DBUtil.getJudgeQuestionTable().insertInTx(judgeQuestions);
    }

    /**
     * 入库tag数据
     * 本类中使用
     * @param questionId        问题Id
     * @param judgeTagBeanList  判题的接口数据
     */
    private void saveTags(String questionId, List<StudentTagBean> judgeTagBeanList) {
        // An empty tag list keeps the question's existing tag rows.
        if (Utils.isListEmpty(judgeTagBeanList)) {
            return;
        }
        // Each tag gets the owning question id before old rows for that id are deleted and the new
        // ones inserted.
        for (int i = 0; i < judgeTagBeanList.size(); ++i) {
            StudentTagBean tagBean = judgeTagBeanList.get(i);
            tagBean.setQuestionId(questionId);
        }
        // 删除
        DBUtil.getStudentTagBeanTable().queryBuilder().where(StudentTagBeanDao.Properties.QuestionId.eq(questionId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // 入库
        DBUtil.getStudentTagBeanTable().insertInTx(judgeTagBeanList);
    }

    @Override
    public int getBookType(String bookId) {
        // Uses the argument, not this model's bookId field.
        return (BookProxyManager.getInstance()).getBookType(bookId);
    }

    @Override
    public int getExerciseId() {
        return this.exerciseId;
    }

    @Override
    public int getAvailableNum() {
        // Fixed at 1 in this base class.
        return 1;
    }


}
