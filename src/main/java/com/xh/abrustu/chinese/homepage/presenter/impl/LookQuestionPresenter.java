/*
 * Loads a book's questions from local storage through TopicListModel and hands them, each followed
 * by its son questions, to the view. Each id is swapped for its revised id from a map unless the
 * page was opened to look at the original. init must run before loadData: it fills the id list,
 * the revised map, the book id and the page origin, and builds the model for that book and topic
 * type. loadData rebuilds the shared questions list and notReplaced set, which the collect
 * callback and replaceQuestion later pass back to the view. Item clicks are routed by a sequence
 * number to the draft, collect, error report or audio player; collect and report are sent to the
 * server by HTTP POST.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.chinese.homepage.presenter.ILookQuestionPresenter;
import com.xh.abrustu.chinese.homepage.ui.ILookQuestionView;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Looks at given questions of a book (KEY_QUESTION_ID, KEY_BOOK_ID) with their sons: the original
 * question, or with KEY_QUESTIONS_REVISED_MAP the revised one in its place (the question can be
 * swapped for the revised one); collect, explanation, error report and listening audio.
 */
public class LookQuestionPresenter extends XhBasePresenter<ILookQuestionView> implements ILookQuestionPresenter {

    /**
     * Ids in the order received; null elements are dropped and duplicates are kept.
     */
    private final List<String> questionIds = new ArrayList<>();
    /**
     * Maps an original question id to the id of its revised question.
     */
    private final HashMap<String, String> revisedMap = new HashMap<>();
    /**
     * Replaced in init by a model built with bookId and topicType; this default one is only there
     * until init runs.
     */
    private TopicListModel model = new TopicListModel();
    private String bookId;
    private String originPage;
    private int topicType;
    private List<QuestionBean> questions = new ArrayList<>();
    /**
     * Original ids that have a revised version but were shown as the original; the view receives
     * this set with the list.
     */
    private HashSet<String> notReplaced = new HashSet<>();

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle bundle) {
        // With an empty bundle every string read below is null and topicType is 0.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bookId = bundle.getString("KEY_BOOK_ID");
        originPage = bundle.getString("ORIGIN_PAGE");
        topicType = bundle.getInt("KEY_TOPIC_TYPE");
        Serializable ids = bundle.getSerializable("KEY_QUESTION_ID");
        // Any List is accepted; each non-null element is kept through toString, so numeric ids
        // become strings.
        if (ids instanceof List) {
            for (Object id : (List<Object>) ids) {
                if (id != null) {
                    questionIds.add(id.toString());
                }
            }
        }
        Serializable map = bundle.getSerializable("KEY_QUESTIONS_REVISED_MAP");
        // Only a HashMap is read; any other map type leaves revisedMap empty, so every question
        // shows as the original.
        if (map instanceof HashMap) {
            revisedMap.putAll((HashMap<String, String>) map);
        }
        // Built only after bookId and topicType are read, since the model takes both.
        model = new TopicListModel(bookId, topicType);
        if (mView != null) {
            String title;
            // A null or unknown origin gets the look-at-original title.
            if ("ORIGIN_PAGE_CORRECT".equals(originPage)) {
                title = "错题订正";
            } else if ("ORIGIN_PAGE_OVERCOME".equals(originPage)) {
                title = "错题攻克";
            } else {
                title = "查看原题";
            }
            mView.initTitle(title, null);
        }
    }

    /**
     * The questions, each followed by its sons; a question that was revised is shown as revised
     * unless the original was asked for.
     */
    @Override
    public void loadData() {
        // New list and set on each call, so a reload neither duplicates questions nor keeps stale
        // ids in notReplaced.
        questions = new ArrayList<>();
        notReplaced = new HashSet<>();
        // Revised questions show for every origin except ORIGIN_PAGE_LOOK_ORIGIN, a null origin
        // included.
        boolean showRevised = !"ORIGIN_PAGE_LOOK_ORIGIN".equals(originPage);
        for (String id : questionIds) {
            String shownId = id;
            // Example: ids [a, b] with map {a -> a2}; from ORIGIN_PAGE_LOOK_ORIGIN, a is shown and
            // notReplaced is {a}; from any other origin, a2 is shown and the set stays empty.
            if (revisedMap.containsKey(id)) {
                if (showRevised) {
                    shownId = revisedMap.get(id);
                } else {
                    notReplaced.add(id);
                }
            }
            QuestionBean question = model.queryByQuestionId(shownId);
            // An id with no local question is skipped along with its sons, though it may already
            // be in notReplaced.
            if (question == null) {
                continue;
            }
            // True only when a revised id was put in place of the original.
            question.setShowQuestionRevised(!shownId.equals(id));
            question.setTagRelationBeans(new ArrayList<>(model.loadTagListByQuestionId(shownId)));
            questions.add(question);
            // Sons follow their parent directly in the flat list the view receives.
            questions.addAll(model.getQTSonQuestionList(question.getSonQuestionIds()));
        }
        if (mView != null) {
            mView.refreshPage(questions, notReplaced);
        }
    }

    @Override
    public void clickOnTopicItem(FragmentActivity fragmentActivity, int subSeq, QuestionBean noteQuestion) {
        if (noteQuestion == null || mView == null) {
            return;
        }
        // Codes handled here: 7 opens the draft, 2 collects, 1 reports an error, 11 plays the
        // listening audio; any other code does nothing.
        if (subSeq == 7) {
            mView.clickOnShowDraft(noteQuestion.getQuestionId());
        } else if (subSeq == 2) {
            clickOnCollect(subSeq, noteQuestion);
        } else if (subSeq == 1) {
            clickOnReportError(fragmentActivity, noteQuestion);
        } else if (subSeq == 11) {
            showPlayer(noteQuestion.getFileListeningUrl(), fragmentActivity);
        }
    }

    /** Collects the question, or takes it out of the collection. */
    @Override
    public void clickOnCollect(int subSeq, QuestionBean noteQuestion) {
        // A collectType of 1 means collected, so 0 is sent to uncollect; any other value sends 1.
        int collect = noteQuestion.getCollectType() == 1 ? 0 : 1;
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionId", noteQuestion.getQuestionId());
        body.put("bookId", bookId);
        body.put("collect", collect);
        HttpBaseReq.requestPost("SB103010", "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/collect",
                body, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String s) {
                        // The stored type is 1 after collecting and 2 after uncollecting, so the
                        // next click sends the opposite request.
                        noteQuestion.setCollectType(collect == 1 ? 1 : 2);
                        if (mView != null) {
                            // The bean lives in the shown list, so refreshing with that list shows
                            // the new state without reloading.
                            mView.refreshPage(questions, notReplaced);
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
        // Explanation text is rendered as HTML; null or empty text shows the no-explanation
        // message instead.
        new AlertDialog.Builder(fragmentActivity)
                .setTitle("解析")
                .setMessage(TextUtils.isEmpty(explain) ? "暂无解析" : android.text.Html.fromHtml(explain))
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    public void clickOnReportError(FragmentActivity fragmentActivity, QuestionBean noteQuestion) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("questionId", noteQuestion.getQuestionId());
        body.put("studentId", UserManager.getInstance().getUserId());
        // The report goes to the book's objections path with the question id and the current user
        // id; success shows a thank-you tip.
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

    /** Shows the revised questions in place of the originals from now on. */
    @Override
    public void replaceQuestion() {
        // The origin stays changed, so this reload and every later loadData show the revised
        // questions.
        originPage = "ORIGIN_PAGE_CORRECT";
        loadData();
        if (mView != null) {
            mView.showReplaceSuccess();
        }
    }

    @Override
    public void showPlayer(String musicUrl, Context context) {
        // The context is not used; an empty or null url shows no player.
        if (mView != null && !TextUtils.isEmpty(musicUrl)) {
            mView.showPlayer(musicUrl);
        }
    }

    /** Kept for the next screen: the question with its sons. */
    public void keepQuestion(QuestionBean question) {
        // The sons are read from the local model and saved by TopicUtil together with the
        // question.
        TopicUtil.saveQuestion(question, model.getQTSonQuestionList(question.getSonQuestionIds()));
    }

    public String getBookId() {
        return bookId;
    }
}
