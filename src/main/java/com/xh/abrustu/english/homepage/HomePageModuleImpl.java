/*
 * Implements the home-page module calls by building explicit Intents that open book catalogue,
 * history question and other screens from the caller's Activity, plus two helpers that hand work
 * to the lifecycle manager and the wrong-question collect helper. Each navigation method creates
 * an Intent, picks the target Activity class, copies its arguments into string-keyed extras and
 * calls startActivity on the given Activity, so each receiving screen must read the same keys. No
 * state is kept between calls. Every method wraps its body in an AppMethodBeat.i/o pair sharing
 * one id, which Matrix uses to trace method timing.
 */
package com.xh.abrustu.english.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.chinesebasics.ui.impl.StudentChineseBasicCataActivity;
import com.xh.abrustu.english.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.helper.WrongCollectHelper;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.HistoryTopicListActivity;
import com.xh.abrustu.english.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrustu.chinese.wrongquestion.dialog.OldCollectListDialogFragment;
import com.xh.common.base.BrushActivityLifecycleManager;
import com.xh.common.module.HomePageModule;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.BookUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomePageModuleImpl extends BaseModuleImpl implements HomePageModule {

    @Override
    public void turnToBookCatalogueActivity(Activity activity, String bookName, String bookId) {
        AppMethodBeat.i(4462);
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        // Extras are keyed by string literals, so renaming a key here means renaming it in the
        // receiving screen too.
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4462);
    }

    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int gameType,
                                  int contestLabel, List<String> questionHasLecture, String questionMarks, int problemSourceType) {
        AppMethodBeat.i(4463);
        Intent intent = new Intent(activity, HistoryTopicListActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_GAME_TYPE", gameType);
        intent.putExtra("KEY_TOPIC_TYPE", contestLabel);
        // The subject id is written only when problemSourceType is non-zero, so for 0 the target
        // gets no KEY_SUBJECT_ID extra at all rather than a 0 value.
        if(problemSourceType!=0){
            intent.putExtra("KEY_SUBJECT_ID", problemSourceType);
        }
        // putStringArrayListExtra takes an ArrayList, which is why the List argument is cast here.
        intent.putStringArrayListExtra("KEY_QUESTIONS_HAS_LECTURE", (ArrayList<String>) questionHasLecture);
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves
        // KEY_QUESTION_MARKS out.
        if (!TextUtils.isEmpty(questionMarks)) {
            intent.putExtra("KEY_QUESTION_MARKS", questionMarks);
        }
        activity.startActivity(intent);

        AppMethodBeat.o(4463);
    }

    /**
     * Shorter overload that sends only game id, book id and topic type; game type, subject id,
     * lecture list and question marks are left unset for the target to default.
     */
    @Override
    public void jump2WatchProblem(Activity activity, long gameId, String bookId, int contestLabel) {
        AppMethodBeat.i(4464);
        Intent intent = new Intent(activity, HistoryTopicListActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_TOPIC_TYPE", contestLabel);
        activity.startActivity(intent);
        AppMethodBeat.o(4464);
    }

    @Override
    public void goToOpenTopic(Activity activity, String bookId, String bookName) {
        AppMethodBeat.i(4465);
        // BookCatalogueActivity is the fallback, and the class is swapped by book kind; the checks
        // run in order and the first BookUtil match wins, so an id that is both spell-words and
        // English opens StudentWordsBookCatalogActivity.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        if(BookUtil.isSpellWords(bookId)){
            intent.setClass(activity, StudentWordsBookCatalogActivity.class);
        }else if(BookUtil.isChineseBasic(bookId)){
            intent.setClass(activity, StudentChineseBasicCataActivity.class);
        }else if(BookUtil.isEnglish(bookId)){
            intent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4465);
    }

    @Override
    public void goToOpenTopicNoSkip(Activity activity, String bookId, String bookName) {
        AppMethodBeat.i(4466);
        // Same routing as goToOpenTopic but with no Chinese-basic branch, so such a book opens
        // BookCatalogueActivity here unless BookUtil also classes it as spell-words or English.
        Intent intent = new Intent(activity, BookCatalogueActivity.class);
        if(BookUtil.isSpellWords(bookId)){
            intent.setClass(activity, StudentWordsBookCatalogActivity.class);
        }else if(BookUtil.isEnglish(bookId)){
            intent.setClass(activity, BookCatalogueArtsActivity.class);
        }
        intent.putExtra("KEY_BOOK_NAME", bookName);
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
        AppMethodBeat.o(4466);
    }

    @Override
    public void finishSeaActivityAfter() {
        AppMethodBeat.i(4467);
        // Passes SeaElectionDetailActivity.class to the shared lifecycle manager, which decides
        // which activities get finished.
        BrushActivityLifecycleManager.getInstance().finishActivityAfter(SeaElectionDetailActivity.class);
        AppMethodBeat.o(4467);
    }

    @Override
    public void showCollectListDialogFragment(Context mContext, String bookId, String questionId, String markId, int collectType, int subjectId, boolean isNew) {
        AppMethodBeat.i(4468);
        // The helper gets only the collect type, question id and subject id; bookId, markId and
        // isNew reach the dialog alone, which is built in the callback once handle supplies a
        // FragmentManager, so whether and when it shows is up to the helper.
        WrongCollectHelper.handle(mContext, collectType, questionId, subjectId, null, new Function1<FragmentManager, Unit>() {
            @Override
            public Unit invoke(FragmentManager fragmentManager) {
                // The callback has its own trace id, so its time is measured apart from the
                // enclosing method.
                AppMethodBeat.i(4460);
                // Every value comes from this method's arguments.
                new OldCollectListDialogFragment()
                        .setQuestionId(questionId)
                        .setCollectPrimaryId(markId)
                        .setWrongList(isNew)
                        .setSubjectId(subjectId)
                        .setBookId(bookId)
                        .show(fragmentManager);
                AppMethodBeat.o(4460);
                return null;
            }
        });
        AppMethodBeat.o(4468);
    }
}
