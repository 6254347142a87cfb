/*
 * Supplies RecyclerView rows for knowledge-intensify records. onCreateViewHolder inflates
 * item_knowledge_intensify_rec and wraps it in a holder whose constructor has ButterKnife fill its
 * four view fields by id. Binding goes through the untyped onBindViewHolder, which casts the
 * holder to the nested type and forwards to a typed overload that, as written, sets no data.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AppMethodBeat.i(5712);
        // Creation is split into a public method, so the typed holder can also be built outside
        // RecyclerView's callback.
        KnowledgeIntensifyRecHolder viewHolder = createKnowledgeIntensifyRecHolder(parent, viewType);
        AppMethodBeat.o(5712);
        return viewHolder;
    }

    public KnowledgeIntensifyRecHolder createKnowledgeIntensifyRecHolder(@NonNull ViewGroup parent, int viewType) {

        AppMethodBeat.i(5709);
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the root's layout params are applied.
        View recView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        KnowledgeIntensifyRecHolder strengthenRecHolder = new KnowledgeIntensifyRecHolder(recView);
        AppMethodBeat.o(5709);
        return strengthenRecHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AppMethodBeat.i(5711);
        // The cast holds because onCreateViewHolder only creates KnowledgeIntensifyRecHolder
        // instances.
        onBindViewHolder((KnowledgeIntensifyRecHolder) holder, position);
        AppMethodBeat.o(5711);
    }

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

            AppMethodBeat.i(5706);
            // bind runs after super so that itemView is set. It assigns the @BindView fields
            // through the matching _ViewBinding class and throws if an id is missing from the
            // inflated row.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(5706);
        }
    }
}
