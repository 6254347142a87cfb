/*
 * Fetches one homework's detail from the server, stores its tags, catalogs and games locally, and
 * reads back or corrects homework progress from the local database. refreshHomeWorkDetail sends
 * the request, and a parsed response goes to saveHomeworkDetailData, which writes tags, then
 * catalogs, then games, and finally reports the game list to the presenter; a failure goes to the
 * presenter's failure callback instead. The presenter passed to the constructor receives every
 * result and supplies the subject type that chooses the English or the general game store. The
 * unuploaded-game queries and the homework lookups read only what is already stored.
 */
package com.xh.abrustu.chinese.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.chinese.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chinese.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.chinese.homework.presenter.IHomeWorkDetailPresenter;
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
     * Receives every success and failure callback and is asked for the subject type when games are
     * saved; it is set once, in the constructor.
     */
    private IHomeWorkDetailPresenter presenter;

    public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns as soon as the GET request is issued; the result arrives later through onSuccess or
     * onFailed, and each ends either in a presenter failure call or in saveHomeworkDetailData. The
     * gameHolder is passed unchanged to the non-English game save.
     */
    @Override
    public void refreshHomeWorkDetail(final String homeWorkId, final DoExerciseHistoryPresenter.GameHolder gameHolder) {
        LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeWorkId);
        String url = NetConst.homeWorkDetailUrl();

        HomeWorkDetailReqBean reqBean = new HomeWorkDetailReqBean();
        reqBean.setHomeWorkId(homeWorkId);
        // The update time is always sent as 0; the homework id is the only value taken from the
        // caller.
        reqBean.setUpdateTime(0L);

        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET,
                url, reqBean, new BaseResHttpCallBack<String>() {
                    @Override
                    protected void onSuccess(String responseStr) {
                        HomeworkDetailBean bean;
                        // A response that cannot be parsed is reported to the presenter as a
                        // failure; its view shows the toast.
                        try {
                            bean = new Gson().fromJson(responseStr, HomeworkDetailBean.class);
                        } catch (Exception exception) {
                            LogUtils.e(exception);
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                            return;
                        }
                        // Gson returns null for an empty or JSON null body. Nothing is saved then,
                        // and the presenter is told of the failure.
                        if (bean != null){
                            saveHomeworkDetailData(bean, homeWorkId, gameHolder);
                        } else {
                            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        RequestFailBean bean = new RequestFailBean(code, message);
                        // The callback's business error message is attached, so the presenter
                        // receives it along with the code and message.
                        bean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onRefreshHomeWorkDetailFailed(bean);
                    }
                });
    }

    /**
     * 解析网络请求得到的作业详情数据并保存到数据库中
     *
     * @param bean
     */
    private void saveHomeworkDetailData(HomeworkDetailBean bean, String homeWorkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        //保存标签列表，tagCode加上homeworkId前缀，防止不同作业的相同tagCode标签互相覆盖。
        List<TagListBean> tagList = bean.getBookTagDtoList();
        // getBookTagDtoList never returns null, so this check only keeps an empty list from
        // reaching insertOrUpdate.
        if (!Utils.isListEmpty(tagList)) {
            for (TagListBean tag : tagList) {
                // For homework "h1", a tagCode of "t7" becomes "h1_t7"; the beans are changed in
                // place before the insert.
                tag.setTagCode(homeWorkId + "_" + tag.getTagCode());
                tag.setHomeworkId(homeWorkId);
            }
            DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagList);
        }


        //保存目录章节列表
        List<CatalogsBean> catalogsBeanList = bean.getCatalogs();
        // getCatalogs never returns null, so this branch always runs, even for an empty list.
        if (catalogsBeanList != null) {
            for (int i = 0; i < catalogsBeanList.size(); i++) {
                CatalogsBean catalogsBean = catalogsBeanList.get(i);
                catalogsBean.setHomeWorkId(homeWorkId);
                // The id joins the homework id and the catalog id: homework "h1" with catalogId 42
                // gives "h1_42", so the same catalog under two homeworks gets two distinct ids.
                catalogsBean.setId(homeWorkId + "_" + catalogsBean.getCatalogId());
            }
            try {
                // greenDAO writes the whole list in one transaction and replaces rows whose key
                // already exists.
                DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogsBeanList);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while storing catalogs is treated as fatal: the stack trace is printed
                // and the app is asked to exit.
                AppManager.getAppManager().appExit();
            }
        }

        //保存游戏列表
        List<StudentGameBean> gameList = bean.getGameDtoList();

        try {
            // The presenter's subject type, not the book id, decides which store receives the
            // games.
            if (BookUtil.isEnglish(presenter.getSubjectType())) {
                saveEnglishGameBean(gameList);
            } else {
                DoExerciseHistoryModel historyModel = new DoExerciseHistoryModel();
                // Only this branch passes on the caller's gameHolder; the English path saves each
                // game with a null holder.
                historyModel.saveGames2Db(gameList, 7, gameHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getAppManager().appExit();
        }

        // For English homework, each bean in this list now carries the kId that
        // saveEnglishGameBean copied back.
        presenter.onRefreshHomeWorkDetailSuccess(gameList);
    }

    /**
     * 保存英语题
     *
     * @param gameList
     */
    private void saveEnglishGameBean(List<StudentGameBean> gameList) {
        DoExerciseEnglishHistoryModel model = new DoExerciseEnglishHistoryModel();
        // gameList comes from getGameDtoList, so it is never null, and an empty list saves
        // nothing.
        for (int i = 0; i < gameList.size(); i++) {
            StudentGameBean gameBean = gameList.get(i);
            StudentEnglishGameBean englishGameBean = StudentEnglishGameBean.fromStudentGameBean(gameBean);
            model.saveGame2Db(englishGameBean, 7, null);
            // The kId is read from the English bean after saveGame2Db and copied onto the source
            // bean, so the list later given to the presenter carries it.
            gameBean.setKId(englishGameBean.getKId());
        }

    }

    @Override
    public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId) {
        List<StudentGameBean> list = new ArrayList<>();
        // A null or empty homework id returns an empty list without querying.
        if (TextUtils.isEmpty(homeWorkId)) {
            return list;
        }

        // The book id chooses the table: spell-word books first, then Chinese basic books, and the
        // general game table for every other book. Each query keeps rows of this book and homework
        // whose status is 2, 3 or 4, newest createTime first.
        if (BookUtil.isSpellWords(bookId)) {
            List<StudentSpellWordGameBean> wordGameBeanList = DBUtil.getStudentSpellWordGameTable().queryBuilder()
                    .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId), StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime).list();
            // Spell-word rows and Chinese basic rows are converted to StudentGameBean, so all
            // three branches return the same type.
            return StudentSpellWordGameBean.transformToStudentGameBeanList(wordGameBeanList);
        } else if (BookUtil.isChineseBasic(bookId)) {
            //国学经典取国学的数据进行上传
            List<StudentChineseBasicGameBean> gameBeanList = DBUtil.getStudentChineseBasicGameTable()
                    .queryBuilder().where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId)
                            , StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId)
                            , StudentChineseBasicGameBeanDao.Properties.Status.
                                    in(3, 4
                                            , 2)).orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime).list();
            return StudentChineseBasicGameBean.transformToStudentGameBeanList(gameBeanList);
        } else {
            return DBUtil.getStudentGameTable().queryBuilder().where(
                    StudentGameBeanDao.Properties.BookId.eq(bookId)
                    , StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId)
                    , StudentGameBeanDao.Properties.Status.in(3, 4, 2)).orderDesc(StudentGameBeanDao.Properties.CreateTime).list();

        }
    }

    @Override
    public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
        // English games come from their own table, with the same id check, status filter and
        // newest-first order as getUnUploadHomeWork; each row is then converted one by one.
        List<StudentEnglishGameBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(homeWorkId)) {
            list = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId), StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                            StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
                    .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
        }

        List<StudentGameBean> result = new ArrayList<StudentGameBean>();
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                StudentEnglishGameBean bean = list.get(i);
                result.add(StudentEnglishGameBean.toStudentGameBean(bean));
            }
        }
        return result;
    }

    @Override
    public void correctHomeWorkNum(String homeWorkId, int finishCount) {
        final HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // The record arrives through a callback, and everything below runs only when that callback
        // delivers one.
        daoHelper.loadHomeWorkById(homeWorkId, resBean -> {
            // An unknown id leaves the database unchanged and sends no event.
            if (resBean == null) {
                return;
            }
            // A finishCount at or below gameCount, a negative one included, is stored as given.
            int gameCount = resBean.getGameCount();
            // The count is capped at gameCount: with 5 games, a finishCount of 7 stores 5. The log
            // below still records the uncapped 7.
            resBean.setFinishCount(finishCount > gameCount ? gameCount : finishCount);
            daoHelper.updateHomeWork(resBean);
            String msg = ", 已完成局数修改为：" + finishCount;
            LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", "作业完成局数修改: 作业详情页修正" + homeWorkId + msg);
            // The event is sent only after updateHomeWork and carries just the homework id.
            EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
        });

    }

    @Override
    public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
        // A null id returns null without touching the database; an empty string is still looked
        // up.
        if (homeWorkId == null) {
            return null;
        }

        HomeWorkDaoHelper daoHelper = new HomeWorkDaoHelper();
        // Unlike correctHomeWorkNum, this lookup hands its record straight back to the caller
        // instead of through a callback.
        return daoHelper.syncLoadHomeworkById(homeWorkId);

    }
}
