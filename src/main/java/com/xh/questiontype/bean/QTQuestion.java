package com.xh.questiontype.bean;

import com.synevia.format.IQTQuestion;

import java.io.Serializable;

/**
 * What a QTQuestionView shows: a question's entity (content plus the student's results) and how
 * to show it (scene, client, answers shown or not, text size and image scale).
 */
public class QTQuestion implements IQTQuestion, Serializable {
    /**
     * Scene types: the student answers; the question is browsed without answers; the student's
     * finished answer is shown with the correct one; a teacher browses it with the correct answer.
     */
    public static final int SCENE_DOING = 0;
    public static final int SCENE_BROWSE = 1;
    public static final int SCENE_FINISH = 2;
    public static final int SCENE_TEACHER_BROWSE = 3;

    public static final int CLIENT_STUDENT = 0;
    public static final int CLIENT_TEACHER = 1;

    public static final int DEFAULT_TEXT_SIZE = 19;

    private QTQuestionEntity mQTQuestionEntity;
    private int sceneType = SCENE_DOING;
    private int clientType = CLIENT_STUDENT;
    private boolean isShowAnswer;
    private boolean isScoreStyle;
    private int textSize = DEFAULT_TEXT_SIZE;
    private float imgScale = 1f;
    private String questionIndex;

    public QTQuestion() {
    }

    public QTQuestion(QTQuestionEntity entity) {
        this.mQTQuestionEntity = entity;
    }

    public QTQuestion(QTQuestionContent content) {
        this(new QTQuestionEntity(content));
    }

    @Override
    public QTQuestionEntity getQTQuestionEntity() {
        return mQTQuestionEntity;
    }

    public QTQuestionEntity getQTQuestionEntity_2() {
        return mQTQuestionEntity;
    }

    public void setQTQuestionEntity(QTQuestionEntity entity) {
        this.mQTQuestionEntity = entity;
    }

    /**
     * The content, or null when there is no entity.
     */
    public QTQuestionContent getQuestionContent() {
        return mQTQuestionEntity == null ? null : mQTQuestionEntity.getQuestionContent();
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    @Override
    public boolean isScoreStyle() {
        return isScoreStyle;
    }

    public void setScoreStyle(boolean scoreStyle) {
        isScoreStyle = scoreStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getImgScale() {
        return imgScale;
    }

    public void setImgScale(float imgScale) {
        this.imgScale = imgScale;
    }

    public String getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Only the doing scene takes answers.
     */
    public boolean isEditable() {
        return sceneType == SCENE_DOING;
    }
}
