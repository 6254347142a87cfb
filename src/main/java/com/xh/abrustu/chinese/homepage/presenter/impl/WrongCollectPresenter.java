/*
 * Loads one book's wrong or collected questions as a paged list. For the wrong list, the device's
 * finished answers are reduced to the latest answer of each question on a background thread. For
 * the collected list, a server request returns question ids. Either way the answers go into
 * allAnswers, and nextPage turns them into questions from the book's model ten at a time.
 * shownCount and questionCount carry the position and numbering from one page to the next, and a
 * collect change is sent to the server and updates the row from the callback.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.chinese.homepage.ui.IWrongCollectView;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.presenter.impl.BaseDoExercisePresenter;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One page of a book's wrong-question book: the book's questions the student answered wrong
 * (topic type 0, from the answers stored on the device, the latest answer of each question), or
 * the ones the student collected (topic type 1, from the wrong-question service). The questions
 * come from the book's question database, a page at a time; a question the teacher revised is
 * marked so that the page can show the revised one.
 */
public class WrongCollectPresenter extends XhBasePresenter<IWrongCollectView> {

    public static final int TOPIC_TYPE_WRONG = 0;
    public static final int TOPIC_TYPE_COLLECT = 1;
    /**
     * This counts found questions per page; answers whose question is missing do not count toward
     * it.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Holds the background query so onDestroy can drop a result that arrives after the screen has
     * closed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String bookId;
    private int topicType;
    private TopicListModel topicListModel;
    /**
     * Holds the ids of questions that have a revised version. The map from init is kept by
     * reference, and only its keys are read.
     */
    private HashMap<String, String> oldQuestionMap = new HashMap<>();
    /**
     * Holds all answers of the current list; pages are cut from it in order.
     */
    private final List<StudentQuestionBean> allAnswers = new ArrayList<>();
    /**
     * Counts how many entries of allAnswers have been consumed, including those skipped for a
     * missing question.
     */
    private int shownCount;
    /**
     * Holds the last number given to a question; numbering runs on across pages.
     */
    private int questionCount;

    /**
     * Must run before loadData, because it fixes the book and the list type. A missing topic type
     * reads as 0, the wrong list, and the model is always bound with game type 0.
     */
    public void init(Bundle bundle, HashMap<String, String> revisedQuestionMap) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookId = bundle.getString("KEY_BOOK_ID");
        topicType = bundle.getInt("KEY_TOPIC_TYPE");
        topicListModel = new TopicListModel(bookId, 0);
        // A null map keeps the empty default, so no question is marked revised.
        if (revisedQuestionMap != null) {
            oldQuestionMap = revisedQuestionMap;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public int getTopicType() {
        return topicType;
    }

    /**
     * Reloads the list from its first page.
     */
    public void loadData() {
        if (topicType == TOPIC_TYPE_COLLECT) {
            loadCollected();
        } else {
            // The database query runs on an I/O thread and the first page is built on the main
            // thread. An error shows its message and an empty list.
            disposables.add(Observable.fromCallable(this::queryWrongAnswers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showFirstPage, e -> {
                        if (mView != null) {
                            mView.showToast(e.getMessage());
                            mView.refreshPage(new ArrayList<>());
                        }
                    }));
        }
    }

    private List<StudentQuestionBean> queryWrongAnswers() {
        // Only finished answers of this book count. They are taken highest Id first, so the first
        // row met for a question is the one kept.
        List<StudentQuestionBean> rows = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.BookId.eq(bookId),
                        StudentQuestionBeanDao.Properties.Status.eq(BaseDoExercisePresenter.QUESTION_STATUS_DONE))
                .orderDesc(StudentQuestionBeanDao.Properties.Id)
                .list();
        // The latest answer of each question decides: a question answered right later is not
        // wrong any more.
        LinkedHashMap<String, StudentQuestionBean> latest = new LinkedHashMap<>();
        // Rows with no question id are skipped. For example, question Q with rows Id 7 (right) and
        // Id 4 (wrong) keeps only Id 7, so Q is not listed.
        for (StudentQuestionBean row : rows) {
            if (row.getQuestionId() != null && !latest.containsKey(row.getQuestionId())) {
                latest.put(row.getQuestionId(), row);
            }
        }
        List<StudentQuestionBean> wrong = new ArrayList<>();
        // The map keeps the highest-Id-first order, so the wrong list follows the same order.
        for (StudentQuestionBean row : latest.values()) {
            if (row.getRight() == BaseDoExercisePresenter.RIGHT_NO) {
                wrong.add(row);
            }
        }
        return wrong;
    }

