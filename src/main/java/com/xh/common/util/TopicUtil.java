package com.xh.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.synevia.format.QTQuestionCons;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.common.db.DBUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.exception.GetUserInfoException;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Questions as the question views show them: building a {@link QTQuestion} for a scene (doing,
 * browsing, finished, teacher browsing) from a question, restoring the student's answers into
 * it, and facts of question types.
 */
public class TopicUtil {

    private static final Gson GSON = new Gson();
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** the text size the image scale of questions is measured against */
    private static final float BASE_TEXT_SIZE = QTQuestion.DEFAULT_TEXT_SIZE;

    /** the questions shown so far, reused so that a view gets back the state it had */
    private static final List<QTQuestion> QUESTION_CACHE = new ArrayList<>();
    private static final int MAX_CACHE = 200;

    /** questions handed from one screen to the next by {@link #saveQuestion} */
    private static final Map<String, QuestionBean> SAVED_QUESTIONS = new HashMap<>();

    private static final String[] DIFFICULTY_NAMES = {"容易", "较易", "中等", "较难", "困难"};
    private static final int[] DIFFICULTY_COLORS = {
            Color.parseColor("#3ADF1B"), Color.parseColor("#6C9FFF"), Color.parseColor("#FFB300"),
            Color.parseColor("#FF8A00"), Color.parseColor("#FF5300")};

    private TopicUtil() {
    }

    // ---------------------------------------------------------------- kinds

    public static boolean isSonQuestion(String parentQuestionId) {
        return !TextUtils.isEmpty(parentQuestionId) && !"0".equals(parentQuestionId);
    }

    /**
     * A son (sub-question) is one that names a parent question.
     */
    public static boolean isSonQuestion(QuestionBean questionBean) {
        return questionBean != null && isSonQuestion(questionBean.getParentQuestionId());
    }

    public static boolean isSonQuestion(QTQuestionContent content) {
        return content != null && isSonQuestion(content.getParentQuestionId());
    }

    /**
     * Single choice, multiple choice and judge questions.
     */
    public static boolean isChoice(int questionSystemType) {
        return questionSystemType == QTQuestionCons.QuestionSystemType.SINGLE_CHOICE
                || questionSystemType == QTQuestionCons.QuestionSystemType.MULTIPLE_CHOICE
                || questionSystemType == QTQuestionCons.QuestionSystemType.JUDGE;
    }

    /**
     * Multiple choice, or a single choice type with more than one correct answer.
     */
    public static boolean isMultiChoice(int questionSystemType, int answerCount) {
        return questionSystemType == QTQuestionCons.QuestionSystemType.MULTIPLE_CHOICE
                || (questionSystemType == QTQuestionCons.QuestionSystemType.SINGLE_CHOICE && answerCount > 1);
    }

    /**
     * Types the app checks by itself (choice, judge, fill in) and the complex types made of
     * them; others are proofread by a person.
     */
    public static boolean isNotNeedProofread(int questionSystemType) {
        return isNotNewNeedProofread(questionSystemType)
                || questionSystemType == QTQuestionCons.QuestionSystemType.FILL_BLANK
                || questionSystemType == QTQuestionCons.QuestionSystemType.COMPLEX
                || questionSystemType == QTQuestionCons.QuestionSystemType.COMPLEX_LISTENING;
    }

    /**
     * Types with one right answer and nothing to rate (choice and judge): they have no excellent
     * answers.
     */
    public static boolean isNotNewNeedProofread(int questionSystemType) {
        return isChoice(questionSystemType);
    }

    /**
     * Whether the class's answers of a question are shown: there are answers, and the type has
     * one right answer.
     */
    public static boolean isShowStudentAnswer(ExamQuestionInfoEntity.QuestionInfoDto questionInfoDto, int questionSystemType) {
        return questionInfoDto != null && questionInfoDto.getAnswerList() != null
                && !questionInfoDto.getAnswerList().isEmpty() && isNotNewNeedProofread(questionSystemType);
    }

