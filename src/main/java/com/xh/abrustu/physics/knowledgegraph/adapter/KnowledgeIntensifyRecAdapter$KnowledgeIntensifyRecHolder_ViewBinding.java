/*
 * Binds the four row views of a KnowledgeIntensifyRecHolder and releases them again. The
 * constructor looks each view up by id in the row's root view and stores it on the holder. unbind
 * nulls those fields and drops the holder reference, so a second unbind finds no target and
 * throws. Each method is wrapped in a matching AppMethodBeat.i/o pair that shares one id.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding implements Unbinder {
    private KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target;

    public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target, View source) {
        AppMethodBeat.i(5705);
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from source or the
        // view found is not of the given class.
        target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
        target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
        AppMethodBeat.o(5705);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5707);
        KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace pair is closed before the throw, so the exception path leaves no open i
            // call.
            AppMethodBeat.o(5707);
            throw e;
        }
        this.target = null;

        target.itemUploadIndicate = null;
        target.itemTime = null;
        target.tvAccuracy = null;
        target.tvTimeConsume = null;
        AppMethodBeat.o(5707);
    }
}
