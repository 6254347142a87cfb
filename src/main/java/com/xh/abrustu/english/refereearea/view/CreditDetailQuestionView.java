/*
 * Hosts a question-rendering view for a credit detail screen and wires that view's callbacks back
 * into this layout's child-click channel. `showQuestionIml` sets the question, opens a photo
 * dialog when a stem image is tapped, reports geometry saves and audio play/pause as numbered
 * child clicks, and clears the geometry listeners when the question view detaches. The
 * entity-typed `update` has an empty body, so the generic `update` only casts its argument.
 */
package com.xh.abrustu.english.refereearea.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class CreditDetailQuestionView extends BaseDataFrameLayout {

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
    public void update(Object ob) {
        AppMethodBeat.i(7337);
        // An argument of any other type throws `ClassCastException` at this cast.
        update((CreditDetailEntity) ob);
        AppMethodBeat.o(7337);
    }

    public void update(CreditDetailEntity entity) {

    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.view_credit_detail_question;
    }

    private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
        AppMethodBeat.i(7334);
        // The listener is registered before the question is set. On detach, it removes the
        // geometry listeners added below, so that the detached views no longer hold callbacks into
        // this layout.
        qtQuestionView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppMethodBeat.i(7329);
                /**
                 * 先清除手写窗口的监听对象
                 */
                ViewGroup vp = (ViewGroup) v;
                // Only direct children are scanned. A `HandWritingView` nested deeper keeps its
                // listener.
                for (int i = 0; i < vp.getChildCount(); i++) {
                    if (vp.getChildAt(i) instanceof HandWritingView) {
                        HandWritingView view = HandWritingView.class.cast(vp.getChildAt(i));
                        view.setGeometryViewListener(null);
                    }
                }
                // 清除题干的回调
                qtQuestionView.setGeometryViewListener(null);
                AppMethodBeat.o(7329);
            }
        });
        //添加答题视图
        qtQuestionView.setQuestion(qtQuestion);
        qtQuestionView.setStemImgListener((position) -> {
            AppMethodBeat.i(7339);
            DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), position);
            AppMethodBeat.o(7339);
        });

        qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {

            /**
             * 保存图片
             *
             * @param handWritingView 手写窗口
             */
            @Override
            public void onSaveGeometry(HandWritingView handWritingView) {
                AppMethodBeat.i(7331);
                // A saved geometry drawing is reported as child-click code 11 with no extra data.
                // Cancelling does nothing.
                onChildViewClick(qtQuestionView, 11);
                AppMethodBeat.o(7331);
            }

            /**
             * 放弃图片
             *
             * @param handWritingView 手写窗口
             */
            @Override
            public void onCancelGeometry(HandWritingView handWritingView) {

            }
        });
        /**
         * 听力播放与暂停控件回调
         */
        qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                AppMethodBeat.i(7332);
                String audioUrl = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl();
                // A null or empty audio address shows an error toast and sends no event. Otherwise
                // the address is passed along with code 9, and a pause is sent as code 10.
                if (TextUtils.isEmpty(audioUrl)) {
                    BrushToastUtil.showErrorToast(context, "听力文件地址为空");
                    AppMethodBeat.o(7332);
                    return;
                }
                onChildViewClick(qtQuestionView, 9, audioUrl);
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

    /**
     * Converts dp to pixels using the display density and truncates toward zero. At density 1.5,
     * 10 dp gives 15.0, which becomes 15, and 3.5 dp gives 5.25, which becomes 5.
     */
    private static int dipToPX(Context context, float dipValue) {
        AppMethodBeat.i(7335);
        int value = TypedValue.COMPLEX_UNIT_DIP;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int num = (int) TypedValue.applyDimension(value, dipValue, displayMetrics);
        AppMethodBeat.o(7335);
        return num;
    }
}
