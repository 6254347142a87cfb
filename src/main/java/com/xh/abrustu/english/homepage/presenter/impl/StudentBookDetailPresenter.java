/*
 * Presenter for a student's textbook detail page. init reads the book name, id, user name and
 * subject id from the launch bundle, and every other call relies on those fields. loadData fills
 * the view from the locally stored BookBean. getStudentBook fetches the same record over the
 * network, parses and saves it on an io thread, then refreshes the view on the main thread. Both
 * paths go through refreshPage; the jump methods start other activities with the stored book id
 * and name, several of them first requiring a non-knowledge book to be stored locally.
 */
package com.xh.abrustu.english.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xh.abrustu.english.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.english.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.english.homepage.model.impl.StudentBookDetailModel;
import com.xh.abrustu.chinese.homepage.presenter.IStudentBookDetailPresenter;
import com.xh.abrustu.english.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.english.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.english.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.english.knowledgegraph.ui.impl.MyStudyInfoActivity;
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

/**
 * Description: 学生个人教材详情页面
 */

public class StudentBookDetailPresenter extends XhBasePresenter<IStudentBookDetailView>
        implements IStudentBookDetailPresenter {


    private int questionCount;        // 知识点总数
    private int questionRate;         // 已做习题数（不超过知识点总数）
    private String bookName;            // 教材名
    private String bookId;              // 教材id
    private String userName;
    /**
     * Computed once in init from the book id; the jump methods call BookUtil.isKnowledge again
     * instead of reading this field.
     */
    private boolean isKnowledge;

    /**
     * Read from the bundle in init and passed on only by startExamAnalysis;
     * jump2MyStudyInfoActivity looks up its own subject id instead.
     */
    private int subjectId;

    /**
     * Holds the parse-and-save subscription from getStudentBook so onDestroy can dispose it and
     * stop the main-thread callback after teardown.
     */
    private Disposable disposable;

    /**
     * The model serves both the local database reads and writes and the network requests.
     */
    private IStudentBookDetailModel mModel;

    public StudentBookDetailPresenter() {
        mModel = new StudentBookDetailModel();
    }


    @Override
    public void init(Bundle bundle) {
        // Missing keys leave the strings null and subjectId 0 (Bundle defaults), and the null
        // bookId is then passed on as is to BookUtil and the model.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        userName = bundle.getString("KEY_USER_NAME");
        isKnowledge = BookUtil.isKnowledge(bookId);
        subjectId = bundle.getInt("KEY_SUBJECT_ID");

        // The view may not be attached yet, so every view call in this class is guarded by a null
        // check.
        if (mView != null) {
            mView.setNewKnowledgeContext(isKnowledge);
        }
    }

    public boolean getIsKnowledge() {
        return isKnowledge;
    }

    /**
     * 从数据库获取个人书籍信息 并刷新页面
     */
    @Override
    public void loadData() {
        // With no stored record, questionCount keeps its old value and refreshPage returns at
        // once, so the view keeps whatever it already shows.
        BookBean studentBookFromDb = mModel.getStudentBookFromDb(bookId);
        if (studentBookFromDb != null) {
            questionCount = studentBookFromDb.getQuestionCount();
        }
        refreshPage(studentBookFromDb);
        // Level is only pushed when present, so a null level never overwrites the view's current
        // one.
        if (mView != null && studentBookFromDb != null && studentBookFromDb.getLevel() != null) {
            mView.setLevel(studentBookFromDb.getLevel());
        }

    }


    @Override
    public void getStudentBook() {
        if (mView != null) {
            // The progress shown here is hidden on each exit path: empty result, successful parse,
            // parse or save error, and request failure.
            mView.showProgress();
        }
        mModel.getStudentBookInfoFromNet(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {

                // 更新数据到db
                if (TextUtils.isEmpty(result)) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }

                //子线程强转bean 子线程存储db 主线程刷新view
                disposable = Flowable.just(result)
                        .map(new Function<String, BookBean>() {
                            @Override
                            public BookBean apply(String s) throws Exception {
                                // Because subscribeOn applies to this map, both the Gson parse and
                                // the db write run on the io scheduler; any exception, such as
                                // malformed JSON, reaches the error consumer, which hides progress
                                // and toasts the message.
                                BookBean bean = new Gson().fromJson(s, BookBean.class);
                                mModel.saveStudentBookInfo2Db(bean);
                                return bean;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BookBean>() {
                            @Override
                            public void accept(BookBean bookBean) throws Exception {
                                // If the view detached during parsing, the record is still saved
                                // but nothing on screen is refreshed.
                                if (mView != null) {
                                    mView.hideProgress();
                                    // 更新页面
                                    refreshPage(bookBean);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                CustomToastUtil.showErrorToast(throwable.getMessage());
                            }
                        });

            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // A request failure is passed to the view's httpFailed, and no data is saved or
                // refreshed.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }


    /**
     * 更新ui的刷新页面情况
     */
    private void refreshPage(BookBean bean) {
        if (bean == null || mView == null) {
            return;
        }

        mView.setName(userName, bean.getBookName());
        // The topic count shown is questionWas, the same value used below as the accuracy
        // denominator.
        mView.setTopicNum(String.valueOf(bean.getQuestionWas()));
        // Server-supplied showAccuracy text wins; only when it is null or empty is accuracy
        // computed by Utils.calculateAccuracy from questionRight and questionWas.
        String accuracy = TextUtils.isEmpty(bean.getShowAccuracy()) ? Utils.calculateAccuracy(bean.getQuestionRight(), bean.getQuestionWas()) :
                bean.getShowAccuracy();
        mView.setRightAccuracy(accuracy);
        // The (int) cast truncates toward zero, so a fractional total such as 87.9 would be shown
        // as 87.
        mView.setTotalScore(String.valueOf((int) bean.getTotalScore()));
        //显示班级学习排行
        if (bean.getClassRank() <= 0) {
            // A class rank of zero or below is shown as a dash instead of a number.
            mView.setRankInClass("-");
        } else {
            mView.setRankInClass(String.valueOf(bean.getClassRank()));
        }

        // Weekly rank has three cases: 0 means no rank this week, a negative value shows a retry
        // hint, and a positive value such as 5 is formatted into the ranking sentence.
        if (bean.getThisWeekClassRank() == 0) {
            mView.setRankInLocalClass("本周班级积分榜暂无排名");
        } else if (bean.getThisWeekClassRank() < 0) {
            mView.setRankInLocalClass("排行榜异常，请稍后刷新");
        } else {
            mView.setRankInLocalClass(
                    String.format(Locale.getDefault(), "本周班级积分榜排名第%d名", bean.getThisWeekClassRank()));
        }
        // Clamping keeps the done count within the total, e.g. rate 12 with count 10 is shown as
        // 10 of 10.
        questionRate = bean.getQuestionRate();
        questionCount = bean.getQuestionCount();
        if (questionRate > questionCount) {
            questionRate = questionCount;
        }
        mView.showDoExerciseProgress(questionRate, questionCount);

    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public void jumpToWrongTopicBookPage(Activity activity) {
        mModel.allowWrongQuestion(bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                JsonParser jsonParser = new JsonParser();
                try {
                    JsonElement parse = jsonParser.parse(result);
                    // Only a count of exactly 0 opens the wrong-topic book; any other value shows
                    // a toast instead. A missing count field or a body that is not an object
                    // throws, and the catch only prints the stack trace, so the user sees nothing.
                    long l = parse.getAsJsonObject().get("count").getAsLong();
                    if (l == 0) {
                        turnWrongBook(activity);
                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，「错题/收藏」将在错题作业完成" +
                                "后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // Request failure is reported through the view's httpFailed and no page is opened.
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public void turnWrongBook(Activity activity) {
        // Knowledge books skip the local-content check; any other book must exist locally,
        // otherwise a download dialog is shown and navigation stops. Being public, this can be
        // called without the count check above.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            if (!presenter.judgeBookLocalExist(bookId)) {
                //未下载时提示下载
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
        // Same local-existence guard as turnWrongBook before the history page may open.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            if (!presenter.judgeBookLocalExist(bookId)) {
                //未下载时提示下载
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
        // Same local-existence guard as turnWrongBook before the catalogue page may open.
        if (!BookUtil.isKnowledge(bookId)) {
            SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
            if (!presenter.judgeBookLocalExist(bookId)) {
                //未下载时提示下载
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
        // This page receives the book id under the key "bookId" rather than KEY_BOOK_ID, and no
        // book name.
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the pending parse-and-save pipeline so its callbacks do not reach a destroyed
        // view.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void click2DoExercisePage(Activity activity) {
        // Question selection is delegated to a new SelectQuestionJudgePresenter; this presenter
        // only forwards its progress callbacks to the view.
        new SelectQuestionJudgePresenter()
                .setOnListener(new OnJump2DoExercisePageListener() {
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
        // This local value shadows the subjectId field and comes from BookProxyManager, not from
        // the launch bundle.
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
        // Uses the subjectId field set in init, which is 0 if the bundle had no KEY_SUBJECT_ID.
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

}
