/*
 * Supplies RecyclerView rows inflated from item_knowledge_intensify_rec, each wrapped in a
 * KnowledgeIntensifyRecHolder whose four view fields ButterKnife fills when the holder is built.
 */
package com.xh.abrustu.biology.knowledgegraph.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public KnowledgeIntensifyRecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so its layout params apply to the inflated root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        return new KnowledgeIntensifyRecHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The framework signature takes the base holder type; the cast holds because
        // onCreateViewHolder only ever returns KnowledgeIntensifyRecHolder.
        onBindViewHolder((KnowledgeIntensifyRecHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull KnowledgeIntensifyRecHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class KnowledgeIntensifyRecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_upload_indicate) ImageView itemUploadIndicate;
        @BindView(R.id.item_time)            TextView  itemTime;
        @BindView(com.xh.abrutchrank.R.id.tv_accuracy) TextView tvAccuracy;
        @BindView(R.id.tv_time_consume)      TextView  tvTimeConsume;

        public KnowledgeIntensifyRecHolder(View view) {
            super(view);
            // Fills the four annotated fields from this row; they stay non-null until the matching
            // binding's unbind runs.
            ButterKnife.bind(this, view);
        }
    }

}
