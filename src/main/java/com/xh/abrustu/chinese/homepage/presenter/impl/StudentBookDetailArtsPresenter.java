/*
 * Fills an arts book's detail page first from the BookBean stored on the device (loadData) and
 * then from the network (getStudentBook). The network reply is parsed and saved to the database
 * off the main thread, and the view is refreshed on the main thread. init must run first to supply
 * the book id, name and subject id the other calls use. The book type read on each refresh decides
 * whether the book counts as a spelling or Chinese-basics book; before any refresh those checks
 * fall back to the book id. The history, wrong-topic and catalogue pages open only once the book
 * is found on the device, and onDestroy disposes a parse still pending.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.chinese.chinesebasics.ui.impl.StudentChineseBasicCataActivity;
import com.xh.abrustu.chinese.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.presenter.IStudentBookDetailArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IStudentBookDetailArtsView;
import com.xh.abrustu.chinese.homepage.ui.impl.BookCatalogueArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.chinese.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrutch.rank.RankActivity;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * Presenter of an arts book's detail page (English, word and Chinese-basics books): the page is
 * filled from the shelf's copy and then from the network, and it opens the book's exercises,
 * history, wrong questions, ranking, catalogue, and for a word or Chinese-basics book its word
 * catalogue.
 */
public class StudentBookDetailArtsPresenter extends XhBasePresenter<IStudentBookDetailArtsView> implements IStudentBookDetailArtsPresenter {
    private final IStudentBookDetailModel mModel;
    private String bookName;
    private String bookId;
    private String userName;
    private int subjectId;
    /**
     * -1 means not known yet; refreshPage sets it from the book, so isSpelling and isChineseBasics
     * switch from the id to the type.
     */
    private int bookType = -1;
    /**
     * Holds only the latest parse subscription, so onDestroy can cancel it before it reaches the
     * view.
     */
    private Disposable disposable;

    public StudentBookDetailArtsPresenter() {
        mModel = new StudentBookDetailModel();
    }

    @Override
    public void init(Bundle bundle) {
        // With an empty bundle the strings are null and subjectId is 0.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        userName = bundle.getString("KEY_USER_NAME");
        subjectId = bundle.getInt("KEY_SUBJECT_ID");
    }

    @Override
    public void loadData() {
        // When the book is not stored, refreshPage receives null and leaves the page unchanged.
        BookBean book = mModel.getStudentBookFromDb(bookId);
        refreshPage(book);
    }

