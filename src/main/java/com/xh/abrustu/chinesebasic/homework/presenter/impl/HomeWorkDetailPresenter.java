/*
 * handleExtras must be called first: it fills the homework, book and redo fields from the intent
 * and the stored record, and every later method reads those fields. A refresh reads the
 * not-yet-uploaded local games into localGames and then starts model.refreshHomeWorkDetail.
 * onRefreshHomeWorkDetailSuccess and onRefreshHomeWorkDetailFailed merge that snapshot with
 * whatever server games they receive, show the rows and update the do-homework button. Whether the
 * book is ready decides the button text, the download buttons and whether practice may start. The
 * navigation methods open the range, book, practice and report pages with the ids held here, and
 * uploadOneGame sends a single local game through the main service.
 */
package com.xh.abrustu.chinesebasic.homework.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinesebasic.dataversioncheck.DataVersionCheck;
import com.xh.abrustu.chinesebasic.dataversioncheck.DataVersionCheckConst;
import com.xh.abrustu.chinesebasic.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.chinesebasic.homework.adapter.HomeWorkDoingRecordAdapter;
import com.xh.abrustu.chinesebasic.homework.adapter.HomeWorkDoingRecordEnglishAdapter;
import com.xh.abrustu.chinesebasic.homework.model.IHomeWorkDetailModel;
import com.xh.abrustu.chinesebasic.homework.model.impl.HomeWorkDetailModel;
import com.xh.abrustu.chinesebasic.homework.presenter.IHomeWorkDetailPresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.common.base.XHApplication;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One homework's detail page: the extras name the homework (see HomeWorkPresenter.getHomeworkExtras),
 * its stored record gives title, counts and state. The doing records are the games of this homework
 * not uploaded yet (stored on the tablet) followed by those the server knows (the homework detail,
 * which is stored locally as well). A redo homework shows its redo games first and the original ones
 * under a title row. Doing the homework practises its book; a record opens its report.
 */
public class HomeWorkDetailPresenter extends XhBasePresenter<IHomeWorkDetailView> implements IHomeWorkDetailPresenter {
    /** the book page of this app, where a book is downloaded or updated */
    private static final String BOOK_DETAIL_ACTIVITY = "com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookDetailActivity";
    /** the catalogs the homework covers; named, as it builds with the home page's catalog list */
    private static final String HOME_WORK_RANGE_ACTIVITY = "com.xh.abrustu.chinesebasic.homework.ui.impl.HomeWorkRangeActivity";
    /** A words homework's range: its units and words, stored with the homework. */
    private static final String WORDS_HOMEWORK_RANGE_ACTIVITY = "com.xh.abrustu.chinesebasic.spelling.ui.impl.WordsHomeworkRangeActivity";
    /** StudentGameBean.status of an uploaded game */
    private static final int STATUS_UPLOADED = 5;

    private final IHomeWorkDetailModel model;
    /**
     * Starts as an empty Bundle, so the reads in handleExtras and the later fallbacks return null,
     * 0 or false rather than failing when the intent carried no extras.
     */
    private Bundle extras = new Bundle();
    private String homeWorkId;
    private String bookId;
    private String bookName;
    private String homeworkName;
    private int bookType;
    private int homeworkType;
    private int subjectId;
    /**
     * Decides whether buildRecordList splits redo and original games, and whether
     * correctFinishCount counts only redo games.
     */
    private boolean redo;
    /**
     * Built once by getAdapterBySubject. Later calls return this same instance.
     */
    private AbstractHomeWorkDoingRecordAdapter adapter;
    /** games of this homework done on the tablet and not on the server yet, read at each refresh */
    private List<StudentGameBean> localGames = new ArrayList<>();

    public HomeWorkDetailPresenter() {
        model = new HomeWorkDetailModel(this);
    }

    /**
     * Extras are read first. A stored record then replaces each value only when it is non-empty or
     * non-zero. A bookType still 0 afterwards is derived from the book id. The fields are filled
     * even when no view is attached; only the view updates are skipped.
     */
    @Override
    public void handleExtras(Intent intent) {
        // Missing intent or extras keep the empty default Bundle.
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
        }
        homeWorkId = extras.getString("homeWorkId");
        bookId = extras.getString("bookId");
        bookName = extras.getString("bookName");
        homeworkName = extras.getString("homeworkName");
        bookType = extras.getInt("type");
        homeworkType = extras.getInt("homeworkType");
        subjectId = extras.getInt("subjectId");
        redo = extras.getBoolean("redo");

