/*
 * Drives a book detail page for one student book. init must run first: it reads the book id, book
 * name, user name and subject id from a Bundle, and every later call uses them. loadData fills the
 * view from the locally stored book. getStudentBook fetches the same book from the network, parses
 * and saves it on an io thread, then refreshes the view on the main thread. The jump methods start
 * other activities with the book id and name. Most of them first require a non-knowledge book to
 * be downloaded, and the wrong-topic page also needs a server check. onDestroy disposes the
 * pending parse subscription.
 */
package com.xh.abrustu.biology.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.xh.abrustu.biology.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.biology.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.biology.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.biology.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.biology.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.biology.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrutch.rank.RankActivity;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class StudentBookDetailPresenter extends XhBasePresenter<IStudentBookDetailView> implements IStudentBookDetailPresenter {

    /**
     * Source of the book record, both from the local db and from the network, and of the
     * wrong-question permission check.
     */
    private IStudentBookDetailModel mModel;
    private String bookId;
    private String bookName;
    private String userName;
    /**
     * Both counts are overwritten on every refreshPage, so they always reflect the last book
     * shown.
     */
    private int questionCount;
    private int questionRate;
    /**
     * Computed once in init, but the jump methods call BookUtil.isKnowledge again rather than
     * reading this field.
     */
    private boolean isKnowledge;
    /**
     * Filled from the Bundle, so it is 0 when the key is absent; only startExamAnalysis reads it.
     */
    private int subjectId;
    /**
     * Holds the subscription from the latest network response; each new response replaces it.
     */
    private Disposable disposable;

    public StudentBookDetailPresenter() {
        super();
        mModel = new StudentBookDetailModel();
    }

    @Override
    public void init(Bundle b) {
        // The Bundle must be non-null; absent string keys leave the fields null.
        bookName = b.getString("KEY_BOOK_NAME");
        bookId = b.getString("KEY_BOOK_ID");
        userName = b.getString("KEY_USER_NAME");
        isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = b.getInt("KEY_SUBJECT_ID");
        // If no view is attached yet, the knowledge flag is never pushed to the view.
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
    }

    public boolean getIsKnowledge() {
        return isKnowledge;
    }

    @Override
    public void loadData() {
        // The cached book may be null, for example before any network fetch has saved it;
        // refreshPage then returns early and the level is skipped.
        BookBean book = mModel.getStudentBookFromDb(bookId);
        if (book != null) {
            questionCount = book.getQuestionCount();
        }
        refreshPage(book);
        if (mView != null && book != null && book.getLevel() != null) {
            mView.setLevel(book.getLevel());
        }
    }

    @Override
    public void getStudentBook() {
        if (mView != null) {
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String jsonObject) {
                // An empty body just hides progress and leaves the page as it was.
                if (TextUtils.isEmpty(jsonObject)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                // Gson parsing and the db save run on Schedulers.io(), and only the view updates
                // are posted back to the main thread.
                disposable = Flowable.just(jsonObject)
                        .map(o -> {
                            BookBean book = new Gson().fromJson(o, BookBean.class);
                            mModel.saveStudentBookInfo2Db(book);
                            return book;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bookBean -> {
                            if (mView != null) {
                                mView.hideProgress();
                                refreshPage(bookBean);
                            }
                        }, throwable -> {
                            // On a parse or save failure the progress is hidden and the message is
                            // shown; the page content is not refreshed.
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

    /**
     * Does nothing without a book or a view, so callers may pass a possibly-null book.
     */
    private void refreshPage(BookBean book) {
        if (book == null || mView == null) {
            return;
        }
        mView.setName(userName, book.getBookName());
        mView.setTopicNum(String.valueOf(book.getQuestionWas()));

        // A server-supplied accuracy string wins. Otherwise Utils.calculateAccuracy derives it
        // from right answers over answered questions.
        String rightRate = TextUtils.isEmpty(book.getShowAccuracy())
                ? Utils.calculateAccuracy(book.getQuestionRight(), book.getQuestionWas())
                : book.getShowAccuracy();
        mView.setRightAccuracy(rightRate);

        // The int cast drops any fractional part, so a score of 87.9 shows as "87".
        mView.setTotalScore(String.valueOf((int) book.getTotalScore()));

        // Any rank of 0 or below is shown as "-".
        if (book.getClassRank() <= 0) {
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(book.getClassRank()));
        }

        // A zero weekly rank gets a no-rank message and a negative rank gets a retry-later
        // message. A positive rank is formatted into the text, so 3 gives "...第3名".
        if (book.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (book.getThisWeekClassRank() < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", book.getThisWeekClassRank()));
        }

        questionRate = book.getQuestionRate();
        questionCount = book.getQuestionCount();
        // Clamps progress so the bar never exceeds its total; a rate of 120 with a count of 100 is
        // shown as 100 of 100.
        if (questionRate > questionCount) {
            questionRate = questionCount;
        }
        mView.showDoExerciseProgress(questionRate, questionCount);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public void jumpToWrongTopicBookPage(Activity activity) {
        // The server returns a count; only a count of 0 opens the wrong-topic book, and any other
        // value shows a toast.
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String jsonObject) {
                // 只有错误作业完成了 才能进入 错题本 & 收藏。
                JsonParser jsonParser = new JsonParser();
                try {
                    // 如果count值不为0 证明没有做完错题大本营， 跳转错题本、收藏会弹Toast。
                    if (jsonParser.parse(jsonObject).getAsJsonObject().get("count").getAsLong() == 0) {
                        turnWrongBook(activity);

                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * Public, so calling it directly skips the server count check and applies only the download
     * check.
     */
    public void turnWrongBook(Activity activity) {
        if (!BookUtil.isKnowledge(bookId)) {
            // 非知识点教材需要先判断本地是否已下载
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            // If the book is missing locally, a download dialog is shown instead of opening the
            // page.
            if (!presenter.judgeBookLocalExist(bookId)) {
                presenter.showUnDownloadBookDialog(activity, bookId);
                return;
            }
        }
        Intent intent = new Intent(activity, WrongTopicBookActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void jumpToDoExerciseHistoryPage(Activity activity) {
        // Same download gate as turnWrongBook before opening the exercise history.
        if (!BookUtil.isKnowledge(bookId)) {
            // 非知识点教材需要先判断本地是否已下载
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            if (!presenter.judgeBookLocalExist(bookId)) {
                presenter.showUnDownloadBookDialog(activity, bookId);
                return;
            }
        }
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void jumpToBookCataloguePage(Activity activity) {
        // Same download gate before opening the catalogue.
        if (!BookUtil.isKnowledge(bookId)) {
            // 非知识点教材需要先判断本地是否已下载
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            if (!presenter.judgeBookLocalExist(bookId)) {
                presenter.showUnDownloadBookDialog(activity, bookId);
                return;
            }
        }
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void jumpToStudentRankingList(Activity activity) {
        Intent intent = new Intent(activity, RankActivity.class);
        // This target reads the id under "bookId", not the "KEY_BOOK_ID" key the other pages use.
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        // Question selection and navigation are delegated to SelectQuestionJudgePresenter; the
        // listener only forwards its progress show and hide calls to this view.
        SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
        presenter.setOnListener(new OnJump2DoExercisePageListener() {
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
        });
        presenter.selectQuestion(activity, bookId, bookName);
    }

    @Override
    public void jump2MyStudyInfoActivity(Activity activity) {
        // A local variable that shadows the field; the subject here comes from BookProxyManager
        // for the book, not from the Bundle read in init.
        int subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        intent.putExtra("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", true);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    @Override
    public void startExamAnalysis(Activity activity) {
        Intent intent = new Intent(activity, ExamAnalysisActivity.class);
        // Uses the subject id read from the Bundle in init.
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

}
