/*
 * Fetches one homework's detail from the server, stores its tags, catalogs and games in the local
 * database, and reports the outcome to the presenter given at construction. refreshHomeWorkDetail
 * sends the request. Its callback parses the JSON with Gson and passes the result to
 * saveHomeworkDetailData, which prefixes tag codes and catalog ids with the homework id, saves
 * everything, then calls onRefreshHomeWorkDetailSuccess. The other methods read the local
 * database: games with status 2, 3 or 4 from a table chosen by book type, the stored homework
 * record, and a finish count capped by the game count.
 */
package com.xh.abrustu.physics.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.abrustu.physics.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.physics.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.physics.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.physics.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.physics.homework.presenter.IHomeWorkDetailPresenter;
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
     * Receives every success and failure callback, and supplies the subject type that picks the
     * English or the general save path.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshHomeWorkDetail(String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        AppMethodBeat.i(5459);
        LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeWorkId);
        String url = NetConst.homeWorkDetailUrl();
        HomeWorkDetailReqBean homeWorkDetailReqBean = new HomeWorkDetailReqBean();
        homeWorkDetailReqBean.setHomeWorkId(homeWorkId);
        // The update time is always sent as 0; no stored time is passed.
        homeWorkDetailReqBean.setUpdateTime(0);

        // The result reaches the presenter only through the callbacks below, never as a return
        // value.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, homeWorkDetailReqBean, new BaseResHttpCallBack<String>() {
            @Override
            protected void onSuccess(String response) {
                AppMethodBeat.i(5456);
                HomeworkDetailBean homeworkDetailBean;
                // On a parse failure the presenter gets a failure call; its view shows the toast.
                try {
                    homeworkDetailBean = new Gson().fromJson(response, HomeworkDetailBean.class);
                } catch (Exception e) {
                    LogUtils.e(e);
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                    AppMethodBeat.o(5456);
                    return;
                }
                // Gson returns null for an empty body. Then nothing is saved and the presenter is
                // told of the failure.
                if (homeworkDetailBean != null) {
                    // Success is reported from inside saveHomeworkDetailData, only after its saves
                    // have run.
                    saveHomeworkDetailData(homeworkDetailBean, homeWorkId, gameHolder);
                } else {
                    presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                }
                AppMethodBeat.o(5456);
            }

            @Override
            protected void onFailed(int code, String msg) {
                AppMethodBeat.i(5457);
                RequestFailBean requestFailBean = new RequestFailBean(code, msg);
                // The business error message from the callback base class is attached, so the
                // presenter gets it along with the code and message.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshHomeWorkDetailFailed(requestFailBean);
                AppMethodBeat.o(5457);
            }
        });
        AppMethodBeat.o(5459);
    }

    /**
     * 保存 作业详情返回的数据， 返回了标签信息、作业包含章节答题数据
     *
     * @param data
     * @param homeWorkId
     */
    private void saveHomeworkDetailData(HomeworkDetailBean data, String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        AppMethodBeat.i(5464);
        // The getters never return null, so a list missing from the JSON arrives here as empty.
        List<TagListBean> bookTagDtoList = data.getBookTagDtoList();
        if (!Utils.isListEmpty(bookTagDtoList)) {
            for (TagListBean dto : bookTagDtoList) {
                // Prefixing with the homework id gives tags of different homework distinct codes.
                // For example, homework h1 and tag code t5 give h1_t5.
                dto.setTagCode(homeWorkId + "_" + dto.getTagCode());
                dto.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(bookTagDtoList);
        }
        List<CatalogsBean> catalogs = data.getCatalogs();
        if (catalogs != null) {
            for (int i = 0; i < catalogs.size(); i++) {
                CatalogsBean catalogsBean = catalogs.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // The row id joins the homework id and the catalog id, so h1 and 12 give h1_12.
                // The same catalog in two homework therefore gets two distinct ids.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // All catalogs are written in one transaction.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogs);
            } catch (Exception e) {
                e.printStackTrace();
                // A database failure here ends the app through appExit instead of reporting a
                // failure to the presenter.
                AppManager.getAppManager().appExit();
            }
        }
        List<StudentGameBean> gameDtoList = data.getGameDtoList();
        try {
            // The presenter's subject type picks the path. English games are converted and saved
            // one by one. Other games go to DoExerciseHistoryModel in one call, with the constant
            // 7 and the caller's gameHolder.
            if (BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameDtoList);
            } else {
                DoExerciseHistoryModel model = new DoExerciseHistoryModel();
                model.saveGames2Db(gameDtoList, 7, gameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }

        // Reached after either save path or its catch block. For English subjects the list now
        // carries the kIds copied back in saveEnglishGameBean.
        presenter.onRefreshHomeWorkDetailSuccess(gameDtoList);
        AppMethodBeat.o(5464);
    }

    /**
     * Converts each game to a StudentEnglishGameBean and saves it with the constant 7 and no
     * holder. It then copies the English bean's kId back onto the source bean, so the list later
     * given to the presenter holds those kIds.
     */
    private void saveEnglishGameBean(List<StudentGameBean> gameDto) {
        AppMethodBeat.i(5468);
        DoExerciseEnglishHistoryModel model = new DoExerciseEnglishHistoryModel();
        // gameDto comes from getGameDtoList, which never returns null, so an empty response saves
        // nothing here.
        for (int i = 0; i < gameDto.size(); i++) {
            StudentGameBean studentGameBean = gameDto.get(i);
            StudentEnglishGameBean studentEnglishGameBean = StudentEnglishGameBean.fromStudentGameBean(studentGameBean);
            model.saveGame2Db(studentEnglishGameBean, 7, null);
            studentGameBean.setKId(studentEnglishGameBean.getKId());
        }
        AppMethodBeat.o(5468);
    }

    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId) {
        AppMethodBeat.i(5472);
        List<StudentGameBean> studentGameBeanList = new ArrayList<>();
        // A null or empty id returns an empty list without querying the database.
        if (TextUtils.isEmpty(homeWorkId)) {
            AppMethodBeat.o(5472);
            return studentGameBeanList;
        }
        // Spell-word books are checked first, then Chinese-basic books. Both read their own tables
        // and convert the rows to StudentGameBean. Any other book reads the general table
        // directly.
        if (BookUtil.isSpellWords(bookId)) {
            studentGameBeanList = StudentSpellWordGameBean.transformToStudentGameBeanList(DBUtil.getStudentSpellWordGameTable().queryBuilder()
                    .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                            StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime)
                    .list());
        } else if (BookUtil.isChineseBasic(bookId)) {
            // 语文基础汉语真题有自己的数据库存储类，单独处理
            studentGameBeanList = StudentChineseBasicGameBean.transformToStudentGameBeanList(DBUtil.getStudentChineseBasicGameTable().queryBuilder()
                    .where(com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                            com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao.Properties.CreateTime)
                    .list());
        } else {
            // Every branch filters on book id, homework id and status 2, 3 or 4, and puts the
            // newest createTime first.
            studentGameBeanList = DBUtil.getStudentGameTable().queryBuilder()
                    .where(StudentGameBeanDao.Properties.BookId.eq(bookId),
                            StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                    .list();
        }
        AppMethodBeat.o(5472);
        return studentGameBeanList;
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
        AppMethodBeat.i(5473);
        List<StudentEnglishGameBean> list = new ArrayList<>();
        // Uses the same filter and order as getUnUploadHomeWork, on the English table. An empty
        // homework id skips the query and gives an empty list.
        if (!TextUtils.isEmpty(homeWorkId)) {
            list = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                            StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime)
                    .list();
        }
        List<StudentGameBean> listUnUpload = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                StudentEnglishGameBean englishGameBean = list.get(i);
                // Each English row is converted to StudentGameBean, so callers get the same type
                // as from getUnUploadHomeWork.
                listUnUpload.add(StudentEnglishGameBean.toStudentGameBean(englishGameBean));
            }
        }
        AppMethodBeat.o(5473);
        return listUnUpload;
    }

    @Override
    public void correctHomeWorkNum(String homeWorkId, int finishCount) {
        AppMethodBeat.i(5475);
        HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // The update runs inside the load callback. A null bean, meaning no stored homework,
        // changes nothing and posts no event.
        daoHelper.loadHomeWorkById(homeWorkId, bean -> {
            AppMethodBeat.i(5479);
            if (bean == null) {
                AppMethodBeat.o(5479);
                return;
            }
            int gameCount = bean.getGameCount();
            //完成局数不超过总局数
            int finishGameCount = finishCount <= gameCount ? finishCount : gameCount;
            bean.setFinishCount(finishGameCount);
            daoHelper.updateHomeWork(bean);
            String msg = ", 已完成局数修改为：" + finishCount;
            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", "作业完成局数修改: " + "作业详情页修正" + homeWorkId + msg);
            // Posted after the update, carrying the homework id, so subscribers to
            // EVENT_CORRECT_HOME_WORK learn of the change.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
            AppMethodBeat.o(5479);
        });
        AppMethodBeat.o(5475);
    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        AppMethodBeat.i(5477);
        // Only null returns at once. An empty string is still looked up in the database, unlike
        // the TextUtils checks above.
        if (homeWorkId == null) {
            AppMethodBeat.o(5477);
            return null;
        }
        HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // Returns the loaded bean directly, rather than through a callback as in
        // correctHomeWorkNum.
        HomeWorkResBean bean = daoHelper.syncLoadHomeworkById(homeWorkId);
        AppMethodBeat.o(5477);
        return bean;
    }
}
