/*
 * Backs one subject's wrong-question list: request asks the model for a page with the
 * SelectionsBean turned into a filter, buildRows pairs each returned item with the question held
 * on the device and follows it with its sons, and the view replaces or extends its list. pageIndex
 * keeps the last page received, and topicDoingList marks questions in a game being done, whose
 * answers are closed. The row actions post to the server through HttpBaseReq or the model, open
 * LookQuestionActivity with an origin page, download lecture or listening files, or send EventBus
 * messages so other lists follow collect and note changes. init should run first, as it fills the
 * doing set and loads page 1.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean;
import com.xh.abrustu.chinese.homepage.conditionselect.SelectionsBean;
import com.xh.abrustu.chinese.homepage.model.impl.SubjectWrongQuestionListModel;
import com.xh.abrustu.chinese.homepage.ui.ISubjectWrongQuestionListView;
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
import com.xh.abrustu.networkapi.entity.CollectEventMsg;
import com.xh.abrustu.networkapi.entity.NoteEventMsg;
import com.xh.abrustu.chinese.homepage.note.WrongQuestionNoteFragment;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.beans.SelectQuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.ResourceDownloadManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A subject's wrong questions (KEY_SUBJECT_ID of the host's extras), filtered by the student's
 * {@link SelectionsBean} and paged from the wrong-question service; each question comes with its
 * sons, answer, state, note and tags. The rows' actions: collect, lecture, audio, report, the
 * whole question, note, answer again, overcome, a tag's knowledge point.
 */
public class SubjectWrongQuestionListPresenter extends XhBasePresenter<ISubjectWrongQuestionListView> {

    private static final int PAGE_SIZE = 20;

    private final SubjectWrongQuestionListModel model = new SubjectWrongQuestionListModel();
    private final int subjectId;
    private final int grade;
    private SelectionsBean selectionBean;
    private HashSet<String> topicDoingList = new HashSet<>();
    /**
     * One entry per doing question, built in init; the view reads it through
     * getHideAnswerQuestionList.
     */
    private final List<SelectQuestionBean> hideAnswerQuestionList = new ArrayList<>();
    /**
     * Last page received; changed only inside a successful answer.
     */
    private int pageIndex = 1;

    public SubjectWrongQuestionListPresenter(Bundle extras, int grade) {
        // Without extras the subject id is 0.
        this.subjectId = extras == null ? 0 : extras.getInt("KEY_SUBJECT_ID");
        this.grade = grade;
    }

    public void init(HashSet<String> topicDoingList) {
        // A null set becomes empty, so buildRows can call contains without a null check.
        this.topicDoingList = topicDoingList == null ? new HashSet<>() : topicDoingList;
        // Cleared first, so calling init again doesn't duplicate entries.
        hideAnswerQuestionList.clear();
        for (String questionId : this.topicDoingList) {
            // Each doing question id is wrapped with a null second value.
            hideAnswerQuestionList.add(new SelectQuestionBean(questionId, null));
        }
        if (mView != null) {
            mView.setKnowledgeUIControl(false);
        }
        // init ends with a refresh, so it also loads the first page.
        onRefresh();
    }

    public SelectionsBean getSelectionBean() {
        return selectionBean;
    }

    public void setSelectionBean(SelectionsBean selectionBean) {
        this.selectionBean = selectionBean;
    }

    /** The questions whose answers are not shown (they are in a game being done). */
    public List<SelectQuestionBean> getHideAnswerQuestionList() {
        return hideAnswerQuestionList;
    }

    public void onRefresh() {
        pageIndex = 1;
        if (mView != null) {
            mView.onRequestStart();
        }
        request(true);
    }

    public void onLoadMore() {
        request(false);
    }

