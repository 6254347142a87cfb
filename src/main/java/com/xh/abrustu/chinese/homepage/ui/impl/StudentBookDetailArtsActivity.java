/*
 * Shows one arts book's figures for the student and passes each tap to the presenter, which holds
 * the book's data and does all navigation. initView binds the views and hands the intent extras,
 * or an empty Bundle, to the presenter. It then sets the title and the words entry and asks for
 * the data. The presenter answers through the set* callbacks and showDoExerciseProgress. onResume
 * fetches the student's book again each time the page returns, and onDestroy releases the
 * presenter before the base class tears down.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.abrustu.chinese.homepage.presenter.impl.StudentBookDetailArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IStudentBookDetailArtsView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * An arts book of the student's shelf (English, words, Chinese basics): level, ranks, accuracy,
 * questions done, score, mastery and progress, with the ways on: do exercises, history, wrong
 * questions, ranking, catalogue, and for a word or Chinese-basics book its word catalogue.
 * Opened with KEY_BOOK_ID, KEY_BOOK_NAME, KEY_SUBJECT_ID and KEY_USER_NAME.
 */
public class StudentBookDetailArtsActivity extends BaseActivity implements IStudentBookDetailArtsView, View.OnClickListener {

    /**
     * These views are bound once in initView, and every setter below writes into them, so no
     * setter may run before initView.
     */
    private TextView mTvBookName;
    private TextView mTvLevel;
    private TextView mTvRankInClass;
    private TextView mTvRankInLocalClass;
    private TextView mTvAccuracy;
    private TextView mTvTopicNum;
    private TextView mTvTotalScore;
    private TextView mTvMaster;
    private TextView mTvProgress;
    private TextView mTvWordsCatalogue;
    private ProgressBar mProgressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_book_detail_arts;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new StudentBookDetailArtsPresenter();
    }

    @Override
    public void initView() {
        mTvBookName = findViewById(R.id.tv_book_detail_book_name);
        mTvLevel = findViewById(R.id.tv_book_detail_level);
        mTvRankInClass = findViewById(R.id.tv_book_detail_class_rank);
        mTvRankInLocalClass = findViewById(R.id.tv_book_detail_week_rank);
        mTvAccuracy = findViewById(R.id.tv_book_detail_accuracy);
        mTvTopicNum = findViewById(R.id.tv_book_detail_topic_num);
        mTvTotalScore = findViewById(R.id.tv_book_detail_score);
        mTvMaster = findViewById(R.id.tv_book_detail_master);
        mTvProgress = findViewById(R.id.tv_book_detail_progress);
        mTvWordsCatalogue = findViewById(R.id.tv_book_detail_words_catalogue);
        mProgressBar = findViewById(R.id.pb_book_detail_progress);
        // Six tap targets share this activity as their listener and onClick tells them apart by
        // id, so an id added here needs a branch there as well.
        int[] clickIds = {R.id.tv_book_detail_do_exercise, R.id.layout_book_detail_history,
                R.id.layout_book_detail_wrong, R.id.layout_book_detail_ranking,
                R.id.layout_book_detail_catalogue, R.id.tv_book_detail_words_catalogue};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The base class's presenter is the object initPresenter returned, so this cast holds. A
        // missing extras Bundle becomes an empty one, so init never receives null.
        StudentBookDetailArtsPresenter artsPresenter = (StudentBookDetailArtsPresenter) presenter;
        artsPresenter.init(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        // The head bar may be absent, so the title is set only when it exists.
        if (mHeadWidget != null) {
            mHeadWidget.setTitleText(artsPresenter.getBookName());
        }
        // The words entry is decided here from what init received, and decided again in setName
        // once data arrives.
        updateWordsEntry();
        artsPresenter.loadData();
    }

    /**
     * Word and Chinese-basics books offer their word catalogue besides the chapter catalogue.
     */
    private void updateWordsEntry() {
        StudentBookDetailArtsPresenter artsPresenter = (StudentBookDetailArtsPresenter) presenter;
        // Either book kind shows the entry. Every other book hides it with GONE, so it takes no
        // room in the layout.
        boolean words = artsPresenter.isSpelling() || artsPresenter.isChineseBasics();
        mTvWordsCatalogue.setVisibility(words ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        // The student's book is fetched each time the page comes to the front, so figures changed
        // on pages opened from here are shown on return.
        super.onResume();
        ((StudentBookDetailArtsPresenter) presenter).getStudentBook();
    }

    @Override
    public void onClick(View v) {
        // When the utility reports a fast repeat tap, the tap does nothing, and no second page is
        // started.
        if (Utils.isFastDoubleClickForStartActivity()) {
            return;
        }
        StudentBookDetailArtsPresenter artsPresenter = (StudentBookDetailArtsPresenter) presenter;
        int id = v.getId();
        if (id == R.id.tv_book_detail_do_exercise) {
            artsPresenter.click2DoExercisePage(this);
        } else if (id == R.id.layout_book_detail_history) {
            artsPresenter.jumpToDoExerciseHistoryPage(this);
        } else if (id == R.id.layout_book_detail_wrong) {
            artsPresenter.jumpToWrongTopicBookPage(this);
        } else if (id == R.id.layout_book_detail_ranking) {
            artsPresenter.jumpToStudentRankingList(this);
        } else if (id == R.id.layout_book_detail_catalogue) {
            artsPresenter.jumpToBookCataloguePage(this);
        } else if (id == R.id.tv_book_detail_words_catalogue) {
            artsPresenter.startWordsOrChineseBasicsCatalogActivity(this);
        }
    }

    @Override
    public void setName(String name) {
        mTvBookName.setText(name);
        // Each name update also re-evaluates the words entry from the presenter's book kind.
        updateWordsEntry();
    }

    @Override
    public void setLevel(Integer level) {
        // A null level hides the line instead of showing an empty or zero level.
        if (level == null) {
            mTvLevel.setVisibility(View.GONE);
            return;
        }
        mTvLevel.setVisibility(View.VISIBLE);
        // The level fills the placeholder of the level string; for example, 3 is formatted into
        // it.
        mTvLevel.setText(getString(R.string.homepage_catalogue_level, level));
    }

    @Override
    public void setRankInClass(String rankInClass) {
        mTvRankInClass.setText(rankInClass);
    }

    @Override
    public void setRankInLocalClass(String rankInLocalClass) {
        mTvRankInLocalClass.setText(rankInLocalClass);
    }

    @Override
    public void setRightAccuracy(String rightAccuracy) {
        mTvAccuracy.setText(rightAccuracy);
    }

    @Override
    public void setTopicNum(String topicNum) {
        mTvTopicNum.setText(topicNum);
    }

    @Override
    public void setTotalScore(String score) {
        mTvTotalScore.setText(score);
    }

    /**
     * 1: the student masters the book's questions; 0: not yet; null: the book doesn't tell.
     */
    @Override
    public void setQuestionMaster(Integer questionMaster) {
        if (questionMaster == null) {
            mTvMaster.setVisibility(View.GONE);
            return;
        }
        mTvMaster.setVisibility(View.VISIBLE);
        // Any value other than 1, for example 0 or 2, shows the not-yet text.
        mTvMaster.setText(questionMaster == 1 ? R.string.homepage_book_master_yes : R.string.homepage_book_master_no);
    }

    @Override
    public void showDoExerciseProgress(int curProgress, int allProgress) {
        // The maximum is kept at 1 or more. With allProgress 0 the bar gets max 1 and progress 0,
        // so it draws empty instead of having a zero-length range.
        mProgressBar.setMax(Math.max(allProgress, 1));
        // Progress is clamped into 0..allProgress. With cur 12 of all 10 the bar is full, and with
        // cur -1 it is empty.
        mProgressBar.setProgress(Math.max(0, Math.min(curProgress, allProgress)));
        // The text uses the raw numbers, so 12 of 10 still reads 12/10 even though the bar is
        // clamped.
        mTvProgress.setText(getString(R.string.homepage_book_progress, curProgress, allProgress));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy. The null check covers a presenter that
        // was never created.
        if (presenter != null) {
            ((StudentBookDetailArtsPresenter) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
