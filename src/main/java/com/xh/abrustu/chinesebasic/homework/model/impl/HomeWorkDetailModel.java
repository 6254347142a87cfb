/*
 * Fetches one homework's detail from the server and writes its tags, catalogs and game records to
 * the local database, then reports to the presenter. refreshHomeWorkDetail sends the request. Its
 * callback parses the response with Gson and hands the bean to saveHomeworkDetailData, which picks
 * an English or non-English game store from the presenter's subject type. The other methods read
 * local tables only: they list unuploaded games by book and homework, clamp a homework's finished
 * count and load a homework record. The presenter passed to the constructor is the only shared
 * state and receives every success and failure callback.
 */
package com.xh.abrustu.chinesebasic.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chinesebasic.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.chinesebasic.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinesebasic.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chinesebasic.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.chinesebasic.homework.presenter.IHomeWorkDetailPresenter;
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

/**
 * fileName: HomeWorkDetailModel
 * <p>
 *
 */
public class HomeWorkDetailModel implements IHomeWorkDetailModel {
    /**
     * Set once in the constructor and used by the HTTP callbacks and by saveHomeworkDetailData to
     * read the subject type.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeWorkId);
        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean reqBean = new HomeWorkDetailReqBean();
        reqBean.setHomeWorkId(homeWorkId);
        // The update time is fixed at 0, so every call sends the same request for a given homework
        // id.
        reqBean.setUpdateTime(0L);
        BrushXHHttpBaseReq.requestWithObject("SA101010",
                HttpRequest.RequestMethod.GET,
                url,
                reqBean,
                new BaseResHttpCallBack<String>() {

                    @Override
                    protected void onSuccess(String response) {
                        HomeworkDetailBean homeworkDetailBean;
                        try {
                            // On a parse exception the presenter gets a failure, and its view
                            // shows the toast.
                            homeworkDetailBean = new Gson().fromJson(response, HomeworkDetailBean.class);
                        } catch (Exception e) {
                            LogUtils.e(e);
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                            return;
                        }
                        //数据解析出错
                        if (homeworkDetailBean == null) {
                            // Gson returns null for an empty body. Nothing is saved and the
                            // presenter is told of the failure.
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                            return;
                        }

                        //保存数据
                        saveHomeworkDetailData(homeworkDetailBean, homeWorkId, gameHolder);
                    }

                    // Transport or business failures keep the server's code and message and add
                    // the callback's business error text before reaching the presenter.
                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        RequestFailBean failBean = new RequestFailBean(errorCode, errorMsg);
                        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onRefreshHomeWorkDetailFailed(failBean);
                    }
                });

    }

    /**
     * Runs inside the HTTP success callback, so every database write here happens before the
     * presenter hears of success.
     */
    private void saveHomeworkDetailData(HomeworkDetailBean homeworkDetailBean, String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        List<TagListBean> bookTagDtoList = homeworkDetailBean.getBookTagDtoList();
        if (!Utils.isListEmpty(bookTagDtoList)) {
            for (TagListBean tagListBean : bookTagDtoList) {
                // The homework id is prefixed so equal tag codes from different homework do not
                // collide: homework "h1" with tag "t2" is stored as "h1_t2". The beans are changed
                // in place.
                tagListBean.setTagCode(homeWorkId + "_" + tagListBean.getTagCode());
                tagListBean.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(bookTagDtoList);
        }

        //存储练习册的目录层级列表数据
        List<CatalogsBean> catalogs = homeworkDetailBean.getCatalogs();
        // getCatalogs never returns null, so with no catalogs in the response this loop runs over
        // an empty list.
        if (catalogs != null) {
            for (int i = 0; i < catalogs.size(); i++) {
                CatalogsBean catalogsBean = catalogs.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // Row id is homeWorkId + "_" + catalogId, keeping one row per catalog per
                // homework; insertOrReplaceInTx then overwrites rows with the same id.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogs);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed catalog write exits the app instead of reporting to the presenter.
                AppManager.getAppManager().appExit();
            }
        }

        //存储练习册的游戏记录
        List<StudentGameBean> gameDtoList = homeworkDetailBean.getGameDtoList();
        // Any exception while storing games also exits the app. The success call below comes after
        // the try, so it is reached on both paths.
        try {
            //英语走英语存储
            if (BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameDtoList);
            } else {
                DoExerciseHistoryModel doExerciseHistoryModel = new DoExerciseHistoryModel();
                // The non-English path hands the whole list and the caller's gameHolder to
                // DoExerciseHistoryModel.
                doExerciseHistoryModel.saveGames2Db(gameDtoList, 7, gameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }
        // The list passed on is the same one stored above; on the English path its entries now
        // carry the copied kId values.
        presenter.onRefreshHomeWorkDetailSuccess(gameDtoList);
    }

    /**
     * gameDtoList is never null here because the getter substitutes an empty list.
     */
    private void saveEnglishGameBean(List<StudentGameBean> gameDtoList) {
        DoExerciseEnglishHistoryModel doExerciseEnglishHistoryModel = new DoExerciseEnglishHistoryModel();
        for (int i = 0; i < gameDtoList.size(); i++) {
            StudentGameBean dto = gameDtoList.get(i);
            StudentEnglishGameBean studentEnglishGameBean = StudentEnglishGameBean.fromStudentGameBean(dto);
            // Each game is saved one at a time with no GameHolder, unlike the batch path.
            doExerciseEnglishHistoryModel.saveGame2Db(studentEnglishGameBean, 7, null);
            // Copies kId from the saved English bean back onto the DTO, so the presenter's list
            // reflects what the save left on it.
            dto.setKId(studentEnglishGameBean.getKId());
        }
    }

    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeworkId) {
        List<StudentGameBean> studentGameBeans = new ArrayList<>();
        // An empty or null homework id returns an empty list without touching the database.
        if (TextUtils.isEmpty(homeworkId)) {
            return studentGameBeans;
        }

        // The bookId picks the table in order: the spell-word table, then the Chinese-basic table,
        // then the general game table. Each query keeps status 3, 4 or 2 rows for this book and
        // homework, newest createTime first. The first two result lists are converted to
        // StudentGameBean lists.
        return BookUtil.isSpellWords(bookId) ? StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable()
                .queryBuilder()
                .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                        StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                        StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
                .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime)
                .list()) : BookUtil.isChineseBasic(bookId) ? StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable()
                .queryBuilder()
                .where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                        StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                        StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2))
                .orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime)
                .list()) : DBUtil.getStudentGameTable()
                .queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.eq(bookId), StudentGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeworkId) {
        List<StudentEnglishGameBean> englishGameBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(homeworkId)) {
            englishGameBeans = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                            StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                            StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime)
                    .list();
        }

        List<StudentGameBean> chineseGameBeans = new ArrayList<>();

        if (!Utils.isListEmpty(englishGameBeans)) {
            for (int i = 0; i < englishGameBeans.size(); i++) {
                // Each English row is converted into a StudentGameBean, keeping the query's
                // newest-first order.
                StudentGameBean gameBean = StudentEnglishGameBean.toStudentGameBean(englishGameBeans.get(i));
                chineseGameBeans.add(gameBean);
            }
        }

        return chineseGameBeans;
    }

    @Override
    public void correctHomeWorkNum(String homeworkId, int finishCount) {
        HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
        // The record is loaded asynchronously, so the update, log and event happen in the callback
        // after this method returns. An unknown id does nothing.
        homeWorkDaoHelper.loadHomeWorkById(homeworkId, homeWorkResBean -> {
            if (homeWorkResBean == null) {
                return;
            }
            int gameCount = homeWorkResBean.getGameCount();
            // finishCount is capped at the homework's gameCount: 12 with gameCount 10 stores 10,
            // and 7 stores 7. A value at or below gameCount, negative included, is stored
            // unchanged.
            homeWorkResBean.setFinishCount(finishCount <= gameCount ? finishCount : gameCount);
            homeWorkDaoHelper.updateHomeWork(homeWorkResBean);
            // The log records finishCount as passed in, so it can differ from the capped value
            // that was stored.
            String logFinish = ", 已完成局数修改为：" + finishCount;
            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE",
                    "作业完成局数修改: 作业详情页修正" + homeworkId + logFinish);
            // Broadcast only after the update, carrying the homework id, so listeners read the
            // corrected count.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeworkId));
        });
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        // A null id returns null without creating a DAO helper; an empty string still reaches the
        // query.
        if (null == homeWorkId) {
            return null;
        }
        HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
        // Blocks the calling thread until the record is loaded.
        HomeWorkResBean homeWorkResBean = homeWorkDaoHelper.syncLoadHomeworkById(homeWorkId);
        return homeWorkResBean;

    }
}
