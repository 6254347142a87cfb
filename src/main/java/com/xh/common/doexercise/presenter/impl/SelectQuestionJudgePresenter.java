/*
 * Turns a request to practise into an opened exercise screen. SelectQuestionJudgeBean carries what
 * to practise, and an ISelectQuestionJudgeModel, chosen as English or general by book type, does
 * the game queries, question selection and game records. selectQuestion runs its checks in a fixed
 * order, so an unfinished game is resumed even while other games wait for upload or the book is
 * not downloaded. Server selection returns through a callback, so the activity is kept in a field
 * and checked again before the screen opens. Each branch that stops, or that opens the screen,
 * calls hideProgress to pair with the earlier showProgress.
 */
package com.xh.common.doexercise.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.model.ISelectQuestionJudgeModel;
import com.xh.common.doexercise.model.impl.SelectEnglishQuestionJudgeModel;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.ui.impl.DoAncientExerciseActivity;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.chinesebasics.ui.impl.DoChineseBasicExerciseActivity;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.module.AppModuleFractory;
import com.xh.common.spellword.ui.impl.DoSpellWordExerciseActivity;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an exercise. selectQuestion runs the checks that may stop it (forced update, usable time
 * period, games not uploaded yet, book not downloaded), resumes the book's unfinished game if
 * there is one, and otherwise picks the questions (from the downloaded book, or from the server
 * for knowledge points and books that are not local), records a new game and opens the exercise
 * screen that fits the book. The listener shows progress while this runs.
 */
public class SelectQuestionJudgePresenter {

    /**
     * SelectQuestionJudgeBean.type: practice of a book; practice of knowledge points (nodeList).
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_KNOWLEDGE_NODE = 2;

    /**
     * Used by getQuestionCount when BookProxyManager reports a maximum that is zero or negative.
     */
    private static final int DEFAULT_QUESTION_COUNT = 10;

    /**
     * Optional; showProgress and hideProgress do nothing while it is null.
     */
    private OnJump2DoExercisePageListener listener;
    /**
     * Off until setFinishAfterJump is called, and nothing here turns it off again.
     */
    private boolean finishAfterJump;
    /**
     * Stored by selectQuestion so that the server callback and startExerciseActivity can reach the
     * calling screen after the request returns.
     */
    private Activity activity;

