/*
 * Builds the list of answered questions for one finished game and handles the actions on its rows.
 * init reads the book, game and game type from the bundle and binds a TopicListModel to the book.
 * loadData then finds the game row on the device and reads its stored answers in server order. It
 * joins each answer with its question from the model and hands the whole list to the view at once,
 * so paging is switched off. Collecting and error reports go to the server and update the view
 * from their callbacks, and a revised question replaces an entry of the presenter's list before
 * the view is asked to redraw.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.chinese.homepage.presenter.ITopicListPresenter;
import com.xh.abrustu.chinese.homepage.ui.ITopicListView;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The questions of a finished game (KEY_GAME_ID, the game on the device, or KEY_GAME_SERVER_ID)
 * in the order they were answered, each with the student's answer; the rows' actions: draft,
 * collect, explanation, error report, listening audio; a question the teacher revised can be
 * swapped for the revised one.
 */
public class TopicListPresenter extends XhBasePresenter<ITopicListView> implements ITopicListPresenter {

    /**
     * init replaces this with a model bound to the book and game type; calls made before init use
     * this unbound one.
     */
    private TopicListModel model = new TopicListModel();
    private String bookId;
    private long gameId;
    private String gameServerId;
    private int gameType;
    /**
     * loadData rebuilds this list each time, and the row positions given to
     * replaceWrongTopicQuestion index into it.
     */
    private List<QuestionBean> questions = new ArrayList<>();

    @Override
    public void init(Bundle bundle) {
        // A missing bundle acts as an empty one, so every field takes its default: null ids, game
        // id 0 and game type 0.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookId = bundle.getString("KEY_BOOK_ID");
        gameId = bundle.getLong("KEY_GAME_ID", 0L);
        gameServerId = bundle.getString("KEY_GAME_SERVER_ID");
        gameType = bundle.getInt("KEY_GAME_TYPE", 0);
        model = new TopicListModel(bookId, gameType);
    }

    private StudentGameBean findGame() {
        // The local id wins, and the server id is only looked up when gameId is 0 or less. Null
        // comes back when neither id is set or no row matches.
        if (gameId > 0) {
            return DBUtil.getStudentGameTable().load(gameId);
        }
        if (!TextUtils.isEmpty(gameServerId)) {
            List<StudentGameBean> list = DBUtil.getStudentGameTable().queryBuilder()
                    .where(StudentGameBeanDao.Properties.ServerId.eq(gameServerId)).limit(1).list();
            return list.isEmpty() ? null : list.get(0);
        }
        return null;
    }

    @Override
    public void loadData() {
        // A fresh list is made each time, so a reload never mixes with the rows shown before.
        questions = new ArrayList<>();
        StudentGameBean game = findGame();
        // With no game, or a game without a key, the view still gets an empty list and the end of
        // loading.
        if (game != null && game.getKId() != null) {
            List<StudentQuestionBean> answers = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                    .where(StudentQuestionBeanDao.Properties.GameId.eq(game.getKId()))
                    .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex)
                    .list();
            int index = 0;
            for (StudentQuestionBean answer : answers) {
                QuestionBean question = model.queryByQuestionId(answer.getQuestionId());
                // An answer whose question is not in the book's data is dropped and takes no
                // number.
                if (question == null) {
                    continue;
                }
                question.setStudentQuestionBean(answer);
                // Only top-level questions are numbered, and sub-questions keep their own index.
                // For example, answers to A, to a sub-question of A and to C give A the number 1
                // and C the number 2.
                if (!TopicUtil.isSonQuestion(question)) {
                    question.setIndex(++index);
                }
                question.setTagRelationBeans(new ArrayList<>(model.loadTagListByQuestionId(question.getQuestionId())));
                questions.add(question);
            }
        }
        // Everything arrives in one call, so load-more is ended at once. No question is flagged as
        // unreplaced, and the change dialog gets an empty list.
        if (mView != null) {
            mView.refreshPage(questions, new HashSet<>());
            mView.loadMoreEnd();
            mView.showQuestionChangeDialogIfNeed(new ArrayList<>());
        }
    }

    @Override
    public void onLoadMore() {
        // Nothing is paged, so any load-more request just ends.
        if (mView != null) {
            mView.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public boolean isNeedRefreshAndMore() {
        // Pull-to-refresh and load-more are both off for this list.
        return false;
    }

    @Override
    public boolean isCollectEnabled() {
        return true;
    }

    @Override
    public int getGameType() {
        return gameType;
    }

    /**
     * Puts the revised question ("newQuestionId" of the map) in place of the row's question.
     */
    @Override
    public void replaceWrongTopicQuestion(HashMap<String, String> postParamMap, int position) {
        // A missing map or any position outside the current list is ignored.
        if (postParamMap == null || position < 0 || position >= questions.size()) {
            return;
        }
        QuestionBean revised = model.queryByQuestionId(postParamMap.get("newQuestionId"));
        if (revised == null) {
            return;
        }
        // The revised question takes over the old row's answer and number, so the list keeps its
        // order and numbering.
        revised.setStudentQuestionBean(questions.get(position).getStudentQuestionBean());
        revised.setIndex(questions.get(position).getIndex());
        revised.setShowQuestionRevised(true);
        questions.set(position, revised);
        if (mView != null) {
            mView.notifyPage();
        }
    }

    @Override
    public void clickOnTopicItem(FragmentActivity fragmentActivity, int subSeq, QuestionBean question) {
        if (question == null || mView == null) {
            return;
        }
        // The row's action codes are 7 for the draft, 2 for collect, 1 for an error report and 11
        // for listening audio; any other code does nothing.
        switch (subSeq) {
            case 7:
                mView.clickOnShowDraft(question.getQuestionId());
                break;
            case 2:
                clickOnCollect(subSeq, question);
                break;
            case 1:
                clickOnReportError(fragmentActivity, question);
                break;
            case 11:
                showPlayer(question.getFileListeningUrl(), fragmentActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickOnCollect(int subSeq, QuestionBean question) {
        // The state toggles: a question marked 1 is uncollected (0), and anything else is
        // collected (1).
        int collect = question.getCollectType() == 1 ? 0 : 1;
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionId", question.getQuestionId());
        body.put("bookId", bookId);
        body.put("collect", collect);
        HttpBaseReq.requestPost("SB103010", "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/collect",
                body, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String s) {
                        // The question changes only once the server accepts: collecting sets it to
                        // 1, uncollecting sets it to 2.
                        question.setCollectType(collect == 1 ? 1 : 2);
                        if (mView != null) {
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

    @Override
    public void clickOnShowExplain(FragmentActivity fragmentActivity, String explain) {
        // An empty explanation shows a fixed placeholder text; otherwise the explanation is
        // rendered as HTML.
        new AlertDialog.Builder(fragmentActivity)
                .setTitle("解析")
                .setMessage(TextUtils.isEmpty(explain) ? "暂无解析" : android.text.Html.fromHtml(explain))
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    public void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean question) {
        // The request sends the question and the current user as student, with the book id in the
        // path.
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionId", question.getQuestionId());
        body.put("studentId", UserManager.getInstance().getUserId());
        HttpBaseReq.requestPost("SB103011", "/api/v1/books/" + bookId + "/objections", body, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String s) {
                if (mView != null) {
                    mView.showTipDialog("提交成功，感谢你的纠错");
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

    @Override
    public void showPlayer(String playerUrl, Context context) {
        // The context is not used, and an empty URL opens nothing.
        if (mView != null && !TextUtils.isEmpty(playerUrl)) {
            mView.showPlayer(playerUrl);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    public String getBookId() {
        return bookId;
    }
}
