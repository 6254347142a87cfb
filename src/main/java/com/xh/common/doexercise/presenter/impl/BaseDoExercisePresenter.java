package com.xh.common.doexercise.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.synevia.format.QTQuestionCons;
import com.synevia.format.base.XHQuestionValidateBase;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.model.IDoExerciseModel;
import com.xh.common.doexercise.model.impl.DoEnglishExerciseModel;
import com.xh.common.doexercise.model.impl.DoScienceExerciseModel;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.util.BookUtil;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs one recorded game: loads its questions, hands them out one by one, proofreads each answer
 * against the question's answers, records it on the game's question row, and closes the game
 * (accuracy, score, status "not uploaded") after the last one.
 */
public class BaseDoExercisePresenter {

    /**
     * StudentQuestionBean.status: not answered yet; answered.
     */
    public static final int QUESTION_STATUS_NEW = 0;
    public static final int QUESTION_STATUS_DONE = 1;
    /**
     * StudentQuestionBean.right: wrong, right, waiting for a teacher (handwritten answers).
     */
    public static final int RIGHT_NO = 0;
    public static final int RIGHT_YES = 1;
    public static final int RIGHT_PENDING = 2;

    /**
     * Outcome of proofreading one answer.
     */
    public static class ProofreadResult {
        private boolean right;
        private boolean pending;
        private double score;
        private double fullScore;
        private int rightCount;
        private int answerCount;
        private String studentAnswer;
        private List<Integer> wrongIndexes = new ArrayList<>();

        public boolean isRight() {
            return right;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        /**
         * True when part of the answer can only be judged by a teacher.
         */
        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getFullScore() {
            return fullScore;
        }

        public void setFullScore(double fullScore) {
            this.fullScore = fullScore;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }

        public List<Integer> getWrongIndexes() {
            return wrongIndexes;
        }
    }

    protected IDoExerciseModel model;
    protected StudentGameBean game;
    protected List<StudentQuestionBean> questions = new ArrayList<>();
    protected int currentIndex;
    protected long questionStartTime;

