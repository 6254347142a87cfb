/*
 * init reads the book id into a GameHolder that the model reads for both the server fetch and the
 * device queries. loadData first shows the stored first page, then asks the server for games newer
 * than the newest stored one, saves them, and shows the first page again whether the request
 * succeeds or fails. Paging only reads the device, PAGE_SIZE rows at a time, and a short page ends
 * load-more. A filter pick sets the holder's kind, and uploading a game marks it uploaded in the
 * database before the view refreshes.
 */
package com.xh.abrustu.english.homepage.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.english.homepage.model.IDoExerciseEnglishHistoryModel;
import com.xh.abrustu.english.homepage.model.impl.DoExerciseEnglishHistoryModel;
import com.xh.abrustu.english.homepage.ui.IDoExerciseEnglishHistoryView;
import com.xh.abrustu.english.homepage.ui.impl.DoExerciseEnglishHistoryActivity;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * The exercise history of an English (or ancient-prose subscription) book: the finished games are
 * fetched from the server after the newest one on the device, stored, and shown from the device
 * a page at a time, newest first; games not yet uploaded can be uploaded from their row.
 */
public class DoExerciseEnglishHistoryPresenter extends XhBasePresenter<IDoExerciseEnglishHistoryView> {

    private static final int PAGE_SIZE = 20;
    /**
     * Labels in the same order as GameHolder's KIND_ALL, KIND_EXERCISE and KIND_HOMEWORK, so a
     * picked position is used as the kind unchanged.
     */
    private static final List<String> HISTORY_FILTERS = Arrays.asList("全部", "自主练习", "作业");

    private final IDoExerciseEnglishHistoryModel mModel;
    /**
     * The model reads this holder on every fetch and page query, so changing its kind changes what
     * the next page query returns.
     */
    private final DoExerciseHistoryPresenter.GameHolder gameHolder = new DoExerciseHistoryPresenter.GameHolder();
    private String bookId;
    private int selectSubjectPos;
    /**
     * Page shown last; showFirstPage resets it to 0 and onLoadMore advances it.
     */
    private int pageIndex;

    public DoExerciseEnglishHistoryPresenter() {
        mModel = new DoExerciseEnglishHistoryModel();
    }

    public void init(Bundle bundle) {
        // A missing bundle leaves bookId null instead of throwing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookId = bundle.getString("KEY_BOOK_ID");
        gameHolder.setBookId(bookId);
    }

    /**
     * Whether the book is an ancient-prose subscription (its page has no filter).
     */
    public boolean isAncientSubscriptio() {
        return BookUtil.isAncientSubscription(bookId);
    }

    public void loadData() {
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
        // Time of the newest game stored for this holder; only games after it are requested, so a
        // refresh brings just the new ones.
        long since = mModel.getMaxGameTime(gameHolder);
        mModel.getFinishGameFromNet(gameHolder, 0, since, 0, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // A body that fails to parse is logged and skipped, and the first page is still
                // reloaded from what the device holds.
                try {
                    List<StudentEnglishGameBean> games = TextUtils.isEmpty(body) ? null
                            : new Gson().fromJson(body, new TypeToken<List<StudentEnglishGameBean>>() {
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
                showFirstPage();
            }
        });
    }

    private void showFirstPage() {
        pageIndex = 0;
        List<StudentEnglishGameBean> page = mModel.getHistoryGame(gameHolder, pageIndex, PAGE_SIZE);
        if (mView == null) {
            return;
        }
        mView.refreshPage(page);
        // A page under PAGE_SIZE rows means there are no more. For example, 13 rows ends load-more
        // at once, while exactly 20 allows one more request that may come back empty.
        if (page.size() < PAGE_SIZE) {
            mView.loadMoreEnd();
        }
    }

    public void onLoadMore() {
        // The index goes up before the query, so the first load-more after page 0 asks for page 1.
        pageIndex++;
        List<StudentEnglishGameBean> page = mModel.getHistoryGame(gameHolder, pageIndex, PAGE_SIZE);
        if (mView == null) {
            return;
        }
        mView.refreshPageMore(page);
        if (page.size() < PAGE_SIZE) {
            mView.loadMoreEnd();
        }
    }

    public List<String> getSubjectListByDoHistory() {
        return HISTORY_FILTERS;
    }

    public int getSelectSubjectPos() {
        return selectSubjectPos;
    }

    /**
     * 0 every game, 1 the student's own exercises, 2 the homework.
     */
    public void onSubjectSelectedByDoHistory(int selectPos) {
        selectSubjectPos = selectPos;
        gameHolder.setKind(selectPos);
        showFirstPage();
    }

    public void uploadOneGame(StudentEnglishGameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        if (mView != null) {
            mView.showProgress();
        }
        // Upload and update exist only on the concrete model, so this cast assumes mModel is the
        // DoExerciseEnglishHistoryModel made in the constructor.
        DoExerciseEnglishHistoryModel model = (DoExerciseEnglishHistoryModel) mModel;
        model.uploadGame(gameBean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // The status is set on the row's own object before it is written, so the row in
                // memory and the stored row agree.
                gameBean.setStatus(SelectQuestionJudgeModel.STATUS_UPLOADED);
                model.updateGame(gameBean);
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

    public void jump2SchoolReportPage(DoExerciseEnglishHistoryActivity activity, StudentEnglishGameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        Intent intent = new Intent(activity, KnowledgeGraphSchoolReportActivity.class);
        // The report page gets the whole game as JSON; unlike the book history's openReport, no
        // KEY_GAME_ID is added.
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", new Gson().toJson(gameBean));
        activity.startActivity(intent);
    }
}
