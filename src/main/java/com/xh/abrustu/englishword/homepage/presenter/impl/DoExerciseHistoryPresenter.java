/*
 * Builds the exercise history list and pages it from games stored on the device. `init` reads the
 * bundle and picks book mode or strengthen mode. `loadData` first shows the stored first page,
 * then fetches the games newer than the newest stored one, saves them and shows the first page
 * again. The single `gameHolder` is the filter passed to every model query. The view's pickers
 * only change it through `onSubjectSelected`, and the new filter takes effect in
 * `exeGetDepthStudyGameList` or `onSubjectSelectedByDoHistory`. A game finished offline can be
 * uploaded from its row, after which it is stored as uploaded and the view is asked to redraw.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.englishword.homepage.model.IDoExerciseHistoryModel;
import com.xh.abrustu.englishword.homepage.model.impl.DoExerciseHistoryModel;
import com.xh.abrustu.englishword.homepage.ui.IDoExerciseHistoryView;
import com.xh.abrustu.englishword.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The exercise history of a book (KEY_BOOK_ID), or with KEY_GAME_TYPE 2 the knowledge-strengthen
 * games of all books filtered by subject and a date range. The finished games are fetched from the
 * server after the newest one on the device, stored, and shown from the device a page at a time,
 * newest first; games not yet uploaded are shown too and can be uploaded from their row.
 */
public class DoExerciseHistoryPresenter extends XhBasePresenter<IDoExerciseHistoryView> {

    /** KEY_GAME_TYPE of the knowledge-strengthen history. */
    public static final int GAME_TYPE_STRENGTHEN = 2;
    /** Games a history page holds. */
    private static final int PAGE_SIZE = 20;
    /** The history's filter: every game, the student's own exercises, the homework. */
    private static final List<String> HISTORY_FILTERS = Arrays.asList("全部", "自主练习", "作业");

    /**
     * Which games a history shows: a book's (or all books' when bookId is empty), of a subject
     * (0 all), only the exercises or only the homework, within a time range (0 open).
     */
    public static class GameHolder {
        /**
         * The book history's filter position is passed straight to `setKind`, so these values line
         * up with the order of `HISTORY_FILTERS`: 0 all, 1 exercise, 2 homework.
         */
        public static final int KIND_ALL = 0;
        public static final int KIND_EXERCISE = 1;
        public static final int KIND_HOMEWORK = 2;

        /**
         * Null in strengthen mode, so the queries cover every book.
         */
        private String bookId;
        private String homeWorkId;
        private int subjectId;
        private int kind = KIND_ALL;
        /**
         * Start-of-day milliseconds of the first day; 0 until `applyTimeRange` runs.
         */
        private long startTime;
        /**
         * The last millisecond of the end day, so the whole end day is included.
         */
        private long endTime;
        private boolean forStrengthen;

        public String getBookId() {
            return bookId;
        }

        public GameHolder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public String getHomeWorkId() {
            return homeWorkId;
        }