    /**
     * Loads the game and its questions; false when the game does not exist or has none. The
     * current question is the first one not answered yet.
     */
    public boolean loadGame(long gameId) {
        game = DBUtil.getStudentGameTable().load(gameId);
        if (game == null) {
            return false;
        }
        model = createModel(game.getBookId(), parseInt(game.getBookType()));
        questions = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(gameId))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex)
                .list();
        currentIndex = 0;
        while (currentIndex < questions.size() && questions.get(currentIndex).getStatus() == QUESTION_STATUS_DONE) {
            currentIndex++;
        }
        return !questions.isEmpty();
    }

    protected IDoExerciseModel createModel(String bookId, int bookType) {
        return BookUtil.isEnglish(bookType) ? new DoEnglishExerciseModel(bookId) : new DoScienceExerciseModel(bookId);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public StudentGameBean getGame() {
        return game;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public boolean isFinished() {
        return currentIndex >= questions.size();
    }

    /**
     * The current question ready to answer, or null when the game is over or the question can't
     * be found (it is then skipped by next()).
     */
    public QTQuestion getCurrentQuestion() {
        if (isFinished()) {
            return null;
        }
        questionStartTime = System.currentTimeMillis();
        QTQuestion question = model.getOneQuestion(questions.get(currentIndex).getQuestionId(), true);
        if (question != null) {
            question.setQuestionIndex(String.valueOf(currentIndex + 1));
        }
        return question;
    }

    /**
     * Proofreads and records the answer given to the current question.
     */
    public ProofreadResult submit(QTQuestion question) {
        ProofreadResult result = proofread(question);
        if (isFinished()) {
            return result;
        }
        StudentQuestionBean row = questions.get(currentIndex);
        row.setStudentAnswer(result.getStudentAnswer());
        row.setStatus(QUESTION_STATUS_DONE);
        row.setRight(result.isPending() ? RIGHT_PENDING : (result.isRight() ? RIGHT_YES : RIGHT_NO));
        row.setScore((float) result.getScore());
        row.setUserType(model.getQuestionUserType());
        row.setTimeConsuming(System.currentTimeMillis() - questionStartTime);
        DBCore.getDaoSession().getStudentQuestionBeanDao().update(row);

        game.setJudgeCount(game.getJudgeCount() + 1);
        if (result.isRight()) {
            game.setRight(game.getRight() + 1);
            game.setContinuousRights(game.getContinuousRights() + 1);
            game.setContinuousMistakes(0);
        } else if (!result.isPending()) {
            game.setFailCount(game.getFailCount() + 1);
            game.setContinuousMistakes(game.getContinuousMistakes() + 1);
            game.setContinuousRights(0);
        }
        game.setScore(game.getScore() + result.getScore());
        game.setUpdateTime(System.currentTimeMillis());
        DBUtil.getStudentGameTable().update(game);
        return result;
    }

    /**
     * Moves to the next question; false when there is none.
     */
    public boolean next() {
        if (currentIndex < questions.size()) {
            currentIndex++;
        }
        return !isFinished();
    }

    /**
     * Closes the game: accuracy over the judged answers, the right answers and the score (also as
     * the "new" values a later re-judging changes), time spent, status "not uploaded".
     */
    public StudentGameBean finishGame() {
        if (game == null) {
            return null;
        }
        int judged = 0;
        int right = 0;
        for (StudentQuestionBean row : questions) {
            if (row.getStatus() == QUESTION_STATUS_DONE && row.getRight() != RIGHT_PENDING) {
                judged++;
                if (row.getRight() == RIGHT_YES) {
                    right++;
                }
            }
        }
        long now = System.currentTimeMillis();
        game.setAccuracy(judged == 0 ? 0 : Math.round(right * 100f / judged));
        game.setQuestionRight(right);
        game.setNewQuestionRight(right);
        game.setNewScore(game.getScore());
        // Milliseconds spent on the game.
        game.setTimeConsuming((int) (now - game.getCreateTime()));
        game.setUpdateTime(now);
        game.setStatus(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD);
        DBUtil.getStudentGameTable().update(game);
        return game;
    }

    /**
     * Compares each reply of the question with the answer of the same index. Blanks match when
     * equal after removing markup and extra blanks (case ignored; "a$$b" accepts either); a choice
     * question (one with options or of a choice type) is judged on all its replies, one per chosen
     * key in option order, and its keys match in any order; a judge question's key and reply match
     * as one answer in any of its spellings ("T", "对", "正确", ...). A handwritten reply can't be
     * compared and leaves the question pending. Each answer counts its own score (1 when none is
     * given).
     */
    public static ProofreadResult proofread(QTQuestion question) {
        ProofreadResult result = new ProofreadResult();
        if (question == null) {
            return result;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity();
        QTQuestionContent content = entity != null ? entity.getQuestionContent() : question.getQuestionContent();
        List<QTQuestionAnswer> answers = content != null ? content.getAnswerFileList() : null;
        List<QTResultEntity> replies = entity != null ? entity.getResultDataList() : new ArrayList<>();
        if (answers == null || answers.isEmpty() || !isFormatValid(question, content)) {
            // Nothing sound to compare with: only a teacher can judge.
            result.setStudentAnswer(new Gson().toJson(replies));
            result.setPending(true);
            return result;
        }
        // A question with options, or of a choice type, is a choice question: its keys may be given in any order.
        int type = content.getQuestionSystemType();
        boolean judge = type == QTQuestionCons.QuestionSystemType.JUDGE;
        boolean choice = !judge && (content.getOptionList() != null && !content.getOptionList().isEmpty()
                || type == QTQuestionCons.QuestionSystemType.SINGLE_CHOICE || type == QTQuestionCons.QuestionSystemType.MULTIPLE_CHOICE);
        StringBuilder keys = new StringBuilder();
        for (QTResultEntity reply : replies) {
            keys.append(reply.getStuReply() == null ? "" : reply.getStuReply().trim());
        }
        boolean allRight = true;
        for (QTQuestionAnswer answer : answers) {
            double full = answer.getScore() > 0 ? answer.getScore() : 1;
            result.fullScore += full;
            result.answerCount++;
            QTResultEntity reply = entity != null ? entity.getResult(answer.getIndex()) : null;
            if (reply != null && !TextUtils.isEmpty(reply.getStrokes())) {
                result.pending = true;
                allRight = false;
                continue;
            }
            String given = reply == null ? null : (choice ? keys.toString() : reply.getStuReply());
            boolean right = reply != null && (judge ? QTQuestionView.isSameJudge(normalize(given), normalize(answer.getAnswerContent()))
                    : isSameAnswer(answer.getAnswerContent(), given, choice));
            if (reply != null) {
                reply.setProofreadResult(right ? QTResultEntity.PROOFREAD_RIGHT : QTResultEntity.PROOFREAD_WRONG);
                reply.setStuScore(right ? full : 0);
            }
            if (right) {
                result.rightCount++;
                result.score += full;
            } else {
                allRight = false;
                result.wrongIndexes.add(answer.getIndex());
            }
        }
        result.setRight(allRight && !result.pending);
        result.setStudentAnswer(new Gson().toJson(replies));
        return result;
    }

    /**
     * Runs the question format validators: the question needs a stem and answers whose content
     * is well-formed (and scored, in score style).
     */
    static boolean isFormatValid(QTQuestion question, QTQuestionContent content) {
        try {
            new XHQuestionValidateBase<QTQuestion>(content.getQuestionSystemType(), question) {
            }.validate();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static boolean isSameAnswer(String expected, String reply, boolean choice) {
        String given = normalize(reply);
        if (given.isEmpty()) {
            return false;
        }
        for (String candidate : (expected == null ? "" : expected).split("\\$\\$")) {
            String want = normalize(candidate);
            if (want.isEmpty()) {
                continue;
            }
            if (want.equalsIgnoreCase(given)) {
                return true;
            }
            if (choice && isChoiceKeys(want) && isChoiceKeys(given) && sortChars(want).equals(sortChars(given))) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace('\u00a0', ' ')
                .replaceAll("\\s+", " ")
                .trim();
    }

    private static boolean isChoiceKeys(String text) {
        return text.toUpperCase(Locale.ROOT).matches("[A-Z](\\s*,?\\s*[A-Z])*");
    }

    private static String sortChars(String text) {
        char[] chars = text.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
