/*
 * Implements the home-page module's navigation entry points. Most methods build an explicit Intent
 * for one screen, copy their arguments into string-keyed extras and start it from the given
 * Activity. finishSeaActivityAfter instead delegates to the shared activity lifecycle manager, and
 * showCollectListDialogFragment hands a dialog-building callback to WrongCollectHelper. Every
 * method opens and closes a Matrix AppMethodBeat trace with one matching id, so any new early
 * return must call AppMethodBeat.o first.
 */
package com.xh.abrustu.chinese.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.chinesebasics.ui.impl.StudentChineseBasicCataActivity;
import com.xh.abrustu.chinese.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.helper.WrongCollectHelper;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.BookCatalogueArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.HistoryTopicListActivity;
import com.xh.abrustu.chinese.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrustu.chinese.wrongquestion.dialog.OldCollectListDialogFragment;
import com.xh.common.base.BrushActivityLifecycleManager;
import com.xh.common.module.HomePageModule;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.BookUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageModuleImpl extends BaseModuleImpl implements HomePageModule {

    /**
     * 进入课程章节列表
     */
    @Override
    public void turnToBookCatalogueActivity(Activity activity, String bookName, String bookId) {
        AppMethodBeat.i(4454);
        // Opens BookCatalogueActivity for the given book; the name and id travel under
        // KEY_BOOK_NAME and KEY_BOOK_ID, the same keys that goToOpenTopic uses.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4454);
    }

    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int gameType, int topicType, List<String> questionsHasLecture, String questionMarks, int subjectId) {
        AppMethodBeat.i(4455);
        Intent seaSearchIntent = new Intent(activity, HistoryTopicListActivity.class);
        seaSearchIntent.putExtra("KEY_GAME_ID", gameId);
        seaSearchIntent.putExtra("KEY_BOOK_ID", bookId);
        seaSearchIntent.putExtra("KEY_GAME_TYPE", gameType);
        seaSearchIntent.putExtra("KEY_TOPIC_TYPE", topicType);
        // A subjectId of 0 is treated as unset, and no KEY_SUBJECT_ID extra is written, so the
        // receiver finds the key absent rather than 0.
        if (subjectId != 0) {
            seaSearchIntent.putExtra("KEY_SUBJECT_ID", subjectId);
        }
        // The cast requires callers to pass an ArrayList or null; any other List implementation
        // raises ClassCastException here, before the screen starts.
        seaSearchIntent.putStringArrayListExtra("KEY_QUESTIONS_HAS_LECTURE", (ArrayList<String>) questionsHasLecture);
        // Null or empty questionMarks are left out of the Intent entirely.
        if (!TextUtils.isEmpty(questionMarks)) {
            seaSearchIntent.putExtra("KEY_QUESTION_MARKS", questionMarks);
        }
        activity.startActivity(seaSearchIntent);
        AppMethodBeat.o(4455);
    }

    /**
     * Shorter overload for the same history screen that sends only the game id, book id and topic
     * type, so the game type, subject, lecture list and marks extras are never present.
     */
    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int topicType) {
        AppMethodBeat.i(4456);
        Intent seaSearchIntent = new Intent(activity, HistoryTopicListActivity.class);
        seaSearchIntent.putExtra("KEY_GAME_ID", gameId);
        seaSearchIntent.putExtra("KEY_BOOK_ID", bookId);
        seaSearchIntent.putExtra("KEY_TOPIC_TYPE", topicType);
        activity.startActivity(seaSearchIntent);
        AppMethodBeat.o(4456);
    }

    @Override
    public void goToOpenTopic(Activity activity, String bookId, String bookName) {
        AppMethodBeat.i(4457);
        Intent bookCatalogueIntent = new Intent(activity, BookCatalogueActivity.class);
        // The first matching book kind picks the screen: spell-words books go to
        // StudentWordsBookCatalogActivity, Chinese-basic books to StudentChineseBasicCataActivity,
        // and English books to BookCatalogueArtsActivity. Anything else keeps the
        // BookCatalogueActivity set in the constructor.
        if (BookUtil.isSpellWords(bookId)) {
            bookCatalogueIntent.setClass(activity, StudentWordsBookCatalogActivity.class);
        } else if (BookUtil.isChineseBasic(bookId)) {
            bookCatalogueIntent.setClass(activity, StudentChineseBasicCataActivity.class);
        } else if (BookUtil.isEnglish(bookId)){
            bookCatalogueIntent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        bookCatalogueIntent.putExtra("KEY_BOOK_NAME", bookName);
        bookCatalogueIntent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(bookCatalogueIntent);
        AppMethodBeat.o(4457);
    }

    @Override
    public void goToOpenTopicNoSkip(Activity activity, String bookId, String bookName) {
        AppMethodBeat.i(4458);
        Intent bookCatalogueIntent = new Intent(activity, BookCatalogueActivity.class);
        // Same routing as goToOpenTopic but without the Chinese-basic check, so a Chinese-basic
        // book that is neither spell-words nor English opens BookCatalogueActivity here.
        if (BookUtil.isSpellWords(bookId)) {
            bookCatalogueIntent.setClass(activity, StudentWordsBookCatalogActivity.class);
        } else if (BookUtil.isEnglish(bookId)){
            bookCatalogueIntent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        bookCatalogueIntent.putExtra("KEY_BOOK_NAME", bookName);
        bookCatalogueIntent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(bookCatalogueIntent);
        AppMethodBeat.o(4458);
    }

    @Override
    public void finishSeaActivityAfter() {
        AppMethodBeat.i(4459);
        // SeaElectionDetailActivity is passed as the reference activity to the lifecycle manager's
        // finishActivityAfter, which decides which activities close.
        BrushActivityLifecycleManager.getInstance().finishActivityAfter(SeaElectionDetailActivity.class);
        AppMethodBeat.o(4459);
    }

    @Override
    public void showCollectListDialogFragment(Context context, String bookId, String questionId, String collectPrimaryId, int type, int subjectId, boolean isWrongList) {
        AppMethodBeat.i(4460);
        // The dialog is built only if WrongCollectHelper invokes this callback with a
        // FragmentManager. bookId, collectPrimaryId and isWrongList reach only the dialog, while
        // type, questionId and subjectId are also given to the helper.
        WrongCollectHelper.handle(context, type, questionId, subjectId, null, (FragmentManager fragmentManager) -> {
            AppMethodBeat.i(4448);
            new OldCollectListDialogFragment()
                    .setQuestionId(questionId)
                    .setCollectPrimaryId(collectPrimaryId)
                    .setWrongList(isWrongList)
                    .setSubjectId(subjectId)
                    .setBookId(bookId)
                    .show(fragmentManager);
            AppMethodBeat.o(4448);
            // The callback's interface returns a value, so null is returned after show.
            return null;
        });
        AppMethodBeat.o(4460);
    }


}
