package com.xh.abrustu.chinese.homework.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.homework.model.IHomeWorkModel;
import com.xh.abrustu.chinese.homework.model.impl.HomeWorkModel;
import com.xh.abrustu.chinese.homework.presenter.IHomeWorkPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkView;
import com.xh.abrustu.math.homework.bean.HomeWorkListReqBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.bean.HomeworkBean;
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The homework list of one page (unfinished or finished, argument KEY_IS_FINISHED): the page is
 * read from the local table, and a refresh asks the server for what changed since the newest
 * stored homework, then reads the table again. Paging back reads older rows, and asks the server
 * for older homework once the table has no more. Only the chosen subject's homework is shown
 * (subject 0: all).
 */
public class HomeWorkPresenter extends XhBasePresenter<IHomeWorkView> implements IHomeWorkPresenter {
    public static final String KEY_IS_FINISHED = "KEY_IS_FINISHED";
    /** sent when a refresh has saved the server's homework into the table */
    public static final String EVENT_HOME_WORK_SAVED = "EVENT_HOME_WORK_SAVED";
    /*
     * The screens opened from the list, named rather than linked: they build with the book store
     * and the exercise history of the home page, and the list does not wait for them. Each subject
     * app opens its own (see subjectScreen).
     */
    private static final String BOOK_DETAIL_ACTIVITY = "bookstore.ui.impl.BookDetailActivity";
    private static final String HOME_WORK_DETAIL_ACTIVITY = "homework.ui.impl.HomeWorkDetailActivity";
    private static final String APP_PACKAGE_PREFIX = "com.xh.abrustu.";
    /** the subject whose screens stand in when the running app has no such screen of its own */
    private static final String DEFAULT_SUBJECT = "chinese";

    /**
     * The screen of the running subject app (its Application's package names the subject), or the
     * default subject's when that app has none.
     */
    static String subjectScreen(Activity activity, String screen) {
        String appClass = activity.getApplication() == null ? "" : activity.getApplication().getClass().getName();
        if (appClass.startsWith(APP_PACKAGE_PREFIX)) {
            String rest = appClass.substring(APP_PACKAGE_PREFIX.length());
            int dot = rest.indexOf('.');
            if (dot > 0) {
                String name = APP_PACKAGE_PREFIX + rest.substring(0, dot) + "." + screen;
                try {
                    Class.forName(name, false, activity.getClassLoader());
                    return name;
                } catch (ClassNotFoundException ignored) {
                    // this app has no such screen
                }
            }
        }
        return APP_PACKAGE_PREFIX + DEFAULT_SUBJECT + "." + screen;
    }

    private IHomeWorkModel model;
    private boolean isFinished;
    private long currentSubjectId;
    /** whether the server has been asked for older homework since the last refresh */
    private boolean historyRequested;

    public HomeWorkPresenter() {
        model = new HomeWorkModel(this);
    }

