/*
 * Builds the list shown beside a note: loadQuestions reads the question id from the hosting
 * activity's intent and looks the question up among the saved questions. It then appends each son
 * question named in the question's comma-separated id list. initView hands that list to an adapter
 * on a vertical RecyclerView.
 */
package com.xh.abrustu.chinese.homepage.note;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.chinese.homepage.adapter.NoteQuestionListAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The question a note is written on (the host's KEY_QUESTION_ID, kept by the screen before with
 * {@link TopicUtil#saveQuestion}), with its son questions, shown beside the note.
 */
public class NoteQuestionFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_note_question;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = getRootView().findViewById(R.id.recycler_note_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        NoteQuestionListAdapter adapter = new NoteQuestionListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setList(loadQuestions());
    }

    /**
     * Returns an empty list when there is no activity, intent, id or saved question; otherwise the
     * parent comes first, followed by its sons in the order their ids are listed.
     */
    private List<QuestionBean> loadQuestions() {
        List<QuestionBean> list = new ArrayList<>();
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        String questionId = intent == null ? null : intent.getStringExtra("KEY_QUESTION_ID");
        QuestionBean question = questionId == null ? null : TopicUtil.getSavedQuestion(questionId);
        if (question == null) {
            return list;
        }
        list.add(question);
        if (question.getSonQuestionIds() != null) {
            // Each id is trimmed before lookup, so "a, b" finds "b"; an id with no saved question
            // is skipped rather than failing the whole list.
            for (String sonId : question.getSonQuestionIds().split(",")) {
                QuestionBean son = TopicUtil.getSavedQuestion(sonId.trim());
                if (son != null) {
                    list.add(son);
                }
            }
        }
        return list;
    }
}
