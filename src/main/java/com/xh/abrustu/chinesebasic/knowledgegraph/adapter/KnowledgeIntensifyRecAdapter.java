/*
 * Builds RecyclerView rows from the item_knowledge_intensify_rec layout. onCreateViewHolder
 * delegates to createHolder, whose holder runs ButterKnife.bind in its constructor so the
 * generated binding class fills the four @BindView fields. onBindViewHolder casts the holder and
 * forwards it to a typed overload.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.adapter;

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

    @Override
    public int getItemCount() {
        return 0;
    }

    public void onBindViewHolder(KnowledgeIntensifyRecHolder holder, int position) {


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5696);
        onBindViewHolder((KnowledgeIntensifyRecHolder) holder, position);
        AppMethodBeat.o(5696);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5697);
        KnowledgeIntensifyRecHolder viewHolder = createHolder(parent,viewType);
        AppMethodBeat.o(5697);
        return viewHolder;
    }
    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters and RecyclerView
     * attaches the row itself; viewType is not used.
     */
    public KnowledgeIntensifyRecHolder createHolder(ViewGroup parent, int viewType){
        AppMethodBeat.i(5695);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowledge_intensify_rec, parent, false);
        KnowledgeIntensifyRecHolder ret = new KnowledgeIntensifyRecHolder(view);
        AppMethodBeat.o(5695);
        return ret;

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

        /**
         * The fields are filled during construction, so they are usable as soon as createHolder
         * returns the holder.
         */
        public KnowledgeIntensifyRecHolder(View view) {
            super(view);
            AppMethodBeat.i(5691);
            ButterKnife.bind(this,view);
            AppMethodBeat.o(5691);
        }
    }

}
