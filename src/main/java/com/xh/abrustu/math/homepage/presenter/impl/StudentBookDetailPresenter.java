/*
 * Drives a book detail screen: init reads the book name, id, user name and subject id from a
 * Bundle, then loadData paints the view from the locally stored BookBean, and getStudentBook
 * refreshes it from the network by parsing and saving the JSON on an io thread before repainting
 * on the main thread. Both paths converge on refreshPage, which turns the bean into display
 * strings and a clamped exercise progress. The jump methods start other activities with the stored
 * book id and name; three of them first require a non-knowledge book to exist locally, and the
 * wrong-question page also waits for a server count of zero. init should run first, since most
 * methods read the fields it sets.
 */
package com.xh.abrustu.math.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.math.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.math.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.math.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.math.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.math.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.math.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.math.knowledgegraph.ui.impl.MyStudyInfoActivity;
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
     * Set only by init from the Bundle; this field, not the fetched bean's name, is what the jump
     * intents pass on.
     */
    private String bookName;
    private String bookId;
    private String userName;
    private IStudentBookDetailModel mModel;
    /**
     * Holds the subscription from the last successful getStudentBook response; onDestroy disposes
     * it so the main-thread consumer stops after teardown.
     */
    private Disposable disposable;
    private boolean isKnowledge;   // 是不是知识图谱
    /**
     * Written by refreshPage and clamped there to questionCount, so it never exceeds the total
     * shown.
     */
    private int questionRate;      // 已做题目数量
    private int questionCount;     // 题目总数量
    /**
     * Read from the Bundle in init and sent only by startExamAnalysis; jump2MyStudyInfoActivity
     * looks up its own subject id instead.
     */
    private int subjectId;

    /**
     * The model is built here, so mModel is non-null in every method, even before init.
     */
    public StudentBookDetailPresenter() {
        AppMethodBeat.i(4796);
        mModel = new StudentBookDetailModel();
        AppMethodBeat.o(4796);
    }

    @Override
    public void init(Bundle b) {
        // A missing KEY_SUBJECT_ID gives 0 from Bundle.getInt; isKnowledge is derived once from
        // the id and pushed to the view only if a view is already attached.
        AppMethodBeat.i(4797);
        bookName = b.getString("KEY_BOOK_NAME");
        bookId = b.getString("KEY_BOOK_ID");
        userName = b.getString("KEY_USER_NAME");
        isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = b.getInt("KEY_SUBJECT_ID");
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
        AppMethodBeat.o(4797);
    }

    /**
     * Returns the flag computed in init, so it is false until init runs.
     */
    public boolean getIsKnowledge() {
        return isKnowledge;
    }

    @Override
    public void loadData() {
        // Paints from the local database only, with no network call; a missing row leaves the view
        // untouched and sets no level.
        AppMethodBeat.i(4798);
        BookBean bookBean = mModel.getStudentBookFromDb(bookId);
        if (bookBean != null) {
            // refreshPage sets questionCount again but returns early with no view attached, so
            // this assignment keeps the count current even then.
            questionCount = bookBean.getQuestionCount();
        }
        refreshPage(bookBean);
        // The level is set separately from refreshPage, and only when the stored bean has one.
        if (mView != null && bookBean != null && bookBean.getLevel() != null) {
            mView.setLevel(bookBean.getLevel());
        }
        AppMethodBeat.o(4798);
    }

    @Override
    public void onDestroy() {
        // Null until the first successful fetch, hence the check.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void getStudentBook() {
        // The progress shown here is hidden on each outcome: empty body, parsed bean, parse or
        // save error, and HTTP failure.
        AppMethodBeat.i(4799);
        if (mView != null) {
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String msg) {
                AppMethodBeat.i(4759);
                // An empty body means nothing to show; whatever loadData painted stays on screen.
                if (TextUtils.isEmpty(msg)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    AppMethodBeat.o(4759);
                    return;
                }
                // subscribeOn moves the Gson parse and the database save onto an io thread, and
                // observeOn returns the bean to the main thread so the view can be touched.
                disposable = Flowable.just(msg)
                        .map(new Function<String, BookBean>() {
                            @Override
                            public BookBean apply(String s) {
                                AppMethodBeat.i(4767);
                                BookBean bookBean = new Gson().fromJson(s, BookBean.class);
                                // The bean is saved before the view sees it, so a later loadData
                                // reads this same data.
                                mModel.saveStudentBookInfo2Db(bookBean);
                                AppMethodBeat.o(4767);
                                return bookBean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BookBean>() {
                            @Override
                            public void accept(BookBean bookBean) {
                                AppMethodBeat.i(4766);
                                // If the view detached while the request ran, nothing is drawn and
                                // the progress is left alone.
                                if (mView != null) {
                                    mView.hideProgress();
                                    refreshPage(bookBean);
                                }
                                AppMethodBeat.o(4766);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                AppMethodBeat.i(4764);
                                // A parse or save error hides the progress and shows a toast with
                                // the throwable's message.
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                                AppMethodBeat.o(4764);
                            }
                        });
                AppMethodBeat.o(4759);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(4762);
                // HTTP errors are handed to the view, which decides how to present them.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
                AppMethodBeat.o(4762);
            }
        });
        AppMethodBeat.o(4799);
    }

    /**
     * Shared by loadData and the network path; it returns early on a null bean or detached view,
     * so nothing is half drawn.
     */
    private void refreshPage(BookBean bookBean) {
        AppMethodBeat.i(4802);
        if (bookBean == null || mView == null) {
            AppMethodBeat.o(4802);
            return;
        }

        mView.setName(userName, bookBean.getBookName());
        mView.setTopicNum(String.valueOf(bookBean.getQuestionWas()));
        // A server-supplied showAccuracy wins; only when it is null or empty is accuracy computed
        // from right answers over questions done, e.g. 8 right out of 10 done.
        String accuracy = TextUtils.isEmpty(bookBean.getShowAccuracy()) ?
                Utils.calculateAccuracy(bookBean.getQuestionRight(),bookBean.getQuestionWas()) :
                bookBean.getShowAccuracy();
        mView.setRightAccuracy(accuracy);
        // The int cast drops any fraction, so a total of 87.9 shows as 87.
        mView.setTotalScore(String.valueOf((int) bookBean.getTotalScore()));
        // Zero or a negative class rank means no rank and shows a dash.
        if (bookBean.getClassRank() <= 0) {
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(bookBean.getClassRank()));
        }

        // Three cases: 0 shows a no-ranking-this-week message, a negative value shows a
        // ranking-error message asking to refresh later, and a positive value such as 3 is
        // formatted into the rank sentence.
        if (bookBean.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (bookBean.getThisWeekClassRank() < 0){
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", bookBean.getThisWeekClassRank()));
        }

        questionRate = bookBean.getQuestionRate();
        questionCount = bookBean.getQuestionCount();
        // With questionRate 120 and questionCount 100, the view receives 100 of 100, never more
        // than full.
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
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String msg) {
                AppMethodBeat.i(4787);
                JsonParser parser = new JsonParser();
                // A malformed body or a missing count field throws inside this try and is only
                // printed, so the user gets neither the page nor a toast.
                try {
                    JsonObject root = parser.parse(msg).getAsJsonObject();
                    long count = root.get("count").getAsLong();
                    if (count == 0) {
                        turnWrongBook(activity);
                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(4787);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                AppMethodBeat.i(4788);
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
                AppMethodBeat.o(4788);
            }
        });
    AppMethodBeat.o(4803);
    }

    /**
     * Knowledge-graph books skip the local check; any other book must exist locally, or the
     * download dialog is shown and nothing starts.
     */
    public void turnWrongBook(final Activity activity) {
        AppMethodBeat.i(4805);
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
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
        // Same local-existence guard as turnWrongBook before opening the history page.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
                selectQuestionJudgePresenter.showUnDownloadBookDialog(activity, bookId);
                AppMethodBeat.o(4806);
                return;
            }
        }

        // Extras use the same KEY_BOOK_NAME and KEY_BOOK_ID keys that init reads.
        Intent intent = new Intent(activity, DoExerciseHistoryActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4806);
    }

    @Override
    public void jumpToBookCataloguePage(Activity activity) {
        AppMethodBeat.i(4809);
        // Same guard again; only a locally present or knowledge-graph book reaches the catalogue.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
            if (!selectQuestionJudgePresenter.judgeBookLocalExist(bookId)) {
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
    public void jumpToStudentRankingList(Activity activity) {
        AppMethodBeat.i(4811);
        Intent intent = new Intent(activity, RankActivity.class);
        // Uses the plain key bookId rather than KEY_BOOK_ID, and sends no book name.
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4811);
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        AppMethodBeat.i(4812);
        // A fresh judge presenter is built per click; its listener is set before selectQuestion so
        // any progress callbacks during that call reach this view.
        SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
        selectQuestionJudgePresenter.setOnListener(new OnJump2DoExercisePageListener() {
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
        });
        selectQuestionJudgePresenter.selectQuestion(activity, bookId, bookName);
        AppMethodBeat.o(4812);
    }

    @Override
    public void jump2MyStudyInfoActivity(Activity activity) {
        AppMethodBeat.i(4813);
        // This subject id comes from BookProxyManager for the current book, not from the field
        // read in init.
        int subjectId = BookProxyManager.getInstance().getBookSubject(bookId);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        intent.putExtra("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", true);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(4813);
    }

    @Override
    public void startExamAnalysis(Activity activity) {
        AppMethodBeat.i(4814);

        // Only the subject id from init is passed; no book id goes with it.
        Intent intent = new Intent(activity, ExamAnalysisActivity.class);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(4814);
    }
}
