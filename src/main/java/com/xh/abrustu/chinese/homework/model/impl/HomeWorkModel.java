/*
 * Fetches the homework list over HTTP, parses it with Gson, writes it into the local homework
 * tables on an IO thread, and then reports to the presenter on the main thread. A request of type
 * 0 reports as the new-homework list, and any other type reports as history. Saving runs in a
 * fixed order: an optional full wipe, then inserts of created items, then updates of modified
 * items, and finally game rows for online homework move from status 1 to 8. Local paging reads
 * stored create and update times back through the DAO helper. dispose() cancels pending saves and
 * invalidates replies still in flight.
 */
package com.xh.abrustu.chinese.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.chinese.homework.model.IHomeWorkModel;
import com.xh.abrustu.chinese.homework.presenter.IHomeWorkPresenter;
import com.xh.abrustu.greendao.StudentChineseBasicGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentSpellWordGameBeanDao;
import com.xh.common.constants.NetConst;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkModel implements IHomeWorkModel {
    public static final int PAGE_SIZE = 30;
    /**
     * Created once in the constructor and shared by refresh, local paging and the time queries.
     */
    private HomeWorkDaoHelper homeWorkDaoHelper;
    private IHomeWorkPresenter presenter;
    /**
     * Holds the latest refresh's subscription; dispose() cancels every pending one through subscriptions.
     */
    private Disposable disposable;
    /**
     * final and reused: clear() in dispose() disposes what it holds but leaves it able to take
     * subscriptions from later refreshes.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Bumped only by dispose(). Each refresh captures it at request time and saves and reports
     * only if it is unchanged when the reply arrives. Volatile so the callback reads the latest
     * value whichever thread it runs on.
     */
    private volatile int refreshGeneration;

    public HomeWorkModel(IHomeWorkPresenter presenter) {
        homeWorkDaoHelper = new HomeWorkDaoHelper();
        this.presenter = presenter;
    }

    @Override
    public void refreshHomeWorkList(HomeWorkListReqBean homeWorkListReqBean) {
        // Snapshot for this request. For example, if it is captured as 3 and dispose() runs before
        // the reply, the field becomes 4 and the success branch skips saving and reporting.
        final int generation = refreshGeneration;
        HttpBaseReq.requestGet("SA101010", NetConst.homeWorkListUrl(), homeWorkListReqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String data) {
                Gson gson = new Gson();
                HomeworkBean homeworkBean = null;
                try {
                    homeworkBean = gson.fromJson(data, HomeworkBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (homeworkBean != null && generation == refreshGeneration) {
                    // The database write runs inside map on the IO scheduler, so the presenter is
                    // told only after the save completes, on the main thread. The field keeps only
                    // the latest subscription, and the composite keeps them all.
                    disposable = Observable.just(homeworkBean).subscribeOn(Schedulers.io())
                            .map(bean -> {
                                saveHomeworkToDb(bean, homeWorkListReqBean);
                                return bean;
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(savedBean -> {
                                if (homeWorkListReqBean.getType() == 0) {
                                    //刷新新作业列表
                                    presenter.onRefreshHomeWorkListSuccess(savedBean);
                                } else {
                                    presenter.onRefreshHistoryHomeWorkListSuccess(savedBean);
                                }
                            }, e -> {
                                // An exception thrown while saving ends here as a toast with its
                                // message, and the presenter is not called.
                                CustomToastUtil.showErrorToast(e.getMessage());
                            });
                    subscriptions.add(disposable);
                }
            }

            @Override
            public void failed(RequestFailBean failBean) {
                // Routed by the same type rule as success. No generation check is made on this
                // path.
                if (homeWorkListReqBean.getType() == 0) {
                    //刷新新作业列表
                    presenter.onRefreshHomeWorkListFailed(failBean);
                } else {
                    presenter.onRefreshHistoryHomeWorkListFailed(failBean);
                }
            }
        });
    }

    /**
     * Runs on the IO thread. The wipe must come first so that rows inserted from
     * createHomeWorkList survive, and creates are written before updates are applied.
     */
    private void saveHomeworkToDb(HomeworkBean homeworkBean, HomeWorkListReqBean homeWorkListReqBean) {
        // isDelete 0 together with type 0 means a full replacement, so all cached homework rows
        // are removed before the new lists are written. History requests never wipe.
        if (homeworkBean.getIsDelete() == 0 && homeWorkListReqBean.getType() == 0) {//全量更新
            homeWorkDaoHelper.deleteAllHomeworkData();
        }
        List<HomeWorkResBean> createHomeWorkList = homeworkBean.getCreateHomeWorkList();//新建的作业列表
        List<HomeWorkResBean> updateHomeWorkList = homeworkBean.getUpdateHomeWorkList();//修改的作业列表
        if (!Utils.isListEmpty(createHomeWorkList)) {
            insertHomeWork2Db(createHomeWorkList, true);
        }
        if (!Utils.isListEmpty(updateHomeWorkList)) {
            for (HomeWorkResBean homeWorkResBean : updateHomeWorkList) {
                // Cached question data for this book and homework id is deleted before the row
                // itself is updated.
                if (homeWorkResBean.getRedo()) {//重做作业需要删除缓存题库
                    PaperDBManager.deleteSelectQuestionData(homeWorkResBean.getBookId(), homeWorkResBean.getId());
                }
            }
            insertHomeWork2Db(updateHomeWorkList, false);
        }
    }

    /**
     * Reads locally stored rows after the given times through the DAO helper's callback, then
     * moves to the main thread before calling the presenter.
     */
    @Override
    public void loadNewHomeWork(long earliestCreateTime, long latestUpdateTime, boolean isFinished) {
        homeWorkDaoHelper.loadHomeWorkListAfterTime(earliestCreateTime, latestUpdateTime, isFinished, objects -> {
            ViewHandler.runOnMain(()->{
                presenter.onLoadNewHomeWorkBack(objects);
            });
        });
    }

    /**
     * Same as loadNewHomework, but reads rows before lastCreateTime and reports them as history.
     */
    @Override
    public void loadHistoryHomeWork(long lastCreateTime, long latestUpdateTime, boolean isFinished) {
        homeWorkDaoHelper.loadHomeWorkListBeforeTime(lastCreateTime, latestUpdateTime, isFinished, objects -> {
            ViewHandler.runOnMain(()->{
                presenter.onLoadHistoryHomeWorkBack(objects);
            });
        });
    }

    /**
     * Items with status 1 are collected as online. Those that also have finishCount 0 are deleted
     * from the homework table and left out of the insert or update. Every item also gets its
     * question types joined into one string before being written.
     */
    private void insertHomeWork2Db(List<HomeWorkResBean> homeWorkList, boolean isCreate) {
        List<HomeWorkResBean> homeworkIsOnline = new ArrayList<>();
        List<HomeWorkResBean> list = new ArrayList<>();//不加入作业表的作业列表
        for (int i = 0; i < homeWorkList.size(); i++) {
            HomeWorkResBean homeWorkResBean = homeWorkList.get(i);
            if (homeWorkResBean.getStatus() == 1) { // 作业在线
                homeworkIsOnline.add(homeWorkResBean);
                int finishCount = homeWorkResBean.getFinishCount();
                if (finishCount == 0) {
                    list.add(homeWorkResBean);
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            List<Integer> wordQuestionTypeList = homeWorkResBean.getQuestionTypeList();
            if (!Utils.isListEmpty(wordQuestionTypeList)) {
                for (int j = 0; j < wordQuestionTypeList.size(); j++) {
                    stringBuilder.append(wordQuestionTypeList.get(j));
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(stringBuilder)) {
                    // Drops the trailing comma. For example, types [2, 5] build "2,5," and become
                    // "2,5".
                    String type = stringBuilder.substring(0, stringBuilder.length() - 1);
                    homeWorkResBean.setWordQuestionType(type);
                }
            }
        }
        // Removes any stored rows matching the online, unfinished items by teacher homework id.
        homeWorkDaoHelper.deleteHomeWorkByTeacherHomeWorkId(list);

        // Mutates the passed list, which is the bean's create or update list, so these items are
        // neither inserted nor updated.
        homeWorkList.removeAll(list);

        if (isCreate) {
            homeWorkDaoHelper.insertHomeWork(homeWorkList);
        }else {
            homeWorkDaoHelper.updateHomeworkList(homeWorkList);
        }

        // Uses the full online list, including the items just removed from homeWorkList, so their
        // game rows are still updated.
        updateGameStatusWithHomeworkId(homeworkIsOnline);
    }

    /**
     * 将相应游戏数据状态置为已消失
     *      根据上报接口来的homeworkId
     * @param homeWorkList
     */
    private void updateGameStatusWithHomeworkId(List<HomeWorkResBean> homeWorkList) {
        if (Utils.isListEmpty(homeWorkList)) {
            return;
        }

        for (HomeWorkResBean homeWorkResBean : homeWorkList) {
            // Checked in order, so a book id matching several predicates takes the first branch.
            // Any book matching none falls through to the English game table.
            if (BookUtil.isScience(homeWorkResBean.getBookId())
                    || BookUtil.isKnowledge(homeWorkResBean.getBookId())) {
                deleteScienceHomework(homeWorkResBean);
            } else if (BookUtil.isSpellWords(homeWorkResBean.getBookId())) {
                deleteSpellWordHomework(homeWorkResBean);
            } else if (BookUtil.isChineseBasic(homeWorkResBean.getBookId())) {//处理语文小学基础数据
                deleteChineseBasicHomework(homeWorkResBean);
            } else {
                deleteArtHomework(homeWorkResBean);
            }
        }
    }

    /**
     * 统一处理艺术类数据
     */
    private void deleteArtHomework(HomeWorkResBean homeWorkResBean) {
        // Only rows for this homework id with status 1 move to status 8. Each row is updated
        // individually, and rows with any other status are untouched.
        List<StudentEnglishGameBean> questionList = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentEnglishGameBeanDao.Properties.Status.eq(1)
        ).list();

        if (!Utils.isListEmpty(questionList)) {
            for (StudentEnglishGameBean studentEnglishGameBean : questionList) {
                studentEnglishGameBean.setStatus(8);
                DBUtil.getStudentEnglishGameTable().update(studentEnglishGameBean);
            }
        }
    }

    private void deleteChineseBasicHomework(HomeWorkResBean homeWorkResBean) {
        // Same status 1 to 8 rule as deleteArtHomework, applied to the Chinese basic game table.
        List<StudentChineseBasicGameBean> questionList = DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(
                StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentChineseBasicGameBeanDao.Properties.Status.eq(1)
        ).list();
        if (!Utils.isListEmpty(questionList)) {
            for (StudentChineseBasicGameBean studentChineseBasicGameBean : questionList) {
                studentChineseBasicGameBean.setStatus(8);
                DBUtil.getStudentChineseBasicGameTable().update(studentChineseBasicGameBean);
            }
        }
    }

    /**
     * 处理英语单词类
     */
    private void deleteSpellWordHomework(HomeWorkResBean homeWorkResBean) {
        // Same status 1 to 8 rule, applied to the spell-word game table.
        List<StudentSpellWordGameBean> questionList = DBUtil.getStudentSpellWordGameTable().queryBuilder().where(
                StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentSpellWordGameBeanDao.Properties.Status.eq(1)
        ).list();

        if (!Utils.isListEmpty(questionList)) {
            for (StudentSpellWordGameBean studentSpellWordGameBean : questionList) {
                studentSpellWordGameBean.setStatus(8);
                DBUtil.getStudentSpellWordGameTable().update(studentSpellWordGameBean);
            }
        }
    }

    /**
     * 统一处理理科类
     */
    private void deleteScienceHomework(HomeWorkResBean homeWorkResBean) {
        // Same status 1 to 8 rule, applied to the general game table used for science and
        // knowledge books.
        List<StudentGameBean> questionList = DBUtil.getStudentGameTable().queryBuilder().where(
                StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentGameBeanDao.Properties.Status.eq(1)
        ).list();

        if (!Utils.isListEmpty(questionList)) {
            for (StudentGameBean studentGameBean : questionList) {
                studentGameBean.setStatus(8);
                DBUtil.getStudentGameTable().update(studentGameBean);
            }
        }
    }

    @Override
    public long[] getRefreshHomeworkTimes(boolean isFinished) {
        // Returns {latest create time, latest update time} for the given finished state, using 0
        // when no row exists. An empty table gives {0, 0}.
        HomeWorkResBean latest = homeWorkDaoHelper.getLatestCreateTime(isFinished);
        HomeWorkResBean update = homeWorkDaoHelper.getLatestUpdateTime(isFinished);
        return new long[]{latest == null ? 0 : latest.getCreateTime(),
                update == null ? 0 : update.getUpdateTime()};
    }

    @Override
    public long[] getLoadMoreHomeworkTimes(boolean isFinished) {
        // Returns {earliest create time, latest update time}, again with 0 for a missing row, as
        // the starting point for loading older pages.
        HomeWorkResBean earliestCreateTime = homeWorkDaoHelper.getEarliestCreateTime(isFinished);
        HomeWorkResBean latest = homeWorkDaoHelper.getLatestUpdateTime(isFinished);
        return new long[]{earliestCreateTime == null ? 0 : earliestCreateTime.getCreateTime(),
                latest == null ? 0 : latest.getUpdateTime()};
    }

    @Override
    public FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean) {
        // A new helper is created on every call. Status is looked up by book id alone, so homework
        // on the same book shares one status.
        FileDownloadStatusDaoHelper statusDaoHelper = new FileDownloadStatusDaoHelper();
        return statusDaoHelper.load(homeWorkResBean.getBookId());
    }

    @Override
    public void dispose() {
        // Incremented first so that replies arriving after this point fail the generation check
        // and start no new save.
        refreshGeneration++;
        // Disposes every collected subscription, including the one also held in disposable.
        subscriptions.clear();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