    private void loadCollected() {
        String url = "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/collects";
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        HttpBaseReq.requestGet("SB103010", url, params, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                List<StudentQuestionBean> list = new ArrayList<>();
                try {
                    // An empty or non-array body yields an empty list.
                    JsonElement element = TextUtils.isEmpty(body) ? null : new JsonParser().parse(body);
                    JsonArray array = element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
                    for (JsonElement item : array) {
                        JsonObject object = item.getAsJsonObject();
                        String itemBookId = object.has("bookId") && !object.get("bookId").isJsonNull() ? object.get("bookId").getAsString() : null;
                        // Items tagged with another book are skipped, while items with no bookId
                        // or a null one are kept as this book's.
                        if (itemBookId != null && !itemBookId.equals(bookId)) {
                            continue;
                        }
                        // A collected row carries only this book id and the question id, with no
                        // stored answer.
                        StudentQuestionBean row = new StudentQuestionBean();
                        row.setBookId(bookId);
                        row.setQuestionId(object.get("questionId").getAsString());
                        list.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showFirstPage(list);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                // On failure the list is emptied as well as the error reported.
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                    mView.refreshPage(new ArrayList<>());
                }
            }
        });
    }

    private void showFirstPage(List<StudentQuestionBean> answers) {
        // Starts the list over by resetting the counters before the first page is built. If that
        // page uses up every answer, load-more ends at once: 7 found answers give one page and the
        // end, while 23 give pages of 10, 10 and 3.
        allAnswers.clear();
        allAnswers.addAll(answers);
        shownCount = 0;
        questionCount = 0;
        List<QuestionBean> page = nextPage();
        if (mView != null) {
            mView.refreshPage(page);
            mView.showQuestionChangeDialogIfNeed(page);
            if (shownCount >= allAnswers.size()) {
                mView.loadMoreEnd();
            }
        }
    }

    public void loadMore() {
        List<QuestionBean> page = nextPage();
        if (mView == null) {
            return;
        }
        // An empty page is not sent, and the end is signalled once every answer has been consumed.
        if (!page.isEmpty()) {
            mView.refreshPageMore(page);
        }
        if (shownCount >= allAnswers.size()) {
            mView.loadMoreEnd();
        }
    }

    private List<QuestionBean> nextPage() {
        List<QuestionBean> page = new ArrayList<>();
        // Stops at ten found questions or at the end of the answers, so a page may consume more
        // than ten answers when some questions are missing.
        while (shownCount < allAnswers.size() && page.size() < PAGE_SIZE) {
            StudentQuestionBean answer = allAnswers.get(shownCount++);
            QuestionBean question = topicListModel.queryByQuestionId(answer.getQuestionId());
            if (question == null) {
                continue;
            }
            question.setStudentQuestionBean(answer);
            question.setIndex(++questionCount); // the list's number ("第n题")
            // On the collected list every row is marked collected; on the wrong list the question
            // keeps its own state.
            question.setCollectType(topicType == TOPIC_TYPE_COLLECT ? 1 : question.getCollectType());
            question.setShowQuestionRevised(oldQuestionMap.containsKey(question.getQuestionId()));
            question.setShowOriginQuestion(true);
            page.add(question);
        }
        return page;
    }

    /**
     * Collects the question or takes it out of the collection; the collected page drops it.
     */
    public void changeCollect(QuestionBean questionBean) {
        // Toggles between 1 and 0 from the current state.
        int collect = questionBean.getCollectType() == 1 ? 0 : 1;
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionId", questionBean.getQuestionId());
        body.put("bookId", bookId);
        body.put("collect", collect);
        String url = "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/collect";
        HttpBaseReq.requestPost("SB103010", url, body, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                // The row changes only after the server accepts.
                questionBean.setCollectType(collect);
                if (mView == null) {
                    return;
                }
                // Uncollecting on the collected list removes the row from the view's data and
                // redraws all rows; other cases only refresh the rows.
                if (topicType == TOPIC_TYPE_COLLECT && collect == 0) {
                    mView.getAdapterData().remove(questionBean);
                    mView.notifyAllData();
                } else {
                    mView.notifyPage();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public void onDestroy() {
        // Drops a pending wrong-list query so its result is not delivered.
        disposables.clear();
    }
}
