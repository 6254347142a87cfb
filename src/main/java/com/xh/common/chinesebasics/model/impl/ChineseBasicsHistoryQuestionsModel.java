/*
 * Reads back the question rows saved for one game id, returning only top-level questions whose
 * parent question id is null, the same filter the report model applies before uploading.
 */
package com.xh.common.chinesebasics.model.impl;

import com.xh.abrustu.greendao.StudentChineseBasicQuestionBeanDao;
import com.xh.common.chinesebasics.model.IChineseBasicsHistoryQuestionsModel;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;

import java.util.List;

public class ChineseBasicsHistoryQuestionsModel implements IChineseBasicsHistoryQuestionsModel {
    @Override
    public List<StudentChineseBasicQuestionBean> queryChineseBasicQuestionsByGameId(long position) {
        return DBUtil.getStudentChineseBasicQuestionTable().queryBuilder().where(StudentChineseBasicQuestionBeanDao.Properties.GameId.eq(position), StudentChineseBasicQuestionBeanDao.Properties.ParentQuestionId.isNull()).list();
    }
}
