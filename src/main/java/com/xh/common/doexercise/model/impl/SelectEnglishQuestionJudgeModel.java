package com.xh.common.doexercise.model.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Question picking of English books. A draw answer of an English book may hold its listening
 * questions apart ("listenQuestions"); they are stored with the others, listening first.
 */
public class SelectEnglishQuestionJudgeModel extends SelectQuestionJudgeModel {

    @Override
    public List<String> saveQuestionsFromNet(String body) {
        List<String> ids = super.saveQuestionsFromNet(body);
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            if (object.has("listenQuestions") && object.get("listenQuestions").isJsonArray()) {
                JsonObject listen = new JsonObject();
                listen.add("questions", object.get("listenQuestions"));
                List<String> listenIds = super.saveQuestionsFromNet(listen.toString());
                listenIds.addAll(ids);
                return listenIds;
            }
        } catch (Exception ignored) {
            // Not an object: only the plain list applies.
        }
        return ids;
    }
}