    private void request(boolean refresh) {
        // No selection yet means a default SelectionsBean.
        SelectionsBean filter = selectionBean == null ? new SelectionsBean() : selectionBean;
        // A refresh always asks page 1; a load-more asks one past the last received, so pageIndex
        // 3 asks page 4.
        int page = refresh ? 1 : pageIndex + 1;
        model.requestWrongQuestionData(subjectId, filter.toFilterBean(page, PAGE_SIZE), new AbstractOnApiListener<WrongTopicBean>() {
            @Override
            public void onSuccess(WrongTopicBean data) {
                if (mView == null) {
                    return;
                }
                // Moved only on success with a view attached, so a failed load-more asks the same
                // page next time.
                pageIndex = page;
                List<WrongTopicBean.WrongQuestionDto> dtoList = data == null || data.getList() == null
                        ? new ArrayList<>() : data.getList();
                // Numbering starts after the items of earlier pages: page 3 passes (3 - 1) * 20 =
                // 40, so its first question is numbered 41.
                List<QuestionBean> rows = buildRows(dtoList, (page - 1) * PAGE_SIZE);
                // More remain while the pages so far cover fewer than total: with total 45, page 2
                // gives 40 < 45, true, and page 3 gives 60, false; a null answer means none.
                boolean more = data != null && page * PAGE_SIZE < data.getTotal();
                if (refresh) {
                    mView.onRequestEnd();
                    // Only a refresh passes the more flag; a load-more just appends.
                    mView.setNewData(rows, more);
                } else {
                    mView.addData(rows);
                }
            }

            @Override
            public void onError(RequestFailBean bean) {
                if (mView == null) {
                    return;
                }
                if (refresh) {
                    mView.onRequestEnd();
                    // A failed refresh empties the list and reports no more pages before showing
                    // the error.
                    mView.setNewData(new ArrayList<>(), false);
                    mView.httpFailed(bean);
                } else {
                    // A failed load-more keeps the rows already shown.
                    mView.onLoadMoreFailed();
                }
            }
        });
    }

    /**
     * The page's questions, each followed by its son questions; a question the book on the device
     * doesn't hold is left out.
     */
    private List<QuestionBean> buildRows(List<WrongTopicBean.WrongQuestionDto> dtoList, int firstIndex) {
        List<QuestionBean> rows = new ArrayList<>();
        int index = firstIndex;
        for (WrongTopicBean.WrongQuestionDto dto : dtoList) {
            // Items without a question id, or whose question the model can't find, are skipped and
            // take no index, so the numbers stay in a row.
            if (dto.getQuestionId() == null) {
                continue;
            }
            QuestionBean question = model.findQuestion(dto.getQuestionId());
            if (question == null) {
                continue;
            }
            // Raised before use, so the first question gets firstIndex + 1; sons get no index.
            index++;
            // The server's answer data is wrapped in a new StudentQuestionBean and attached to the
            // question.
            StudentQuestionBean answer = new StudentQuestionBean();
            answer.setQuestionId(dto.getQuestionId());
            answer.setBookId(dto.getSourceBookId());
            answer.setStudentAnswer(dto.getStudentAnswer());
            answer.setRight(dto.getRight());
            question.setStudentQuestionBean(answer);
            question.setIndex(index);
            question.setCorrectStatus(dto.getCorrectStatus());
            question.setConquerStatus(dto.getConquerStatus());
            question.setNote(dto.getNote());
            // Collect type 1 stays 1 and any other value becomes 2, which collectQuestion reads as
            // not collected.
            question.setCollectType(dto.getCollectType() == 1 ? 1 : 2);
            question.setTypeId(dto.getTypeId());
            question.setHasMicroLecture(dto.isLesson());
            question.setTopicDoing(topicDoingList.contains(question.getQuestionId()));
            // A question in a game being done has its answer closed.
            question.setCloseAnswer(question.isTopicDoing());
            question.setTagRelationBeans(new ArrayList<>(listOfTags(question.getQuestionId())));
            rows.add(question);
            if (!TextUtils.isEmpty(question.getSonQuestionIds())) {
                // Son ids are a comma list, each trimmed: "a, b" looks up a and b; a son not found
                // is left out, and each found son copies its parent's doing and closed flags.
                for (String sonId : question.getSonQuestionIds().split(",")) {
                    QuestionBean son = model.findQuestion(sonId.trim());
                    if (son != null) {
                        son.setTopicDoing(question.isTopicDoing());
                        son.setCloseAnswer(question.isCloseAnswer());
                        rows.add(son);
                    }
                }
            }
        }
        return rows;
    }