    /**
     * Answer types whose answer is a file (handwriting image, photo, recording) kept by its path.
     */
    public static boolean isAnswerUrl(int answerType) {
        return answerType == QTQuestionCons.InputType.HANDWRITING
                || answerType == QTQuestionCons.InputType.PHOTO
                || answerType == QTQuestionCons.InputType.VOICE;
    }

    /**
     * The label of a question's level in the student's progression: 1 basic, 2 advanced, 3
     * extended; "" otherwise.
     */
    public static String getTopicType(int upLevelType) {
        switch (upLevelType) {
            case 1:
                return "基础题";
            case 2:
                return "提升题";
            case 3:
                return "拓展题";
            default:
                return "";
        }
    }

    /**
     * Shows difficulty 1..5 as its name in its colour; other values clear the text.
     */
    public static void setDifficultyTxt(TextView textView, int difficulty) {
        if (textView == null) {
            return;
        }
        if (difficulty < 1 || difficulty > DIFFICULTY_NAMES.length) {
            textView.setText("");
            return;
        }
        textView.setText(DIFFICULTY_NAMES[difficulty - 1]);
        textView.setTextColor(DIFFICULTY_COLORS[difficulty - 1]);
    }

    // ---------------------------------------------------------------- accuracy

    /**
     * The whole number in an accuracy text ("85%", "85.5") rounded down; -1 for text without a
     * number (such as "-").
     */
    public static int getTmpAccuracy(String accuracy) {
        if (TextUtils.isEmpty(accuracy)) {
            return -1;
        }
        Matcher matcher = NUMBER.matcher(accuracy);
        if (!matcher.find()) {
            return -1;
        }
        try {
            return (int) Double.parseDouble(matcher.group());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A game's accuracy in percent: its shown accuracy when there is one, else English and word
     * books use the stored accuracy and other books right answers over questions.
     */
    public static int getTmpAccuracy(StudentGameBean gameBean, int bookType) {
        if (gameBean == null) {
            return 0;
        }
        int shown = getTmpAccuracy(gameBean.getShowAccuracy());
        if (shown >= 0) {
            return shown;
        }
        if (BookUtil.isEnglish(bookType) || BookUtil.isSpellWords(bookType) || gameBean.getQuestionCount() <= 0) {
            return gameBean.getAccuracy();
        }
        return Math.round(gameBean.getQuestionRight() * 100f / gameBean.getQuestionCount());
    }

    // ---------------------------------------------------------------- text size

    /**
     * For a text size type (the size itself, e.g. 19, 23, 26): {text size, image scale}, the
     * image scale growing with the text from 1 at the normal size.
     */
    public static float[] getTextAndImgSizeByType(Activity activity, int textSizeType) {
        float textSize = textSizeType > 0 ? textSizeType : BASE_TEXT_SIZE;
        return new float[]{textSize, textSize / BASE_TEXT_SIZE};
    }

    // ---------------------------------------------------------------- question views

    /**
     * The list of questions already built, which the builders below reuse.
     */
    public static List<QTQuestion> getQTQuestionEntityList() {
        return QUESTION_CACHE;
    }

    public static QTQuestion getQtQuestionForDoing(QuestionBean questionBean, List<?> questions) {
        return build(toContent(questionBean), questions, QTQuestion.SCENE_DOING);
    }

    public static QTQuestion getQtQuestionForBrowse(QuestionBean questionBean, List<?> questions) {
        return build(toContent(questionBean), questions, QTQuestion.SCENE_BROWSE);
    }

    public static QTQuestion getQtQuestionForBrowse(QTQuestionContent content, List<?> questions) {
        return build(content, questions, QTQuestion.SCENE_BROWSE);
    }

    public static QTQuestion getQtQuestionForFinish(QuestionBean questionBean, List<?> questions) {
        return build(toContent(questionBean), questions, QTQuestion.SCENE_FINISH);
    }

    public static QTQuestion getQtQuestionForFinish(QTQuestionContent content, List<?> questions) {
        return build(content, questions, QTQuestion.SCENE_FINISH);
    }

    public static QTQuestion getQtQuestionForTeacherBrowse(QuestionBean questionBean, List<?> questions) {
        return build(toContent(questionBean), questions, QTQuestion.SCENE_TEACHER_BROWSE);
    }

    public static QTQuestion getQtQuestionForTeacherBrowse(QTQuestionContent content, List<?> questions) {
        return build(content, questions, QTQuestion.SCENE_TEACHER_BROWSE);
    }

    /**
     * The question for a scene: the one already built for the same question id when the list
     * holds it (its answers kept), else a new one, which joins the shared list. Text size and
     * image scale follow the user's setting.
     */
    private static QTQuestion build(QTQuestionContent content, List<?> questions, int sceneType) {
        QTQuestion question = null;
        if (content != null && questions != null && content.getQuestionId() != null) {
            for (Object item : questions) {
                if (item instanceof QTQuestion && ((QTQuestion) item).getQuestionContent() != null
                        && content.getQuestionId().equals(((QTQuestion) item).getQuestionContent().getQuestionId())) {
                    question = (QTQuestion) item;
                    question.getQTQuestionEntity().setQuestionContent(content);
                    break;
                }
            }
        }
        if (question == null) {
            question = new QTQuestion(content == null ? new QTQuestionContent() : content);
            if (questions == QUESTION_CACHE) {
                synchronized (QUESTION_CACHE) {
                    if (QUESTION_CACHE.size() >= MAX_CACHE) {
                        QUESTION_CACHE.remove(0);
                    }
                    QUESTION_CACHE.add(question);
                }
            }
        }
        question.setSceneType(sceneType);
        question.setClientType(sceneType == QTQuestion.SCENE_TEACHER_BROWSE ? QTQuestion.CLIENT_TEACHER : QTQuestion.CLIENT_STUDENT);
        question.setShowAnswer(sceneType == QTQuestion.SCENE_FINISH || sceneType == QTQuestion.SCENE_TEACHER_BROWSE);
        float[] sizes = getTextAndImgSizeByType(null, PreferenceUtil.getQuestionViewTextSizeType());
        question.setTextSize((int) sizes[0]);
        question.setImgScale(sizes[1]);
        return question;
    }

    /**
     * The content of a stored question as the question views read it: the bean itself.
     */
    private static QTQuestionContent toContent(QuestionBean bean) {
        return bean;
    }

    /**
     * Answer texts (by index, as a book or a judge question keeps them) as the answers of a
     * question content; null for null.
     */
    public static List<QTQuestionAnswer> toAnswers(List<String> texts) {
        if (texts == null) {
            return null;
        }
        List<QTQuestionAnswer> answers = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            answers.add(new QTQuestionAnswer(i, texts.get(i), 0));
        }
        return answers;
    }

    // ---------------------------------------------------------------- student answers

    /**
     * The student's answers kept as JSON (an array of results, or an object holding one); an
     * empty list when there are none or they cannot be read.
     */
    public static List<QTResultEntity> getRecoverStudentAnswerData(String studentAnswer) {
        List<QTResultEntity> results = new ArrayList<>();
        if (TextUtils.isEmpty(studentAnswer)) {
            return results;
        }
        try {
            JsonElement element = JsonParser.parseString(studentAnswer);
            if (element.isJsonArray()) {
                List<QTResultEntity> list = GSON.fromJson(element, new TypeToken<List<QTResultEntity>>() {
                }.getType());
                if (list != null) {
                    for (QTResultEntity entity : list) {
                        if (entity != null) {
                            results.add(entity);
                        }
                    }
                }
            } else if (element.isJsonObject()) {
                results.add(GSON.fromJson(element, QTResultEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Puts the student's answers (JSON, see {@link #getRecoverStudentAnswerData}) into the
     * question; without answers the question keeps none.
     */
    public static void recoverStudentAnswerDataIml(String bookId, QTQuestion question, String studentAnswer) {
        if (question == null) {
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity();
        if (entity == null) {
            return;
        }
        entity.clearResults();
        entity.setResultDataList(getRecoverStudentAnswerData(studentAnswer));
    }

    /**
     * Shows the class's answers of a question (one text per answer, in order); choice and judge
     * answers are marked right when the question counts right answers.
     */
    public static void recoverStudentAnswerDataIml(QTQuestion question, List<String> answerList, int questionSystemType, int right) {
        if (question == null || question.getQTQuestionEntity() == null) {
            return;
        }
        List<QTResultEntity> results = new ArrayList<>();
        if (answerList != null) {
            for (int i = 0; i < answerList.size(); i++) {
                QTResultEntity result = new QTResultEntity(i, answerList.get(i));
                if (isChoice(questionSystemType)) {
                    result.setProofreadResult(right > 0 ? QTResultEntity.PROOFREAD_RIGHT : QTResultEntity.PROOFREAD_NONE);
                }
                results.add(result);
            }
        }
        question.getQTQuestionEntity().clearResults();
        question.getQTQuestionEntity().setResultDataList(results);
    }

    /**
     * Draws the strokes kept for a question of a book (its handwriting file) onto the view.
     */
    public static void recoverStudentAnswerDataIml(String bookId, String questionId, HandWritingView handWritingView) {
        if (handWritingView == null || TextUtils.isEmpty(questionId)) {
            return;
        }
        try {
            File file = new File(FileUtil.getLocalTmpHandWritePath(bookId) + questionId + ".hw");
            if (!file.exists()) {
                return;
            }
            String strokes = FileUtil.readFromFile(file);
            if (!TextUtils.isEmpty(strokes)) {
                handWritingView.restoreToImage(strokes);
            }
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- stored questions

    /**
     * Revised questions: the id of each question that was replaced, to the id of its new
     * version.
     */
    public static HashMap<String, String> buildRevisedQuestionMap(String bookId) {
        HashMap<String, String> map = new HashMap<>();
        List<JudgeQuestion> questions = DBUtil.getJudgeQuestionTable().queryAll();
        if (questions != null) {
            for (JudgeQuestion question : questions) {
                if (!TextUtils.isEmpty(question.getQuestionId()) && !TextUtils.isEmpty(question.getNewQuestionId())
                        && !question.getQuestionId().equals(question.getNewQuestionId())) {
                    map.put(question.getQuestionId(), question.getNewQuestionId());
                }
            }
        }
        return map;
    }

    /**
     * Keeps a question and its sons for the next screen, which reads them with
     * {@link #getSavedQuestion}.
     */
    public static void saveQuestion(QuestionBean parentQuestion, List<QuestionBean> sonQuestions) {
        synchronized (SAVED_QUESTIONS) {
            SAVED_QUESTIONS.clear();
            if (parentQuestion != null && parentQuestion.getQuestionId() != null) {
                SAVED_QUESTIONS.put(parentQuestion.getQuestionId(), parentQuestion);
            }
            if (sonQuestions != null) {
                for (QuestionBean son : sonQuestions) {
                    if (son != null && son.getQuestionId() != null) {
                        SAVED_QUESTIONS.put(son.getQuestionId(), son);
                    }
                }
            }
        }
    }

    public static QuestionBean getSavedQuestion(String questionId) {
        synchronized (SAVED_QUESTIONS) {
            return SAVED_QUESTIONS.get(questionId);
        }
    }

    /**
     * Sets the input method's candidate word count configured for the question's type.
     */
    public static void getCandidateWordCount(QuestionBean questionBean) {
        new KotlinUtils().getCandidateWordCount(questionBean);
    }
}
