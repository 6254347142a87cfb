/*
 * Supplies RecyclerView rows built from the item_knowledge_intensify_rec layout.
 * onCreateViewHolder inflates a row and wraps it in a KnowledgeIntensifyRecHolder, whose
 * constructor fills its four view fields through ButterKnife.bind and the matching _ViewBinding
 * class.
 */
package com.xh.abrustu.chemistry.knowledgegraph.adapter;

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
    public void onBindViewHolder(@NonNull KnowledgeIntensifyRecHolder holder, int position) {

    }

    @NonNull
    @Override
    public KnowledgeIntensifyRecHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5630);
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        KnowledgeIntensifyRecHolder viewHolder = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5630);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The fields are package-private and non-final because the binding class assigns them directly
     * from outside the holder.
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

        public KnowledgeIntensifyRecHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(5626);
            // Binding runs after super, so the holder already has its itemView; a missing or
            // mistyped id in the layout fails here as an exception rather than later as a null
            // field.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(5626);
        }
    }

}
