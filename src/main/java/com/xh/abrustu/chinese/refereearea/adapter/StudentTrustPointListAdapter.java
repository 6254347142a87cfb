/*
 * Holds its own copy of the student list, which setCreditBlackResBeanList replaces whole. Each
 * row's rank is taken from its position, not from the data.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The credit blacklist of the referee area: one row per student, in the order given (lowest
 * credit first), with the rank, the name and the credit.
 */
public class StudentTrustPointListAdapter extends RecyclerView.Adapter<StudentTrustPointListAdapter.ViewHolder> {

    /**
     * The adapter's own list; later changes to the caller's list do not show here.
     */
    private final List<CreditBlackResBean> creditBlackResBeanList = new ArrayList<>();

    /**
     * Clears, then copies; a null list leaves no rows. No change notification is sent here, so the
     * view redraws only when it is refreshed.
     */
    public void setCreditBlackResBeanList(List<CreditBlackResBean> list) {
        creditBlackResBeanList.clear();
        if (list != null) {
            creditBlackResBeanList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_trust_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreditBlackResBean bean = creditBlackResBeanList.get(position);
        // Rank is the position plus one, so the first row shows 1; the order is the one the caller
        // gave.
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(bean.getStudentName());
        holder.pointText.setText(String.valueOf(bean.getCreditScore()));
    }

    @Override
    public int getItemCount() {
        return creditBlackResBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rankText;
        final TextView nameText;
        final TextView pointText;

        ViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.tv_trust_rank);
            nameText = itemView.findViewById(R.id.tv_trust_student_name);
            pointText = itemView.findViewById(R.id.tv_trust_point);
        }
    }
}
