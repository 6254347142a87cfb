/*
 * Presenter for a student's book detail screen. init reads the book name, id, user name and
 * subject id from a Bundle. loadData then fills the view from the book cached in the local
 * database, and getStudentBook fetches fresh data from the network, stores it in the database and
 * fills the view again. Both paths end in refreshPage, which formats counts, accuracy, score and
 * ranks for the view. The jump methods start other activities with the stored book id and name,
 * and several of them first require the book to exist locally when BookUtil.isKnowledge rejects
 * its id. Every view call is guarded by a null check on mView.
 */
package com.xh.abrustu.physics.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.physics.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.physics.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.physics.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.physics.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.physics.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * 学生教辅详情
 */
public class StudentBookDetailPresenter extends XhBasePresenter<IStudentBookDetailView> implements IStudentBookDetailPresenter {

    /**
     * Supplies the cached book from the database, the network requests, and the database save used
     * after a network fetch.
     */
    private IStudentBookDetailModel mModel;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 书本名称
     */
    private String bookName;
    /**
     * 已完成总数
     */
    private int questionRate;
    /**
     * 总做题数
     */
    private int questionCount;
    /**
     * 书籍ID
     */
    private String bookId;

    /**
     * 当前书本是否是新知识图谱
     */
    private boolean isKnowledge;

    /**
     * 学科id
     */
    private int subjectId;

    /**
     * Subscription of the parse-and-save chain started in getStudentBook; onDestroy disposes it so
     * a late result does not reach the view.
     */
    private Disposable disposable;

    public StudentBookDetailPresenter() {
        // AppMethodBeat.i and AppMethodBeat.o bracket each traced method with the same id, and
        // every early return in this class calls o before leaving so each pair stays balanced.
        AppMethodBeat.i(4792);
        mModel = new StudentBookDetailModel();
        AppMethodBeat.o(4792);
    }

