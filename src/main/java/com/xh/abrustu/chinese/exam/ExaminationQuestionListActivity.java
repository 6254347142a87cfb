/*
 * Loads the student's answers to one exam with the SA101013 request and lists them one row per
 * question, with row actions that open the exam screens through ExamRouter. initView reads the
 * exam id, subject and the isLimit and onlyWrong flags from the intent and sets up the adapter;
 * initData then calls requestQuestions, which on success parses the reply, stores its question
 * contents and passes the parsed entity to showQuestions. showQuestions keeps that entity in a
 * field, which the answer-card button and the question-number pop-up read later, and turns each
 * answer into a QuestionBean through toQuestion. Row clicks arrive as action codes and are handled
 * by onQuestionAction.
 */
package com.xh.abrustu.chinese.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.exam.adapter.ExaminationQuestionListAdapter;
import com.xh.abrustu.chinese.exam.view.QuestionNumberPopWindow;
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.db.DBUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.presenter.impl.SelectQuestionPresenterForExam;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.AbstractOnJump2DoExercisePageListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.DoSpellWordDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试题目: the questions of an exam (SA101013) as the student answered them, each with its
 * score, the class's right count, the student's answer images, the notes and excellent answers;
 * the answer-sheet images (answer card), the numbers of the questions to jump to, the wrong ones
 * only, the notes shown or not. An exam without answers shows the empty view.
 */
public class ExaminationQuestionListActivity extends BaseBrushActivity {

    /** Child click codes of ExaminationQuestionListAdapter's rows. */
    private static final int CLICK_TEACHER_NOTES = 1;
    private static final int CLICK_MY_NOTES = 2;
    private static final int CLICK_CAPTURE = 3;
    private static final int CLICK_LECTURE = 4;
    private static final int CLICK_ANSWER_IMAGE = 5;
    private static final int CLICK_EXCELLENT_ANSWER = 7;

    // Public: the other subjects' view bindings, in their own packages, bind this copy too.
    public View brushLayoutTitle;
    public ImageButton leftImage;
    public ImageView ivOpenNumber;
    public CheckBox tvControlWrong;
    public CheckBox tvControlNote;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView contentView;
    public ImageView ivAnswerCard;

