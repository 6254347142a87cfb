/*
 * Fetches one homework's detail over HTTP, stores its word tags, chapter catalogs and games in the
 * local database, then hands the game list to the presenter. refreshHomeWorkDetail parses the
 * response with Gson and passes it to saveHomeworkDetailData. That method prefixes tag codes and
 * catalog ids with the homework id before inserting them. It then stores games in the English
 * table or through DoExerciseHistoryModel, depending on the presenter's subject type. Parse and
 * network failures go to onRefreshHomeWorkDetailFailed. The query methods read games back,
 * filtered by book, homework and status, from the table that matches the book kind.
 */
package com.xh.abrustu.english.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.english.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.english.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.english.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.english.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.english.homework.presenter.IHomeWorkDetailPresenter;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.base.AppManager;
import com.xh.common.constants.NetConst;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailModel implements IHomeWorkDetailModel {

    /**
     * Receives every refresh result and supplies the subject type that decides which game table is
     * written.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeWorkId);
        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean detailReqBean = new HomeWorkDetailReqBean();
        detailReqBean.setHomeWorkId(homeWorkId);
        // The update time is always 0 here; no earlier time is ever sent from this method.
        detailReqBean.setUpdateTime(0L);
        // Sent as a GET built from the request bean. On success the raw response body reaches
        // onSuccess as a string.
        BrushXHHttpBaseReq.requestWithObject("SA101010",
                HttpRequest.RequestMethod.GET, url, detailReqBean, new BaseResHttpCallBack<String>() {

                    @Override
                    protected void onSuccess(String json) {
                        HomeworkDetailBean detailBean;
                        // A malformed body is reported to the presenter as a failure; its
                        // view shows the toast.
                        try {
                            detailBean = new Gson().fromJson(json, HomeworkDetailBean.class);
                        } catch (Exception e) {
                            LogUtils.e(e);
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                            return;
                        }
                        // Gson returns null for an empty body, and that case is reported to the
                        // presenter as a failure.
                        if (detailBean != null) {
                            // Saving runs inside the callback, so the presenter hears of success
                            // only after the database writes have run.
                            saveHomeworkDetailData(detailBean, homeWorkId, gameHolder);
                        } else {
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                        }
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorDetail) {
                        RequestFailBean failBean = new RequestFailBean(errorCode, errorDetail);
                        // The callback's own business error message is attached alongside the code
                        // and detail before the failure is passed on.
                        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onRefreshHomeWorkDetailFailed(failBean);
                    }
                });
    }

    /**
     * Rewrites tag codes and catalog ids so they are tied to this homework, writes tags, catalogs
     * and games, then reports the game list to the presenter. Example: homework abc with catalog
     * 12 stores that catalog with id abc_12.
     */
    private void saveHomeworkDetailData(HomeworkDetailBean detailBean, String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // 获取标签
        List<TagListBean> tagListBeanList = detailBean.getBookTagDtoList();
        // getBookTagDtoList never returns null, so only emptiness matters. An empty list skips the
        // insert.
        if (!Utils.isListEmpty(tagListBeanList)) {
            for (TagListBean tagListBean : tagListBeanList) {
                // Example: tag code 5 in homework abc is stored as abc_5. Each refresh parses
                // fresh beans, so the prefix is added once per stored copy.
                tagListBean.setTagCode(homeWorkId + "_" + tagListBean.getTagCode());
                tagListBean.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagListBeanList);
        }
        // 获取章节目录
        List<CatalogsBean> mCatalogList = detailBean.getCatalogs();
        if (mCatalogList != null) {
            for (int i = 0; i < mCatalogList.size(); i++) {
                CatalogsBean catalogsBean = mCatalogList.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // A later refresh of the same homework produces the same id, so
                // insertOrReplaceInTx can replace the earlier row.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // One transaction covers the whole list, so a failure stores none of these
                // catalogs before appExit is called.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(mCatalogList);
            } catch (Exception e) {
                e.printStackTrace();
                AppManager.getAppManager().appExit();
            }
        }
        // 将游戏存储到其对应的表中
        List<StudentGameBean> gameBeanList = detailBean.getGameDtoList();
        try {
            // The subject decides the table. English games go through saveEnglishGameBean. Any
            // other subject goes through DoExerciseHistoryModel, which also receives the caller's
            // gameHolder.
            if (BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameBeanList);
            } else {
                DoExerciseHistoryModel enterLibModel = new DoExerciseHistoryModel();
                // 7 is passed through unchanged, the same value that saveEnglishGameBean passes to
                // saveGame2Db.
                enterLibModel.saveGames2Db(gameBeanList, 7, gameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
        // Sends the source list. On the English path its beans have already been given the KId of
        // their saved rows.
        presenter.onRefreshHomeWorkDetailSuccess(gameBeanList);
    }

    /**
     * Converts each game to the English table bean and saves it. It then copies that bean's KId
     * back into the source bean, so the list sent to the presenter carries the stored ids. The
     * list is never null because getGameDtoList defaults it.
     */
    private void saveEnglishGameBean(List<StudentGameBean> gameBeanList) {
        DoExerciseEnglishHistoryModel mModel = new DoExerciseEnglishHistoryModel();
        for (int i = 0; i < gameBeanList.size(); i++) {
            StudentGameBean srcGameBean = gameBeanList.get(i);
            StudentEnglishGameBean enterLibBean = StudentEnglishGameBean.fromStudentGameBean(srcGameBean);
            // null is passed where the non-English path passes the caller's gameHolder.
            mModel.saveGame2Db(enterLibBean, 7, null);
            srcGameBean.setKId(enterLibBean.getKId());
        }
    }

    /**
     * Returns the games for this book and homework whose status is 3, 4 or 2, newest created
     * first. An empty homework id returns an empty list without querying any table.
     */
    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId) {
        List<StudentGameBean> unUploadGameList = new ArrayList<>();
        if (TextUtils.isEmpty(homeWorkId)) {
            return unUploadGameList;
        }
        // Spelling and Chinese basic books keep games in their own tables, so their rows are
        // converted to StudentGameBean. Every other book reads StudentGameBean rows directly.
        if (BookUtil.isSpellWords(bookId)) { //拼词
            List<StudentSpellWordGameBean> gameBeans = DBUtil.getStudentSpellWordGameTable().queryBuilder().where(
                    StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                    StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2)
            ).orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime).list();
            unUploadGameList = StudentSpellWordGameBean.transformToStudentGameBeanList(gameBeans);
        } else if (BookUtil.isChineseBasic(bookId)) { //语文基础
            List<StudentChineseBasicGameBean> gameBeans = DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(
                    StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                    StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2)
            ).orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime).list();
            unUploadGameList = StudentChineseBasicGameBean.transformToStudentGameBeanList(gameBeans);
        } else { //其他
            unUploadGameList = DBUtil.getStudentGameTable().queryBuilder().where(
                    StudentGameBeanDao.Properties.BookId.eq(bookId),
                    StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentGameBeanDao.Properties.Status.in(3, 4, 2)
            ).orderDesc(StudentGameBeanDao.Properties.CreateTime).list();
        }
        return unUploadGameList;
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
        List<StudentEnglishGameBean> unUploadGameBeans = new ArrayList<>();
        // Uses the same filter and order as getUnUploadHomeWork but always reads the English
        // table. An empty id skips the query and leaves the list empty.
        if (!TextUtils.isEmpty(homeWorkId)) {
            unUploadGameBeans = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                    StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                    StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2)
            ).orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
        }
        List<StudentGameBean> unUploadGameList = new ArrayList<>();
        if (!Utils.isListEmpty(unUploadGameBeans)) {
            for (int i = 0; i < unUploadGameBeans.size(); i++) {
                // Each row is converted to the common StudentGameBean type that the caller
                // expects.
                unUploadGameList.add(StudentEnglishGameBean.toStudentGameBean(unUploadGameBeans.get(i)));
            }
        }
        return unUploadGameList;
    }

    @Override
    public void correctHomeWorkNum(String homeWorkId, int finishCount) {
        HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        daoHelper.loadHomeWorkById(homeWorkId, homeWorkResBean -> {
            // When no record is found, the callback ends without saving, logging or broadcasting
            // anything.
            if (homeWorkResBean == null) return;
            int gameCount = homeWorkResBean.getGameCount();
            homeWorkResBean.setFinishCount(finishCount <= gameCount ? finishCount : gameCount); // 不能超过总量
            daoHelper.updateHomeWork(homeWorkResBean);

            String msg = ", 已完成局数修改为：" + finishCount;
            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", "作业完成局数修改: 作业详情页修正" + homeWorkId + msg);
            // The event carries the homework id as its payload.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
        });
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        // A null id returns null without touching the database. An empty string still goes on to
        // syncLoadHomeworkById.
        if (homeWorkId == null) {
            return null;
        }
        HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // Unlike correctHomeWorkNum, this returns the loaded record directly instead of through a
        // callback.
        HomeWorkResBean homeWorkResBean = daoHelper.syncLoadHomeworkById(homeWorkId);
        return homeWorkResBean;
    }
}
