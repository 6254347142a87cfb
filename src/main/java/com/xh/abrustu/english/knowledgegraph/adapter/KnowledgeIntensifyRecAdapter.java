/*
 * Supplies a RecyclerView adapter whose rows inflate item_knowledge_intensify_rec. Each row's
 * holder binds four views through ButterKnife as it is built. Item count and binding come from
 * getItemCount and onBindViewHolder as written here.
 */
package com.xh.abrustu.english.knowledgegraph.adapter;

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

public class KnowledgeIntensifyRecAdapter extends RecyclerView.Adapter<KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder> {

    @Override
    public KnowledgeIntensifyRecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5710);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the root its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        KnowledgeIntensifyRecHolder knowledgeIntensifyRecHolder = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5710);
        return knowledgeIntensifyRecHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeIntensifyRecHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * The holder fields are package-private so the binding class can assign them directly.
     */
    static class KnowledgeIntensifyRecHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_upload_indicate)
        ImageView itemUploadIndicate;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
        TextView tvAccuracy;
        @BindView(R.id.tv_time_consume)
        TextView tvTimeConsume;

        public KnowledgeIntensifyRecHolder(View view) {
            super(view);
            AppMethodBeat.i(5704);
            // bind fills the @BindView fields. The returned Unbinder is discarded, so the fields
            // stay set for the holder's lifetime.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(5704);
        }
    }

}
