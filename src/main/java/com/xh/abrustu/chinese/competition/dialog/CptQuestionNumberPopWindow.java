/*
 * Shows a full-size popup below an anchor, with one numbered cell per result item laid out in a
 * grid. showQuestionNumber copies the items into its own list, closes any popup still open and
 * shows a new one. The adapter reads that copied list, so its contents change only on the next
 * show. A tap on a cell, or on the outside view in the layout, closes the popup.
 */
package com.xh.abrustu.chinese.competition.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.listener.OnChildViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The question numbers of a finished match game under the title bar, green when answered right
 * and red otherwise; a tap tells the listener the question's position (action) and item (obj),
 * and closes the window.
 */
public class CptQuestionNumberPopWindow {

    /**
     * Cells per grid row; for example, 23 questions fill two full rows and three cells of a third.
     */
    private static final int COLUMNS = 10;

    private PopupWindow popupWindow;
    private OnChildViewClickListener onChildViewClickListener;
    private final List<MatchResultInfoResponse> items = new ArrayList<>();

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        this.onChildViewClickListener = listener;
    }

    public void showQuestionNumber(Activity activity, View anchor, List<MatchResultInfoResponse> list) {
        // Nothing is shown for a missing or finishing activity or a missing anchor, and the
        // previous items and window stay as they were.
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        // Copied so that later changes to the caller's list do not reach the adapter; a null list
        // gives an empty grid.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.pop_cpt_question_number, null);
        RecyclerView recyclerView = content.findViewById(R.id.recycler_question_number);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        recyclerView.setAdapter(new NumberAdapter());
        content.findViewById(R.id.view_question_number_outside).setOnClickListener(v -> dismiss());

        // The old window is closed before the field is replaced, so at most one popup from this
        // object is on screen.
        dismiss();
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Focusable, with a transparent background and outside touches enabled, so a touch outside
        // its bounds or the back key closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        // False before the first show and after a dismiss.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cpt_question_number, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Cell n shows n + 1, so the first question is numbered 1. A getRight() value of 1
            // picks green, and any other value picks red.
            MatchResultInfoResponse item = items.get(position);
            TextView numberText = holder.itemView.findViewById(R.id.tv_question_number);
            numberText.setText(String.valueOf(position + 1));
            numberText.setBackgroundResource(item.getRight() == 1
                    ? R.drawable.shape_question_index_bg_green : R.drawable.shape_question_index_bg_red);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind. The popup closes
                // first, and NO_POSITION (cell no longer bound) skips the listener.
                int pos = holder.getAdapterPosition();
                dismiss();
                if (onChildViewClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onChildViewClickListener.onChildViewClick(v, pos, items.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
