/*
 * Loads one homework's detail from the server and stores it locally, and reads or corrects locally
 * stored homework data for a detail presenter. A refresh sends a GET request and parses the JSON
 * with Gson. It then writes book tags, catalogs and game records to the database before reporting
 * the game list to the presenter; parse and request failures go to the presenter's failure
 * callback instead. The pending-record queries pick a table by book and return StudentGameBean
 * lists. correctHomeWorkNum reports its change through an EventBus message, not a return value.
 */
package com.xh.abrustu.biology.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.biology.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.biology.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.biology.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.biology.homework.presenter.IHomeWorkDetailPresenter;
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
     * Receives both success and failure results of a refresh and supplies the subject type that
     * decides how game records are saved.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshHomeWorkDetail(final String homeWorkId, final DoExerciseHistoryPresenter.GameHolder gameHolder) {
        AppMethodBeat.i(5452);
        LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeWorkId);

        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean homeWorkDetailReqBean = new HomeWorkDetailReqBean();
        homeWorkDetailReqBean.setHomeWorkId(homeWorkId);
        // updateTime is always 0 here; no stored time is sent with the request.
        homeWorkDetailReqBean.setUpdateTime(0);

        // This method returns nothing; outcomes reach the presenter only from onSuccess or
        // onFailed below.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, homeWorkDetailReqBean, new BaseResHttpCallBack<String>() {

            @Override
            protected void onSuccess(String data) {
                AppMethodBeat.i(5449);
                HomeworkDetailBean homeworkDetailBean;
                try {
                    // Malformed JSON is reported to the presenter as a failure; its view shows the toast.
                    homeworkDetailBean = new Gson().fromJson(data, HomeworkDetailBean.class);
                } catch (Exception e) {
                    LogUtils.e(e);
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    AppMethodBeat.o(5449);
                    return;
                }
                // Gson returns null for a null or empty body; then nothing is saved and the
                // presenter is told of the failure.
                if (homeworkDetailBean != null) {
                    // The success callback is sent from inside saveHomeworkDetailData, after the
                    // database writes.
                    saveHomeworkDetailData(homeworkDetailBean,homeWorkId,gameHolder);
                } else {
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                }
                AppMethodBeat.o(5449);
            }

            @Override
            protected void onFailed(int statusCode, String businessErrorMsg) {
                AppMethodBeat.i(5450);
                RequestFailBean failBean = new RequestFailBean(statusCode, businessErrorMsg);
                // Replaces the message given to the constructor with the callback's own
                // getBusinessErrorMsg() value; statusCode is kept.
                failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshHomeWorkDetailFailed(failBean);
                AppMethodBeat.o(5450);
            }
        });
        AppMethodBeat.o(5452);
    }

    /**
     * Writes tags, then catalogs, then game records, and finally calls
     * onRefreshHomeWorkDetailSuccess. It changes the response beans in place, prefixing their ids
     * with the homework id.
     */
    private void saveHomeworkDetailData(HomeworkDetailBean homeworkDetailBean,String homeworkId,DoExerciseHistoryPresenter.GameHolder mGameHolder){
        AppMethodBeat.i(5453);
        //保存标签
        List<TagListBean> bookTagDtoList = homeworkDetailBean.getBookTagDtoList();
        // Skipped when Utils.isListEmpty reports no tags; the getter never returns null, so a
        // missing field arrives here as an empty list.
        if (!Utils.isListEmpty(bookTagDtoList)) {
            for (TagListBean tag : bookTagDtoList) {
                // For example, homework h1 and tag code t5 become h1_t5, so the same tag code
                // under two homeworks gives two different codes.
                tag.setTagCode(homeworkId + "_" + tag.getTagCode());
                tag.setHomeworkId(homeworkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(bookTagDtoList);
        }

        //保存目录
        List<CatalogsBean> catalogs = homeworkDetailBean.getCatalogs();
        if (catalogs != null) {
            for (int i = 0; i < catalogs.size(); i++) {
                CatalogsBean catalogsBean = catalogs.get(i);
                catalogsBean.setHomeWorkId(homeworkId);
                // Composite id: homework h1 and catalog c3 give h1_c3, so a catalog shared by
                // several homeworks gets one id per homework.
                catalogsBean.setId(homeworkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // greenDAO writes the whole list in one transaction; on any exception the stack
                // trace is printed and appExit is called instead of reporting a failure to the
                // presenter.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogs);
            } catch (Exception e) {
                e.printStackTrace();
                AppManager.getAppManager().appExit();
            }

        }

        //保存gameRecord
        List<StudentGameBean> gameDtoList = homeworkDetailBean.getGameDtoList();
        try {
            // The presenter's subject type chooses the path. English games are converted and saved
            // through DoExerciseEnglishHistoryModel; all others go to
            // DoExerciseHistoryModel.saveGames2Db with the game holder. Both paths pass 7 as the
            // second argument.
            if(BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameDtoList);
            }else{
                DoExerciseHistoryModel doExerciseHistoryModel = new DoExerciseHistoryModel();
                doExerciseHistoryModel.saveGames2Db(gameDtoList, 7, mGameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }

        // Receives gameDtoList, which is empty when the response had no games; on the English path
        // each entry now carries the kId copied back in saveEnglishGameBean.
        presenter.onRefreshHomeWorkDetailSuccess(gameDtoList);
        AppMethodBeat.o(5453);
    }

    /**
     * Converts each game to a StudentEnglishGameBean, saves it with a null holder, then copies its
     * kId back onto the source bean. The list must not be null, which getGameDtoList ensures.
     */
    private void saveEnglishGameBean(List<StudentGameBean> list){
        AppMethodBeat.i(5454);
        DoExerciseEnglishHistoryModel model=new DoExerciseEnglishHistoryModel();
        for(int i=0;i<list.size();i++){
            StudentGameBean studentGameBean=list.get(i);
            StudentEnglishGameBean englishGameBean=StudentEnglishGameBean.fromStudentGameBean(studentGameBean);
            model.saveGame2Db(englishGameBean,7,null);
            studentGameBean.setKId(englishGameBean.getKId());
        }
        AppMethodBeat.o(5454);
    }

    @Override
    public List<StudentGameBean> getUnUploadHomeWork(final String bookId, final String homeWorkId) {
        AppMethodBeat.i(5455);
        List<StudentGameBean> unUploadGames = new ArrayList<>();
        // A null or empty homework id returns a new empty list without querying.
        if (TextUtils.isEmpty(homeWorkId)) {
            AppMethodBeat.o(5455);
            return unUploadGames;
        }
        List<StudentGameBean> unUploadRecords;

        // The checks run in order, so a book that passes both tests uses the spell-word table.
        if(BookUtil.isSpellWords(bookId)){
            List<StudentSpellWordGameBean> studentSpellWordGameBeans = DBUtil.getStudentSpellWordGameTable()
                    .queryBuilder()
                    .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                            StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime)
                    .list();
            unUploadRecords = StudentSpellWordGameBean.transformToStudentGameBeanList(studentSpellWordGameBeans);
        }
        else if(BookUtil.isChineseBasic(bookId)) {
            List<StudentChineseBasicGameBean> studentChineseBasicGameBeans = DBUtil.getStudentChineseBasicGameTable()
                    .queryBuilder()
                    .where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                            StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime)
                    .list();
            unUploadRecords = StudentChineseBasicGameBean.transformToStudentGameBeanList(studentChineseBasicGameBeans);
        }
        else{
             unUploadRecords = DBUtil.getStudentGameTable()
                    .queryBuilder()
                    .where(StudentGameBeanDao.Properties.BookId.eq(bookId),
                           StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentGameBeanDao.Properties.CreateTime).list();
        }

        AppMethodBeat.o(5455);
        // In every branch the result is the query's list, which may be empty; unUploadGames is
        // returned only on the early exit above.
        return unUploadRecords;
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
        AppMethodBeat.i(5458);
        List<StudentEnglishGameBean> list= new ArrayList<StudentEnglishGameBean>();
        if(!TextUtils.isEmpty(homeWorkId)) {
            list = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                            StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
        }
        List<StudentGameBean> unUploadGames = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                StudentEnglishGameBean record=list.get(i);
                unUploadGames.add(StudentEnglishGameBean.toStudentGameBean(record));
            }
        }
        AppMethodBeat.o(5458);
        return unUploadGames;
    }

    @Override
    public void correctHomeWorkNum(String homeWorkId,int finishCount) {
            AppMethodBeat.i(5460);
            HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
            // All the work runs in the callback passed to loadHomeWorkById; listeners learn of the
            // change through the EVENT_CORRECT_HOME_WORK message carrying the homework id.
            homeWorkDaoHelper.loadHomeWorkById(homeWorkId, homeWorkResBean -> {
                AppMethodBeat.i(5464);
                // A homework not found in the store is left alone: no update, log line or event.
                if(homeWorkResBean==null){
                    AppMethodBeat.o(5464);
                    return;
                }
                int gameCount=homeWorkResBean.getGameCount();
                // Capped at gameCount, e.g. finishCount 12 with 10 games stores 10; the log line below
                // still records the uncapped finishCount.
                homeWorkResBean.setFinishCount(finishCount<=gameCount?finishCount:gameCount);
                homeWorkDaoHelper.updateHomeWork(homeWorkResBean);
                LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE","作业完成局数修改: 作业详情页修正"+homeWorkId +", 已完成局数修改为："+finishCount);
                // Sent only after updateHomeWork, carrying the homework id.
                EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK",homeWorkId));
                AppMethodBeat.o(5464);
            });
            AppMethodBeat.o(5460);
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        AppMethodBeat.i(5462);
        // Only null is rejected; an empty id is passed to syncLoadHomeworkById, and its result,
        // possibly null, is returned as is.
        if(homeWorkId==null){
            AppMethodBeat.o(5462);
            return null;
        }
        HomeWorkDaoHelper daoHelper=new HomeWorkDaoHelper();
        HomeWorkResBean homeworkBean = daoHelper.syncLoadHomeworkById(homeWorkId);
        AppMethodBeat.o(5462);
        return  homeworkBean;
    }
}
