/*
 * A RecyclerView adapter whose rows are inflated from item_knowledge_intensify_rec. Each row
 * holder binds an upload-indicator image and three text views through ButterKnife.
 */
package com.xh.abrustu.math.knowledgegraph.adapter;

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
        AppMethodBeat.i(5707);
        // The parent is passed with attachToRoot false. The layout params then come from the
        // RecyclerView, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent,false);
        KnowledgeIntensifyRecHolder knowledgeIntensifyRecHolder = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5707);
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
     * The holder is a static nested class, so it holds no reference to the adapter instance.
     */
    static class KnowledgeIntensifyRecHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_upload_indicate)
        ImageView itemUploadIndicate;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
        TextView tvAccuracy;
        @BindView(R.id.tv_time_consume)
        TextView tvTimeConsume;

        public KnowledgeIntensifyRecHolder(View view){
            super(view);
            AppMethodBeat.i(5709);
            // ButterKnife.bind fills the four @BindView fields through the companion _ViewBinding
            // class. A missing or mistyped view therefore fails here, when the holder is created,
            // not later when a field is used.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(5709);
        }
    }
}
