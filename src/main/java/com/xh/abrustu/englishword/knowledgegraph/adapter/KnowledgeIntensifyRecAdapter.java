/*
 * Supplies RecyclerView rows inflated from item_knowledge_intensify_rec. Each row is wrapped in a
 * holder whose four annotated views ButterKnife binds while the holder is being built.
 */
package com.xh.abrustu.englishword.knowledgegraph.adapter;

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

    @NonNull
    @Override
    public KnowledgeIntensifyRecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5709);
        // With attachToRoot false, the parent only supplies layout params. RecyclerView attaches
        // the row itself and would reject a view that already has a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent,false);
        KnowledgeIntensifyRecHolder holder = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5709);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeIntensifyRecHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class KnowledgeIntensifyRecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_upload_indicate)
        ImageView itemUploadIndicate;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
        TextView tvAccuracy;
        @BindView(R.id.tv_time_consume)
        TextView tvTimeConsume;

        public KnowledgeIntensifyRecHolder(@NonNull View itemView) {
            super(itemView);
            AppMethodBeat.i(5702);
            // Binding runs after super so that itemView is already set; it fills the four
            // annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this,itemView);
            AppMethodBeat.o(5702);
        }
    }

}