        HomeWorkResBean bean = model.getHomeworkResBean(homeWorkId);
        if (bean != null) {
            // the stored record is newer than what the list handed over
            if (!TextUtils.isEmpty(bean.getBookId())) {
                bookId = bean.getBookId();
            }
            if (!TextUtils.isEmpty(bean.getBookName())) {
                bookName = bean.getBookName();
            }
            if (!TextUtils.isEmpty(bean.getHomeWorkName())) {
                homeworkName = bean.getHomeWorkName();
            }
            if (bean.getType() != 0) {
                bookType = bean.getType();
            }
            // Unlike the fields above, redo is always taken from the record. So a stored false
            // overrides redo=true from the extras.
            redo = bean.getRedo();
            if (bean.getSubjectId() != 0) {
                subjectId = bean.getSubjectId();
            }
        }
        if (bookType == 0 && !TextUtils.isEmpty(bookId)) {
            bookType = BookUtil.getBookType(bookId);
        }
        if (mView == null) {
            return;
        }
        mView.setHomeworkTitle(homeworkName == null ? "" : homeworkName);
        // Create time, open status and exemption follow the record when it exists and the extras
        // otherwise. openStatus defaults to true when the extras lack it.
        long createTime = bean != null ? bean.getCreateTime() : extras.getLong("createTime");
        // A time of 0 or less leaves the line empty.
        mView.setCreateTime(createTime > 0 ? "布置时间：" + formatTime(createTime) : "");
        boolean open = bean != null ? bean.getOpenStatus() : extras.getBoolean("openStatus", true);
        boolean exempt = bean != null ? bean.getExempt() : extras.getBoolean("exempt");
        if (!open || exempt) {
            // a closed or exempted homework is only looked at
            mView.showGrayHead();
            mView.setDoHomeWorkLayoutVisible(false);
        } else {
            mView.setDoHomeWorkLayoutVisible(true);
        }
        if (redo) {
            mView.setRedoMode();
        }
    }

    private static String formatTime(long time) {
        // A new formatter is made per call. It uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public boolean isSpellWord() {
        // Either the book type or the book id is enough to mark a spelling book. isChineseBasic
        // below works the same way.
        return BookUtil.isSpellWords(bookType) || BookUtil.isSpellWords(bookId);
    }

    @Override
    public boolean isChineseBasic() {
        return BookUtil.isChineseBasic(bookType) || BookUtil.isChineseBasic(bookId);
    }

    public boolean isWrongRepositoryHomework() {
        return BookUtil.isWrongRepository(bookId);
    }

    private boolean isEnglish() {
        return BookUtil.isEnglish(bookType);
    }

    /**
     * The type of the homework's book (BookUtil.TYPE_*): it decides where its games are kept.
     */
    @Override
    public int getSubjectType() {
        return bookType;
    }

    /**
     * The records' adapter: English games have their own rows; words and characters count groups.
     */
    public AbstractHomeWorkDoingRecordAdapter getAdapterBySubject() {
        // English books get the English adapter. Others get the general adapter, switched to group
        // counting for spelling or Chinese-basic books. The type is read only on the first call.
        if (adapter == null) {
            if (isEnglish()) {
                adapter = new HomeWorkDoingRecordEnglishAdapter();
            } else {
                HomeWorkDoingRecordAdapter recordAdapter = new HomeWorkDoingRecordAdapter();
                if (isSpellWord() || isChineseBasic()) {
                    recordAdapter.setForSpellWords();
                }
                adapter = recordAdapter;
            }
            adapter.setGameTitleHeadResId(getHomeWorkTitleLayout());
        }
        return adapter;
    }

    @Override
    public int getHomeWorkTitleLayout() {
        return R.layout.layout_home_work_record_title;
    }

    @Override
    public void startHomeWorkRangeActivity(Activity activity) {
        if (activity == null || TextUtils.isEmpty(homeWorkId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, isSpellWord() ? WORDS_HOMEWORK_RANGE_ACTIVITY : HOME_WORK_RANGE_ACTIVITY);
        // Starts from a copy of all incoming extras, so the range page receives everything this
        // page received. The id keys written below overwrite any same-named extras.
        Bundle bundle = new Bundle(extras);
        bundle.putString("homeWorkId", homeWorkId);
        bundle.putString("homeworkId", homeWorkId); // the words range's key
        bundle.putString("bookId", bookId);
        bundle.putString("KEY_BOOK_ID", bookId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The stored homework was read again (a game was finished): the button shows the new count.
     */
    @Override
    public void refreshFinishCount() {
        refreshDoHomeWorkButton();
    }

    @Override
    public void refreshHomeWorkQuestionList() {
        // Without a homework id nothing is loaded. The view gets failure code -1 with an empty
        // list and is told there are no records.
        if (TextUtils.isEmpty(homeWorkId)) {
            if (mView != null) {
                mView.onRefreshHomeWorkQuestionListFailed(new RequestFailBean(-1, "未查找到作业"), new ArrayList<>());
                mView.onNoDoingHomeWorkRecord();
            }
            return;
        }
        // The local snapshot is taken before the request, so both callbacks merge against the same
        // games. English books are read through their own model method.
        localGames = isEnglish() ? model.getUnUploadEnglishHomeWork(bookId, homeWorkId)
                : model.getUnUploadHomeWork(bookId, homeWorkId);
        model.refreshHomeWorkDetail(homeWorkId, null);
    }

    @Override
    public void onRefreshHomeWorkDetailSuccess(List<StudentGameBean> list) {
        if (mView == null) {
            return;
        }
        // Order matters here. The rows are built before correctFinishCount counts them, and
        // refreshDoHomeWorkButton runs afterwards so the button reads the corrected stored count.
        List<StudentGameBean> shown = buildRecordList(list);
        correctFinishCount(shown);
        showRecords(shown);
        mView.onRefreshHomeWorkQuestionListSuccess(shown);
        refreshDoHomeWorkButton();
        // the detail has just stored the homework's catalogs
        mView.updateHomeworkRange();
    }

    @Override
    public void onRefreshHomeWorkDetailFailed(RequestFailBean failBean) {
        if (mView == null) {
            return;
        }
        // what the tablet holds is still shown
        List<StudentGameBean> shown = buildRecordList(null);
        showRecords(shown);
        mView.onRefreshHomeWorkQuestionListFailed(failBean, shown);
        refreshDoHomeWorkButton();
    }

    private void showRecords(List<StudentGameBean> shown) {
        mView.removeEmptyView();
        // countGames skips title and placeholder rows. So a redo homework without games, whose
        // list still holds a placeholder, still reports no records.
        if (countGames(shown) == 0) {
            mView.onNoDoingHomeWorkRecord();
        }
    }

    /**
     * Local games first (newest first), then the server's that are not among them. For a redo
     * homework the redo games come first, then a title row and the original games.
     */
    private List<StudentGameBean> buildRecordList(List<StudentGameBean> serverGames) {
        List<StudentGameBean> all = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // A server game whose localId matches a local game is dropped, so such a game shows once.
        // Server games without a localId are always kept. Example: local [A id 1] and server [A'
        // id 1, B without id] give [A, B].
        if (localGames != null) {
            for (StudentGameBean game : localGames) {
                all.add(game);
                if (!TextUtils.isEmpty(game.getLocalId())) {
                    seen.add(game.getLocalId());
                }
            }
        }
        if (serverGames != null) {
            for (StudentGameBean game : serverGames) {
                if (game == null || (!TextUtils.isEmpty(game.getLocalId()) && seen.contains(game.getLocalId()))) {
                    continue;
                }
                // Server games with status 0 are marked uploaded. jump2SchoolReportPage then opens
                // them as server games (source 1).
                if (game.getStatus() == 0) {
                    game.setStatus(STATUS_UPLOADED);
                }
                all.add(game);
            }
        }
        if (!redo) {
            return all;
        }
        List<StudentGameBean> redoGames = new ArrayList<>();
        List<StudentGameBean> originGames = new ArrayList<>();
        // Each game goes by its own redo flag; the merged order is kept within both groups.
        for (StudentGameBean game : all) {
            if (game.getRedo()) {
                redoGames.add(game);
            } else {
                originGames.add(game);
            }
        }
        List<StudentGameBean> result = new ArrayList<>(redoGames);
        // With no redo games a placeholder row stands in their place. The title row appears only
        // when original games exist. Example: no redo games and originals [X, Y] give
        // [placeholder, title, X, Y].
        if (redoGames.isEmpty()) {
            StudentGameBean empty = new StudentGameBean();
            empty.isEmptyDataView = true;
            result.add(empty);
        }
        if (!originGames.isEmpty()) {
            StudentGameBean title = new StudentGameBean();
            title.isTitle = true;
            result.add(title);
            result.addAll(originGames);
        }
        return result;
    }

    private static int countGames(List<StudentGameBean> list) {
        int n = 0;
        for (StudentGameBean game : list) {
            if (!game.isTitle && !game.isEmptyDataView) {
                n++;
            }
        }
        return n;
    }

    /**
     * The stored finished count follows the records: a redo homework counts its redo games.
     */
    private void correctFinishCount(List<StudentGameBean> shown) {
        // Nothing is corrected when the homework is not stored.
        HomeWorkResBean bean = model.getHomeworkResBean(homeWorkId);
        if (bean == null) {
            return;
        }
        int finished = 0;
        for (StudentGameBean game : shown) {
            // A redo homework counts only its redo games. For example, two redo games and three
            // originals give 2.
            if (game.isTitle || game.isEmptyDataView || (redo && !game.getRedo())) {
                continue;
            }
            finished++;
        }
        // The stored count is only ever raised. A stored 3 with 2 counted games stays 3.
        if (finished > bean.getFinishCount()) {
            model.correctHomeWorkNum(homeWorkId, finished);
        }
    }

    private boolean isBookReady() {
        // Knowledge and wrong-repository books need no local book data. Any other book is ready
        // only when DBForQuestionUtil finds it.
        return BookUtil.isKnowledge(bookType) || BookUtil.isKnowledge(bookId) || isWrongRepositoryHomework()
                || DBForQuestionUtil.checkBookExist(bookId);
    }

    private void refreshDoHomeWorkButton() {
        if (mView == null) {
            return;
        }
        HomeWorkResBean bean = model.getHomeworkResBean(homeWorkId);
        // The counts come from the stored record, or from the extras when none is stored.
        int finishCount = bean != null ? bean.getFinishCount() : extras.getInt("finishCount");
        int gameCount = bean != null ? bean.getGameCount() : extras.getInt("gameCount");
        boolean ready = isBookReady();
        String text;
        // Example: a spelling book with 2 of 5 done reads 做作业（2/5组）, and 5 of 5 reads
        // 继续练习（已完成5/5组）. A gameCount of 0 always takes the progress text.
        if (!ready) {
            text = "下载教材后做作业";
        } else if (gameCount > 0 && finishCount >= gameCount) {
            text = String.format(Locale.getDefault(), "继续练习（已完成%d/%d%s）", finishCount, gameCount, unit());
        } else {
            text = String.format(Locale.getDefault(), "做作业（%d/%d%s）", finishCount, gameCount, unit());
        }
        mView.refreshDoHomeWork(ready, text);
    }

    private String unit() {
        return isSpellWord() || isChineseBasic() ? "组" : "局";
    }

    @Override
    public void refreshBookExistStatus() {
        if (mView == null) {
            return;
        }
        boolean ready = isBookReady();
        // [0] the book is there (no button), [1] it is there but not current: "更新"
        boolean outdated = !ready && DBForQuestionUtil.checkBookFileExist(bookId);
        mView.setDownloadButtonVisibility(new boolean[]{ready, outdated});
        mView.updateHomeworkRange();
        refreshDoHomeWorkButton();
    }

    @Override
    public void refreshOnBookDownload() {
        refreshBookExistStatus();
    }

    @Override
    public void downloadBook(Activity activity) {
        // A ready book only refreshes the page state; otherwise the book page opens.
        if (isBookReady()) {
            refreshBookExistStatus();
            return;
        }
        startBookStore(activity);
    }

    /**
     * The book page of the homework's book, where it is downloaded or updated.
     */
    @Override
    public void startBookStore(Activity activity) {
        if (activity == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, BOOK_DETAIL_ACTIVITY);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    /**
     * The homework as stored (for the data version check), or null when it is not on the tablet.
     */
    public HomeWorkResBean generateParamForCheck() {
        HomeWorkResBean bean = model.getHomeworkResBean(homeWorkId);
        // A homework that is not stored gets a record built from the current fields, so the check
        // still has its id. Null comes back only when there is no homework id either.
        if (bean == null && !TextUtils.isEmpty(homeWorkId)) {
            bean = new HomeWorkResBean();
            bean.setId(homeWorkId);
            bean.setBookId(bookId);
            bean.setBookName(bookName);
            bean.setHomeWorkName(homeworkName);
            bean.setType(bookType);
            bean.setHomeWorkType(homeworkType);
            bean.setSubjectId(subjectId);
            bean.setOpenStatus(extras.getBoolean("openStatus", true));
        }
        return bean;
    }

    /**
     * Practises the homework's book; a closed homework, or a book that is not on the tablet,
     * stops here.
     */
    @DataVersionCheck(value = DataVersionCheckConst.DATA_VERSION_HOMEWORK,
            checkLocation = DataVersionCheckConst.CHECK_LOCATION_HOMEWORK_DETAIL)
    @Override
    public void jump2DoExercisePage(Activity activity, HomeWorkResBean homeWorkResBean) {
        if (activity == null || homeWorkResBean == null) {
            return;
        }
        // The open check uses the bean passed in, not the state handleExtras set on the view.
        if (!homeWorkResBean.getOpenStatus()) {
            CustomToastUtil.showErrorToast("作业已关闭");
            return;
        }
        // The bean's book id and name are used when non-empty; the presenter's own values fill the
        // gaps.
        String id = TextUtils.isEmpty(homeWorkResBean.getBookId()) ? bookId : homeWorkResBean.getBookId();
        SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
        // Knowledge and wrong-repository books skip the local-book check. Any other book missing
        // on the tablet gets the download dialog instead of practice.
        boolean served = BookUtil.isKnowledge(id) || BookUtil.isWrongRepository(id);
        if (!served && !judgePresenter.judgeBookLocalExist(id)) {
            judgePresenter.showUnDownloadBookDialog(activity, id);
            return;
        }
        SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
        bean.setType(SelectQuestionJudgePresenter.TYPE_BOOK);
        bean.setBookId(id);
        bean.setBookName(TextUtils.isEmpty(homeWorkResBean.getBookName()) ? bookName : homeWorkResBean.getBookName());
        // A subject of 0 in the bean falls back to the book's subject as BookProxyManager reports
        // it.
        int subject = homeWorkResBean.getSubjectId() != 0 ? homeWorkResBean.getSubjectId()
                : BookProxyManager.getInstance().getBookSubject(id);
        bean.setSubjectId(subject);
        judgePresenter.selectQuestion(activity, bean);
    }

    @Override
    public void jump2SchoolReportPage(Activity activity, StudentGameBean gameBean) {
        if (activity == null || gameBean == null) {
            return;
        }
        Intent intent = new Intent(activity, KnowledgeGraphSchoolReportActivity.class);
        // A game subject of 0 falls back to the homework's subject.
        intent.putExtra("KEY_SUBJECT_ID", gameBean.getSubjectId() != 0 ? gameBean.getSubjectId() : subjectId);
        intent.putExtra("KEY_GAME_TYPE", gameBean.getIsHomeWork());
        intent.putExtra("KEY_HOME_WORK_ID", homeWorkId);
        // A null game id is sent as 0L.
        intent.putExtra("KEY_GAME_ID", gameBean.getKId() == null ? 0L : gameBean.getKId().longValue());
        intent.putExtra("KEY_BOOK_ID", gameBean.getBookId());
        // 0: a game of the tablet, 1: a game the server sent
        intent.putExtra("KEY_GAME_SOURCE", gameBean.getStatus() == STATUS_UPLOADED ? 1 : 0);
        activity.startActivity(intent);
    }

    /**
     * Sends one local game through the app's main service; the page reloads when it went through.
     */
    @Override
    public void uploadOneGame(StudentGameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        XHApplication application = XHApplication.getXHApplication();
        // Without an application or a running main service, a toast is shown and no progress bar
        // appears.
        MainService mainServer = application == null ? null : application.getMainServer();
        if (mainServer == null) {
            CustomToastUtil.showErrorToast("上传服务未启动");
            return;
        }
        if (mView != null) {
            mView.showProgressBar();
        }
        int type = BookProxyManager.getInstance().getBookType(gameBean.getBookId());
        // The callback returns at once when no view is attached, so the game is not marked either.
        // Only success marks the game uploaded and reloads the page. A failure carrying a
        // RequestFailBean is reported; any other failure only hides the progress bar.
        mainServer.exeNetForUploadOneGame(gameBean.getBookId(), gameBean.getKId(), type, (code, data) -> {
            if (mView == null) {
                return;
            }
            mView.hideProgressBar();
            if (code == MainService.UPLOAD_SUCCESS) {
                gameBean.setStatus(STATUS_UPLOADED);
                mView.refreshPageWhenUploaded();
            } else if (data instanceof RequestFailBean) {
                mView.httpFailed((RequestFailBean) data);
            }
        });
    }
}
