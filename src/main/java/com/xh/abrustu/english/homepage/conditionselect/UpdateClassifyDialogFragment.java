/*
 * Dialog that creates a classification or renames one. With a response set, it pre-fills the name
 * and edits that object; without one, confirm builds a new custom ClassifyResponse. Names already
 * in the list passed to setList are refused with a toast. The result goes to
 * onClassifyUpdateListener, which must be set for confirm to do anything, and back or outside
 * touches can't dismiss the dialog.
 */
package com.xh.abrustu.english.homepage.conditionselect;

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

    private ClassifyResponse response;
    private List<ClassifyResponse> list;

    public void setList(List<ClassifyResponse> list) {
        this.list = list;
    }

    public UpdateClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4403);
        super.initListener();
        setCancelable(false);

        // Rename mode: setResponse must be called before initListener runs. The title changes and
        // the cursor moves to the end of the pre-filled name.
        if (response != null) {
            titleText.setText("修改分类名称");
            contentText.setText(response.getTypeName());
            CharSequence text = contentText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }

        //监听EditText改变
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(4400);
                if (s.toString().trim().length() > 0) {
                    confirmText.setEnabled(true);
                } else {
                    confirmText.setEnabled(false);
                }
                AppMethodBeat.o(4400);
            }
        });
        AppMethodBeat.o(4403);
    }

    @OnClick(R.id.cancelText)
    public void onCancelClick(View v) {
        AppMethodBeat.i(4404);
        this.dismissDialog();
        AppMethodBeat.o(4404);
    }

    @OnClick(R.id.confirmText)
    public void onOkClick(View v) {
        AppMethodBeat.i(4405);
        String newName = contentText.getText().toString().trim();
        // Example: with "Grammar" in the list, typing " Grammar " trims to "Grammar" and is
        // refused.
        if (checkNewName(newName, list)) {
            showToast("分类名称已存在");
            AppMethodBeat.o(4405);
            return;
        }

        // Without a listener the click does nothing and the dialog stays open.
        if (onClassifyUpdateListener != null) {
            if (response != null) {
                // Renaming changes the passed-in object in place, so any holder of that reference
                // sees the new name.
                response.setTypeName(newName);
            } else {
                response = new ClassifyResponse()
                        .setChecked(false)
                        .setCustom(true)
                        .setPrimaryId("" + new Random().nextLong())
                        .setTypeName(newName);
            }
            onClassifyUpdateListener.onUpdate(response);
            this.dismissDialog();
        }
        AppMethodBeat.o(4405);
    }

    /**
     * This is an exact, case-sensitive comparison with each entry's name; a null list finds no
     * duplicate. Only the new name is trimmed, not the entries.
     */
    private boolean checkNewName(String newName, List<ClassifyResponse> list) {
        AppMethodBeat.i(4406);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getTypeName().equals(newName)) {
                AppMethodBeat.o(4406);
                return true;
            }
        }
        AppMethodBeat.o(4406);
        return false;
    }

    public OnClassifyUpdateListener onClassifyUpdateListener;

    public void setOnClassifyUpdateListener(OnClassifyUpdateListener onClassifyUpdateListener) {
        this.onClassifyUpdateListener = onClassifyUpdateListener;
    }

    public interface OnClassifyUpdateListener {
        void onUpdate(ClassifyResponse classify);
    }

    @Override
    public int getLayoutId() {
        return com.xh.abrustu.math.R.layout.dialog_fragment_create_classify;
    }

}
