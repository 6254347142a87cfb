/*
 * Stores fetched questions and their tags in the local database, replacing any rows that share a
 * questionId, and reorders question lists for display. saveJudgeQuestion2Db serializes each
 * question's answer files to JSON and calls saveTags for its tags. It then deletes old rows for
 * each ID and bulk-inserts the whole list. sortKnowledgeQuestionList tags each question with a
 * sort group and then sorts by that group.
 */
package com.xh.common.questionmanager;

import com.google.gson.Gson;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.greendao.StudentTagBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.doexercise.beans.SelectQuestionBean;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * 题目及其标签的数据库存取与排序
 */
public class QuestionDbHelper {


    /**
     * judgequestion 写入数据库
     */
    public static void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions) {
        // One Gson instance is reused for every question in the loop.
        Gson gson = new Gson();
        for (int i = 0; i < judgeQuestions.size(); i++) {
            JudgeQuestion judgeQuestion = judgeQuestions.get(i);
            // The answer files are flattened to a JSON string so they can sit in a single database
            // column.
            judgeQuestion.setAnswerFile2Db(gson.toJson(judgeQuestion.getAnswerFiles()));
            List<StudentTagBean> studentTagBeans = judgeQuestion.getNodes();
            //保存跟题目关联的标签
            saveTags(judgeQuestion.getQuestionId(), studentTagBeans);

            //如果已经存在了
            DBUtil.getJudgeQuestionTable().queryBuilder().where(JudgeQuestionDao.Properties.QuestionId.eq(judgeQuestion.getQuestionId())). buildDelete().executeDeleteWithoutDetachingEntities();
        }
            // All questions are inserted in one transaction, after every old row with a matching
            // ID has been deleted.
            DBUtil.getJudgeQuestionTable().insertInTx(judgeQuestions);
    }

    /**
     * 保存题目关联的标签
     */
    private static void saveTags(String questionId, List<StudentTagBean> studentTagBeans) {
        // A null or empty tag list returns early, so the tags already stored for that question are
        // left in place.
        if (Utils.isListEmpty(studentTagBeans)) {
            return;
        }
        for (int i = 0; i < studentTagBeans.size(); i++) {
            StudentTagBean tagBean = studentTagBeans.get(i);
            tagBean.setQuestionId(questionId);
        }

        //查库中如果已经存在了
        DBUtil.getStudentTagBeanTable().queryBuilder().where(StudentTagBeanDao.Properties.QuestionId.eq(questionId)).
                 buildDelete().executeDeleteWithoutDetachingEntities();
        DBUtil.getStudentTagBeanTable().insertInTx(studentTagBeans);
    }

    /**
     * 每个标签的内容都始终跟题目有关联
     */
    public static List<StudentTagBean> toStudentTagBean(String questionId, List<StudentTagBean> tagRelationInfoResponseList) {
        // The list is changed in place and the same instance is returned.
        for (StudentTagBean bean : tagRelationInfoResponseList) {
            bean.setQuestionId(questionId);
        }
        return tagRelationInfoResponseList;
    }

    /**
     * 对题目列表再进行题目的重新排序
     */
    public static List<SelectQuestionBean> sortKnowledgeQuestionList(List<SelectQuestionBean> knowledgeQuestions) {

        //先改一下类型
        for (SelectQuestionBean question : knowledgeQuestions) {
            JudgeQuestion questionResult = question.questionResult;

            // A question with no result is skipped and keeps whatever sort type it already had.
            if (questionResult == null) {
                continue;
            }

            //选择，判断，填空 排在一起 0 ,复合放到后面去
            if (TopicUtil.isNotNeedProofread(questionResult.getQuestionSystemType()) && !complexQuestion(questionResult.getQuestionSystemType())) {
                question.setSortType(0);
            } else {
                question.setSortType(1);
            }
        }

        try {
            // Collections.sort is stable, so questions in the same group keep their original
            // relative order.
            Collections.sort(knowledgeQuestions, (o1, o2) -> {
                int diff = o1.getSortType() - o2.getSortType();
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
                return 0; //相等为0
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return knowledgeQuestions;
    }

    public static boolean complexQuestion(int questionSystemType) {
        return questionSystemType == 7 || questionSystemType == 10;
    }
}
