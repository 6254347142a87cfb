package com.xh.abrustu.chinese.homepage.model.impl;

import android.text.TextUtils;

import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.daos.TTagRelationHelper;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of a topic list read from the question database of a downloaded book: a question by
 * its id, its tags and its son questions. Without a book (a competition's or an exam's questions)
 * the questions the previous screen kept ({@link TopicUtil#saveQuestion}), then the merged questions
 * that QuestionManager stored, are looked up instead.
 */
public class TopicListModel {

    private final String bookId;
    private final int gameType;

    public TopicListModel() {
        this(null, 0);
    }

    public TopicListModel(String bookId, int gameType) {
        this.bookId = bookId;
        this.gameType = gameType;
    }

    public String getBookId() {
        return bookId;
    }

    public int getGameType() {
        return gameType;
    }

    private boolean hasBookDb() {
        return !TextUtils.isEmpty(bookId) && DBForQuestionUtil.checkBookExist(bookId);
    }

    /**
     * The question with that id, or null when neither the book, the kept nor the merged questions hold it.
     */
    public QuestionBean queryByQuestionId(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        if (hasBookDb()) {
            TQuestionHelper helper = DBForQuestionUtil.getTQuestionHelper(bookId);
            QuestionBean bean = helper == null ? null : helper.queryByQuestionId(questionId);
            if (bean != null) {
                return bean;
            }
        }
        QuestionBean saved = TopicUtil.getSavedQuestion(questionId);
        if (saved != null) {
            return saved;
        }
        List<JudgeQuestion> merged = DBUtil.getJudgeQuestionTable().queryBuilder()
                .where(JudgeQuestionDao.Properties.QuestionId.eq(questionId)).limit(1).list();
        return Utils.isListEmpty(merged) ? null : Utils.toQuestionBean(merged.get(0));
    }

    /**
     * The tags of the question (empty without the book's database).
     */
    public List<TagRelationBean> loadTagListByQuestionId(String questionId) {
        if (TextUtils.isEmpty(questionId) || !hasBookDb()) {
            return new ArrayList<>();
        }
        TTagRelationHelper helper = DBForQuestionUtil.getTTagRelationHelper(bookId);
        return helper == null ? new ArrayList<>() : helper.queryTagsByQuestionId(questionId);
    }

    /**
     * The son questions named by a parent's son id list ("id1,id2,..."), in that order; ids that
     * can't be found are skipped.
     */
    public List<QuestionBean> getQTSonQuestionList(String sonQuestionIds) {
        List<QuestionBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(sonQuestionIds)) {
            return list;
        }
        for (String id : sonQuestionIds.split(",")) {
            QuestionBean son = queryByQuestionId(id.trim());
            if (son != null) {
                list.add(son);
            }
        }
        return list;
    }
}
