/*
 * Writes log rows to the LogBean table through a lazily created singleton whose construction first
 * deletes rows 90 days old or older. saveResBean serialises the request with Gson and stores it
 * with the response, type LOG_SELECT_QUESTION, the current user id and the current time. Database
 * errors are printed and swallowed so logging never interrupts the caller.
 */
package com.xh.common.managers;

import com.google.gson.Gson;
import com.xh.abrustu.greendao.LogBeanDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.LogBean;
import com.xh.common.user.UserManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Stack;

/**
 * desc: 增加需要留存的Bug
 */

public class LogBeanManager {
    private Gson gson;

    private static LogBeanManager instance;

    private HashMap<String, Stack<LogBean>> mLogBeanSparseArray;


    private LogBeanManager() {
        gson = new Gson();
        mLogBeanSparseArray = new HashMap<>();
        checkData();
    }

    /**
     * 删除 三个月前的日志
     */
    private void checkData() {
        // 获取三个月前时间戳
        long threeMonthsAgo = System.currentTimeMillis() - 90 * 24 * 3600 * 1000L;
        if (threeMonthsAgo < 0) threeMonthsAgo = 0;
        // 删除时间小于等于三个月前时间的时间戳
        try {
            // le keeps the boundary, so a row stamped exactly at the cutoff is deleted too.
            DBUtil.getLogBeanTable().queryBuilder()
                    .where(LogBeanDao.Properties.Time.le(threeMonthsAgo))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        System.currentTimeMillis();
    }

    public static LogBeanManager getInstance() {
        // The first call also runs the old-log cleanup, as the constructor calls checkData.
        if (instance == null) {
            instance = new LogBeanManager();
        }
        return instance;
    }

    public <T> void saveResBean(String url, T requestBean, String resBeanJson) {
        String requestBeanJson = gson.toJson(requestBean);
        // Passing a String through toJson stores it as a quoted, escaped JSON string literal.
        String resJson = gson.toJson(resBeanJson);
        LogBean logBean = new LogBean();
        logBean.setUrl(url);
        logBean.setReqBean(requestBeanJson);
        logBean.setType(BugType.LOG_SELECT_QUESTION);
        logBean.setResBean(resJson);
        // The long user id is narrowed to int, keeping only its low 32 bits.
        logBean.setUsId((int) UserManager.getInstance().getLongUserId());
        logBean.setTime(System.currentTimeMillis());
        logBean.setVersionCode(1);
        logBean.setVersionName("v1.1.20260407");
        try {
            DBUtil.getLogBeanTable().insert(logBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 日志类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BugType {
        /**
         * Source retention means these constants are used only as plain ints and the annotation
         * does not exist at runtime.
         */
        int LOG_JUDGE = 2;  // 聊天判题bug
        int LOG_SELECT_QUESTION = 10;  // 获取选题bug
    }
}
