/*
 * Loads a judged question from the server and renders it in the bound QTQuestionView for a credit
 * detail. update(Object) casts its data to CreditDetailEntity and delegates; that overload fetches
 * a question list, parses it with Gson, and passes each entry whose id matches the entity's
 * questionId through the model's converter into showQuestionIml. showQuestionIml sets the
 * question, wires the image, geometry and listening callbacks that report back through the
 * inherited onChildViewClick, and clears the geometry listeners when the view detaches. Load and
 * display failures reach the user as error toasts.
 */
package com.xh.abrustu.chinese.refereearea.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
import com.xh.abrustu.networkapi.entity.CreditDetailEntity;
import com.xh.abrutchrank.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

public class CreditDetailQuestionView extends BaseDataFrameLayout {
    @BindView(R.id.qt_question_view)
    QTQuestionView mQtQuestionView;

    public CreditDetailQuestionView(Context context) {
        super(context);
    }

    public CreditDetailQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_credit_detail_question;
    }

    /**
     * A new model is created on every call, and the request always passes 0 as its first argument;
     * the entity is read only inside the callback, for its questionId. If no question in the
     * response matches, the view is left as it was and no toast appears.
     */
    public void update(CreditDetailEntity data) {
        RefereeAreaDetailModel model = new RefereeAreaDetailModel();
        model.getJudgeQuestionFromServer(0, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                List<JudgeQuestion> questions = new Gson().fromJson(body, new TypeToken<List<JudgeQuestion>>() {
                }.getType());
                for (JudgeQuestion question : questions) {
                    // Calls equals on the server question's id, so each parsed entry must carry a
                    // non-null id; every matching entry is converted and shown in turn.
                    if (question.getQuestionId().equals(data.getQuestionId())) {
                        // Conversion or display errors are caught here, so a bad question produces
                        // a "question display failed" toast instead of escaping the callback.
                        try {
                            showQuestionIml(mQtQuestionView, model.convertJudgeQuestion(question, null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            BrushToastUtil.showErrorToast(CreditDetailQuestionView.this.getContext(), "试题显示失败");
                        }
                    }
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                BrushToastUtil.showErrorToast(CreditDetailQuestionView.this.getContext(), "试题加载失败");
            }
        });
    }

    private boolean isComplexQuestion;

    @Override
    public void update(Object data) {
        AppMethodBeat.i(7336);
        update((CreditDetailEntity) data);
        AppMethodBeat.o(7336);
    }

    /**
     * Description:显示试题
     */
    private void showQuestionIml(final QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
        AppMethodBeat.i(7334);
        // Registered before the question and the listeners are set, so detaching the view undoes
        // the geometry listeners installed below.
        qtQuestionView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppMethodBeat.i(7330);
                // Walks the direct children of the detached view and clears the listener on each
                // HandWritingView, then clears the question view's own listener.
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                        HandWritingView handWritingView = (HandWritingView) viewGroup.getChildAt(i);
                        handWritingView.setGeometryViewListener(null);
                    }
                }
                qtQuestionView.setGeometryViewListener(null);
                AppMethodBeat.o(7330);
            }
        });
        qtQuestionView.setQuestion(qtQuestion);
        // Tapping a stem image opens its URL in a centred photo dialog.
        qtQuestionView.setStemImgListener(imgUrl -> {
            AppMethodBeat.i(7337);
            DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), imgUrl);
            AppMethodBeat.o(7337);
        });

        qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            @Override
            public void onSaveGeometry(HandWritingView handWritingView) {
                AppMethodBeat.i(7331);
                // Saving a geometry drawing is reported with code 11; cancelling does nothing.
                onChildViewClick(qtQuestionView, 11);
                AppMethodBeat.o(7331);
            }

            @Override
            public void onCancelGeometry(HandWritingView handWritingView) {

            }
        });
        qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                AppMethodBeat.i(7332);
                // The listening URL is read at tap time from the question passed in, not captured
                // when the view is set up.
                String fileListeningUrl = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl();
                // An empty or null URL shows a "listening file address is empty" toast and returns
                // early, closing the trace marker first so that 7332 stays paired.
                if (TextUtils.isEmpty(fileListeningUrl)) {
                    BrushToastUtil.showErrorToast(context, "听力文件地址为空");
                    AppMethodBeat.o(7332);
                    return;
                }
                // Play is reported with code 9 and the URL as extra data; pause is reported with
                // code 10 and no data.
                onChildViewClick(qtQuestionView, 9, fileListeningUrl);
                AppMethodBeat.o(7332);
            }

            @Override
            public void pause() {
                AppMethodBeat.i(7333);
                onChildViewClick(qtQuestionView, 10);
                AppMethodBeat.o(7333);
            }
        });
        AppMethodBeat.o(7334);
    }

    private static int dipToPX(Context context, float dip) {
        AppMethodBeat.i(7335);
        int pxValue = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, context
                        .getResources().getDisplayMetrics());
        AppMethodBeat.o(7335);
        return pxValue;
    }
}
