/*
 * Drives a student's book detail screen: it shows book statistics and rankings, and opens related
 * screens for that book. `init` reads the book name, book id, user name and subject id from a
 * Bundle, so it must run first, because every other method uses `bookId`. `loadData` fills the
 * page from the locally stored book. `getStudentBook` fetches the book from the network, parses
 * and stores it on an io thread, then redraws on the main thread through `refreshPage`. The jump
 * methods start other activities, and some first require non-knowledge books to be downloaded.
 * `onDestroy` disposes the pending parse subscription.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.chinese.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinese.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
     * Supplies both the local database copy of the book and the network calls; it is created once
     * in the constructor.
     */
    private IStudentBookDetailModel mModel;
    private String bookName;
    private String bookId;
    private String userName;
    private boolean isKnowledge;
    private int subjectId;
    /**
     * Holds only the most recent subscription made by `getStudentBook`, so `onDestroy` can dispose
     * it.
     */
    private Disposable disposable;
    /**
     * Last progress value shown, clamped by `refreshPage` so it never exceeds `questionCount`.
     */
    private int questionRate;
    private int questionCount;

    public StudentBookDetailPresenter() {
        mModel = new StudentBookDetailModel();
    }

    @Override
    public void init(Bundle bundle) {
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        userName = bundle.getString("KEY_USER_NAME");
        isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = bundle.getInt("KEY_SUBJECT_ID");
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
    }

    public boolean getIsKnowledge() {
        return isKnowledge;
    }

    @Override
    public void loadData() {
        // If no local copy exists, `refreshPage` returns early and the page and level stay
        // untouched until `getStudentBook` succeeds.
        BookBean studentBookFromDb = mModel.getStudentBookFromDb(bookId);
        if (studentBookFromDb != null) {
            this.questionCount = studentBookFromDb.getQuestionCount();
        }
        refreshPage(studentBookFromDb);
        if (mView != null && studentBookFromDb != null && studentBookFromDb.getLevel() != null) {
            mView.setLevel(studentBookFromDb.getLevel());
        }
    }

    @Override
    public void getStudentBook() {
        if (mView != null) {
            mView.showProgress();
        }
        // Progress is shown before the request, and each callback path below hides it again.
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                // An empty body hides progress and skips parsing, leaving the current page content
                // as it is.
                if (TextUtils.isEmpty(s)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                // Parsing and the database save run on an io thread to keep them off the main
                // thread; the result comes back on the main thread because views are updated
                // there.
                disposable = Flowable.just(s)
                        .map(s1 -> {
                            BookBean bookBean = new Gson().fromJson(s1, BookBean.class);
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
     * Maps a book onto the view; it does nothing for a null book or a detached view. Accuracy uses
     * the server's display string when non-empty, otherwise it is computed from right and done
     * question counts.
     */
    private void refreshPage(BookBean bookBean) {
        if (bookBean == null || mView == null) {
            return;
        }
        mView.setName(userName, bookBean.getBookName());
        mView.setTopicNum(String.valueOf(bookBean.getQuestionWas()));
        String accuracy = TextUtils.isEmpty(bookBean.getShowAccuracy()) ? Utils.calculateAccuracy(bookBean.getQuestionRight(), bookBean.getQuestionWas()) : bookBean.getShowAccuracy();
        mView.setRightAccuracy(accuracy);
        mView.setTotalScore(String.valueOf((int) bookBean.getTotalScore()));
        // A zero or negative class rank is shown as "-".
        if (bookBean.getClassRank() <= 0) {
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(bookBean.getClassRank()));
        }

        // The weekly rank has three cases: 0 shows a no-ranking message, a negative value shows an
        // error message, and for example 3 is formatted into the ranking sentence with 3.
        if (bookBean.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (bookBean.getThisWeekClassRank() < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", bookBean.getThisWeekClassRank()));
        }
        this.questionRate = bookBean.getQuestionRate();
        this.questionCount = bookBean.getQuestionCount();
        // Clamps progress so the bar never overflows, e.g. rate 12 with count 10 shows 10 of 10.
        if (questionRate > this.questionCount) {
            questionRate = this.questionCount;
        }
        mView.showDoExerciseProgress(questionRate, questionCount);
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public void jumpToWrongTopicBookPage(final Activity activity) {
        // The reply is JSON whose "count" is the pending wrong-question work: 0 opens the
        // wrong-topic book, any other value shows a toast. Unparsable JSON or a missing "count" is
        // caught and printed, and nothing opens.
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String entity_count) {
                JsonParser jsonParser = new JsonParser();
                long count = 0;
                try {
                    JsonObject jsonObject = jsonParser.parse(entity_count).getAsJsonObject();
                    count = jsonObject.get("count").getAsLong();
                    if (count == 0) {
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
     * Non-knowledge books must exist locally; if not, a download dialog is shown and no screen
     * opens.
     */
    public void turnWrongBook(Activity activity) {
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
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
        // Same local-download gate as `turnWrongBook` before opening the exercise history.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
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

        // Same local-download gate before opening the catalogue.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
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
        // This screen receives the id under the key "bookId" rather than "KEY_BOOK_ID".
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        // Question selection and navigation are left to `SelectQuestionJudgePresenter`; this
        // listener only mirrors its progress state onto the view.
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

    @Override
    public void jump2MyStudyInfoActivity(Activity activity) {
        // The subject is looked up again from `BookProxyManager` here; this local variable shadows
        // the `subjectId` field set in `init`.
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
        // Uses the subject id taken from the Bundle in `init`.
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
