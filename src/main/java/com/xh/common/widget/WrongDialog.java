/*
 * Builds and shows an objection dialog and posts the result. showWrongDialog fills in the
 * objection bean's book id and tag code only where they are empty. It then loads the reason list
 * from a string array picked by bigType and keeps the ticked positions in a list that the tag
 * view's listener replaces on every change. Submit builds the content, disables itself and posts
 * to "/api/v1/books/{bookId}/objections". Success closes the dialog; failure re-enables the button
 * and shows a message. To have the caller's bean used, setSendObjectionReqBean must be called
 * before showWrongDialog.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.common.R;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.SendObjectionReqBean;
import com.xh.common.http.requests.BookManagerRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "报错" dialog of a catalogue entry (a word, a basics item): the student ticks what is wrong
 * (the choices depend on the kind of book, {@code bigType}), may describe it, and sends it. The
 * objection bean set by the caller (book, subject, tag) gets the ticked reasons and the text as
 * its content and is posted to the book service; the dialog closes when the server accepts it.
 */
public class WrongDialog {
    /** Book kinds the caller passes as {@code bigType}. */
    private static final String TYPE_CHINESE_BASE = "wrongChineseBaseType";
    private static final String TYPE_SPELL_WORD = "wrongSpellWordType";

    /**
     * Set by the caller and changed in place by showWrongDialog, which writes book id, tag code
     * and content into it; when null, each showing creates its own bean.
     */
    private SendObjectionReqBean sendObjectionReqBean;

    public void setSendObjectionReqBean(SendObjectionReqBean bean) {
        this.sendObjectionReqBean = bean;
    }

    /**
     * Returns null and shows nothing when the activity is null, finishing or destroyed; otherwise
     * returns the dialog already shown.
     */
    public Dialog showWrongDialog(Activity activity, String bookId, String questionId, String tagCode, String bigType) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        final SendObjectionReqBean bean = sendObjectionReqBean != null ? sendObjectionReqBean : new SendObjectionReqBean();
        // Values already on the bean win over the arguments; a missing tag code falls back to
        // questionId when tagCode is empty.
        if (TextUtils.isEmpty(bean.getBookId())) {
            bean.setBookId(bookId);
        }
        if (TextUtils.isEmpty(bean.getTagCode())) {
            bean.setTagCode(!TextUtils.isEmpty(tagCode) ? tagCode : questionId);
        }
        final Dialog dialog = new Dialog(activity, R.style.WidgetDialogStyle);
        View root = LayoutInflater.from(activity).inflate(R.layout.widget_dialog_wrong, null);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The ticked indices from FlowTagView are positions in this list, so the adapter below
        // must be built from this same list.
        final List<String> reasons = Arrays.asList(activity.getResources().getStringArray(reasonArray(bigType)));
        FlowTagView flowTagView = root.findViewById(R.id.widget_wrong_reasons);
        flowTagView.setmTagCheckMode(FlowTagView.CHECK_MODE_MULTI);
        // Holds the positions currently ticked; each listener call replaces the whole content
        // instead of adding to it.
        final List<Integer> picked = new ArrayList<>();
        flowTagView.setOnTagSelectListener((parent, selectedList) -> {
            picked.clear();
            picked.addAll(selectedList);
        });
        flowTagView.setAdapter(new ReasonAdapter(reasons));
        final EditText etContent = root.findViewById(R.id.widget_wrong_content);
        final TextView tvSubmit = root.findViewById(R.id.widget_wrong_submit);
        root.findViewById(R.id.widget_wrong_cancel).setOnClickListener(v -> dialog.dismiss());
        tvSubmit.setOnClickListener(v -> {
            StringBuilder content = new StringBuilder();
            // Joins ticked reasons with '、' and appends the trimmed text after '：'; e.g. reasons
            // [A, B, C], picked [0, 2], text "x" gives "A、C：x", while text alone gives "x".
            for (int index : picked) {
                if (content.length() > 0) {
                    content.append('、');
                }
                content.append(reasons.get(index));
            }
            String text = etContent.getText().toString().trim();
            // With nothing ticked and no text, only a toast is shown and no request is sent.
            if (content.length() == 0 && text.isEmpty()) {
                CustomToast.show(activity.getString(R.string.widget_wrong_empty));
                return;
            }
            if (!text.isEmpty()) {
                if (content.length() > 0) {
                    content.append('：');
                }
                content.append(text);
            }
            bean.setContent(content.toString());
            // Disabled while the request runs so repeated taps cannot post twice; only the failure
            // path turns it back on.
            tvSubmit.setEnabled(false);
            String url = "/api/v1/books/" + bean.getBookId() + "/objections";
            HttpBaseReq.requestPost(BookManagerRequest.SERVICE, url, bean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String body) {
                    CustomToast.show(activity.getString(R.string.widget_wrong_success));
                    // The user may have cancelled the dialog while the request was running, so it
                    // is dismissed only if still showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void failed(RequestFailBean requestFailBean) {
                    tvSubmit.setEnabled(true);
                    // Uses the server's error message when there is one, else the generic failure
                    // string.
                    String msg = requestFailBean != null && !TextUtils.isEmpty(requestFailBean.getErrorMsg())
                            ? requestFailBean.getErrorMsg() : activity.getString(R.string.widget_wrong_failed);
                    CustomToast.show(msg);
                }
            });
        });
        dialog.show();
        return dialog;
    }

    /**
     * Constant-first equals keeps a null bigType safe; any kind other than the two known ones gets
     * the default reason list.
     */
    private static int reasonArray(String bigType) {
        if (TYPE_SPELL_WORD.equals(bigType)) {
            return R.array.widget_wrong_reasons_word;
        } else if (TYPE_CHINESE_BASE.equals(bigType)) {
            return R.array.widget_wrong_reasons_chinese_base;
        }
        return R.array.widget_wrong_reasons_default;
    }

    private static class ReasonAdapter extends BaseAdapter {
        private final List<String> reasons;

        ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are not recycled: each call inflates a new row, and the row layout's root must
            // be a TextView for the cast to hold.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.widget_item_wrong_reason, parent, false);
            tv.setText(reasons.get(position));
            return tv;
        }
    }
}