    /**
     * The word for one unit of a homework of this book type: words and characters are practised
     * in groups, everything else in games.
     */
    public static String getHomeWorkUnit(int type) {
        if (BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type)) {
            return "组";
        }
        return "局";
    }

    public boolean isFinished() {
        return isFinished;
    }

    public long getCurrentSubjectId() {
        return currentSubjectId;
    }

    /**
     * A new subject: the page is read again from the table.
     */
    public void setCurrentSubjectId(long subjectId) {
        if (currentSubjectId == subjectId) {
            return;
        }
        currentSubjectId = subjectId;
        loadNewHomeWork();
    }

    @Override
    public void init(Bundle extras) {
        if (extras != null) {
            isFinished = extras.getBoolean(KEY_IS_FINISHED, false);
        }
    }

    @Override
    public void loadNewHomeWork() {
        model.loadNewHomeWork(0, 0, isFinished);
    }

    @Override
    public void onLoadNewHomeWorkBack(List<HomeWorkResBean> list) {
        if (mView == null) {
            return;
        }
        List<HomeWorkResBean> shown = filterSubject(list);
        List<HomeWorkResBean> adapterList = mView.getAdapterList();
        adapterList.clear();
        adapterList.addAll(shown);
        mView.notifyAllData();
        mView.hideProgressBar();
        if (adapterList.isEmpty()) {
            mView.onNoData();
        } else {
            mView.removeEmptyView();
            mView.listScrollToTop();
        }
        boolean noMore = list == null || list.size() < HomeWorkDaoHelper.PAGE_SIZE;
        mView.setListNoMoreData(noMore && historyRequested);
        if (!adapterList.isEmpty()) {
            mView.showLoadingDoneFooter();
        }
    }

    @Override
    public void loadHistoryHomeWork() {
        if (mView == null) {
            return;
        }
        List<HomeWorkResBean> adapterList = mView.getAdapterList();
        long lastCreateTime = Utils.isListEmpty(adapterList) ? 0
                : adapterList.get(adapterList.size() - 1).getCreateTime();
        if (lastCreateTime == 0) {
            return;
        }
        mView.setListOnLoading(true);
        mView.showLoadingProcessFooter();
        model.loadHistoryHomeWork(lastCreateTime, 0, isFinished);
    }

    @Override
    public void onLoadHistoryHomeWorkBack(List<HomeWorkResBean> list) {
        if (mView == null) {
            return;
        }
        mView.setListOnLoading(false);
        if (Utils.isListEmpty(list)) {
            // the table has nothing older: ask the server once, else the list is complete
            if (!historyRequested) {
                refreshHistoryHomeWorkList();
            } else {
                mView.setListNoMoreData(true);
                mView.showLoadingDoneFooter();
            }
            return;
        }
        List<HomeWorkResBean> shown = filterSubject(list);
        if (shown.isEmpty()) {
            // this page holds only other subjects: read on from its oldest row
            mView.setListOnLoading(true);
            model.loadHistoryHomeWork(list.get(list.size() - 1).getCreateTime(), 0, isFinished);
            return;
        }
        List<HomeWorkResBean> adapterList = mView.getAdapterList();
        adapterList.addAll(shown);
        mView.notifyAllData();
        mView.showLoadingDoneFooter();
    }

    private List<HomeWorkResBean> filterSubject(List<HomeWorkResBean> list) {
        List<HomeWorkResBean> shown = new ArrayList<>();
        if (list == null) {
            return shown;
        }
        for (HomeWorkResBean bean : list) {
            if (currentSubjectId == 0 || bean.getSubjectId() == currentSubjectId) {
                bean.setFileDownloadStatus(model.getHomeworkFileDownloadStatus(bean));
                shown.add(bean);
            }
        }
        return shown;
    }

    /**
     * Reads the stored homework again (its finished count changed) and redraws its row.
     */
    @Override
    public void refreshHomeWorkCount(String homeworkId) {
        if (mView == null || TextUtils.isEmpty(homeworkId)) {
            return;
        }
        new HomeWorkDaoHelper().loadHomeWorkById(homeworkId, bean -> ViewHandler.runOnMain(() -> {
            if (mView == null || bean == null) {
                return;
            }
            List<HomeWorkResBean> adapterList = mView.getAdapterList();
            for (int i = 0; i < adapterList.size(); i++) {
                if (homeworkId.equals(adapterList.get(i).getId())) {
                    bean.setFileDownloadStatus(adapterList.get(i).getFileDownloadStatus());
                    if ((bean.getIsFinish() == 1) != isFinished) {
                        // it moved to the other page
                        adapterList.remove(i);
                        mView.notifyItemDelete(i);
                        if (adapterList.isEmpty()) {
                            mView.onNoData();
                        }
                    } else {
                        adapterList.set(i, bean);
                        mView.notifyItemChange(i);
                    }
                    return;
                }
            }
        }));
    }

    @Override
    public void refreshHomeWorkList() {
        if (mView == null) {
            return;
        }
        historyRequested = false;
        long[] times = model.getRefreshHomeworkTimes(isFinished);
        HomeWorkListReqBean reqBean = new HomeWorkListReqBean();
        reqBean.setType(0);
        reqBean.setCreateTime(times[0]);
        reqBean.setUpdateTime(times[1]);
        reqBean.setSubjectId(currentSubjectId);
        reqBean.setPageSize(HomeWorkModel.PAGE_SIZE);
        mView.onNetWorkStart(1);
        model.refreshHomeWorkList(reqBean);
    }

    @Override
    public void onRefreshHomeWorkListSuccess(HomeworkBean homeworkBean) {
        if (mView == null) {
            return;
        }
        mView.onNetWorkEnd();
        mView.hideSwipeRefresh();
        // Both pages read the one table: each reads it again after a save.
        EventBusUtil.sendMsg(new EventMsg(EVENT_HOME_WORK_SAVED));
    }

    @Override
    public void onRefreshHomeWorkListFailed(RequestFailBean failBean) {
        if (mView == null) {
            return;
        }
        mView.onNetWorkEnd();
        mView.hideSwipeRefresh();
        mView.onHomeWorkListFailed(failBean == null ? "" : failBean.getTipInfo());
        // what the table holds is still shown
        loadNewHomeWork();
    }

    @Override
    public void refreshHistoryHomeWorkList() {
        if (mView == null) {
            return;
        }
        historyRequested = true;
        long[] times = model.getLoadMoreHomeworkTimes(isFinished);
        HomeWorkListReqBean reqBean = new HomeWorkListReqBean();
        reqBean.setType(1);
        reqBean.setCreateTime(times[0]);
        reqBean.setUpdateTime(times[1]);
        reqBean.setSubjectId(currentSubjectId);
        reqBean.setPageSize(HomeWorkModel.PAGE_SIZE);
        mView.setListOnLoading(true);
        mView.showLoadingProcessFooter();
        model.refreshHomeWorkList(reqBean);
    }

    @Override
    public void onRefreshHistoryHomeWorkListSuccess(HomeworkBean homeworkBean) {
        if (mView == null) {
            return;
        }
        mView.setListOnLoading(false);
        boolean gotMore = homeworkBean != null && !Utils.isListEmpty(homeworkBean.getCreateHomeWorkList());
        if (gotMore) {
            loadHistoryHomeWork();
        } else {
            mView.setListNoMoreData(true);
            mView.showLoadingDoneFooter();
        }
    }

    @Override
    public void onRefreshHistoryHomeWorkListFailed(RequestFailBean failBean) {
        if (mView == null) {
            return;
        }
        historyRequested = false;
        mView.setListOnLoading(false);
        mView.showLoadingErrorFooter();
        if (failBean != null) {
            mView.showMsg(failBean.getTipInfo());
        }
    }

    /**
     * The homework's book is not on the tablet (or is outdated): its book page, where it is
     * downloaded.
     */
    @Override
    public void startBookStore(Activity activity, HomeWorkResBean homeWorkResBean, int systemBookId) {
        if (activity == null || homeWorkResBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, subjectScreen(activity, BOOK_DETAIL_ACTIVITY));
        intent.putExtra("bookId", homeWorkResBean.getBookId());
        intent.putExtra("systemBookId", systemBookId);
        activity.startActivity(intent);
    }

    /**
     * A book was downloaded or removed: the rows of its homework get its new state.
     */
    @Override
    public void refreshOnBookExistChange(String bookId, int existStatus) {
        if (mView == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        List<HomeWorkResBean> adapterList = mView.getAdapterList();
        for (int i = 0; i < adapterList.size(); i++) {
            HomeWorkResBean bean = adapterList.get(i);
            if (bookId.equals(bean.getBookId())) {
                bean.setFileDownloadStatus(model.getHomeworkFileDownloadStatus(bean));
                mView.notifyItemChange(i);
            }
        }
    }

    /**
     * Doing a homework starts from its detail page, which lists its games and starts the next
     * one.
     */
    @Override
    public void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean) {
        if (homeWorkResBean != null && !homeWorkResBean.getOpenStatus()) {
            if (mView != null) {
                mView.showDialog("提示", "作业已关闭", "我知道了");
            }
            return;
        }
        startHomeWorkDetail(activity, homeWorkResBean);
    }

    @Override
    public void startHomeWorkDetail(Activity activity, HomeWorkResBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, subjectScreen(activity, HOME_WORK_DETAIL_ACTIVITY));
        intent.putExtras(getHomeworkExtras(bean));
        activity.startActivity(intent);
    }

    /**
     * What the homework detail page and its summary head read.
     */
    public static Bundle getHomeworkExtras(HomeWorkResBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("homeWorkId", bean.getId());
        bundle.putString("bookId", bean.getBookId());
        bundle.putString("bookName", bean.getBookName());
        bundle.putString("homeworkName", bean.getHomeWorkName());
        bundle.putString("teacherName", bean.getTeacherName());
        bundle.putString("tagtext", bean.getTagText());
        bundle.putInt("type", bean.getType());
        bundle.putInt("homeworkType", bean.getHomeWorkType());
        bundle.putInt("subjectId", bean.getSubjectId());
        bundle.putInt("status", bean.getStatus());
        bundle.putInt("questionCount", bean.getQuestionCount());
        bundle.putInt("gameCount", bean.getGameCount());
        bundle.putInt("finishCount", bean.getFinishCount());
        bundle.putInt("isFinish", bean.getIsFinish());
        bundle.putInt("timeLong", bean.getTimeLong() == null ? 0 : bean.getTimeLong());
        bundle.putInt("maxCount", bean.getMaxCount() == null ? 0 : bean.getMaxCount());
        bundle.putInt("target", bean.getTarget() == null ? 0 : bean.getTarget());
        bundle.putInt("proofModel", bean.getProofModel() == null ? 0 : bean.getProofModel());
        bundle.putLong("createTime", bean.getCreateTime());
        bundle.putLong("endTime", bean.getEndTime());
        bundle.putDouble("accuracy", bean.getAccuracy());
        bundle.putBoolean("openStatus", bean.getOpenStatus());
        bundle.putBoolean("exempt", bean.getExempt());
        bundle.putBoolean("isTarget", bean.getIsTarget());
        bundle.putBoolean("redo", bean.getRedo());
        bundle.putBoolean("KEY_WRONG_QUESTIONS_SWITCH", bean.getWrongQuestionsSwitch() == 1);
        bundle.putInt("analysisSwitch", bean.getAnalysisSwitch());
        if (bean.getQuestionTypeList() != null) {
            bundle.putIntegerArrayList("questionTypeList", new ArrayList<>(bean.getQuestionTypeList()));
        }
        return bundle;
    }

    @Override
    public void detachView() {
        model.dispose();
        super.detachView();
    }
}
