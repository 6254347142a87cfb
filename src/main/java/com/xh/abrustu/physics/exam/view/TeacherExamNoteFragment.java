/*
 * Shows a teacher's notes for one exam question as a wrapping row of note-name chips above a
 * handwriting view. initView reads examId and questionId from the host activity's intent, then
 * builds the adapter and ExamNoteHelper. initData fetches the teacher notes and preselects the
 * first one, and tapping a chip moves the selection and downloads that note. Each download goes to
 * the helper's path, and on success the handwriting view is refreshed from the helper's content.
 * Selection is stored on the entities themselves, so the adapter redraws every row after each
 * change.
 */
package com.xh.abrustu.physics.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.xh.abrustu.networkapi.ExamApiImpl;
import com.xh.abrustu.networkapi.entity.TeacherExamNoteEntity;
import com.xh.abrustu.chinese.exam.helper.ExamNoteHelper;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseListRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.brush.fragment.BaseBrushFragment;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

import java.util.List;

public class TeacherExamNoteFragment extends BaseBrushFragment {

    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(com.xh.common.R.id.leftImage)
    ImageView leftImage;
    @BindView(com.xh.common.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.handwritingView)
    ExamNoteHandwritingView handwritingView;

    String examId;
    String questionId;
    TeacherListAdapter listAdapter;

    ExamNoteHelper examNoteHelper;

    @Override
    public void initView() {
        super.initView();
        titleText.setText("老师便签");
        handwritingView.setNotDraw();
        // A flexbox row with wrapping lets chips with names of different lengths flow onto extra
        // lines instead of forming one long row.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        listAdapter=new TeacherListAdapter(context);
        recyclerView.setAdapter(listAdapter);
        // These ids must be read before the helper is built below and before initData sends them
        // in the request; a missing extra gives null.
        examId=getActivity().getIntent().getStringExtra("examId");
        questionId=getActivity().getIntent().getStringExtra("questionId");
        examNoteHelper=new ExamNoteHelper(context,examId,questionId);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each chip click from the holder arrives here with flag 99. Clearing every flag first
        // leaves at most one entity selected. For example, tapping position 2 while 0 is selected
        // unselects 0, selects 2, downloads the first note name of entry 2 and then redraws all
        // rows. An entity with an empty note list is still selected, but nothing is downloaded.
        listAdapter.setOnItemChildViewClickListener((itemView, position, flag, data) -> {
            List<TeacherExamNoteEntity> list=listAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(false);
            }
            TeacherExamNoteEntity entity=list.get(position);
            if (entity!=null) {
                entity.setSelected(true);
                List<String> names=entity.getNoteContent();
                if (names.size()>0) {
                    downloadNote(names.get(0));
                }
            }
            listAdapter.notifyDataSetChanged();
        });
        leftImage.setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoader();
        // Both callbacks close the loader shown just above, so it never stays open after the
        // request ends.
        ExamApiImpl.getExamApi().getTeacherNotes(examId, questionId, new AbstractOnApiListener<List<TeacherExamNoteEntity>>() {
            @Override
            public void onSuccess(List<TeacherExamNoteEntity> entities) {
                closeLoader();
                // An empty result leaves the adapter with its earlier list, and nothing is
                // downloaded.
                if (entities.size()>0) {
                    // The first entity is marked before setList, so the first draw already
                    // highlights it; only its first note name is fetched.
                    TeacherExamNoteEntity entity=entities.get(0);
                    entity.setSelected(true);
                    List<String> names=entity.getNoteContent();
                    if (names.size()>0) {
                        downloadNote(names.get(0));
                    }
                    listAdapter.setList(entities);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RequestFailBean b) {
                closeLoader();
                Utils.httpFailed(getActivity(),b);
            }
        });
    }

    /**
     * Downloads one named note into the helper's path. With no path the method returns before
     * showing the loader, so no loader is left open.
     */
    private void downloadNote(String name) {
        String path = examNoteHelper.getPath();
        if (path == null) {
            return;
        }
        showLoader();
        ExamApiImpl.getExamApi().downloadNote(name, path, new AbstractOnApiListener<String>() {
            @Override
            public void onSuccess(String content) {
                closeLoader();
                // The string passed to onSuccess is not used; what is shown is read back through
                // the helper.
                handwritingView.updateContent(examNoteHelper.getNoteContent());
            }

            @Override
            public void onError(RequestFailBean b) {
                closeLoader();
                Utils.httpFailed(getActivity(),b);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_teacher_exam_note;
    }

    class TeacherListAdapter extends BaseListRecyclerViewAdapter<TeacherExamNoteEntity> {

        public TeacherListAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder<TeacherExamNoteEntity> getViewHolder(int viewType) {
            // There is only one row type, so viewType is not used.
            return new TeacherViewHolder(context, parent);
        }

        class TeacherViewHolder extends BaseRecyclerViewHolder<TeacherExamNoteEntity> {

            @BindView(com.xh.abrustu.math.R.id.nameText)
            TextView nameText;

            public TeacherViewHolder(Context context, ViewGroup parent) {
                super(context, parent);
            }

            @Override
            protected void initListener() {
                super.initListener();
                nameText.setOnClickListener(v -> {
                    // 99 is the flag handed to the fragment's item-child listener, which does not
                    // check it.
                    onItemChildViewClick(v,99);
                });
            }

            @Override
            protected void update(TeacherExamNoteEntity entity) {
                if (entity!=null) {
                    nameText.setText(entity.getNoteName());
                    // Both branches set the background and the text colour, so a reused row never
                    // keeps the look of the row it showed before.
                    if (entity.isSelected()) {
                        nameText.setBackgroundResource(com.xh.abrustu.math.R.drawable.shape_exam_note_selected);
                        nameText.setTextColor(TeacherListAdapter.this.context.getResources().getColor(R.color.white));
                    }else {
                        nameText.setBackgroundResource(com.xh.abrustu.math.R.drawable.shape_exam_note);
                        nameText.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }

            @Override
            protected int layoutId() {
                return com.xh.abrustu.math.R.layout.item_teacher_exam_note;
            }
        }
    }
}
