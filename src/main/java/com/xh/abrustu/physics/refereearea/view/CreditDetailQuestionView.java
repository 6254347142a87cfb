/*
 * Data view over a CreditDetailEntity that hosts a QTQuestionView for a single question.
 * showQuestionIml first adds detach cleanup and then sets the question. It routes stem image taps
 * to a photo dialog and reports events through onChildViewClick: code 11 for a saved geometry
 * drawing, 9 with the listening file URL for play, and 10 for pause. update leaves the view
 * unchanged for any entity.
 */
package com.xh.abrustu.physics.refereearea.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.CreditDetailEntity;
import com.xh.abrutchrank.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pelnotor.xh_handwriting.HandWritingView;

public class CreditDetailQuestionView extends BaseDataFrameLayout<CreditDetailEntity> {

    @BindView(R.id.qt_question_view)
    QTQuestionView mQtQuestionView;
    private boolean isComplexQuestion;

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

    private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
        AppMethodBeat.i(7334);
        // Registered before the question is set. On detach it removes the geometry listeners from
        // HandWritingView children and from the question view. Only direct children are checked,
        // so nested HandWritingViews are not reached.
        qtQuestionView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppMethodBeat.i(7329);
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if(group.getChildAt(i) instanceof HandWritingView){
                        ((HandWritingView)group.getChildAt(i)).setGeometryViewListener(null);
                    }
                }
                qtQuestionView.setGeometryViewListener(null);
                AppMethodBeat.o(7329);
            }
        });
        qtQuestionView.setQuestion(qtQuestion);

        // The string the question view passes for the tapped stem image goes straight to the
        // centred photo dialog.
        qtQuestionView.setStemImgListener(s -> {
            AppMethodBeat.i(7337);
            DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), s);
            AppMethodBeat.o(7337);
        });
        qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            @Override
            public void onSaveGeometry(HandWritingView geometryView) {
                AppMethodBeat.i(7330);
                // Saving a geometry drawing reports code 11 with no extra data. Cancelling reports
                // nothing.
                onChildViewClick(qtQuestionView, 11);
                AppMethodBeat.o(7330);
            }

            @Override
            public void onCancelGeometry(HandWritingView geometryView) {

            }
        });
        qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                AppMethodBeat.i(7331);
                // The URL is read when play is pressed, not when the listener is set. An empty or
                // null URL shows an error toast and sends no event.
                String fileUrl=qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl();
                if (TextUtils.isEmpty(fileUrl)) {
                    BrushToastUtil.showErrorToast(context, "听力文件地址为空");
                    AppMethodBeat.o(7331);
                    return;
                }
                // Play sends code 9 together with the URL. Pause sends code 10 without it.
                onChildViewClick(qtQuestionView, 9,fileUrl);
                AppMethodBeat.o(7331);
            }

            @Override
            public void pause() {
                AppMethodBeat.i(7332);
                onChildViewClick(qtQuestionView, 10);
                AppMethodBeat.o(7332);
            }
        });

        AppMethodBeat.o(7334);
    }

    @Override
    public void update(CreditDetailEntity creditDetailEntity) {

    }

    private static int dipToPX(Context context, float dipValue) {
        AppMethodBeat.i(7335);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The cast truncates, so 10dp at density 1.5 gives
        // 15, but 3dp at density 1.33 gives 3.99, which becomes 3.
        int px = (int)TypedValue.applyDimension(1, dipValue, context.getResources().getDisplayMetrics());AppMethodBeat.o(7335);return px;
    }
}
