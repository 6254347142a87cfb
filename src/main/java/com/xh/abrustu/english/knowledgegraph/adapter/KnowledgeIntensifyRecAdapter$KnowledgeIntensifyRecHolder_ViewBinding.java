/*
 * Attaches the four child views of a KnowledgeIntensifyRecHolder row to the holder's fields when
 * constructed, and detaches them in unbind. ButterKnife.bind finds this Unbinder by the holder's
 * class name, so the constructor runs once per holder. unbind may be called only once.
 */
package com.xh.abrustu.english.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding implements Unbinder {
    private KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target;

    @UiThread
    public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target,
            View source) {
        AppMethodBeat.i(5707);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has another
        // type; the quoted field name appears in that error. The tvAccuracy id is read from a
        // different R class, so it must still resolve to a view inside this layout.
        target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
        target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
        AppMethodBeat.o(5707);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(5708);
        KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
        // A second unbind reaches here and throws. The matching AppMethodBeat.o call runs first so
        // the trace entry and exit stay paired.
        if (target == null) {
            AppMethodBeat.o(5708);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields makes any later unbind fail fast instead of
        // silently nulling again.
        this.target = null;

        target.itemUploadIndicate = null;
        target.itemTime = null;
        target.tvAccuracy = null;
        target.tvTimeConsume = null;
        AppMethodBeat.o(5708);
    }
}
