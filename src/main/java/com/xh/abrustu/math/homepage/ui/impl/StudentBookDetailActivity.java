/*
 * Shows one book's detail screen. initView finds the views, routes the seven action views to one
 * click handler, hands the intent extras to StudentBookDetailPresenter and asks it to load. The
 * presenter then fills the screen through the IStudentBookDetailView setters, and each tap is
 * passed to a presenter method that opens the next page. onResume asks the presenter for the book
 * again, and onDestroy lets the presenter finish before the activity does.
 */
package com.xh.abrustu.math.homepage.ui.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.abrustu.math.homepage.presenter.impl.StudentBookDetailPresenter;
import com.xh.abrustu.math.homepage.ui.IStudentBookDetailView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * A book of the student's shelf: the student's level, ranks, accuracy, questions done and score
 * in it and the progress through its questions, with the ways on: do exercises, the exercise
 * history, the wrong-question book, the ranking, the catalogue, and for a knowledge book the study
 * information and the exam analysis. Opened with KEY_BOOK_ID, KEY_BOOK_NAME, KEY_SUBJECT_ID and
 * KEY_USER_NAME.
 */
public class StudentBookDetailActivity extends BaseActivity implements IStudentBookDetailView, View.OnClickListener {

    /**
     * Filled by setName, together with mTvBookName.
     */
    private TextView mTvUserName;
    private TextView mTvBookName;
    private TextView mTvLevel;
    private TextView mTvRankInClass;
    /**
     * Filled by setRankInLocalClass; this is the view with id tv_book_detail_week_rank.
     */
    private TextView mTvRankInLocalClass;
    private TextView mTvAccuracy;
    private TextView mTvTopicNum;
    private TextView mTvTotalScore;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    /**
     * Visible only for a knowledge book; it holds the study-information and exam-analysis actions.
     */
    private View mLayoutKnowledge;
    private View mLayoutHistory;
    private View mLayoutRanking;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_book_detail;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new StudentBookDetailPresenter();
    }

    @Override
    public void initView() {
        mTvUserName = findViewById(R.id.tv_book_detail_user_name);
        mTvBookName = findViewById(R.id.tv_book_detail_book_name);
        mTvLevel = findViewById(R.id.tv_book_detail_level);
        mTvRankInClass = findViewById(R.id.tv_book_detail_class_rank);
        mTvRankInLocalClass = findViewById(R.id.tv_book_detail_week_rank);
        mTvAccuracy = findViewById(R.id.tv_book_detail_accuracy);
        mTvTopicNum = findViewById(R.id.tv_book_detail_topic_num);
        mTvTotalScore = findViewById(R.id.tv_book_detail_score);
        mTvProgress = findViewById(R.id.tv_book_detail_progress);
        mProgressBar = findViewById(R.id.pb_book_detail_progress);
        mLayoutKnowledge = findViewById(R.id.layout_book_detail_knowledge);
        mLayoutHistory = findViewById(R.id.layout_book_detail_history);
        mLayoutRanking = findViewById(R.id.layout_book_detail_ranking);
        // One listener serves all seven ids. Each id must be in activity_student_book_detail,
        // otherwise findViewById returns null and the loop fails.
        int[] clickIds = {R.id.tv_book_detail_do_exercise, R.id.layout_book_detail_history,
                R.id.layout_book_detail_wrong, R.id.layout_book_detail_ranking,
                R.id.layout_book_detail_catalogue, R.id.tv_book_detail_study_info,
                R.id.tv_book_detail_exam_analysis};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The cast holds because initPresenter always returns a StudentBookDetailPresenter.
        StudentBookDetailPresenter detailPresenter = (StudentBookDetailPresenter) presenter;
        // Missing extras become an empty bundle, so init always receives one.
        detailPresenter.init(getIntent().getExtras() == null ? new android.os.Bundle() : getIntent().getExtras());
        // The title is set after init because the book name comes from the arguments that init
        // reads.
        if (mHeadWidget != null) {
            mHeadWidget.setTitleText(detailPresenter.getBookName());
        }
        // Loading starts only after init, which supplies the book id.
        detailPresenter.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an exercise or the history the counts may have changed.
        ((StudentBookDetailPresenter) presenter).getStudentBook();
    }

    @Override
    public void onClick(View v) {
        // A second tap soon after the first is dropped, so one action cannot open its page twice.
        if (Utils.isFastDoubleClickForStartActivity()) {
            return;
        }
        StudentBookDetailPresenter detailPresenter = (StudentBookDetailPresenter) presenter;
        int id = v.getId();
        if (id == R.id.tv_book_detail_do_exercise) {
            detailPresenter.click2DoExercisePage(this);
        } else if (id == R.id.layout_book_detail_history) {
            detailPresenter.jumpToDoExerciseHistoryPage(this);
        } else if (id == R.id.layout_book_detail_wrong) {
            detailPresenter.jumpToWrongTopicBookPage(this);
        } else if (id == R.id.layout_book_detail_ranking) {
            detailPresenter.jumpToStudentRankingList(this);
        } else if (id == R.id.layout_book_detail_catalogue) {
            detailPresenter.jumpToBookCataloguePage(this);
        } else if (id == R.id.tv_book_detail_study_info) {
            detailPresenter.jump2MyStudyInfoActivity(this);
        } else if (id == R.id.tv_book_detail_exam_analysis) {
            detailPresenter.startExamAnalysis(this);
        }
    }

    @Override
    public void setName(String userName, String bookName) {
        mTvUserName.setText(userName);
        mTvBookName.setText(bookName);
    }

    /**
     * A knowledge book has no ranking and no catalogue history of its own; it offers the study
     * information and the exam analysis instead.
     */
    @Override
    public void setNewKnowledgeContext(boolean isNewKnowledge) {
        // The knowledge area and the ranking area swap places, while the history area shows for
        // both kinds of book.
        mLayoutKnowledge.setVisibility(isNewKnowledge ? View.VISIBLE : View.GONE);
        mLayoutRanking.setVisibility(isNewKnowledge ? View.GONE : View.VISIBLE);
        mLayoutHistory.setVisibility(View.VISIBLE);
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

    @Override
    public void setLevel(Integer level) {
        // A null level hides the label instead of showing an empty value.
        if (level == null) {
            mTvLevel.setVisibility(View.GONE);
            return;
        }
        mTvLevel.setVisibility(View.VISIBLE);
        // The level is filled into the homepage_catalogue_level string.
        mTvLevel.setText(getString(R.string.homepage_catalogue_level, level));
    }

    @Override
    public void showDoExerciseProgress(int curProgress, int allProgress) {
        // The maximum is at least 1, so a book with no questions still gives the bar a valid
        // range.
        mProgressBar.setMax(Math.max(allProgress, 1));
        // Progress is clamped into 0..allProgress. For example, 30 of 25 fills the bar at 25 while
        // the text still reads 30 and 25.
        mProgressBar.setProgress(Math.max(0, Math.min(curProgress, allProgress)));
        mTvProgress.setText(getString(R.string.homepage_book_progress, curProgress, allProgress));
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still alive.
        if (presenter != null) {
            ((StudentBookDetailPresenter) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
