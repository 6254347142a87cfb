/*
 * RecyclerView adapter that inflates item_knowledge_intensify_rec rows and wraps each one in a
 * holder. The holder's constructor binds its upload indicator, time, accuracy and time-consumed
 * views through ButterKnife.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter extends RecyclerView.Adapter<KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder> {

    @Override
    public KnowledgeIntensifyRecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5709);
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        KnowledgeIntensifyRecHolder holder = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5709);
        return holder;
    }

    @Override
    public void onBindViewHolder(KnowledgeIntensifyRecHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The field ids match the binding class: tv_accuracy comes from com.xh.abrutchrank.R and the
     * other three from com.xh.abrustu.math.R.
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
            // ButterKnife.bind fills the four annotated fields through
            // KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding, and it throws
            // if any of those ids is absent from the inflated row.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(5704);
        }
    }
}
