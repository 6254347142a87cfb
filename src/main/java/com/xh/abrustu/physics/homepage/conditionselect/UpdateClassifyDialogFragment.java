/*
 * Dialog for entering a classify name, used both to rename an existing entry and to create a new
 * custom one. With a response set, it opens in rename mode: the title changes and the current name
 * is prefilled with the cursor at its end. The confirm button is enabled after each edit only if
 * the trimmed text is non-empty. Confirm rejects a name equal to any name in the list with a
 * toast. It then hands the edited or new entry to OnClassifyUpdateListener; with no listener set,
 * confirm does nothing and the dialog stays open.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.ClassifyResponse;
import com.xh.brush.activity.BaseDialogFragment;
import com.xh.common.R;

import java.util.List;
import java.util.Random;

public class UpdateClassifyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.contentText)
    EditText contentText;
    @BindView(R.id.confirmText)
    TextView confirmText;

    /**
     * Existing entries used only for the duplicate-name check; null means nothing counts as a
     * duplicate.
     */
    private List<ClassifyResponse> list;

    public void setList(List<ClassifyResponse> list) {
        this.list = list;
    }

    public interface OnClassifyUpdateListener {
        void onUpdate(ClassifyResponse response);
    }

    public OnClassifyUpdateListener onClassifyUpdateListener;

    /**
     * Entry being renamed; null means confirm creates a new entry.
     */
    private ClassifyResponse response;

    public UpdateClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4404);
        super.initListener();

        // Back press and outside touches don't close the dialog, so it closes only through the
        // buttons.
        setCancelable(false);

        if (null != response) {
            titleText.setText("修改分类名称");
            contentText.setText(response.getTypeName());

            // An EditText stores its text as an Editable, which is Spannable, so the cursor is
            // normally moved to the end of the prefilled name.
            CharSequence text = contentText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }

        // The watcher is added after the prefill, so setting the existing name doesn't trigger it,
        // and confirm keeps the layout's enabled state until the first edit.
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(4401);
                // Whitespace-only text counts as empty: "  " trims to length 0 and disables
                // confirm.
                String newName = s.toString().trim();
                if (newName.length() > 0) {
                    confirmText.setEnabled(true);
                } else {
                    confirmText.setEnabled(false);
                }
                AppMethodBeat.o(4401);
            }
        });
        AppMethodBeat.o(4404);
    }


    @Override
    public int getLayoutId() {
        return com.xh.abrustu.math.R.layout.dialog_fragment_create_classify;
    }

    @OnClick({R.id.cancelText})
    public void onCancelClick(View view) {
        AppMethodBeat.i(4406);
        dismissDialog();
        AppMethodBeat.o(4406);
    }

    @OnClick({R.id.confirmText})
    public void onOkClick(View view) {
        AppMethodBeat.i(4408);
        String newName = contentText.getText().toString().trim();

        // The trimmed name is compared exactly, so "Notes" blocks "Notes" but not "notes".
        if (checkNewName(newName, list)) {
            showToast("分类名称已存在");
            AppMethodBeat.o(4408);
            return;
        }

        if (null != onClassifyUpdateListener) {

            // Renaming changes the passed ClassifyResponse in place, so the caller's object, and
            // any list holding it, already has the new name when onUpdate runs.
            if (null != response) {
                response.setTypeName(newName);
            } else {
                // New custom classify with a random local id
                response = new ClassifyResponse()
                        .setChecked(false)
                        .setCustom(true)
                        .setPrimaryId("" + new Random().nextLong())
                        .setTypeName(newName);
            }

            onClassifyUpdateListener.onUpdate(response);

            dismissDialog();
        }
        AppMethodBeat.o(4408);
    }

    /**
     * Returns true on the first entry whose typeName equals newName; a null list makes the loop
     * condition false at once and returns false.
     */
    private boolean checkNewName(String newName, List<ClassifyResponse> list) {
        AppMethodBeat.i(4409);
        for (int i = 0; null != list && i < list.size(); i++) {
            if (list.get(i).getTypeName().equals(newName)) {
                AppMethodBeat.o(4409);
                return true;
            }
        }
        AppMethodBeat.o(4409);
        return false;
    }

    public void setOnClassifyUpdateListener(OnClassifyUpdateListener onClassifyUpdateListener) {
        this.onClassifyUpdateListener = onClassifyUpdateListener;
    }
}
