/*
 * Implements the home-page module by turning calls into screen launches: each jump method builds
 * an explicit Intent, copies its arguments into string-keyed extras and starts the target activity
 * from the caller's Activity. goToOpenTopic and goToOpenTopicNoSkip pick the target class from the
 * book id through BookUtil checks, falling back to the book catalogue screen. The other two
 * methods hand work to shared helpers: one calls the activity lifecycle manager's
 * finishActivityAfter with the sea-election detail screen class, and the other routes a collect
 * request through WrongCollectHelper and shows the old collect list dialog on the FragmentManager
 * that the helper supplies. No state is kept between calls.
 */
package com.xh.abrustu.physics.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.physics.chinesebasics.ui.impl.StudentChineseBasicCataActivity;
import com.xh.abrustu.physics.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.helper.WrongCollectHelper;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.physics.homepage.ui.impl.BookCatalogueArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.HistoryTopicListActivity;
import com.xh.abrustu.physics.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrustu.chinese.wrongquestion.dialog.OldCollectListDialogFragment;
import com.xh.common.base.BrushActivityLifecycleManager;
import com.xh.common.module.HomePageModule;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.BookUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageModuleImpl extends BaseModuleImpl implements HomePageModule {


    @Override
    public void turnToBookCatalogueActivity(Activity activity, String bookName, String bookId) {
        // The extras use the same KEY_BOOK_NAME and KEY_BOOK_ID keys as goToOpenTopic, so the
        // catalogue screen reads them the same way whichever method opened it.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }


    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int gameType, int topicType,
                                  List<String> questionsHasLecture, String questionMarks, int subjectId) {
        Intent intent = new Intent(activity, HistoryTopicListActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_GAME_TYPE", gameType);
        intent.putExtra("KEY_TOPIC_TYPE", topicType);
        // A subjectId of 0 leaves KEY_SUBJECT_ID unset, so the list screen sees the extra as
        // missing; for example, subjectId 3 is passed but 0 is not.
        if (subjectId!=0){
            intent.putExtra("KEY_SUBJECT_ID", subjectId);
        }
        // The List is cast because putStringArrayListExtra only accepts an ArrayList, so callers
        // must pass an ArrayList or null; any other List implementation throws ClassCastException
        // here.
        intent.putStringArrayListExtra(
                "KEY_QUESTIONS_HAS_LECTURE", (ArrayList<String>) questionsHasLecture);
        // A null or empty questionMarks is skipped, so this extra is present only when it holds
        // text.
        if (!TextUtils.isEmpty(questionMarks)) {
            intent.putExtra("KEY_QUESTION_MARKS", questionMarks);
        }
        activity.startActivity(intent);
    }

    /**
     * This shorter variant is for callers without a game type, subject, lecture list or marks:
     * only the game id, book id and topic type reach the list screen.
     */
    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int topicType) {
        Intent intent = new Intent(activity, HistoryTopicListActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_TOPIC_TYPE", topicType);
        activity.startActivity(intent);
    }

    @Override
    public void goToOpenTopic(Activity activity, String bookId, String bookName) {
        // BookCatalogueActivity is the default target and the checks below only swap the class.
        // The first matching check wins, so a book id that passes several checks goes to the
        // spelling screen before the others.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        if (BookUtil.isSpellWords(bookId)) {
            intent.setClass(activity, StudentWordsBookCatalogActivity.class);
        } else if (BookUtil.isChineseBasic(bookId)) {
            intent.setClass(activity, StudentChineseBasicCataActivity.class);
        } else if (BookUtil.isEnglish(bookId)) {
            intent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        // The extras are added after the class is chosen, and setClass leaves extras in place, so
        // every target receives the same name and id keys.
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void goToOpenTopicNoSkip(Activity activity, String bookId, String bookName) {
        // The routing matches goToOpenTopic minus the Chinese-basic branch, so those book ids open
        // BookCatalogueActivity here.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        if (BookUtil.isSpellWords(bookId)) {
            intent.setClass(activity, StudentWordsBookCatalogActivity.class);
        } else if (BookUtil.isEnglish(bookId)) {
            intent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void finishSeaActivityAfter() {
        BrushActivityLifecycleManager.getInstance()
                .finishActivityAfter(SeaElectionDetailActivity.class);
    }

    @Override
    public void showCollectListDialogFragment(Context context, String bookId, String questionId, String collectPrimaryId, int collectType, int subjectId, boolean wrongList) {
        // The collect type, question id and subject id go to WrongCollectHelper. bookId,
        // collectPrimaryId and wrongList are used only inside the callback, which builds the
        // dialog on the FragmentManager the helper passes in.
        WrongCollectHelper.handle(context, collectType, questionId, subjectId, null, (FragmentManager fm) -> {
            new OldCollectListDialogFragment()
                    .setQuestionId(questionId)
                    .setCollectPrimaryId(collectPrimaryId)
                    .setWrongList(wrongList)
                    .setSubjectId(subjectId)
                    .setBookId(bookId)
                    .show(fm);
            // The callback type requires a return value, so null is returned once the dialog is
            // shown.
            return null;
        });
    }
}
