/*
 * Fetches a homework's detail from the server, stores its tags, catalogs and games in the local
 * database, and reads back local games still waiting for upload. refreshHomeWorkDetail sends the
 * request. On success, Gson parses the body and saveHomeworkDetailData stamps each record with the
 * homework id, writes tags, then catalogs, then games, and reports the games to the presenter.
 * Network and parse failures both go to onRefreshHomeWorkDetailFailed. The presenter receives
 * every result and also supplies the subject type that picks the English or the general game
 * store.
 */
package com.xh.abrustu.englishword.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.englishword.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.englishword.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkDetailReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.englishword.homework.bean.HomeworkDetailBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.englishword.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.englishword.homework.presenter.IHomeWorkDetailPresenter;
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
   * Set once in the constructor; it gets success and failure callbacks and is asked for the
   * subject type when games are saved.
   */
  private IHomeWorkDetailPresenter presenter;

  public HomeWorkDetailModel(IHomeWorkDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void refreshHomeWorkDetail(String homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
    LocalLogManager.getInstance().write("refreshHomeWorkDetail", "homeWorkId:" + homeworkId);
    String url = NetConst.homeWorkDetailUrl();
    HomeWorkDetailReqBean reqBean = new HomeWorkDetailReqBean();
    reqBean.setHomeWorkId(homeworkId);
    // Every refresh sends updateTime 0 rather than a stored time.
    reqBean.setUpdateTime(0L);
    BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<String>() {
      @Override
      protected void onSuccess(String respBody) {
        HomeworkDetailBean detailBean;
        try {
          detailBean = new Gson().fromJson(respBody, HomeworkDetailBean.class);
          // Gson returns null for an empty body; then nothing is saved and the presenter gets
          // a failure.
          if (detailBean == null) {
            presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
            return;
          }
        } catch (Exception e) {
          LogUtils.e(e);
          // Parse errors, like a request failure, tell the presenter, whose view shows the toast.
          presenter.onRefreshHomeWorkDetailFailed(new RequestFailBean(RequestFailBean.CODE_PARSE, "数据解析失败"));
          return;
        }
        // Reached only with a non-null bean; all database writes and the success callback happen
        // from inside this callback.
        saveHomeworkDetailData(detailBean, homeworkId, gameHolder);
      }

      @Override
      protected void onFailed(int status, String errorDesc) {
        RequestFailBean failBean = new RequestFailBean(status, errorDesc);
        // The business error message from BaseResHttpCallBack travels with the status and
        // description.
        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
        presenter.onRefreshHomeWorkDetailFailed(failBean);
      }
    });
  }

  /**
   * Stamps tags and catalogs with the homework id and writes them, then saves the games and
   * reports success with that same game list. If the catalog or game writes throw, the stack trace
   * is printed and appExit is called instead of reporting a failure.
   */
  private void saveHomeworkDetailData(HomeworkDetailBean detailBean, String homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
    // The getters never return null, so each list below is at worst empty.
    List<TagListBean> tagListBeans = detailBean.getBookTagDtoList();
    if (!Utils.isListEmpty(tagListBeans)) {
      for (TagListBean tagListBean : tagListBeans) {
        // Prefixing the homework id keeps tag codes apart per homework, e.g. homework H1 with tag
        // code T5 gives H1_T5.
        tagListBean.setTagCode(homeworkId + "_" + tagListBean.getTagCode());
        tagListBean.setHomeworkId(homeworkId);
      }
      DBUtil.getWordsTaglistBeanTable().insertOrUpdate(tagListBeans);
    }
    List<CatalogsBean> catalogs = detailBean.getCatalogs();
    // Always true, because getCatalogs substitutes an empty list for null; an empty list still
    // reaches insertOrReplaceInTx.
    if (catalogs != null) {
      for (int i = 0; i < catalogs.size(); ++i) {
        CatalogsBean bean = catalogs.get(i);
        bean.setHomeWorkId(homeworkId);
        // The row id joins homework and catalog id, e.g. H1 and C3 give H1_C3, so one catalog
        // under two homeworks gets two rows.
        bean.setId(homeworkId + "_" + bean.getCatalogId());
      }
      try {
        // greenDAO writes the whole list in one transaction.
        DBUtil.getCatalogsBeanTable().insertOrReplaceInTx(catalogs);
      } catch (Exception e){
        e.printStackTrace();
        AppManager.getAppManager().appExit();
      }
    }

    List<StudentGameBean> gameDtoList = detailBean.getGameDtoList();

    try {
      // The presenter's subject type picks the path: English games go through saveEnglishGameBean,
      // all others through saveGames2Db with the game holder.
      if (BookUtil.isEnglish(presenter.getSubjectType())){
        saveEnglishGameBean(gameDtoList);
      } else {
        DoExerciseHistoryModel doExerciseHistoryModel = new DoExerciseHistoryModel();
        // The value 7 is passed unchanged; the English path passes the same 7 to saveGame2Db.
        doExerciseHistoryModel.saveGames2Db(gameDtoList, 7,
                gameHolder);
      }
    } catch (Exception e) {
      e.printStackTrace();
      AppManager.getAppManager().appExit();
    }

    presenter.onRefreshHomeWorkDetailSuccess(gameDtoList);
  }

  /**
   * Saves games one at a time rather than in one transaction, always with a null holder.
   */
  private void saveEnglishGameBean(List<StudentGameBean> gameDtoList) {
    DoExerciseEnglishHistoryModel model = new DoExerciseEnglishHistoryModel();
    // The list is never null here, since the getter substitutes an empty one; an empty list saves
    // nothing.
    for (int i = 0; i < gameDtoList.size(); i++) {
      StudentGameBean studentGameBean = gameDtoList.get(i);
      StudentEnglishGameBean englishGameBean = StudentEnglishGameBean.fromStudentGameBean(studentGameBean);
      model.saveGame2Db(englishGameBean, 7, null);
      // 把保存后的kId写回原对象
      studentGameBean.setKId(englishGameBean.getKId());
    }
  }

  @Override
  public List<StudentGameBean> getUnUploadHomeWork(String bookId, String homeWorkId) {
    List<StudentGameBean> result = new ArrayList<>();
    // A null or empty homework id returns a new empty list without querying.
    if (TextUtils.isEmpty(homeWorkId)) {
      return result;
    }
    List<StudentGameBean> unUploadHomeWork;
    if (BookUtil.isSpellWords(bookId)) {
      List<StudentSpellWordGameBean> games = DBUtil.getStudentSpellWordGameTable().queryBuilder()
              .where(StudentSpellWordGameBeanDao.Properties.BookId.eq(bookId),
                    StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentSpellWordGameBeanDao.Properties.Status.in(3, 4, 2))
              .orderDesc(StudentSpellWordGameBeanDao.Properties.CreateTime).list();
      // Spell-words and Chinese-basic rows are converted so that all three branches return
      // StudentGameBean.
      unUploadHomeWork = StudentSpellWordGameBean.transformToStudentGameBeanList(games);
    } else if (BookUtil.isChineseBasic(bookId)){
      List<StudentChineseBasicGameBean> games = DBUtil.getStudentChineseBasicGameTable().queryBuilder()
              .where(StudentChineseBasicGameBeanDao.Properties.BookId.eq(bookId),
                      StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                      StudentChineseBasicGameBeanDao.Properties.Status.in(3, 4, 2))
              .orderDesc(StudentChineseBasicGameBeanDao.Properties.CreateTime).list();
      unUploadHomeWork = StudentChineseBasicGameBean.transformToStudentGameBeanList(games);
    } else {
      unUploadHomeWork = DBUtil.getStudentGameTable().queryBuilder()
              .where(StudentGameBeanDao.Properties.BookId.eq(bookId),
                    StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                    StudentGameBeanDao.Properties.Status.in(3, 4, 2))
              .orderDesc(StudentGameBeanDao.Properties.CreateTime)
              .list();
    }

    return unUploadHomeWork;
  }

  @Override
  public List<StudentGameBean> getUnUploadEnglishHomeWork(String bookId, String homeWorkId) {
    List<StudentEnglishGameBean> englishGameBeans = new ArrayList<>();
    // With an empty id no query runs, and an empty result list is returned.
    if (!TextUtils.isEmpty(homeWorkId)) {
      englishGameBeans = DBUtil.getStudentEnglishGameTable().queryBuilder()
              .where(StudentEnglishGameBeanDao.Properties.BookId.eq(bookId),
                      StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkId),
                      StudentEnglishGameBeanDao.Properties.Status.in(3, 4, 2))
              .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).list();
    }
    List<StudentGameBean> unUploadGameBeans = new ArrayList<>();
    if (!Utils.isListEmpty(englishGameBeans)) {
      for (int i = 0; i < englishGameBeans.size(); i++) {
        StudentEnglishGameBean englishGameBean = englishGameBeans.get(i);
        StudentGameBean studentGameBean = StudentEnglishGameBean.toStudentGameBean(englishGameBean);
        unUploadGameBeans.add(studentGameBean);
      }
    }
    return unUploadGameBeans;
  }

  /**
   * 纠正作业的完成局数
   *
   * @param homeWorkId 作业id
   * @param finishCount 本地完成的局数
   */
  @Override
  public void correctHomeWorkNum(String homeWorkId, int finishCount) {
    // The count is corrected inside the load callback, so nothing is written or sent when no
    // record is found.
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
    homeWorkDaoHelper.loadHomeWorkById(homeWorkId, homeWorkResBean -> {
      if (homeWorkResBean == null) {
        return;
      }
      //完成局数比最大局数大时，取最大局数
      int maxGameNum = homeWorkResBean.getGameCount();
      // Caps the stored count at the game count, e.g. a finishCount of 12 with gameCount 10 stores 10.
      int finishGameNum = (finishCount <= maxGameNum) ? finishCount : maxGameNum;
      homeWorkResBean.setFinishCount(finishGameNum);
      homeWorkDaoHelper.updateHomeWork(homeWorkResBean);
      // The log shows finishCount, not the capped value, so it can exceed gameCount.
      String msg = "作业完成局数修改: 作业详情页修正" + homeWorkId + ", 已完成局数修改为：" + finishCount;
      LocalLogManager.getInstance().write("KEY_LOG_HOMEWORK_FINISH_COUNT_UPDATE", msg);
      // The event carries only the homework id, not the new count.
      EventBusUtil.sendMsg(new EventMsg("EVENT_CORRECT_HOME_WORK", homeWorkId));
    });
  }

  @Override
  public HomeWorkResBean getHomeworkResBean(String homeWorkId) {
    if (homeWorkId == null) {
      return null;
    }
    HomeWorkDaoHelper homeWorkDaoHelper = new HomeWorkDaoHelper();
    return homeWorkDaoHelper.syncLoadHomeworkById(homeWorkId);
  }
}