        public GameHolder setHomeWorkId(String homeWorkId) {
            this.homeWorkId = homeWorkId;
            return this;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public GameHolder setSubjectId(int subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public int getKind() {
            return kind;
        }

        public GameHolder setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public long getStartTime() {
            return startTime;
        }

        public GameHolder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public long getEndTime() {
            return endTime;
        }

        public GameHolder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public boolean isForStrengthen() {
            return forStrengthen;
        }

        public GameHolder setForStrengthen(boolean forStrengthen) {
            this.forStrengthen = forStrengthen;
            return this;
        }
    }

    private final IDoExerciseHistoryModel mModel;
    /**
     * A single instance that is changed in place, so a caller of `getGameHolder` sees every later
     * filter change.
     */
    private final GameHolder gameHolder = new GameHolder();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Empty in book mode. In strengthen mode it holds an "all" entry at position 0, followed by
     * the subjects for ids 1 to 9.
     */
    private List<QuestionUserTypeBean> subjectList = new ArrayList<>();
    private String bookId;
    private boolean forStrengthen;
    /**
     * In strengthen mode this is an index into `subjectList`; in book mode it is an index into
     * `HISTORY_FILTERS`.
     */
    private int selectSubjectPos;
    /**
     * The zero-based page last read by `showFirstPage` or `onLoadMore`.
     */
    private int pageIndex;
    /**
     * The dates the pickers show; they reach `gameHolder` only through `applyTimeRange`.
     */
    private Date startTimeDate;
    private Date endTimeDate;

    public DoExerciseHistoryPresenter() {
        mModel = new DoExerciseHistoryModel();
    }

    public void init(Bundle bundle) {
        // A null bundle is treated as empty, which leaves `bookId` null and the presenter in book
        // mode.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookId = bundle.getString("KEY_BOOK_ID");
        // Any game type other than 2, including a missing one, selects the book history.
        forStrengthen = bundle.getInt("KEY_GAME_TYPE", 0) == GAME_TYPE_STRENGTHEN;
        gameHolder.setBookId(forStrengthen ? null : bookId).setForStrengthen(forStrengthen);
        // The strengthen history starts with the last 30 days.
        Calendar calendar = Calendar.getInstance();
        // Both dates are set in every mode, but only strengthen mode copies them into the holder,
        // so the book history keeps its open range of 0 to 0.
        endTimeDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startTimeDate = calendar.getTime();
        if (forStrengthen) {
            // The id of the "all" entry is never set, so `onSubjectSelected` maps position 0 to
            // subject 0 rather than reading this bean.
            QuestionUserTypeBean all = new QuestionUserTypeBean();
            all.setName("全部");
            subjectList.add(all);
            List<Integer> ids = new ArrayList<>();
            for (int id = 1; id <= 9; id++) {
                ids.add(id);
            }
            subjectList.addAll(QuestionTypeMap.getSubjectByIds(ids));
            applyTimeRange();
        }
    }

    private void applyTimeRange() {
        // The start is that day's midnight. The end is midnight of the end day plus 86,400,000 − 1
        // ms, i.e. 23:59:59.999 of that day.
        gameHolder.setStartTime(startOfDay(startTimeDate));
        gameHolder.setEndTime(startOfDay(endTimeDate) + 24L * 3600 * 1000 - 1);
    }

    private static long startOfDay(Date date) {
        // Uses the default time zone, the same zone the pickers' dates come from
        // `Calendar.getInstance`.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public GameHolder getGameHolder() {
        return gameHolder;
    }

    public boolean isForStrengthen() {
        return forStrengthen;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Shows what the device holds, then fetches the games finished since.
     */
    public void loadData() {
        // The stored rows appear before the network answers; `fetchFromNet` shows the first page
        // again whether it succeeds or fails.
        showFirstPage();
        fetchFromNet();
    }

    public void onRefresh() {
        fetchFromNet();
    }

    private void fetchFromNet() {
        if (mView != null) {
            mView.showProgress();
        }
        // Only games newer than the newest one already stored for this filter are requested, so
        // repeated refreshes do not fetch the same games again.
        long since = mModel.getMaxGameTime(gameHolder);
        mModel.getFinishGameFromNet(gameHolder, 0, since, 0, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                try {
                    // An empty body gives a null list and nothing is saved. A parse or save
                    // exception is only printed, and the page is still redrawn from the device.
                    List<StudentGameBean> games = TextUtils.isEmpty(body) ? null
                            : new Gson().fromJson(body, new TypeToken<List<StudentGameBean>>() {
                    }.getType());
                    if (!Utils.isListEmpty(games)) {
                        mModel.saveGames2Db(games, 0, gameHolder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mView != null) {
                    mView.hideProgress();
                }
                showFirstPage();
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
                // On failure the device's rows are still shown, after the error is reported.
                showFirstPage();
            }
        });
    }

    private void showFirstPage() {
        // The page index is reset, so a later `onLoadMore` continues from page 1.
        pageIndex = 0;
        List<StudentGameBean> page = mModel.getHistoryGame(gameHolder, pageIndex, PAGE_SIZE);
        if (mView == null) {
            return;
        }
        mView.refreshPage(page);
        // A short page ends paging. For example, 13 rows are fewer than 20, so load-more is
        // switched off.
        if (page.size() < PAGE_SIZE) {
            mView.loadMoreEnd();
        }
    }

    public void onLoadMore() {
        // The index is advanced before the query. With 45 stored games the pages hold 20, 20 and 5
        // rows, and the third read (page 2) ends paging.
        pageIndex++;
        List<StudentGameBean> page = mModel.getHistoryGame(gameHolder, pageIndex, PAGE_SIZE);
        if (mView == null) {
            return;
        }
        mView.refreshPageMore(page);
        if (page.size() < PAGE_SIZE) {
            mView.loadMoreEnd();
        }
    }

    public List<QuestionUserTypeBean> getSubjectList() {
        return subjectList;
    }

    public void setTimeSelect(Date currentDate, int timeTag) {
        // The picked bound moves the other bound when needed, so start never falls after end. For
        // example, picking a start later than the end sets the end to that same date. Only the
        // dates change here; the holder is updated later by `applyTimeRange`.
        if (timeTag == DoExerciseHistoryActivity.START_TIME) {
            startTimeDate = currentDate;
            if (startTimeDate.after(endTimeDate)) {
                endTimeDate = startTimeDate;
            }
        } else {
            endTimeDate = currentDate;
            if (endTimeDate.before(startTimeDate)) {
                startTimeDate = endTimeDate;
            }
        }
        if (mView != null) {
            mView.updateStartEndTime();
        }
    }

    public Date getStartTimeDate() {
        return startTimeDate;
    }

    public Date getEndTimeDate() {
        return endTimeDate;
    }

    public String getStartTime() {
        // Formatted as `yyyy-MM-dd` in the default locale.
        return dateFormat.format(startTimeDate);
    }

    public String getEndTime() {
        return dateFormat.format(endTimeDate);
    }

    /**
     * The strengthen history's subject (position in {@link #getSubjectList()}, 0 all); in the
     * book's history the position of its filter.
     */
    public void onSubjectSelected(int selectSubjectPos) {
        this.selectSubjectPos = selectSubjectPos;
        if (forStrengthen) {
            // Position 0 or any out-of-range position selects subject 0 (all); any other position
            // takes that entry's id. Nothing is reloaded here.
            gameHolder.setSubjectId(selectSubjectPos <= 0 || selectSubjectPos >= subjectList.size()
                    ? 0 : subjectList.get(selectSubjectPos).getId());
        } else {
            // The position itself becomes the kind, matching `KIND_ALL`, `KIND_EXERCISE` and
            // `KIND_HOMEWORK`.
            gameHolder.setKind(selectSubjectPos);
        }
    }

    public int getSelectSubjectPos() {
        return selectSubjectPos;
    }

    /**
     * Applies the strengthen filter (subject and dates) and reloads.
     */
    public void exeGetDepthStudyGameList() {
        // The picked dates must be copied into the holder before `loadData` queries with it.
        applyTimeRange();
        if (mView != null) {
            // An out-of-range position shows an empty label instead of throwing.
            String name = selectSubjectPos < subjectList.size() ? subjectList.get(selectSubjectPos).getName() : "";
            mView.updateRangeText(name);
        }
        loadData();
    }

    public List<String> getSubjectListByDoHistory() {
        return HISTORY_FILTERS;
    }

    public void onSubjectSelectedByDoHistory(int selectPos) {
        onSubjectSelected(selectPos);
        if (mView != null) {
            // Only the label index is clamped into 0..2; for example, 5 shows the last filter.
            mView.updateRangeText(HISTORY_FILTERS.get(Math.max(0, Math.min(selectPos, HISTORY_FILTERS.size() - 1))));
        }
        // Redraws from the device only; no network fetch follows.
        showFirstPage();
    }

    /**
     * Sends a game that was finished offline; its row then shows it as uploaded.
     */
    public void uploadOneGame(StudentGameBean gameBean) {
        // A null game is ignored and no progress is shown.
        if (gameBean == null) {
            return;
        }
        if (mView != null) {
            mView.showProgress();
        }
        ((DoExerciseHistoryModel) mModel).uploadGame(gameBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // The status is changed and stored only after the server accepts the upload; on
                // failure the bean keeps its old status.
                gameBean.setStatus(SelectQuestionJudgeModel.STATUS_UPLOADED);
                ((DoExerciseHistoryModel) mModel).updateGame(gameBean);
                if (mView != null) {
                    mView.hideProgress();
                    mView.refreshPageWhenUploaded();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public void jump2SchoolReportPage(DoExerciseHistoryActivity activity, StudentGameBean gameBean) {
        openReport(activity, gameBean);
    }

    private static void openReport(Activity activity, StudentGameBean gameBean) {
        // Title rows, empty-data placeholder rows and null beans open nothing.
        if (gameBean == null || gameBean.isTitle || gameBean.isEmptyDataView) {
            return;
        }
        Intent intent = new Intent(activity, KnowledgeGraphSchoolReportActivity.class);
        // The game id is added only when present, while the whole bean is always passed as JSON.
        if (gameBean.getKId() != null) {
            intent.putExtra("KEY_GAME_ID", gameBean.getKId().longValue());
        }
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", new Gson().toJson(gameBean));
        activity.startActivity(intent);
    }

    /**
     * Opens the report of a strengthen game known by its server id (from a message).
     */
    public void requestGamebeanOfStrengthen(Activity activity, String gameServerId) {
        mModel.requestStudentGame(gameServerId, new AbstractOnApiListener<StudentGameBean>() {
            @Override
            public void onSuccess(StudentGameBean data) {
                // The report is opened only for non-null data and an activity that is not
                // finishing; errors go to the view if one is attached.
                if (data != null && !activity.isFinishing()) {
                    openReport(activity, data);
                }
            }

            @Override
            public void onError(RequestFailBean bean) {
                if (mView != null) {
                    mView.httpFailed(bean);
                }
            }
        });
    }
}
