/*
 * Downloads a homework's detail from the server, stores its tags, catalogs and games locally, and
 * reports the outcome to the presenter. Control runs refreshHomeWorkDetail, then the HTTP
 * callback, then saveHomeworkDetailData, which ends in the presenter's success call; parse or
 * request errors go to the presenter's failure call instead. The presenter's subject type chooses
 * between English game storage and the general history model. Other methods read stored games of a
 * homework with status 2, 3 or 4, clamp a stored finish count to the game count, and load a stored
 * homework directly from the DAO helper.
 */
package com.xh.abrustu.math.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.abrustu.math.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.math.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.math.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.math.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.math.homework.presenter.IHomeWorkDetailPresenter;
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
     * Receives refresh results and supplies the subject type used to pick how games are saved.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    // 从服务器下载作业数据
    public void refreshHomeWorkDetail(final String homeWorkId, final DoExerciseHistoryPresenter.GameHolder gameHolder) {
        LocalLogManager.getInstance().write("refreshHomeWorkDetail","homeWorkId:"+homeWorkId);
        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean reqBean = new HomeWorkDetailReqBean();
        reqBean.setHomeWorkId(homeWorkId);
        reqBean.setUpdateTime(0L);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object o) {
                // The response body arrives as an Object and is cast to the raw JSON string
                // handled by the overload below.
                onSuccess((String) o);
            }

            protected void onSuccess(String data) {
                HomeworkDetailBean bean;
                try {
                    // A parse failure, or a null bean, is reported to the presenter as a failure.
                    bean = new Gson().fromJson(data, HomeworkDetailBean.class);
                } catch (Exception e) {
                    LogUtils.e(e);
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    return;
                }
                if (bean == null) {
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    return;
                }
                saveHomeworkDetailData(bean, homeWorkId, gameHolder);
            }

            @Override
            protected void onFailed(int code, String msg) {
                RequestFailBean rb = new RequestFailBean(code, msg);
                // The failure bean also carries the base callback's business error message
                // alongside the code and message.
                rb.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshHomeWorkDetailFailed(rb);
            }
        });
    }


    /**
     * Order of writes is tags, then catalogs, then games, and the presenter is told of success
     * only after all three have been attempted.
     */
    private void saveHomeworkDetailData(HomeworkDetailBean bean, final String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        List<TagListBean> tagListBeans = bean.getBookTagDtoList();
        if (!Utils.isListEmpty(tagListBeans)) {
            for (TagListBean tagListBean : tagListBeans) {
                // Tag codes become "<homeWorkId>_<tagCode>", e.g. "hw9" and "T1" give "hw9_T1",
                // matching the scheme used when caching from the homework list call.
                tagListBean.setTagCode(homeWorkId + "_" + tagListBean.getTagCode());
                tagListBean.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagListBeans);
        }
        List<CatalogsBean> catalogsBeen = bean.getCatalogs();
        if (null != catalogsBeen) {
            for (int i = 0; i < catalogsBeen.size(); i++) {
                CatalogsBean catalogsBean = catalogsBeen.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // Catalog ids become "<homeWorkId>_<catalogId>", so re-downloading the same
                // homework replaces the existing rows rather than adding new ones.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // Catalogs are inserted or replaced in one transaction; any exception here calls
                // appExit on the app manager.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogsBeen);
            } catch (Exception e) {
                e.printStackTrace();
                AppManager.getAppManager().appExit();
            }
        }

        List<StudentGameBean> studentGames = bean.getGameDtoList();
        try {
            // English subjects go through the English history model one game at a time; all other
            // subjects are saved as a batch by the general history model, with gameHolder passed
            // along.
            if (BookUtil.isEnglish(presenter.getSubjectType())){
                saveEnglishGameBean(studentGames);
            }else {
                new DoExerciseHistoryModel().saveGames2Db(studentGames, 7, gameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }

        // The presenter gets the same list that was saved; on the English path each bean now also
        // carries the KId copied from its English counterpart.
        presenter.onRefreshHomeWorkDetailSuccess(studentGames);

    }

    private void saveEnglishGameBean(List<StudentGameBean> studentGames){
        DoExerciseEnglishHistoryModel doExerciseEnglishHistoryModel = new DoExerciseEnglishHistoryModel();
        for (int i = 0; i < studentGames.size(); i++) {
            StudentGameBean studentGameBean = studentGames.get(i);
            // Each generic game is converted to an English bean and saved with the same value 7
            // used by the general path, and no holder.
            StudentEnglishGameBean studentEnglishGameBean = StudentEnglishGameBean.fromStudentGameBean(studentGameBean);
            doExerciseEnglishHistoryModel.saveGame2Db(studentEnglishGameBean,7,null);
            // Copies the English bean's KId back onto the generic bean after saving, so the list
            // later handed to the presenter carries it.
            studentGameBean.setKId(studentEnglishGameBean.getKId());
        }
    }

    // 获取数据库中未上传到服务器的作业
    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeworkId) {
        List<StudentGameBean> unUploadGames = new ArrayList<>();
        // An empty or null homework id returns an empty list without touching the database.
        if(TextUtils.isEmpty(homeworkId)){
            return unUploadGames;
        }
        // The book id picks the table: spell-word books, then Chinese basic books, otherwise the
        // general game table. Each query filters by book, homework and status 2, 3 or 4, newest
        // createTime first, and the first two results are converted to StudentGameBean lists.
        List<StudentGameBean> studentGameBeanList = BookUtil.isSpellWords(bookId) ?
                StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable()
                .queryBuilder()
                .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                        StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                        StudentSpellWordGameBeanDao.Properties.Status.in(3,4, 2))
                .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime).list()) :
                BookUtil.isChineseBasic(bookId) ?
                        StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable()
                        .queryBuilder()
                        .where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                                StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                                StudentChineseBasicGameBeanDao.Properties.Status.in(3,4, 2))
                        .orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime).list()) :
                        DBUtil.getStudentGameTable().queryBuilder()
                                .where(StudentGameBeanDao.Properties.BookId.eq(bookId), StudentGameBeanDao.Properties.HomeWorkId.eq(homeworkId),
                                        StudentGameBeanDao.Properties.Status.in(3, 4, 2))
                                .orderDesc(StudentGameBeanDao.Properties.CreateTime).list();
        return studentGameBeanList;
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId ,String homeWorkId) {
        List<StudentEnglishGameBean> unuploadEnglishGame = new ArrayList<>();
        //查询有失败数据
        if(!TextUtils.isEmpty(homeWorkId))
        unuploadEnglishGame = DBUtil.getStudentEnglishGameTable()
                .queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                        StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                        StudentEnglishGameBeanDao.Properties.Status.in(3,4,2))
                .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
        List<StudentGameBean> unuploadGame = new ArrayList<>();
        if(!Utils.isListEmpty(unuploadEnglishGame)){
            for (int i = 0; i < unuploadEnglishGame.size(); i++) {
                // Each stored English game is converted back to the generic bean type the caller
                // expects, keeping the newest-first order of the query.
                StudentGameBean studentGameBean = StudentEnglishGameBean.toStudentGameBean(unuploadEnglishGame.get(i));
                unuploadGame.add(studentGameBean);
            }
        }
        return unuploadGame;
    }

    // 修复作业个数
    @Override
    public void correctHomeWorkNum(final String homeWorkId, final int finishCount) {
        final HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // All work happens inside the load callback; if no homework with that id is stored, it
        // ends silently with no update, log or event.
        daoHelper.loadHomeWorkById(homeWorkId, resBean -> {
            if (resBean == null) return;
            int gameCount = resBean.getGameCount();
            // The stored finish count is capped at the game count, e.g. finishCount 12 with
            // gameCount 10 stores 10, while 8 stores 8; the log line records the uncapped
            // finishCount.
            resBean.setFinishCount(finishCount <= gameCount ? finishCount : gameCount);
            daoHelper.updateHomeWork(resBean);
            String changeMsg = ", 已完成局数修改为："+finishCount;
            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", "作业完成局数修改: 作业详情页修正"+homeWorkId+changeMsg);
            // Listeners are notified with the homework id after the row has been updated.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
        });
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkDetailId) {
        // Only null short-circuits; an empty string is still passed to the DAO helper, and
        // whatever it returns, including null, is handed back.
        if(null == homeWorkDetailId){
            return null;
        }
        HomeWorkResBean homeWorkResBean = new HomeWorkDaoHelper().syncLoadHomeworkById(homeWorkDetailId);

        return homeWorkResBean;
    }
}