    @Override
    public void getStudentBook() {
        if (mView != null) {
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                // An empty reply only hides the progress; the page keeps what loadData showed.
                if (TextUtils.isEmpty(s)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                // Gson parsing and the database save run on the io scheduler; the result is
                // delivered on the main thread.
                disposable = Flowable.just(s)
                        .map(json -> {
                            BookBean bookBean = new Gson().fromJson(json, BookBean.class);
                            mModel.saveStudentBookInfo2Db(bookBean);
                            return bookBean;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bookBean -> {
                            if (mView != null) {
                                mView.hideProgress();
                                refreshPage(bookBean);
                            }
                        }, throwable -> {
                            // A parse or save error hides the progress and shows its message as a
                            // toast.
                            if (mView != null) {
                                mView.hideProgress();
                            }
                            CustomToastUtil.showErrorToast(throwable.getMessage());
                        });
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

    private void refreshPage(BookBean bookBean) {
        // With a null book or a detached view nothing changes, and bookType keeps its previous
        // value.
        if (bookBean == null || mView == null) {
            return;
        }
        bookType = bookBean.getType();
        // Falls back to the name from the bundle when the book carries none.
        mView.setName(TextUtils.isEmpty(bookBean.getBookName()) ? bookName : bookBean.getBookName());
        mView.setLevel(bookBean.getLevel());
        mView.setTopicNum(String.valueOf(bookBean.getQuestionWas()));
        // Accuracy comes from the right count, cast to int, over the number of questions answered.
        mView.setRightAccuracy(Utils.calculateAccuracy((int) bookBean.getQuestionRight(), bookBean.getQuestionWas()));
        mView.setTotalScore(String.valueOf((int) bookBean.getTotalScore()));
        Integer classRank = bookBean.getClassRank();
        // A null, zero or negative class rank shows as "-".
        mView.setRankInClass(classRank == null || classRank <= 0 ? "-" : String.valueOf(classRank));
        Integer weekRank = bookBean.getThisWeekClassRank();
        // A null or 0 weekly rank shows the no-ranking text, a negative one the error text, and a
        // positive one its place, so 3 gives "第3名".
        if (weekRank == null || weekRank == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (weekRank < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", weekRank));
        }
        Boolean master = bookBean.getQuestionMaster();
        // True and false map to 1 and 0; null stays null so the view can tell an unknown state
        // apart.
        mView.setQuestionMaster(master == null ? null : (master ? 1 : 0));
        // Spelling books count words, others count questions; the done count is capped, so a rate
        // of 120 with a total of 100 shows 100 of 100.
        int total = isSpelling() ? bookBean.getTotalWords() : bookBean.getQuestionCount();
        mView.showDoExerciseProgress(Math.min(bookBean.getQuestionRate(), total), total);
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        // Question selection is left to SelectQuestionJudgePresenter, which shows and hides this
        // page's progress through the listener.
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView != null) {
                    mView.showProgress();
                }
            }

            @Override
            public void onHideProgress() {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        }).selectQuestion(activity, bookId, bookName);
    }

    /**
     * The book must be on the device for its local pages; otherwise the download dialog shows.
     */
    private boolean checkBookDownloaded(Activity activity) {
        // A new judge presenter is made for each check; on false the download dialog has already
        // been shown.
        SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
        if (!judgePresenter.judgeBookLocalExist(bookId)) {
            judgePresenter.showUnDownloadBookDialog(activity, bookId);
            return false;
        }
        return true;
    }

    @Override
    public void jumpToDoExerciseHistoryPage(Activity activity) {
        if (!checkBookDownloaded(activity)) {
            return;
        }
        // The exercise opened from this page stores its game with the other games (StudentGameTable).
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    /**
     * Opens only when the book's wrong-question homework is done (the server counts 0 undone).
     */
    @Override
    public void jumpToWrongTopicBookPage(Activity activity) {
        // The server is asked first; the page opens only when it reports a count of 0.
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String json) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    // Any other count shows the not-yet-open toast; a missing count or bad JSON
                    // throws, is caught and printed, and nothing opens.
                    if (jsonObject.get("count").getAsLong() == 0) {
                        // The download check runs only after the server allows the page.
                        if (!checkBookDownloaded(activity)) {
                            return;
                        }
                        Intent intent = new Intent(activity, WrongTopicBookActivity.class);
                        intent.putExtra("KEY_BOOK_NAME", bookName);
                        intent.putExtra("KEY_BOOK_ID", bookId);
                        activity.startActivity(intent);
                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // Failure hides the progress and passes the error to the view.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    @Override
    public void jumpToStudentRankingList(Activity activity) {
        Intent intent = new Intent(activity, RankActivity.class);
        // The ranking page receives the id under "bookId", not under KEY_BOOK_ID like the other
        // pages.
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void jumpToBookCataloguePage(Activity activity) {
        if (!checkBookDownloaded(activity)) {
            return;
        }
        Intent intent = new Intent(activity, BookCatalogueArtsActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void startWordsOrChineseBasicsCatalogActivity(Activity activity) {
        // A Chinese-basics book opens its own catalogue and any other book opens the word
        // catalogue; no download check is made here.
        Intent intent = new Intent(activity, isChineseBasics()
                ? StudentChineseBasicCataActivity.class : StudentWordsBookCatalogActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    @Override
    public boolean isSpelling() {
        // Uses the type once a refresh has set it, and the book id before that.
        return bookType >= 0 ? BookUtil.isSpellWords(bookType) : BookUtil.isSpellWords(bookId);
    }

    @Override
    public boolean isChineseBasics() {
        return bookType >= 0 ? BookUtil.isChineseBasic(bookType) : BookUtil.isChineseBasic(bookId);
    }

    @Override
    public void onDestroy() {
        // Only a subscription still running is disposed; a finished or absent one is left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
