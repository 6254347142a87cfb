package com.xh.abrustu.chinese.wrongquestion;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.abrustu.chinese.bookstore.manager.BookCityManager;
import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本首页: the subjects of the student's wrong-question book, each opening that subject's wrong
 * and collected questions, and the capture games played on wrong questions. Opened directly for a
 * student without a subscription, and through {@link WrongQuestionRouter#nextWrongAppHome} for a
 * subscribed one, whose expired subscription is shown above the list.
 */
public class WrongQuestionActivity extends BaseBrushActivity {

    private static final int FIRST_SUBJECT_ID = 1;
    private static final int LAST_SUBJECT_ID = 9;

    private final List<QuestionUserTypeBean> subjects = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_question;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.titleText)).setText(R.string.exam_wrong_question_title);
        boolean expired = getIntent().getBooleanExtra(WrongQuestionRouter.KEY_SUBSCRIBE_EXPIRED, false);
        findViewById(R.id.tv_wrong_expired).setVisibility(expired ? View.VISIBLE : View.GONE);

        // The subjects the school opened (the book city's configuration), else every subject.
        List<QuestionUserTypeBean> opened = getOpenedSubjects();
        if (opened != null && !opened.isEmpty()) {
            subjects.addAll(opened);
        } else {
            for (int id = FIRST_SUBJECT_ID; id <= LAST_SUBJECT_ID; id++) {
                QuestionUserTypeBean subject = QuestionTypeMap.getDictionaryData(QuestionTypeMap.TABLE_SUBJECT, id);
                if (TextUtils.isEmpty(subject.getName())) {
                    subject.setName(QuestionTypeMap.getSubjectName(id));
                }
                subjects.add(subject);
            }
        }
        List<String> names = new ArrayList<>();
        for (QuestionUserTypeBean subject : subjects) {
            names.add(subject.getName());
        }
        ListView listView = findViewById(R.id.lv_wrong_subjects);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_wrong_question_subject, R.id.tv_wrong_subject_name, names));
        listView.setEmptyView(findViewById(R.id.tv_wrong_subject_empty));
    }

    /** The subjects of the running app's book city; each app's own screen reads its own manager. */
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.leftImage).setOnClickListener(v -> finish());
        findViewById(R.id.tv_wrong_capture_history).setOnClickListener(v ->
                WrongQuestionRouter.nextWrongCaptureHistory(context));
        ((ListView) findViewById(R.id.lv_wrong_subjects)).setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0 && position < subjects.size()) {
                WrongQuestionRouter.nextWrongAppList(context, subjects.get(position).getId());
            }
        });
    }
}
