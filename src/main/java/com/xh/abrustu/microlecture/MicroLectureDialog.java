/*
 * Dialog fragment that loads the micro lectures of one question from the question service and
 * lists them. onCreateView binds the views and calls loadLectures. The request callback parses the
 * JSON body into MicroLectureBean objects, and showLectures or showMessage then leave exactly one
 * of the progress bar, message and list visible. The lectures list is shared by the adapter and
 * the item click handler, so list positions index it directly. Choosing a lecture that has a URL
 * closes the dialog, then hands the URL and id to the callback.
 */
package com.xh.abrustu.microlecture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.math.R;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the micro lectures of a question (argument KEY_QUESTION_ID), loaded from the question
 * service. Picking one hands its course URL and id to the OnLectureClickCallback and closes the
 * dialog; a failed load can be retried by tapping the message.
 */
public class MicroLectureDialog extends DialogFragment {
    public static final String KEY_QUESTION_ID = "KEY_QUESTION_ID";
    /** Question service. */
    private static final String SERVICE = "SB103007";

    public interface OnLectureClickCallback {
        void onMicroLectureClick(String lectureUrl, String lectureId);
    }

    private OnLectureClickCallback onLectureClickCallback;
    /**
     * Written only by showLectures; null entries from the server are dropped before they reach it.
     */
    private final List<MicroLectureBean> lectures = new ArrayList<>();
    private LectureAdapter adapter;
    private ProgressBar progressBar;
    private TextView messageView;
    private ListView listView;
    private String questionId;

    public void setOnLectureClickCallback(OnLectureClickCallback callback) {
        onLectureClickCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.voice_dialog_micro_lecture, container, false);
        progressBar = root.findViewById(R.id.voice_micro_lecture_progress);
        messageView = root.findViewById(R.id.voice_micro_lecture_message);
        listView = root.findViewById(R.id.voice_micro_lecture_list);
        root.findViewById(R.id.voice_micro_lecture_close).setOnClickListener(v -> dismissAllowingStateLoss());
        adapter = new LectureAdapter();
        listView.setAdapter(adapter);
        // The position indexes straight into lectures, because the adapter draws its rows from the
        // same list.
        listView.setOnItemClickListener((parent, view, position, id) -> onLectureClick(lectures.get(position)));
        // The listener stays set, but showMessage makes the view clickable only for the failure
        // message, so the empty message does not reload.
        messageView.setOnClickListener(v -> loadLectures());
        Bundle args = getArguments();
        // A missing argument bundle leaves the id null, and loadLectures then shows the empty
        // message without sending a request.
        questionId = args == null ? null : args.getString(KEY_QUESTION_ID);
        loadLectures();
        return root;
    }

    private void onLectureClick(MicroLectureBean lecture) {
        // A lecture without a URL ignores the tap and leaves the dialog open.
        if (TextUtils.isEmpty(lecture.getLectureUrl())) {
            return;
        }
        // The callback is read before dismissing and called afterwards, so the caller gets the
        // lecture once the dialog is already closing.
        OnLectureClickCallback callback = onLectureClickCallback;
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onMicroLectureClick(lecture.getLectureUrl(), lecture.getLectureId());
        }
    }

    private void loadLectures() {
        if (TextUtils.isEmpty(questionId)) {
            showMessage(R.string.voice_micro_lecture_empty, false);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        HttpBaseReq.requestGet(SERVICE, "/api/v1/questions/" + questionId + "/lectures", null,
                new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String body) {
                        // The answer can arrive after the fragment was removed; its views are then
                        // not touched and the result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        List<MicroLectureBean> list = null;
                        try {
                            list = new Gson().fromJson(body, new TypeToken<List<MicroLectureBean>>() {
                            }.getType());
                        } catch (RuntimeException e) {
                            showMessage(R.string.voice_micro_lecture_failed, true);
                            return;
                        }
                        showLectures(list);
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        if (isAdded()) {
                            showMessage(R.string.voice_micro_lecture_failed, true);
                        }
                    }
                });
    }

    private void showLectures(List<MicroLectureBean> list) {
        lectures.clear();
        // Gson gives null for an empty body, so null is treated like an empty list.
        if (list != null) {
            for (MicroLectureBean bean : list) {
                if (bean != null) lectures.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // An answer with no usable lectures shows the empty message, which cannot be tapped to
        // retry.
        if (lectures.isEmpty()) {
            showMessage(R.string.voice_micro_lecture_empty, false);
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showMessage(int textRes, boolean canRetry) {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(textRes);
        // canRetry turns the reload on tap from onCreateView on or off for this message.
        messageView.setClickable(canRetry);
    }

    private class LectureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lectures.size();
        }

        @Override
        public MicroLectureBean getItem(int position) {
            return lectures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because lectures carry no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_item_micro_lecture, parent, false);
            }
            MicroLectureBean bean = getItem(position);
            TextView name = view.findViewById(R.id.voice_micro_lecture_name);
            TextView duration = view.findViewById(R.id.voice_micro_lecture_duration);
            // An unnamed lecture shows the title string followed by its 1-based position, so the
            // third row gets the title text plus 3.
            name.setText(TextUtils.isEmpty(bean.getLectureName())
                    ? getString(R.string.voice_micro_lecture_title) + (position + 1) : bean.getLectureName());
            // Negative durations are clamped to 0, and 0 shows as blank; 125 seconds shows as
            // 02:05 (125 / 60 = 2, 125 % 60 = 5).
            int seconds = Math.max(0, bean.getDuration());
            duration.setText(seconds > 0 ? String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60) : "");
            return view;
        }
    }
}