    /**
     * Returns this so that it can be chained with setFinishAfterJump.
     */
    public SelectQuestionJudgePresenter setOnListener(OnJump2DoExercisePageListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The calling screen is closed once the exercise screen has opened.
     */
    public SelectQuestionJudgePresenter setFinishAfterJump() {
        this.finishAfterJump = true;
        return this;
    }

    /**
     * Book practice: the bean keeps type TYPE_BOOK, and the subject is looked up from the book id
     * before the general selectQuestion runs.
     */
    public void selectQuestion(Activity activity, String bookId, String bookName) {
        SelectQuestionJudgeBean bean = new SelectQuestionJudgeBean();
        bean.setType(TYPE_BOOK);
        bean.setBookId(bookId);
        bean.setBookName(bookName);
        bean.setSubjectId(BookProxyManager.getInstance().getBookSubject(bookId));
        selectQuestion(activity, bean);
    }

    public void selectQuestion(Activity activity, SelectQuestionJudgeBean bean) {
        // Null input returns before any progress is shown or any state is stored.
        if (activity == null || bean == null) {
            return;
        }
        // A repeated tap under the "select_questions" key returns before showProgress, so the
        // listener sees nothing.
        if (Utils.isFastDoubleClickForSecond("select_questions")) {
            return;
        }
        this.activity = activity;
        showProgress();
        // Progress is hidden here with no message; anything the user sees comes from these Utils
        // checks.
        if (Utils.isForceUpdate(activity) || !Utils.checkIfInUsableTimePeriod(activity)) {
            hideProgress();
            return;
        }
        int bookType = getBookType(bean.getBookId());
        ISelectQuestionJudgeModel model = getModel(bookType);

        // The resume check runs before the upload and download checks, so an existing unfinished
        // game of the book always opens as it is.
        StudentGameBean notFinishGame = model.queryNotFinishGame(bean.getBookId());
        if (notFinishGame != null) {
            // startExerciseActivity hides the progress itself, so this path does not call
            // hideProgress.
            startExerciseActivity(bean, notFinishGame, bookType);
            return;
        }
        // Any finished game not yet uploaded blocks a new game; the dialog sends the user to
        // upload first.
        if (model.countNotUploadGames() > 0) {
            hideProgress();
            final Activity host = activity;
            // The button opens the not-yet-uploaded page, where the finished games are sent.
            SelectQuestionJudgeDialog.showCustomDialog(activity, "有未上传的练习",
                    "请先上传已完成的练习，再开始新的练习。", "去上传",
                    (code, data) -> AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(host, false));
            return;
        }
        // Any single condition sends selection to the server. For example, type 2 with a local
        // book id still uses the server, and so does type 1 with an empty book id.
        boolean fromServer = bean.getType() == TYPE_KNOWLEDGE_NODE || TextUtils.isEmpty(bean.getBookId())
                || BookUtil.isKnowledge(bean.getBookId()) || BookUtil.isWrongRepository(bean.getBookId())
                // Ancient-prose subscriptions are served, not downloaded.
                || BookUtil.isAncientSubscription(bean.getBookId());
        // Only local books are checked for a download; server-served kinds skip this test.
        if (!fromServer && !judgeBookLocalExist(bean.getBookId())) {
            hideProgress();
            showUnDownloadBookDialog(activity, bean.getBookId());
            return;
        }
        if (fromServer) {
            selectFromServer(model, bean, bookType);
        } else {
            // Passes null as the second argument and asks for getQuestionCount() questions from
            // the downloaded book database.
            List<String> ids = model.selectLocalQuestionIds(bean.getBookId(), null, getQuestionCount());
            startNewGame(model, bean, bookType, ids);
        }
    }

    /**
     * Asynchronous: both outcomes finish in the callback, and failure shows the HTTP error through
     * Utils.httpFailed against the stored activity.
     */
    private void selectFromServer(final ISelectQuestionJudgeModel model, final SelectQuestionJudgeBean bean, final int bookType) {
        model.getSelectQuestionFromNet(bean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // The model turns the response body into stored question ids; startNewGame handles
                // an empty result.
                startNewGame(model, bean, bookType, model.saveQuestionsFromNet(body));
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                hideProgress();
                Utils.httpFailed(activity, requestFailBean);
            }
        });
    }

    /**
     * An empty or null id list shows an error toast and records no game; otherwise a new game is
     * created from the ids and opened.
     */
    private void startNewGame(ISelectQuestionJudgeModel model, SelectQuestionJudgeBean bean, int bookType, List<String> questionIds) {
        if (Utils.isListEmpty(questionIds)) {
            hideProgress();
            CustomToastUtil.showErrorToast("未获取到抽题数据");
            return;
        }
        StudentGameBean game = model.createGame(bean, bookType, questionIds);
        startExerciseActivity(bean, game, bookType);
    }

    private void startExerciseActivity(SelectQuestionJudgeBean bean, StudentGameBean game, int bookType) {
        // The screen may have been destroyed while the server request ran; then only the progress
        // is hidden and nothing is started.
        if (activity == null || Utils.isActivityDestroyed(activity)) {
            hideProgress();
            return;
        }
        Class<?> target;
        // The checks run in order, so spell-word and Chinese-basic types win over the ancient
        // checks. An ancient subscription whose book type is neither of those opens the ancient
        // screen even when its type is not TYPE_ANCIENT.
        if (BookUtil.isSpellWords(bookType)) {
            target = DoSpellWordExerciseActivity.class;
        } else if (BookUtil.isChineseBasic(bookType)) {
            target = DoChineseBasicExerciseActivity.class;
        } else if (bookType == BookUtil.TYPE_ANCIENT || BookUtil.isAncientSubscription(bean.getBookId())) {
            target = DoAncientExerciseActivity.class;
        } else {
            target = DoExerciseActivity.class;
        }
        Intent intent = new Intent(activity, target);
        // A game without a key sends 0. DoExerciseActivity then looks up the unfinished game of
        // the match or the book instead.
        intent.putExtra("KEY_GAME_ID", game.getKId() == null ? 0L : game.getKId().longValue());
        intent.putExtra("KEY_BOOK_ID", game.getBookId());
        // The game's stored name is preferred, and the bean's name is used only when that is
        // empty.
        intent.putExtra("KEY_BOOK_NAME", TextUtils.isEmpty(game.getBookName()) ? bean.getBookName() : game.getBookName());
        intent.putExtra("KEY_BOOK_TYPE", bookType);
        intent.putExtra("KEY_GAME_TYPE", bean.getType());
        intent.putExtra("KEY_SUBJECT_ID", bean.getSubjectId());
        activity.startActivity(intent);
        hideProgress();
        // Finishing comes after startActivity, so the new screen is already on its way when the
        // caller closes.
        if (finishAfterJump) {
            activity.finish();
        }
    }

    /**
     * True when the book's question database is downloaded.
     */
    public boolean judgeBookLocalExist(String bookId) {
        // An empty id returns false without querying the question database.
        return !TextUtils.isEmpty(bookId) && DBForQuestionUtil.checkBookExist(bookId);
    }

    public void showUnDownloadBookDialog(Activity activity, String bookId) {
        if (activity == null || Utils.isActivityDestroyed(activity)) {
            return;
        }
        String bookName = BookProxyManager.getInstance().getBookName(bookId);
        // Names the book in 《》 when BookProxyManager knows its name, and uses a generic sentence
        // otherwise.
        String message = TextUtils.isEmpty(bookName) ? "该练习册尚未下载，请先下载后再练习。"
                : "《" + bookName + "》尚未下载，请先下载后再练习。";
        SelectQuestionJudgeDialog.showCustomDialog(activity, "练习册未下载", message, "我知道了");
    }

    private int getBookType(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            // An empty book id counts as a science book, so BookUtil.getBookType is never asked
            // about an empty id.
            return BookUtil.TYPE_SCIENCE;
        }
        return BookUtil.getBookType(bookId);
    }

    private ISelectQuestionJudgeModel getModel(int bookType) {
        // A new model is made on each call, and English book types get the English model.
        return BookUtil.isEnglish(bookType) ? new SelectEnglishQuestionJudgeModel() : new SelectQuestionJudgeModel();
    }

    private int getQuestionCount() {
        int count = BookProxyManager.getInstance().getQuestionMaxCount();
        // For example, a reported maximum of 0 gives 10 questions, and 25 gives 25.
        return count > 0 ? count : DEFAULT_QUESTION_COUNT;
    }

    private void showProgress() {
        if (listener != null) {
            listener.onShowProgress();
        }
    }

    private void hideProgress() {
        if (listener != null) {
            listener.onHideProgress();
        }
    }

    /**
     * What to practise: the book (bookId, bookName, subject), or knowledge points (type 2 with
     * nodeList, subject, term and book version).
     */
    public static class SelectQuestionJudgeBean {
        /**
         * Defaults to book practice, so only knowledge-point requests need to set the type.
         */
        private int type = TYPE_BOOK;
        private String bookId;
        private String bookName;
        private int subjectId;
        private int termId;
        private int bookVersion;
        /**
         * Starts empty rather than null, but setNodeList can still store null.
         */
        private List<String> nodeList = new ArrayList<>();
        private long weekTime;
        private int finishGameCount;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        /**
         * Ids read from selector beans arrive as text; text that is not a number gives 0.
         */
        public void setSubjectId(String subjectId) {
            this.subjectId = parseInt(subjectId);
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        /**
         * Ids read from selector beans arrive as text; text that is not a number gives 0.
         */
        public void setTermId(String termId) {
            this.termId = parseInt(termId);
        }

        public int getBookVersion() {
            return bookVersion;
        }

        public void setBookVersion(int bookVersion) {
            this.bookVersion = bookVersion;
        }

        /**
         * Ids read from selector beans arrive as text; text that is not a number gives 0.
         */
        public void setBookVersion(String bookVersion) {
            this.bookVersion = parseInt(bookVersion);
        }

        public List<String> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<String> nodeList) {
            this.nodeList = nodeList;
        }

        public long getWeekTime() {
            return weekTime;
        }

        public void setWeekTime(long weekTime) {
            this.weekTime = weekTime;
        }

        private static int parseInt(String value) {
            try {
                // Surrounding spaces are trimmed before parsing, so " 12 " gives 12; null gives 0
                // and "abc" falls into the catch.
                return value == null ? 0 : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int getFinishGameCount() {
            return finishGameCount;
        }

        public void setFinishGameCount(int finishGameCount) {
            this.finishGameCount = finishGameCount;
        }
    }
}
