package com.xh.common.chinesebasics.common.util;

import android.text.TextUtils;

import com.xh.abrustu.greendao.QuestionUserTypeBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/**
 * Helpers for chinese-basics questions.
 */
public class ChineseBasicTopicUtil {

    private ChineseBasicTopicUtil() {
    }

    /**
     * The name of a question user type, as the configuration table stores it under the type's
     * code; "" when the type is not configured.
     */
    public static String getUserType(int questionUserType) {
        try {
            List<QuestionUserTypeBean> beans = DBUtil.getQuestionUserTypeTable().queryBuilder()
                    .where(QuestionUserTypeBeanDao.Properties.Code.eq(String.valueOf(questionUserType)))
                    .limit(1).list();
            if (beans != null && !beans.isEmpty() && !TextUtils.isEmpty(beans.get(0).getName())) {
                return beans.get(0).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
