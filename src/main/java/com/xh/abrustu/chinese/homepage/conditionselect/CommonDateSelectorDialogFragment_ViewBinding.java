/*
 * View binding for CommonDateSelectorDialogFragment. The constructor finds four views in the
 * inflated source view and stores them in the fragment's fields, and unbind clears those fields
 * again. unbind works once after construction; a second call throws because target is already
 * null.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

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
        AppMethodBeat.i(4362);
        this.target = target;
        // findRequiredViewAsType throws if the layout has no view with this id or the view is not
        // of the given class. The quoted text names the field in that error message.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        AppMethodBeat.o(4362);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4363);
        CommonDateSelectorDialogFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before the throw so that every AppMethodBeat.i call
            // still has a matching o call.
            AppMethodBeat.o(4363);
            throw illegalStateException;
        }
        this.target = null;
        target.contentView = null;
        target.leftText = null;
        target.rightText = null;
        target.titleText = null;
        AppMethodBeat.o(4363);
    }
}
