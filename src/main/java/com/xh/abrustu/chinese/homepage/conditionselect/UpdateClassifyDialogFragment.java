/*
 * Dialog for naming a classify entry. It renames an existing entry when setResponse was called and
 * creates a new custom entry when it was not. initListener sets the title and prefilled text for a
 * rename, and keeps confirm enabled only while the trimmed text is non-empty. On confirm, the name
 * is checked against the list from setList: a match shows a toast, otherwise the entry is updated
 * or built and passed to the listener before the dialog closes.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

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
     * Existing entries that a confirmed name must not match. It may be null, in which case no name
     * is rejected.
     */
    private List<ClassifyResponse> list;

    public void setList(List<ClassifyResponse> list) {
        this.list = list;
    }

    public OnClassifyUpdateListener onClassifyUpdateListener;

    public interface OnClassifyUpdateListener {
        void onUpdate(ClassifyResponse response);
    }

    private ClassifyResponse response;

    public UpdateClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    @Override
    public int getLayoutId() {
        return com.xh.abrustu.math.R.layout.dialog_fragment_create_classify;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4388);
        super.initListener();
        setCancelable(false);
        // Rename mode: the title changes, the current name is prefilled, and the cursor moves to
        // the end of the text so typing continues after it.
        if (response != null) {
            titleText.setText("修改分类名称");
            contentText.setText(response.getTypeName());
            CharSequence text = contentText.getText();
            // EditText text is normally an Editable, which is a Spannable; the check guards the
            // cast that setSelection needs.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(4387);
                // Whitespace-only input counts as empty. For example, "  " trims to length 0 and
                // disables confirm.
                if (s.toString().trim().length() > 0) {
                    confirmText.setEnabled(true);
                } else {
                    confirmText.setEnabled(false);
                }
                AppMethodBeat.o(4387);
            }
        });
        AppMethodBeat.o(4388);
    }

    @OnClick(R.id.cancelText)
    public void onCancelClick(View view) {
        AppMethodBeat.i(4389);
        dismissDialog();
        AppMethodBeat.o(4389);
    }

    @OnClick(R.id.confirmText)
    public void onOkClick(View view) {
        AppMethodBeat.i(4391);
        String s = contentText.getText().toString().trim();
        // The trimmed text is checked, so " math " and "math" count as the same name.
        if (checkNewName(s, list)) {
            showToast("分类名称已存在");
            AppMethodBeat.o(4391);
            return;
        }
        // Without a listener, nothing is changed and the dialog stays open.
        if (onClassifyUpdateListener != null) {
            if (null!=response) {
                // In rename mode the caller's object is changed in place, then passed back to the
                // listener.
                response.setTypeName(s);
            } else {
                // A new entry is unchecked and marked custom. Its primary id is the decimal text
                // of a random long, which can be negative.
                response = new ClassifyResponse().
                        setChecked(false).setCustom(true).
                        setPrimaryId(new Random().nextLong() + "").
                        setTypeName(s);
            }
            onClassifyUpdateListener.onUpdate(response);
            dismissDialog();
        }
        AppMethodBeat.o(4391);
    }

    /**
     * 检查新建的分类名称是否已经存在
     */
    private boolean checkNewName(String name, List<ClassifyResponse> list) {
        AppMethodBeat.i(4392);
        // The comparison is exact and case-sensitive; a null list stops the loop at once and gives
        // false.
        for (int i = 0; null != list && i < list.size(); i++) {
            if (list.get(i).getTypeName().equals(name)) {
                AppMethodBeat.o(4392);
                return true;
            }
        }
        AppMethodBeat.o(4392);
        return false;
    }

    public void setOnClassifyUpdateListener(OnClassifyUpdateListener onClassifyUpdateListener) {
        this.onClassifyUpdateListener = onClassifyUpdateListener;
    }
}
