/*
 * Fetches a homework's detail from the server and stores its tags, catalogs and games in local
 * tables, keyed by the homework id. It then passes the saved games to the presenter. A parse error
 * or a request failure goes to the presenter's failure callback. A database error while saving
 * catalogs or games exits the app. The other methods work on local data: one reads a book's games
 * for the homework from one of four tables, one loads the homework record, and one clamps the
 * finish count to the game count and then broadcasts an event.
 */
package com.xh.abrustu.chemistry.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chemistry.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.chemistry.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chemistry.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chemistry.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.chemistry.homework.presenter.IHomeWorkDetailPresenter;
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
     * Receives every result and failure. It also supplies the subject type, which decides how the
     * games are saved.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {

        LocalLogManager.getInstance().write("refreshHomeWorkDetail","homeWorkId:"+homeWorkId);

        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean homeWorkDetailReqBean = new HomeWorkDetailReqBean();
        homeWorkDetailReqBean.setHomeWorkId(homeWorkId);
        homeWorkDetailReqBean.setUpdateTime(0L);
        // The callback is typed to String, so the body arrives raw and is parsed below. That way a
        // malformed body can be reported instead of failing inside the HTTP layer.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, homeWorkDetailReqBean, new BaseResHttpCallBack<String>() {
            @Override
            protected void onSuccess(String response) {

                HomeworkDetailBean homeworkDetailBean;
                // A parse failure is reported to the presenter as a failure; its view shows the toast.
                try {
                    Gson gson = new Gson();
                    homeworkDetailBean = gson.fromJson(response, HomeworkDetailBean.class);
                }catch (Exception e){
                    LogUtils.e(e);
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    return;
                }
                // Gson returns null for an empty body. In that case nothing is saved and the
                // presenter is told of the failure.
                if(homeworkDetailBean != null){
                    saveHomeworkDetailData(homeworkDetailBean, homeWorkId, gameHolder);
                } else {
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                }
            }

            @Override
            protected void onFailed(int businessErrorCode, String msg) {
                RequestFailBean requestFailBean = new RequestFailBean(businessErrorCode,msg);
                // getBusinessErrorMsg comes from the callback's base class. It is attached
                // alongside the code and message, so the presenter can show it.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshHomeWorkDetailFailed(requestFailBean);
            }
        });
    }

    /**
     * Steps run in order: tags, then catalogs, then games, and only then the success callback.
     * Because of this order, English games already carry the kId assigned in saveEnglishGameBean
     * when the presenter receives them.
     */
    private void saveHomeworkDetailData(HomeworkDetailBean homeworkDetailBean, String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {

        //tag
        List<TagListBean> bookTagDtoList = homeworkDetailBean.getBookTagDtoList();
        // The getter never returns null, so only emptiness needs checking.
        if(!Utils.isListEmpty(bookTagDtoList)){
            for(TagListBean tagListBean: bookTagDtoList){
                // Prefixing the homework id makes the same tag code in two homeworks give two
                // different codes. For example, homework h1 with tag t5 becomes h1_t5.
                tagListBean.setTagCode(homeWorkId + "_" + tagListBean.getTagCode());
                tagListBean.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(bookTagDtoList);
        }

        //catalog
        List<CatalogsBean> catalogsBeans = homeworkDetailBean.getCatalogs();
        // getCatalogs never returns null, so an empty list still reaches insertOrReplaceInTx.
        if(catalogsBeans != null){
            for(int i = 0; i < catalogsBeans.size(); i++){
                CatalogsBean catalogsBean = catalogsBeans.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // The row id combines the homework and the catalog. For example, homework h1 with
                // catalog c3 gives h1_c3, so one catalog can be stored once for each homework.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // greenDAO writes the whole list in one transaction and replaces any row that has
                // the same key.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogsBeans);
            } catch (Exception ex){
                ex.printStackTrace();
                // A write failure exits the app rather than reporting to the presenter.
                AppManager.getAppManager().appExit();
            }
        }

        //game
        List<StudentGameBean> gameDtoList = homeworkDetailBean.getGameDtoList();
        try {
            // The presenter's subject type chooses the English table. Every other subject goes
            // through DoExerciseHistoryModel with the gameHolder.
            if (BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameDtoList);
            } else {
                DoExerciseHistoryModel doExerciseHistoryModel = new DoExerciseHistoryModel();
                doExerciseHistoryModel.saveGames2Db(gameDtoList, 7, gameHolder);
            }
        } catch (Exception ex){
            ex.printStackTrace();
            AppManager.getAppManager().appExit();
        }

        // Reports the same list object that was saved, so English games include the kId copied
        // back during the save.
        presenter.onRefreshHomeWorkDetailSuccess(gameDtoList);
    }

    /**
     * Converts each game to its English form and saves it with a null holder. It then copies the
     * English bean's kId, read after the save, back onto the original bean.
     */
    private void saveEnglishGameBean(List<StudentGameBean> gameDtoList) {
        DoExerciseEnglishHistoryModel model = new DoExerciseEnglishHistoryModel();
        for(int i = 0; i < gameDtoList.size(); i++){
            StudentGameBean gameBean = gameDtoList.get(i);
            StudentEnglishGameBean englishGameBean = StudentEnglishGameBean.fromStudentGameBean(gameBean);
            model.saveGame2Db(englishGameBean, 7, null);
            gameBean.setKId(englishGameBean.getKId());
        }
    }

    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId) {

        List<StudentGameBean> list = new ArrayList<>();
        // TextUtils.isEmpty covers both null and "", so no query runs and an empty list is
        // returned.
        if(TextUtils.isEmpty(homeWorkId)){
            return list;
        }
        // The table is chosen by bookId: spell-word books first, then Chinese-basic books,
        // otherwise the general game table. Rows from the first two are converted to
        // StudentGameBean. Each query keeps rows for this book and homework with status 3, 4 or 2,
        // newest createTime first.
        List<StudentGameBean> spellStudentBeanList = BookUtil.isSpellWords(bookId) ?
                StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable().queryBuilder()
                .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                        StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                        StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
                .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime).list()) :
                BookUtil.isChineseBasic(bookId) ?
                StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable().queryBuilder()
                        .where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                                StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                                StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2))
                        .orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime).list()) :
                        DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.eq(bookId),
                        StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                        StudentGameBeanDao.Properties.Status.in(3, 4, 2))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime).list();

        return spellStudentBeanList;
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
        // Starting with an empty list means a blank homeWorkId skips the query and yields an empty
        // result.
        List<StudentEnglishGameBean> englishGameBeanList = new ArrayList<>();
        if(!TextUtils.isEmpty(homeWorkId)){
            englishGameBeanList = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                            StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
        }

        List<StudentGameBean> list = new ArrayList<>();
        if(!Utils.isListEmpty(englishGameBeanList)){
            for(int i = 0; i < englishGameBeanList.size(); i++){
                // Conversion goes row by row, so the newest-first order from the query is kept.
                StudentGameBean studentGameBean = StudentEnglishGameBean.toStudentGameBean(englishGameBeanList.get(i));
                list.add(studentGameBean);
            }
        }
        return list;
    }

    @Override
    public void correctHomeWorkNum(String homeWorkId, int finishCount) {
        HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
        // The record arrives through a callback, and the update, log and event all happen inside
        // it. If no record is found, nothing changes and no event is sent.
        homeWorkDaoHelper.loadHomeWorkById(homeWorkId, homeWorkResBean -> {
            if(homeWorkResBean == null){
                return;
            }
            int gameCount = homeWorkResBean.getGameCount();
            // The count is clamped to gameCount. With gameCount 10, a finishCount of 12 is stored
            // as 10, while 8 is stored as 8. The log line below records the unclamped finishCount.
            homeWorkResBean.setFinishCount(finishCount <= gameCount ? finishCount : gameCount);
            homeWorkDaoHelper.updateHomeWork(homeWorkResBean);

            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", "作业完成局数修改: "+"作业详情页修正"+homeWorkId + ", 已完成局数修改为："+finishCount);
            // The event carries homeWorkId, so listeners can tell which homework changed.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
        });
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        // Only null returns early. An empty string is still passed to the lookup.
        if(homeWorkId == null){
            return null;
        }
        HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
        // Loads the record synchronously and returns whatever the helper finds, including null.
        HomeWorkResBean bean = homeWorkDaoHelper.syncLoadHomeworkById(homeWorkId);
        return bean;
    }

}
