/*
 * Reads back the questions that replaced revised ones in a book, from that book's local question
 * database. TopicUtil.buildRevisedQuestionMap supplies the map, and each of its values is queried
 * as a question id through the book's TQuestionHelper. Questions that are found are returned, and
 * ids the database lacks are skipped.
 */
package com.xh.abrustu.chemistry.homepage.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.chemistry.homepage.model.IWrongTopicBookModel;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.TopicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The questions of a book that were revised (a judged question replaced by a new one): the new
 * questions, read from the book's question database.
 */
public class WrongTopicBookModel implements IWrongTopicBookModel {

    @Override
    public List<QuestionBean> getRevisedQuestions(String learnBookId) {
        List<QuestionBean> result = new ArrayList<>();
        // An empty id, a book with no database on the device or a missing helper all give an empty
        // list.
        if (TextUtils.isEmpty(learnBookId) || !DBForQuestionUtil.checkBookExist(learnBookId)) {
            return result;
        }
        TQuestionHelper helper = DBForQuestionUtil.getTQuestionHelper(learnBookId);
        if (helper == null) {
            return result;
        }
        HashMap<String, String> revised = TopicUtil.buildRevisedQuestionMap(learnBookId);
        // The result follows HashMap iteration order, so the questions come back in no fixed
        // order.
        for (Map.Entry<String, String> entry : revised.entrySet()) {
            QuestionBean question = helper.queryByQuestionId(entry.getValue());
            if (question != null) {
                result.add(question);
            }
        }
        return result;
    }
}
