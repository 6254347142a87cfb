/*
 * Fetches the student's homework list from the server, stores it in the local database, and
 * answers later list and paging queries from that database for a presenter. A refresh parses the
 * JSON reply, writes it on an IO thread, then reports on the main thread to the current-list or
 * history callback, chosen by the request type. Writing splits the reply into created and updated
 * entries. Entries with status 1 also mark matching game records in one of four game tables,
 * chosen by book kind. Local loads and time lookups read back what refreshes wrote, and dispose
 * releases the last write subscription.
 */
package com.xh.abrustu.english.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.english.homework.bean.HomeworkBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.abrustu.english.homework.model.IHomeWorkModel;
import com.xh.abrustu.english.homework.presenter.IHomeWorkPresenter;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkModel implements IHomeWorkModel {
    private IHomeWorkPresenter presenter;
    /**
     * Holds only the subscription from the most recent successful refresh; dispose() releases it.
     */
    private Disposable disposable;
    private HomeWorkDaoHelper homeWorkDaoHelper;
    public static final int PAGE_SIZE = 30;

    public HomeWorkModel(IHomeWorkPresenter presenter) {
        AppMethodBeat.i(5468);
        this.homeWorkDaoHelper = new HomeWorkDaoHelper();
        this.presenter = presenter;
        AppMethodBeat.o(5468);
    }

    @Override
    public void refreshHomeWorkList(final HomeWorkListReqBean homeWorkListReqBean) {
        AppMethodBeat.i(5471);
        // Both callbacks branch on getType(): 0 means the current list, any other value the
        // history list.
        HttpBaseReq.requestGet("SA101010", NetConst.homeWorkListUrl(), homeWorkListReqBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String res) {
                AppMethodBeat.i(5465);
                HomeworkBean homeworkBean = null;
                Gson gson = new Gson();
                // A syntax error is only logged and homeworkBean stays null, so a null or
                // unparsable body reaches neither presenter callback.
                try {
                    homeworkBean = gson.fromJson(res, HomeworkBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (homeworkBean != null) {
                    // The save runs inside map on an IO thread, and the presenter is called only
                    // after it returns, on the main thread, so the callback sees stored data.
                    disposable = Observable.just(homeworkBean)
                            .subscribeOn(Schedulers.io())
                            .map(bean -> {
                                AppMethodBeat.i(5474);
                                saveHomeworkToDb(bean, homeWorkListReqBean);
                                AppMethodBeat.o(5474);
                                return bean;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(savedBean -> {
                                AppMethodBeat.i(5472);
                                if(homeWorkListReqBean.getType() == 0) {
                                    presenter.onRefreshHomeWorkListSuccess(savedBean);
                                } else {
                                    presenter.onRefreshHistoryHomeWorkListSuccess(savedBean);
                                }
                                AppMethodBeat.o(5472);
                            }, throwable -> {
                                AppMethodBeat.i(5469);
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                AppMethodBeat.o(5469);
                            });
                }
                AppMethodBeat.o(5465);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(5467);
                // Network failure is routed with the same type test as success, so current and
                // history screens get their own failure callbacks.
                if(homeWorkListReqBean.getType() == 0) {
                    presenter.onRefreshHomeWorkListFailed(requestFailBean);
                } else {
                    presenter.onRefreshHistoryHomeWorkListFailed(requestFailBean);
                }
                AppMethodBeat.o(5467);
            }
        });
        AppMethodBeat.o(5471);
    }

    private void saveHomeworkToDb(HomeworkBean homeworkBean, HomeWorkListReqBean homeWorkListReqBean) {
        AppMethodBeat.i(5475);
        // The whole table is cleared only when the reply has isDelete 0 and the request is for the
        // current list (type 0). History pages and replies with any other isDelete value are
        // merged into the existing rows.
        if (homeworkBean.getIsDelete() == 0 && homeWorkListReqBean.getType() == 0) {
            homeWorkDaoHelper.deleteAllHomeworkData();
        }
        List<HomeWorkResBean> createHomeWorkList = homeworkBean.getCreateHomeWorkList();
        List<HomeWorkResBean> updateHomeWorkList = homeworkBean.getUpdateHomeWorkList();
        if (!Utils.isListEmpty(createHomeWorkList)) {
            insertHomeWork2Db(createHomeWorkList, true);
        }
        if (!Utils.isListEmpty(updateHomeWorkList)) {
            for (HomeWorkResBean updateHomeWorkResBean : updateHomeWorkList) {
                // For homework flagged redo, saved question data for its book id and homework id
                // is cleared before the row is updated.
                if (updateHomeWorkResBean.getRedo()) {
                    PaperDBManager.deleteSelectQuestionData(updateHomeWorkResBean.getBookId(), updateHomeWorkResBean.getId());
                }
            }
            insertHomeWork2Db(updateHomeWorkList, false);
        }
        AppMethodBeat.o(5475);
    }

    @Override
    public void loadNewHomeWork(long createTime, long updateTime, boolean finishAll) {
        AppMethodBeat.i(5476);
        // The helper's result is posted through ViewHandler.runOnMain before it reaches the
        // presenter, so onLoadNewHomeWorkBack runs on the main thread.
        homeWorkDaoHelper.loadHomeWorkListAfterTime(createTime, updateTime, finishAll, homeWorkBeans -> {
            AppMethodBeat.i(5490);
            ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(5491);
                        presenter.onLoadNewHomeWorkBack(homeWorkBeans);
                        AppMethodBeat.o(5491);
                    }
            );
            AppMethodBeat.o(5490);
        });
        AppMethodBeat.o(5476);
    }

    @Override
    public void loadHistoryHomeWork(long createTime, long updateTime, boolean finishAll) {
        AppMethodBeat.i(5477);
        // Works like loadNewHomeWork but asks the helper for rows before the given times.
        homeWorkDaoHelper.loadHomeWorkListBeforeTime(createTime, updateTime, finishAll, homeWorkBeans -> {
            AppMethodBeat.i(5488);
            ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(5489);
                        presenter.onLoadHistoryHomeWorkBack(homeWorkBeans);
                        AppMethodBeat.o(5489);
                    }
            );
            AppMethodBeat.o(5488);
        });
        AppMethodBeat.o(5477);
    }

    /**
     * isCreate picks insert for newly created homework and update for changed homework. resList
     * is changed in place: entries dropped here are removed from the caller's list too.
     */
    private void insertHomeWork2Db(List<HomeWorkResBean> resList, boolean isCreate) {
        AppMethodBeat.i(5478);
        // insertHomeWorkList collects every status-1 entry for the game-table pass.
        // needDeleteHomeWorkList is the subset whose finishCount is 0: these are deleted locally
        // and left out of the insert or update.
        List<HomeWorkResBean> insertHomeWorkList = new ArrayList<>();
        List<HomeWorkResBean> needDeleteHomeWorkList = new ArrayList<>();
        for (int i = 0; i < resList.size(); i++) {
            HomeWorkResBean temp = resList.get(i);
            if (temp.getStatus() == 1) {
                insertHomeWorkList.add(temp);
                if (temp.getFinishCount() == 0) {
                    needDeleteHomeWorkList.add(temp);
                }
            }
            // Question type ids are joined with commas and the trailing comma is cut, so [3, 5, 7]
            // becomes "3,5,7" in wordQuestionType. A null or empty list leaves the field
            // unchanged.
            StringBuilder builder = new StringBuilder();
            List<Integer> questionTypeList = temp.getQuestionTypeList();
            if (!Utils.isListEmpty(questionTypeList)) {
                for (Integer integer : questionTypeList) {
                    builder.append(integer);
                    builder.append(",");
                }
                if (!TextUtils.isEmpty(builder)) {
                    temp.setWordQuestionType(builder.substring(0, builder.length() - 1));
                }
            }
        }
        // Deleting and removing come before the write, so status-1 entries with finishCount 0 are
        // dropped from storage rather than written again.
        homeWorkDaoHelper.deleteHomeWorkByTeacherHomeWorkId(needDeleteHomeWorkList);
        resList.removeAll(needDeleteHomeWorkList);
        if (isCreate) {
            homeWorkDaoHelper.insertHomeWork(resList);
        } else {
            homeWorkDaoHelper.updateHomeworkList(resList);
        }

        // Game marking uses the list collected before removal, so it also covers the entries that
        // were just deleted.
        updateGameStatusWithHomeworkId(insertHomeWorkList);
        AppMethodBeat.o(5478);
    }

    private void updateGameStatusWithHomeworkId(List<HomeWorkResBean> insertHomeWorkList) {
        AppMethodBeat.i(5479);
        // Returns early on a null or empty list. The extra AppMethodBeat.o call keeps trace entry
        // and exit paired on this path.
        if (Utils.isListEmpty(insertHomeWorkList)) {
            AppMethodBeat.o(5479);
            return;
        }
        for (HomeWorkResBean homeWorkResBean : insertHomeWorkList) {

            // Science and knowledge books share the StudentGameBean table. Spell-word and
            // Chinese-basic books have their own tables, and every other book falls through to the
            // English game table.
            if (BookUtil.isScience(homeWorkResBean.getBookId()) || BookUtil.isKnowledge(homeWorkResBean.getBookId())) {
                deleteScienceHomework(homeWorkResBean);
            } else if (BookUtil.isSpellWords(homeWorkResBean.getBookId())) {
                deleteSpellWordHomework(homeWorkResBean);
            } else if (BookUtil.isChineseBasic(homeWorkResBean.getBookId())) {
                deleteChineseBasicHomework(homeWorkResBean);
            } else {
                deleteArtHomework(homeWorkResBean);
            }
        }
        AppMethodBeat.o(5479);
    }

    private void deleteArtHomework(HomeWorkResBean homeWorkResBean) {
        AppMethodBeat.i(5480);
        // Only games for this homework id with status 1 are touched. Each one is set to status 8
        // and updated one row at a time.
        List<StudentEnglishGameBean> artGames = DBUtil.getStudentEnglishGameTable().queryBuilder().where(StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId())
        ,StudentEnglishGameBeanDao.Properties.Status.eq(1)).list();
        if (!Utils.isListEmpty(artGames)) {
            for (StudentEnglishGameBean artGame : artGames) {
                artGame.setStatus(8);
                DBUtil.getStudentEnglishGameTable().update(artGame);
            }
        }
        AppMethodBeat.o(5480);
    }

    private void deleteChineseBasicHomework(HomeWorkResBean homeWorkResBean) {
        AppMethodBeat.i(5481);
        // Same status 1 to 8 change as deleteArtHomework, applied to the Chinese-basic game table.
        List<StudentChineseBasicGameBean> chineseGames = DBUtil.getStudentChineseBasicGameTable().queryBuilder().where(StudentChineseBasicGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentChineseBasicGameBeanDao.Properties.Status.eq(1)
        ).list();
        if (!Utils.isListEmpty(chineseGames)) {
            for (StudentChineseBasicGameBean studentChineseBasicGameBean : chineseGames) {
                studentChineseBasicGameBean.setStatus(8);
                DBUtil.getStudentChineseBasicGameTable().update(studentChineseBasicGameBean);
            }
        }
        AppMethodBeat.o(5481);
    }


    private void deleteSpellWordHomework(HomeWorkResBean homeWorkResBean) {
        AppMethodBeat.i(5482);
        // Same status 1 to 8 change, applied to the spell-word game table.
        List<StudentSpellWordGameBean> spellWordGames = DBUtil.getStudentSpellWordGameTable().queryBuilder().where(StudentSpellWordGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentSpellWordGameBeanDao.Properties.Status.eq(1)
        ).list();

        if (!Utils.isListEmpty(spellWordGames)) {
            for (StudentSpellWordGameBean studentSpellWordGameBean : spellWordGames) {
                studentSpellWordGameBean.setStatus(8);
                DBUtil.getStudentSpellWordGameTable().update(studentSpellWordGameBean);
            }
        }
        AppMethodBeat.o(5482);
    }

    private void deleteScienceHomework(HomeWorkResBean homeWorkResBean) {
        AppMethodBeat.i(5483);
        // Same status 1 to 8 change, applied to the shared science and knowledge game table.
        List<StudentGameBean> studentGameBeans = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.HomeWorkId.eq(homeWorkResBean.getId()),
                StudentGameBeanDao.Properties.Status.eq(1)
        ).list();
        if (!Utils.isListEmpty(studentGameBeans)) {
            for (StudentGameBean studentGameBean : studentGameBeans) {
                studentGameBean.setStatus(8);
                DBUtil.getStudentGameTable().update(studentGameBean);
            }
        }
        AppMethodBeat.o(5483);
    }

    @Override
    public long[] getRefreshHomeworkTimes(boolean finishAll) {
        AppMethodBeat.i(5484);
        // times[0] is the newest stored create time and times[1] the newest update time. Either
        // one is 0 when no matching row exists, so an empty table gives {0, 0}.
        long[] times = new long[2];
        HomeWorkResBean tempCreate = homeWorkDaoHelper.getLatestCreateTime(finishAll);
        HomeWorkResBean tempUpdate = homeWorkDaoHelper.getLatestUpdateTime(finishAll);
        times[0] = tempCreate == null ? 0L : tempCreate.getCreateTime();
        times[1] = tempUpdate == null ? 0L : tempUpdate.getUpdateTime();
        AppMethodBeat.o(5484);
        return times;
    }

    @Override
    public long[] getLoadMoreHomeworkTimes(boolean finishAll) {
        AppMethodBeat.i(5485);
        // Unlike the refresh times, times[0] here is the earliest stored create time. times[1] is
        // still the newest update time, and 0 stands for no row.
        long[] times = new long[2];
        HomeWorkResBean homeWorkResBean = homeWorkDaoHelper.getEarliestCreateTime(finishAll);
        HomeWorkResBean tempUpdate = homeWorkDaoHelper.getLatestUpdateTime(finishAll);
        times[0] = homeWorkResBean == null ? 0L : homeWorkResBean.getCreateTime();
        times[1] = tempUpdate == null ? 0L : tempUpdate.getUpdateTime();
        AppMethodBeat.o(5485);
        return times;
    }

    @Override
    public FileDownloadStatus getHomeworkFileDownloadStatus(HomeWorkResBean homeWorkResBean) {
        AppMethodBeat.i(5486);
        FileDownloadStatusDaoHelper downloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        // Status is looked up by book id, so homework items on the same book share one download
        // record.
        FileDownloadStatus fileDownloadStatus = downloadStatusDaoHelper.load(homeWorkResBean.getBookId());
        AppMethodBeat.o(5486);
        return fileDownloadStatus;
    }


    @Override
    public void dispose() {
        AppMethodBeat.i(5487);
        // Does nothing when no refresh has succeeded yet or the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        AppMethodBeat.o(5487);
    }
}
