/*
 * Connects a CommonDateSelectorDialogFragment to its layout. The constructor looks up four
 * required views in the source view and stores them in the fragment's fields, and unbind later
 * clears those fields. Each method is wrapped in AppMethodBeat.i/o trace calls with matching ids,
 * and every exit path calls o first. A binding may be unbound only once.
 */
package com.xh.abrustu.english.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class CommonDateSelectorDialogFragment_ViewBinding implements Unbinder {

    private CommonDateSelectorDialogFragment target;

    public CommonDateSelectorDialogFragment_ViewBinding(CommonDateSelectorDialogFragment target, View source) {
        AppMethodBeat.i(4374);

        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type, so all four views must exist in the layout.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        AppMethodBeat.o(4374);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4376);
        CommonDateSelectorDialogFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4376);
            throw illegalStateException;
        }
        this.target = null;

        target.contentView = null;
        target.leftText = null;
        target.rightText = null;
        target.titleText = null;
        AppMethodBeat.o(4376);
    }
}
