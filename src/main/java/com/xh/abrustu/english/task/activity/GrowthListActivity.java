/*
 * Shows the student's growth-point records from one GET request, with their summed total above the
 * list. initView sets up the list and starts the load; the body is parsed with Gson into
 * GrowthRecord rows, and bind sums the scores, fills the adapter and shows or hides the empty
 * text. With no logged-in user, a failed request or a body that does not parse, the empty text is
 * shown.
 */
package com.xh.abrustu.english.task.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.DefPresenter;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The growth points of the student's tasks, newest first: what was done, when, and the points it
 * gave, with the total above. This copy stands for all subjects.
 */
public class GrowthListActivity extends BaseActivity {

    private final GrowthAdapter adapter = new GrowthAdapter();
    private TextView totalText;
    private View emptyText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_growth_list;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new DefPresenter<>();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText("成长积分");
        totalText = findViewById(R.id.tv_growth_total);
        emptyText = findViewById(R.id.tv_growth_empty);
        RecyclerView recyclerView = findViewById(R.id.recycle_growth);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadGrowthList();
    }

    private void loadGrowthList() {
        // Without a user no request is made; only the empty text is shown and the total keeps its
        // layout text.
        if (!UserManager.getInstance().isNotEmpty()) {
            showEmpty(true);
            return;
        }
        // The user id goes into the path, e.g. id 42 gives /api/v1/tasks/student/42/growth; no
        // query parameters are sent.
        HttpBaseReq.requestGet("SA101010", "/api/v1/tasks/student/" + UserManager.getInstance().getUserId() + "/growth",
                null, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String body) {
                        List<GrowthRecord> list = null;
                        try {
                            // The body must be a JSON array of records; anything else throws, is
                            // logged and leaves list null, and an empty body also gives null.
                            list = new Gson().fromJson(body, new TypeToken<List<GrowthRecord>>() {
                            }.getType());
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // A null list becomes an empty one, so the total reads 0 and the empty
                        // text shows.
                        bind(list == null ? new ArrayList<>() : list);
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        // The failure is shown through the base activity; the list and total keep
                        // whatever they showed before.
                        httpFailed(requestFailBean);
                        showEmpty(true);
                    }
                });
    }

    private void bind(List<GrowthRecord> list) {
        // A plain int sum that counts negative scores too: scores 5, -2 and 3 give 6.
        int total = 0;
        for (GrowthRecord record : list) {
            total += record.score;
        }
        totalText.setText("累计成长积分：" + total);
        adapter.setData(list);
        showEmpty(list.isEmpty());
    }

    private void showEmpty(boolean empty) {
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** One record: the task's name, its points and when they were given. */
    static class GrowthRecord {
        /**
         * Gson fills these by field name from each array element; missing fields stay null or 0.
         */
        String title;
        int score;
        /**
         * Milliseconds since the epoch, as new Date(long) reads it in the adapter.
         */
        long createTime;
    }

    static class GrowthAdapter extends RecyclerView.Adapter<GrowthAdapter.Holder> {
        private final List<GrowthRecord> data = new ArrayList<>();
        /**
         * Formats each time as year-month-day hour:minute in the device's default time zone.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        /**
         * The rows are copied into the adapter's own list, so later changes to the caller's list
         * do not show; the whole list is then redrawn.
         */
        void setData(List<GrowthRecord> list) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growth_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GrowthRecord record = data.get(position);
            holder.title.setText(record.title);
            // A createTime of 0 or less, e.g. one missing from the JSON, shows no time.
            holder.time.setText(record.createTime > 0 ? format.format(new Date(record.createTime)) : "");
            // Only positive scores get a plus sign: 5 shows +5, 0 shows 0, -3 shows -3.
            holder.score.setText(record.score > 0 ? "+" + record.score : String.valueOf(record.score));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the three text views once per row view, so binding does not search the layout
         * again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView time;
            final TextView score;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_growth_title);
                time = itemView.findViewById(R.id.tv_growth_time);
                score = itemView.findViewById(R.id.tv_growth_score);
            }
        }
    }
}
