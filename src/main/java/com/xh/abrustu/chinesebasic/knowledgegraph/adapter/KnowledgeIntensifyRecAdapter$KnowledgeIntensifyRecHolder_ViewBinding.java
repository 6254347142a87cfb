/*
 * Fills and later clears the four view fields of
 * KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder, as the binding class ButterKnife looks
 * up for that holder. The constructor finds each view by id under the row root and stores it on
 * the holder, and unbind empties those fields again.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.adapter;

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

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent from source or
     * the view found has another class.
     */
    @UiThread
    public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target, View source) {
        AppMethodBeat.i(5692);
        this.target = target;

        target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        // This id comes from com.xh.abrutchrank.R rather than the imported R, the same as in the
        // holder's @BindView.
        target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
        target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
        AppMethodBeat.o(5692);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(5693);
        KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
        // A second unbind throws here: target is nulled before the fields below, so only the first
        // call clears anything.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5693);
            throw e;
        }
        this.target = null;

        target.itemUploadIndicate = null;
        target.itemTime = null;
        target.tvAccuracy = null;
        target.tvTimeConsume = null;
        AppMethodBeat.o(5693);
    }
}
