/*
 * Backs the referee area with local tables and server calls. A blacklist load reads the table and
 * hands the rows to the callback at once. A refresh fetches the list, replaces the whole table on
 * success and reports only success or failure, without passing the rows on. Answers to judge are
 * fetched for the signed-in user, and callers store them after both judge tables are cleared.
 * Their presence in the judge table is what marks a round as unfinished. Per-user requests are
 * dropped silently when no user is signed in.
 */
package com.xh.abrustu.chinese.refereearea.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.refereearea.db.CreditBlackDaoHelper;
import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaModel;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;

import java.util.List;

/**
 * Data of the referee area: the credit blacklist (kept in table CREDIT_BLACK_RES_BEAN, refreshed
 * from the server), the answers waiting to be judged (table JUDGE_STUDENT_BEAN) and the judge
 * requests. Results of the blacklist go to the {@link Callback} given at construction.
 */
public class RefereeAreaModel implements IRefereeAreaModel {

    private static final String SERVICE = "SA101010";
    /**
     * Path prefix of the per-student requests, followed by the user id and the endpoint: user 42
     * and type 3 give /api/v1/justice/student/42/topics?type=3.
     */
    private static final String JUSTICE = "/api/v1/justice/student/";

    /** Receives the blacklist loads and refreshes. */
    public interface Callback {
        void onCreditBlackListLoaded(List<CreditBlackResBean> list);

        void onCreditBlackListRefreshed(RequestFailBean failBean);
    }

    private final CreditBlackDaoHelper creditBlackDaoHelper = new CreditBlackDaoHelper();
    private final Callback callback;

    public RefereeAreaModel(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getStudentJudgeTopicList(int type, RequestCallBack.HttpCallBack httpCallBack) {
        // With no signed-in user nothing is sent and httpCallBack is never called, so the caller
        // gets neither success nor failure.
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        HttpBaseReq.requestGet(SERVICE, JUSTICE + UserManager.getInstance().getUserId() + "/topics?type=" + type,
                null, httpCallBack);
    }

    @Override
    public void loadCreditBlackList() {
        List<CreditBlackResBean> list = creditBlackDaoHelper.loadAll();
        if (callback != null) {
            callback.onCreditBlackListLoaded(list);
        }
    }

    @Override
    public boolean isExistUnFinishJudgeStudent() {
        return DBCore.getDaoSession().getJudgeStudentBeanDao().count() > 0;
    }

    @Override
    public int getStudentGrade() {
        // Grade of the first user row, or 0 when the table is empty; the referee tab passes it as
        // the type of the topic request.
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        return userInfoBean == null ? 0 : userInfoBean.getGradeId();
    }

    @Override
    public void clearRefereeDbData() {
        // Both the answers and their questions are cleared, so a new batch never mixes with rows
        // of an earlier round.
        DBCore.getDaoSession().getJudgeStudentBeanDao().deleteAll();
        DBUtil.getJudgeQuestionTable().deleteAll();
    }

    @Override
    public void saveJudgeTopicList2Db(List<JudgeStudentBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (JudgeStudentBean bean : list) {
            // Ids are cleared so insertInTx assigns new keys instead of taking the ids parsed from
            // the JSON.
            bean.setId(null);
        }
        DBCore.getDaoSession().getJudgeStudentBeanDao().insertInTx(list);
    }

    @Override
    public void refreshCreditBlackList() {
        HttpBaseReq.requestGet(SERVICE, "/api/v1/justice/credits/black", null, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                List<CreditBlackResBean> list = null;
                try {
                    list = new Gson().fromJson(body, new TypeToken<List<CreditBlackResBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCreditBlackListRefreshed(new RequestFailBean(RequestFailBean.CODE_PARSE, e.toString()));
                    }
                    return;
                }
                // The table is cleared before inserting, so a null or empty list from the server
                // empties the stored blacklist.
                creditBlackDaoHelper.clearAll();
                if (list != null && !list.isEmpty()) {
                    for (CreditBlackResBean bean : list) {
                        bean.setId(null);
                    }
                    creditBlackDaoHelper.insert(list);
                }
                if (callback != null) {
                    // A null argument signals success; the new rows themselves are not passed on.
                    callback.onCreditBlackListRefreshed(null);
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (callback != null) {
                    callback.onCreditBlackListRefreshed(requestFailBean);
                }
            }
        });
    }

    @Override
    public void getStudentLineUp(int type, RequestCallBack.HttpCallBack httpCallBack) {
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        HttpBaseReq.requestGet(SERVICE, JUSTICE + UserManager.getInstance().getUserId() + "/lineup?type=" + type,
                null, httpCallBack);
    }
}