    /**
     * Must run before loadData, getStudentBook or any jump method, since they all read the bookId
     * and bookName set here; a missing key leaves its string null and subjectId 0.
     */
    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4794);
        this.bookName = bundle.getString("KEY_BOOK_NAME");
        this.bookId = bundle.getString("KEY_BOOK_ID");
        String userName = bundle.getString("KEY_USER_NAME");
        this.userName = userName;
        // Derived from the id once here and pushed to the view; the jump methods call
        // BookUtil.isKnowledge again instead of reading this field.
        this.isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = bundle.getInt("KEY_SUBJECT_ID");
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
        AppMethodBeat.o(4794);
    }

    public boolean getIsKnowledge () {
        return isKnowledge;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        AppMethodBeat.i(4795);
        // Reads the locally stored copy so the page shows something before the network reply; a
        // null result leaves questionCount unchanged and refreshPage returns early.
        BookBean book = mModel.getStudentBookFromDb(bookId);
        if (null != book) {
            questionCount = book.getQuestionCount();
        }
        refreshPage(book);
        // The level is set only here, from the cached copy; refreshPage does not touch it, so a
        // network refresh leaves the shown level as it was.
        if (mView != null && book != null && book.getLevel() != null) {
            mView.setLevel(book.getLevel());
        }
        AppMethodBeat.o(4795);
    }

    /**
     * 获取服务器上学生教辅详情
     */
    @Override
    public void getStudentBook() {
        AppMethodBeat.i(4797);
        if (mView != null) {
            // Each path of the callback below, including the empty, error and failure cases, hides
            // this progress indicator again when the view is still attached.
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                AppMethodBeat.i(4760);
                // An empty body ends the request with the progress hidden and the page left as
                // loadData drew it.
                if (TextUtils.isEmpty(result)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(4760);
                    return;
                }
                // Gson parsing and the database save run on an io thread; the result is delivered
                // on the main thread because refreshPage updates the view.
                disposable = Flowable.just(result)
                        .map(json -> {
                            AppMethodBeat.i(4771);
                            BookBean mBookBean = new Gson().fromJson(json, BookBean.class);
                            mModel.saveStudentBookInfo2Db(mBookBean);
                            AppMethodBeat.o(4771);
                            return mBookBean;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            AppMethodBeat.i(4768);
                            // If the view is gone, the fetched book is still saved in the database
                            // but nothing is drawn.
                            if (mView != null) {
                                mView.hideProgress();
                                refreshPage(b);
                            }
                            AppMethodBeat.o(4768);
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any exception from parsing or saving lands here and is shown as
                                // a toast with its message after the progress indicator is hidden.
                                AppMethodBeat.i(4764);
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                AppMethodBeat.o(4764);
                            }
                        });
                AppMethodBeat.o(4760);
            }

            @Override
            public void failed(RequestFailBean failBean) {
                AppMethodBeat.i(4762);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
                AppMethodBeat.o(4762);
            }
        });
        AppMethodBeat.o(4797);
    }

    /**
     * 刷新页面数据
     */
    private void refreshPage(BookBean book) {
        AppMethodBeat.i(4798);
        // Called with the database copy, which may be null, and with the parsed network copy;
        // either null argument or a detached view skips all updates.
        if (book == null || mView == null) {
            AppMethodBeat.o(4798);
            return;
        }
        mView.setName(userName, book.getBookName());
        mView.setTopicNum(String.valueOf(book.getQuestionWas()));
        String accuracy;
        // A server-supplied accuracy string wins; otherwise the value is computed from the
        // right-answer count and the answered count.
        if (TextUtils.isEmpty(book.getShowAccuracy())) {
            accuracy = Utils.calculateAccuracy(book.getQuestionRight(), book.getQuestionWas());
        } else {
            accuracy = book.getShowAccuracy();
        }
        mView.setRightAccuracy(accuracy);
        // The score is cast to int before display, so a score of 87.9 shows as 87.
        mView.setTotalScore(String.valueOf((int) book.getTotalScore()));
        // A class rank of zero or below is shown as a dash.
        if (book.getClassRank() <= 0) {
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(book.getClassRank()));
        }

        // This week's rank: 0 means no rank yet, a negative value means the ranking failed, and a
        // positive value such as 3 is formatted into the ranking sentence as 3.
        if (book.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (book.getThisWeekClassRank() < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", book.getThisWeekClassRank()));
        }
        // The completed count is clamped to the total so progress never passes full: a rate of 12
        // with a count of 10 is shown as 10 of 10, and both fields keep the clamped values.
        questionRate = book.getQuestionRate();
        questionCount = book.getQuestionCount();
        if (questionRate > questionCount) {
            questionRate = questionCount;
        }
        mView.showDoExerciseProgress(questionRate, questionCount);
        AppMethodBeat.o(4798);
    }


    @Override
    public void onDestroy() {
        // Stops the network result from being delivered to a destroyed view.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 获取书籍名称
     */
    @Override
    public String getBookName() {
        return bookName;
    }

    /**
     * 跳转错题本
     */
    @Override
    public void jumpToWrongTopicBookPage(Activity mActivity) {
        AppMethodBeat.i(4799);
        // Asks the server whether wrong-question homework is still pending for this book before
        // opening the wrong-question book.
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                AppMethodBeat.i(4763);
                JsonParser parser = new JsonParser();
                try {
                    // Expects a JSON object with a numeric count: 0 opens the page and any other
                    // value shows a toast. A body without such a field throws, the trace is
                    // printed, and the user sees nothing.
                    JsonObject object = parser.parse(result).getAsJsonObject();
                    long count = object.get("count").getAsLong();
                    if (0 == count) {
                        turnWrongBook(mActivity);
                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(4763);
            }

            @Override
            public void failed(RequestFailBean failBean) {
                AppMethodBeat.i(4767);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
                AppMethodBeat.o(4767);
            }
        });
        AppMethodBeat.o(4799);
    }

    /**
     * Books whose id BookUtil.isKnowledge rejects must be downloaded locally; otherwise a download
     * dialog is shown and the page is not opened.
     */
    public void turnWrongBook(Activity mActivity) {
        AppMethodBeat.i(4800);
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
            if (!judgePresenter.judgeBookLocalExist(bookId)) {
                judgePresenter.showUnDownloadBookDialog(mActivity, bookId);
                AppMethodBeat.o(4800);
                return;
            }
        }
        Intent intent = new Intent(mActivity, WrongTopicBookActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        mActivity.startActivity(intent);
        AppMethodBeat.o(4800);
    }

    /**
     * 跳转做题历史
     */
    @Override
    public void jumpToDoExerciseHistoryPage(Activity activity) {
        AppMethodBeat.i(4802);
        // Same local-download check as turnWrongBook before opening the history page.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
            if (!judgePresenter.judgeBookLocalExist(bookId)) {
                judgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4802);
                return;
            }
        }
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4802);
    }

    /**
     * 跳转书本目录
     */
    @Override
    public void jumpToBookCataloguePage(Activity activity) {
        AppMethodBeat.i(4804);
        // Same local-download check again before opening the catalogue page.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
            if (!judgePresenter.judgeBookLocalExist(bookId)) {
                judgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4804);
                return;
            }
        }
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4804);
    }

    /**
     * 跳转学生排行榜
     */
    @Override
    public void jumpToStudentRankingList(Activity activity){
        AppMethodBeat.i(4805);
        Intent intent=new Intent(activity, RankActivity.class);
        // The ranking screen receives the id under the key bookId, not KEY_BOOK_ID as the other
        // pages do.
        intent.putExtra("bookId",bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4805);
    }

    /**
     * 跳转做题
     */
    @Override
    public void click2DoExercisePage(Activity activity) {
        AppMethodBeat.i(4806);
        // Delegates the choice and start of the exercise page to SelectQuestionJudgePresenter,
        // passing a listener that maps its progress callbacks onto this view.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        AppMethodBeat.i(4787);
                        if (mView != null) {
                            mView.showProgress();
                        }
                        AppMethodBeat.o(4787);
                    }

                    @Override
                    public void onHideProgress() {
                        AppMethodBeat.i(4789);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        AppMethodBeat.o(4789);
                    }
                }).selectQuestion(activity, bookId, bookName);
        AppMethodBeat.o(4806);
    }

    /*
     *@功能：跳转到我的学情界面
     */
    @Override
    public void jump2MyStudyInfoActivity(Activity activity){
        AppMethodBeat.i(4808);
        // Looks the subject up from BookProxyManager by book id rather than using the subjectId
        // field read in init.
        int subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        intent.putExtra("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", true);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(4808);
    }

    @Override
    public void startExamAnalysis(Activity activity){
        AppMethodBeat.i(4809);
        Intent intent = new Intent(activity, ExamAnalysisActivity.class);
        // Uses the subjectId read from the bundle in init, so it is 0 if that key was absent.
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(4809);
    }
}