    /**
     * From the intent; sent in the request body and passed to each screen this activity opens.
     */
    private String examId;
    private int subjectId;
    private boolean isLimit;
    private ExaminationQuestionListAdapter listAdapter;
    private final TopicListModel topicModel = new TopicListModel();
    /**
     * The last parsed reply, or null before the first success; read by onClick for the answer card
     * and by showQuestionNumbers.
     */
    private ExamQuestionInfoEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_question_list;
    }

    @Override
    public void initView() {
        super.initView();
        examId = getIntent().getStringExtra("examId");
        subjectId = getIntent().getIntExtra("KEY_SUBJECT_ID", 0);
        isLimit = getIntent().getBooleanExtra("isLimit", false);
        ((TextView) findViewById(R.id.titleText)).setText("考试题目");
        listAdapter = new ExaminationQuestionListAdapter(context);
        listAdapter.setSubjectId(subjectId);
        listAdapter.setSubQuestionStatus(isLimit);
        // The adapter's wrong-only state is set from the intent first and then read back, so the
        // checkbox shows the same state.
        listAdapter.setSubQuestionWrongStatus(getIntent().getBooleanExtra("onlyWrong", false));
        tvControlWrong.setChecked(listAdapter.isSubQuestionWrongStatus());
        // Notes start shown: the checked box and switch value 1 match onClick's mapping of checked
        // to 1 and unchecked to 0.
        tvControlNote.setChecked(true);
        listAdapter.setNoteSwitch(1);
        contentView.setAdapter(listAdapter);
        contentView.setEmptyView(findViewById(R.id.tv_examination_empty));
        // Hidden until showQuestions receives a reply that has answer-sheet images.
        ivAnswerCard.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        leftImage.setOnClickListener(v -> finish());
        // Pull to refresh runs the same request again and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(this::requestQuestions);
        ivOpenNumber.setOnClickListener(this::onClick);
        ivAnswerCard.setOnClickListener(this::onClick);
        // position is the adapter row; action is one of the CLICK_ codes, and data carries a value
        // for some codes, such as the image URL for CLICK_ANSWER_IMAGE.
        listAdapter.setOnItemChildViewClickListener((view, position, action, data) -> {
            QuestionBean question = listAdapter.getItem(position);
            onQuestionAction(question, action, data);
        });
    }

    @Override
    public void initData() {
        super.initData();
        requestQuestions();
    }

    /** The wrong-only and notes switches (bound by ButterKnife), the number list and the answer card. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_control_wrong) {
            // The checkbox already has its new state when the click arrives, so this passes the
            // state just chosen.
            listAdapter.changeSubQuestionWrongStatus(tvControlWrong.isChecked());
        } else if (id == R.id.tv_control_note) {
            listAdapter.setNoteSwitch(tvControlNote.isChecked() ? 1 : 0);
            listAdapter.notifyDataSetChanged();
        } else if (id == R.id.iv_answer_card) {
            if (entity != null && !Utils.isListEmpty(entity.getImageDtoList())) {
                // Copied into an ArrayList because nextShowImages takes one.
                ExamRouter.nextShowImages(context, new ArrayList<>(entity.getImageDtoList()));
            }
        } else if (view == ivOpenNumber) {
            showQuestionNumbers();
        }
    }

    private void requestQuestions() {
        // With no user, only the refresh spinner is stopped and no request is sent.
        if (!UserManager.getInstance().isNotEmpty()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        Map<String, Object> body = new HashMap<>();
        body.put("examId", examId);
        // The user id goes in the path and the exam id in the body.
        HttpBaseReq.requestPost("SA101013", "/api/v1/exam/user/" + UserManager.getInstance().getUserId() + "/questions",
                body, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String parse) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ExamQuestionInfoEntity result = null;
                        // If parsing throws, result stays null and the method returns, leaving the
                        // list as it was; if only the save throws, the toast still shows but the
                        // parsed result is listed.
                        try {
                            result = new Gson().fromJson(parse, ExamQuestionInfoEntity.class);
                            // the content of the exam's questions, kept in the judge question table
                            new SelectQuestionJudgeModel().saveQuestionsFromNet(parse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToastUtil.showInfoToast("题目加载失败");
                            if (result == null) {
                                return;
                            }
                        }
                        showQuestions(result);
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Utils.httpFailed(ExaminationQuestionListActivity.this, requestFailBean);
                    }
                });
    }

    private void showQuestions(ExamQuestionInfoEntity result) {
        // Replaced even by a null result, which gives an empty list and hides the answer card.
        entity = result;
        List<QuestionBean> questions = new ArrayList<>();
        if (result != null && result.getQuestionInfoDtoList() != null) {
            for (ExamQuestionInfoEntity.QuestionInfoDto dto : result.getQuestionInfoDtoList()) {
                questions.add(toQuestion(dto));
            }
        }
        boolean hasImages = result != null && !Utils.isListEmpty(result.getImageDtoList());
        ivAnswerCard.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        listAdapter.setList(questions);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The question of an answer: its content from the question store, else as the exam's questions
     * request gave it (or only its id when neither has it), numbered by its position in the exam.
     */
    private QuestionBean toQuestion(ExamQuestionInfoEntity.QuestionInfoDto dto) {
        // Looked up in the local store first, then in the judge question table filled from the
        // request; if neither has it, a bean carrying only the id is used.
        QuestionBean question = topicModel.queryByQuestionId(dto.getQuestionId());
        if (question == null) {
            JudgeQuestion fetched = DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(dto.getQuestionId())).limit(1).unique();
            question = fetched == null ? new QuestionBean() : Utils.toQuestionBean(fetched);
            question.setQuestionId(dto.getQuestionId());
        }
        // The number is the question's position in the exam, not its row, and showQuestionNumbers
        // matches jumps on this value.
        question.setIndex(dto.getPosition());
        question.setQuestionInfoDto(dto);
        // Any value of right other than 1, such as 0, marks the question wrong.
        question.setWrongOnly(dto.getRight() != 1);
        if (question.getTagRelationBeans() == null) {
            // Tags are loaded only when the question did not already have them; captureQuestion
            // reads them.
            question.setTagRelationBeans(topicModel.loadTagListByQuestionId(dto.getQuestionId()));
        }
        return question;
    }

    private void onQuestionAction(QuestionBean question, int action, Object data) {
        if (question == null) {
            return;
        }
        // dto is checked for null in each use below.
        ExamQuestionInfoEntity.QuestionInfoDto dto = question.getQuestionInfoDto();
        switch (action) {
            case CLICK_TEACHER_NOTES:
                // The question is saved before opening, because the next screen reads the saved
                // question, as ExamRouter's notes say.
                TopicUtil.saveQuestion(question, new ArrayList<>());
                ExamRouter.nextTeacherExamNote(this, examId, question.getQuestionId(), question.getIndex());
                break;
            case CLICK_MY_NOTES:
                TopicUtil.saveQuestion(question, new ArrayList<>());
                // firstNote returns null when there is no note, and nextExamNote then shows its
                // no-note toast instead of opening a screen.
                ExamRouter.nextExamNote(this, examId, question.getIndex(), question.getQuestionId(), firstNote(dto));
                break;
            case CLICK_CAPTURE:
                captureQuestion(question);
                break;
            case CLICK_LECTURE:
            // The lecture and excellent-answer codes open the same screen, which gets flags for
            // the teacher-note and lecture entries.
            case CLICK_EXCELLENT_ANSWER:
                TopicUtil.saveQuestion(question, new ArrayList<>());
                ExamRouter.nextExcellentAnswer(this, examId, question.getQuestionId(), question.getIndex(),
                        firstNote(dto), dto != null && dto.isExistTeacherNote(), dto != null && dto.isExistLectrue());
                break;
            case CLICK_ANSWER_IMAGE:
                // Only a String is taken as the image to show; any other data is ignored.
                if (data instanceof String) {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(context, (String) data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first saved note, or null when the dto or its note list is missing or empty.
     */
    private static String firstNote(ExamQuestionInfoEntity.QuestionInfoDto dto) {
        if (dto == null || Utils.isListEmpty(dto.getNoteContent())) {
            return null;
        }
        return dto.getNoteContent().get(0);
    }

    /** 攻克: a capture game on the knowledge points of the question. */
    private void captureQuestion(QuestionBean question) {
        // Keeps distinct non-null tag codes in tag order; tags [a, b, a, null] give nodes [a, b].
        List<String> nodes = new ArrayList<>();
        if (question.getTagRelationBeans() != null) {
            for (TagRelationBean tag : question.getTagRelationBeans()) {
                if (tag.getTagCode() != null && !nodes.contains(tag.getTagCode())) {
                    nodes.add(tag.getTagCode());
                }
            }
        }
        // Without knowledge points no game is started; the student only sees the toast.
        if (nodes.isEmpty()) {
            CustomToastUtil.showInfoToast("该题暂无可攻克的知识点");
            return;
        }
        // The listener shows the loader and closes it again while the presenter picks the
        // questions.
        new SelectQuestionPresenterForExam.Builder()
                .setActivity(this)
                .setBookId("EXAM_SCIENCE")
                .setSubjectId(subjectId)
                .setExamId(examId)
                .setNodeList(nodes)
                .setOnStartActivityListener(new AbstractOnJump2DoExercisePageListener() {
                    @Override
                    public void onShowProgress() {
                        showLoader();
                    }

                    @Override
                    public void onHideProgress() {
                        closeLoader();
                    }
                })
                .build()
                .selectQuestion();
    }

    private void showQuestionNumbers() {
        // Nothing opens before a reply with questions has arrived.
        if (entity == null || Utils.isListEmpty(entity.getQuestionInfoDtoList())) {
            return;
        }
        QuestionNumberPopWindow popWindow = new QuestionNumberPopWindow();
        // position is a question number; the matching shown row is found by its index. If
        // wrong-only hides that question, no row matches and the list does not move.
        popWindow.setOnChildViewClickListener((childView, position, obj) -> {
            List<QuestionBean> shown = listAdapter.getList();
            for (int i = 0; shown != null && i < shown.size(); i++) {
                if (shown.get(i).getIndex() == position) {
                    contentView.setSelection(i);
                    break;
                }
            }
        });
        // The pop-up is told whether wrong-only is on.
        popWindow.showQuestionNumber(context, brushLayoutTitle, entity.getQuestionInfoDtoList(),
                tvControlWrong.isChecked());
    }
}
