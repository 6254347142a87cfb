/*
 * Drives a student's book detail screen. init reads the book name, book id, user name and subject
 * id from a Bundle and tells the view whether the book is a knowledge-mode book. loadData fills
 * the view from the stored BookBean. getStudentBook fetches the same record over the network,
 * parses and stores it on an IO thread, and then refreshes the view on the main thread through the
 * shared refreshPage. The jump methods open other screens with the book id. For books that aren't
 * knowledge-mode, the wrong-topic, history and catalogue jumps first require the book's data to be
 * stored locally. init must run first, since every other method reads the fields it sets.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.englishword.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.englishword.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.englishword.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.englishword.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.englishword.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class StudentBookDetailPresenter extends XhBasePresenter<IStudentBookDetailView> implements IStudentBookDetailPresenter {

    /**
     * bookName, bookId and userName stay null until init runs. bookId keys every model call and
     * every outgoing Intent.
     */
    private String bookName;
    private String bookId;
    private String userName;
    private IStudentBookDetailModel mModel;
    /**
     * Holds the subscription from the latest non-empty getStudentBook response, so onDestroy can
     * cancel a parse, save or view update still in flight.
     */
    private Disposable disposable;
    private int subjectId;
    /**
     * questionRate and questionCount are rewritten by each refreshPage, and questionRate is
     * clamped so it never exceeds questionCount.
     */
    private int questionRate;
    private int questionCount;
    /**
     * Derived from bookId in init and returned by getIsKnowledge. The jump methods call
     * BookUtil.isKnowledge again rather than reading this field.
     */
    private boolean isKnowledge;

    public StudentBookDetailPresenter() {
        super();
        AppMethodBeat.i(4796);
        // One model serves both the local database record and the network requests for the book.
        mModel = new StudentBookDetailModel();
        AppMethodBeat.o(4796);
    }

    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4797);
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        userName = bundle.getString("KEY_USER_NAME");
        // Must come after bookId is read, because the mode is derived from the id.
        isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = bundle.getInt("KEY_SUBJECT_ID");
        // 设置新知模式下的显示与隐藏
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
        AppMethodBeat.o(4797);
    }

    public boolean getIsKnowledge() {
        return isKnowledge;
    }

    @Override
    public void loadData() {
        AppMethodBeat.i(4798);
        // Shows the stored record first. A null result, meaning the book was never stored, leaves
        // the page unfilled because refreshPage returns early on null.
        BookBean bookBean = mModel.getStudentBookFromDb(bookId);
        if (bookBean != null) {
            questionCount = bookBean.getQuestionCount();
        }
        refreshPage(bookBean);
        if (mView != null) {
            // The level is set only when the record exists and has one; otherwise whatever level
            // the view already shows stays in place.
            if (bookBean != null && bookBean.getLevel() != null) {
                mView.setLevel(bookBean.getLevel());
            }
        }
        AppMethodBeat.o(4798);
    }

    @Override
    public void getStudentBook() {
        AppMethodBeat.i(4799);
        // 获取当前选中的BookBean数据，并根据该数据来做页面UI的展示逻辑
        if (mView != null) {
            // Every outcome hides this progress again: an empty response, a parsed result, a parse
            // or save error, and a failed request.
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                AppMethodBeat.i(4760);
                // An empty body means there is nothing to update, so the progress closes and the
                // page keeps what loadData showed.
                if (TextUtils.isEmpty(response)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(4760);
                    return;
                }
                // Parsing and the database write run on an IO thread. Only the view update is
                // switched back to the main thread, because Android views may be touched only from
                // it.
                disposable = Flowable
                        .just(response)
                        .map(new Function<String, BookBean>() {
                            @Override
                            public BookBean apply(String s) {
                                AppMethodBeat.i(4768);
                                Gson gson = new Gson();
                                final BookBean bookBean = gson.fromJson(s, BookBean.class);
                                // Storing the fresh record here means the next loadData reads the
                                // network version from the database.
                                mModel.saveStudentBookInfo2Db(bookBean);
                                AppMethodBeat.o(4768);
                                return bookBean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BookBean>() {
                            @Override
                            public void accept(BookBean bookBean) {
                                AppMethodBeat.i(4766);
                                if (mView != null) {
                                    mView.hideProgress();
                                    // Uses the same refreshPage as loadData, so the stored and
                                    // fresh records render the same way.
                                    refreshPage(bookBean);
                                }
                                AppMethodBeat.o(4766);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                AppMethodBeat.i(4765);
                                // A parse or save error hides the progress and shows its message as
                                // a toast.
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                AppMethodBeat.o(4765);
                            }
                        });
                AppMethodBeat.o(4760);
            }

            @Override
            public void failed(RequestFailBean error) {
                AppMethodBeat.i(4762);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(error);
                }
                AppMethodBeat.o(4762);
            }
        });
        AppMethodBeat.o(4799);
    }

    private void refreshPage(BookBean bookBean) {
        AppMethodBeat.i(4802);
        if (bookBean == null || mView == null) {
            // Each early return closes the AppMethodBeat.i trace opened above, so the pair stays
            // balanced.
            AppMethodBeat.o(4802);
            return;
        }
        mView.setName(userName, bookBean.getBookName());
        mView.setTopicNum(String.valueOf(bookBean.getQuestionWas()));
        String accuracy;
        // A non-empty display string from the record wins. Otherwise the accuracy is computed from
        // questionRight and questionWas.
        if (!TextUtils.isEmpty(bookBean.getShowAccuracy())) {
            accuracy = bookBean.getShowAccuracy();
        } else {
            accuracy = Utils.calculateAccuracy(bookBean.getQuestionRight(), bookBean.getQuestionWas());
        }
        mView.setRightAccuracy(accuracy);
        mView.setTotalScore(String.valueOf((int)bookBean.getTotalScore()));
        // 班级累计积分榜排名
        if (bookBean.getClassRank() <= 0) {
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(bookBean.getClassRank()));
        }
        // 班级内部本周积分榜排名
        if (bookBean.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (bookBean.getThisWeekClassRank() < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", bookBean.getThisWeekClassRank()));
        }
        // 题目完成状态
        questionRate = bookBean.getQuestionRate();
        questionCount = bookBean.getQuestionCount();
        // Clamps the rate so the progress never overfills; for example, a rate of 12 with a count
        // of 10 shows 10 of 10.
        if (questionRate > questionCount) {
            questionRate = questionCount;
        }
        mView.showDoExerciseProgress(questionRate, questionCount);
        AppMethodBeat.o(4802);
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public void jumpToWrongTopicBookPage(final Activity activity) {
        AppMethodBeat.i(4803);
        // The server decides whether the wrong-question book may open, and its count field must be
        // zero.
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                AppMethodBeat.i(4787);
                JsonParser gson = new JsonParser();
                try {
                    // A response that isn't a JSON object with a numeric count throws here and is
                    // only printed, so nothing opens and no toast shows.
                    long count = gson.parse(response).getAsJsonObject().get("count").getAsLong();
                    if (count == 0){
                        turnWrongBook(activity);
                    } else {
                        // Any nonzero count, for example 2, blocks the page with this toast.
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(4787);
            }

            @Override
            public void failed(RequestFailBean error) {
                AppMethodBeat.i(4790);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(error);
                }
                AppMethodBeat.o(4790);
            }
        });
        AppMethodBeat.o(4803);
    }

    /**
     * Opens the wrong-topic page. For a book that isn't knowledge-mode, a missing local copy shows
     * the download dialog and returns instead.
     */
    public void turnWrongBook(Activity activity){
        AppMethodBeat.i(4805);
        // Knowledge-mode books skip the local-data check entirely.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                // 没有本地数据，弹出课本未下载弹窗
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4805);
                return;
            }
        }

        Intent intent = new Intent(activity, WrongTopicBookActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4805);
    }

    @Override
    public void jumpToDoExerciseHistoryPage(Activity activity) {
        AppMethodBeat.i(4806);
        // Same gate as turnWrongBook: a non-knowledge book needs its local data before the history
        // page opens.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                // 没有本地数据，弹出课本未下载弹窗
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4806);
                return;
            }
        }

        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4806);
    }

    @Override
    public void jumpToBookCataloguePage(Activity activity) {
        AppMethodBeat.i(4809);
        // Same local-data gate applies before the catalogue opens.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                // 没有本地数据，弹出课本未下载弹窗
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4809);
                return;
            }
        }

        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4809);
    }

    @Override
    public void onDestroy() {
        // disposable is null until the first non-empty network response. Disposing it stops a
        // pending refreshPage after the view goes away.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void jumpToStudentRankingList(Activity activity) {
        AppMethodBeat.i(4811);
        Intent intent = new Intent(activity, RankActivity.class);
        // This screen takes the id under the key "bookId", not the KEY_BOOK_ID key the other pages
        // use.
        intent.putExtra("bookId",bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4811);
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        AppMethodBeat.i(4812);
        // Question selection and navigation are left to SelectQuestionJudgePresenter. The listener
        // only forwards its progress show and hide calls to this view.
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                AppMethodBeat.i(4794);
                if (mView != null) {
                    mView.showProgress();
                }
                AppMethodBeat.o(4794);
            }

            @Override
            public void onHideProgress() {
                AppMethodBeat.i(4795);
                if (mView != null) {
                    mView.hideProgress();
                }
                AppMethodBeat.o(4795);
            }
        }).selectQuestion(activity, bookId, bookName);
        AppMethodBeat.o(4812);
    }

    @Override
    public void jump2MyStudyInfoActivity(Activity activity) {
        AppMethodBeat.i(4813);
        // The subject comes from BookProxyManager for this book, not from the subjectId read in
        // init.
        int bookSubject = BookProxyManager.getInstance().getBookSubject(bookId);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        intent.putExtra("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", true);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_SUBJECT_ID", bookSubject);
        activity.startActivity(intent);
        AppMethodBeat.o(4813);
    }

    @Override
    public void startExamAnalysis(Activity activity) {
        AppMethodBeat.i(4814);
        Intent intent = new Intent(activity, ExamAnalysisActivity.class);
        // Uses the subjectId from init's Bundle, which is 0 when the Bundle had no such key.
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(4814);
    }

}