    private List<TagRelationBean> listOfTags(String questionId) {
        List<TagRelationBean> tags = new ArrayList<>();
        // Null tags are dropped before the list is copied onto the question.
        for (TagRelationBean tag : model.loadTagListByQuestionId(questionId)) {
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private String bookOf(QuestionBean questionBean) {
        String bookId = model.getQuestionBookId(questionBean.getQuestionId());
        // The model's book id for the question comes first, the question's own is the fallback,
        // and both can be null.
        return bookId != null ? bookId : questionBean.getBookId();
    }

    /**
     * Collects the question, or takes it out of the collection; the book's page and the
     * collected page hear of it.
     */
    public void collectQuestion(QuestionBean questionBean, Activity activity) {
        // Toggles the collection: type 1 becomes 2, any other type becomes 1.
        int newType = questionBean.getCollectType() == 1 ? 2 : 1;
        String bookId = bookOf(questionBean);
        // A missing book id is sent as an empty string.
        model.postCollectTopic(newType, questionBean.getQuestionId(), bookId == null ? "" : bookId, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // The question and the view change only after the server accepts.
                questionBean.setCollectType(newType);
                if (mView != null) {
                    mView.notifyQuestionCollectType(questionBean);
                }
                CollectEventMsg msg = new CollectEventMsg();
                msg.setQuestionId(questionBean.getQuestionId());
                // Status 2 for newly collected and 3 for taken out, the two statuses
                // modifyQuestionCollectType handles in the collected list.
                msg.setStatus(newType == 1 ? 2 : 3);
                EventMsg eventMsg = new EventMsg("EVENT_COLLECT_UPDATE");
                eventMsg.setObject(msg);
                EventBusUtil.sendMsg(eventMsg);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public void playMicroLecture(QuestionBean questionBean, Activity activity) {
        // The lectures of the question are asked by its id; firstUrl picks the file to download.
        String url = "/api/v1/questions/" + questionBean.getQuestionId() + "/lectures";
        HttpBaseReq.requestGet("SB103007", url, null, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                String lectureUrl = firstUrl(body);
                // With no url a toast is shown and nothing is downloaded.
                if (TextUtils.isEmpty(lectureUrl)) {
                    if (mView != null) {
                        mView.showToast("这道题还没有微课");
                    }
                    return;
                }
                // The lecture is downloaded first, and the player opens on the local path.
                model.downloadLecture(lectureUrl, lectureListener(path -> {
                    if (mView != null) {
                        mView.jumpMicroPlayer(path, questionBean.getQuestionId());
                    }
                }));
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    /** The first "url" of a lecture list answer. */
    private static String firstUrl(String body) {
        try {
            // An array answer uses its first element; an object answer is read directly; a missing
            // url or any parse error ends in null.
            com.google.gson.JsonElement element = new com.google.gson.JsonParser().parse(body);
            if (element.isJsonArray() && element.getAsJsonArray().size() > 0) {
                element = element.getAsJsonArray().get(0);
            }
            if (element.isJsonObject() && element.getAsJsonObject().has("url")) {
                return element.getAsJsonObject().get("url").getAsString();
            }
        } catch (Exception ignored) {
            // no lecture
        }
        return null;
    }

    private interface PathCallback {
        void onPath(String path);
    }

    /**
     * Shared by lecture and listening downloads: progress follows the download, failure hides it
     * and shows a toast, and the callback runs only on a finished download.
     */
    private ResourceDownloadManager.OnDownLectureFileListener lectureListener(PathCallback callback) {
        return new ResourceDownloadManager.OnDownLectureFileListener() {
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

            @Override
            public void onDownloadFinish(String localPath) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // The callback runs even with no view attached; every callback passed here checks
                // mView itself.
                callback.onPath(localPath);
            }

            @Override
            public void onDownloadFailure() {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("下载失败，请稍后重试");
                }
            }
        };
    }

    /** A Chinese-basics question reads its word out. */
    public void playChineseBasicAudio(QuestionBean questionBean) {
        playListeningAudio(questionBean);
    }

    /** Plays the question's listening audio, or stops it when it is playing. */
    public void playListeningAudio(QuestionBean questionBean) {
        // No view or no listening url does nothing.
        if (mView == null || TextUtils.isEmpty(questionBean.getFileListeningUrl())) {
            return;
        }
        // A tap while audio plays stops it instead of downloading again.
        if (mView.isListeningPlaying()) {
            mView.stopListeningPlayer();
            return;
        }
        // Listening files go through the same download as lectures, then the player gets the local
        // path.
        model.downloadLecture(questionBean.getFileListeningUrl(), lectureListener(path -> {
            if (mView != null) {
                mView.showListeningPlayer(path);
            }
        }));
    }

    /** Tells the book's makers that the question is wrong (the student writes why). */
    public void reportQuestionError(QuestionBean questionBean, Activity activity) {
        EditText input = new EditText(activity);
        input.setHint("请写下题目的错误");
        new AlertDialog.Builder(activity)
                .setTitle("题目纠错")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    String bookId = bookOf(questionBean);
                    // Without a book id there is no objection address, so nothing is sent.
                    if (TextUtils.isEmpty(bookId)) {
                        if (mView != null) {
                            mView.showToast("题目信息不完整，暂时无法提交");
                        }
                        return;
                    }
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("questionId", questionBean.getQuestionId());
                    // The description is the trimmed text at the time of the tap; an empty one is
                    // still sent.
                    body.put("description", input.getText().toString().trim());
                    body.put("studentId", UserManager.getInstance().getUserId());
                    HttpBaseReq.requestPost("SB103011", "/api/v1/books/" + bookId + "/objections", body,
                            new RequestCallBack.HttpCallBack() {
                                @Override
                                public void success(String s) {
                                    if (mView != null) {
                                        mView.showToast("提交成功，感谢你的纠错");
                                    }
                                }

                                @Override
                                public void failed(RequestFailBean requestFailBean) {
                                    if (mView != null) {
                                        mView.httpFailed(requestFailBean);
                                    }
                                }
                            });
                })
                .show();
    }

    /** Shows the whole question (the parent with all its sons). */
    public void checkAllQuestions(Activity activity, QuestionBean questionBean) {
        // A son opens its parent; a question without a parent opens itself.
        String parentId = TextUtils.isEmpty(questionBean.getParentQuestionId()) ? questionBean.getQuestionId()
                : questionBean.getParentQuestionId();
        openLook(activity, parentId, "ORIGIN_PAGE_LOOK_ORIGIN");
    }

    private void openLook(Activity activity, String questionId, String originPage) {
        // The question is saved for the look screen when found; the screen opens even when it
        // isn't.
        QuestionBean question = model.findQuestion(questionId);
        if (question != null) {
            model.saveQuestionToBeImparted(question);
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(questionId);
        Intent intent = new Intent(activity, LookQuestionActivity.class);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_BOOK_ID", model.getQuestionBookId(questionId));
        // Passed as a Serializable list of one id.
        intent.putExtra("KEY_QUESTION_ID", (Serializable) ids);
        intent.putExtra("ORIGIN_PAGE", originPage);
        activity.startActivity(intent);
    }

    /**
     * Opens the question's handwritten note (its pad, {@link WrongQuestionNoteFragment}) over the
     * screen; once saved, the note's file is the question's note and the lists showing it hear of it.
     */
    public void addOrShowNote(List<QuestionBean> data, QuestionBean questionBean, Activity activity) {
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        FragmentActivity host = (FragmentActivity) activity;
        Bundle args = new Bundle();
        args.putString("KEY_QUESTION_ID", questionBean.getQuestionId());
        WrongQuestionNoteFragment pad = new WrongQuestionNoteFragment();
        pad.setArguments(args);
        // Listens on the host's fragment manager, tied to the host's lifecycle; a later call
        // replaces the listener for the same key, and a result posts the note's path to the notes
        // service.
        host.getSupportFragmentManager().setFragmentResultListener("NOTE_MSG_ACTION", host, (key, result) -> {
                    String note = result.getString("KEY_NOTE_PATH");
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("questionId", questionBean.getQuestionId());
                    body.put("note", note);
                    HttpBaseReq.requestPost(SubjectWrongQuestionListModel.SERVICE,
                            "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/notes", body,
                            new RequestCallBack.HttpCallBack() {
                                @Override
                                public void success(String s) {
                                    // The NOTE_MSG_ACTION event goes out only after the server has
                                    // saved the note.
                                    NoteEventMsg msg = new NoteEventMsg();
                                    msg.setQuestionId(questionBean.getQuestionId());
                                    msg.setNoteContent(note);
                                    EventMsg eventMsg = new EventMsg("NOTE_MSG_ACTION");
                                    eventMsg.setObject(msg);
                                    EventBusUtil.sendMsg(eventMsg);
                                }

                                @Override
                                public void failed(RequestFailBean requestFailBean) {
                                    if (mView != null) {
                                        mView.httpFailed(requestFailBean);
                                    }
                                }
                            });
                });
        // The pad covers the whole content view and goes on the back stack, so back closes it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pad).addToBackStack(null).commit();
    }

    /** Answers the question again (the correction page). */
    public void reanswerQuestion(QuestionBean questionBean, Activity activity) {
        // Same screen as checkAllQuestions, opened on the question itself with the correction
        // origin.
        openLook(activity, questionBean.getQuestionId(), "ORIGIN_PAGE_CORRECT");
    }

    /** Works the question until it is overcome. */
    public void overcomeQuestion(QuestionBean questionBean, Activity activity) {
        // Same screen again, with the overcome origin.
        openLook(activity, questionBean.getQuestionId(), "ORIGIN_PAGE_OVERCOME");
    }

    public void startKnowledgePointDetailActivity(TagRelationBean tag, Activity activity) {
        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        // The tag's code is passed as the knowledge point's node id.
        intent.putExtra("KEY_NODE_ID", tag.getTagCode());
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    /** Goes to the subject's books to do exercises. */
    public void startSubjectActivity(Activity activity) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        // This screen takes the subject under SUBJECT_ID, not KEY_SUBJECT_ID.
        intent.putExtra("SUBJECT_ID", subjectId);
        activity.startActivity(intent);
    }

    public int getGrade() {
        return grade;
    }
}
