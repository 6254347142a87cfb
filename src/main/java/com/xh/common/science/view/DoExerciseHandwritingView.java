package com.xh.common.science.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.brush.listener.OnChildViewClickListener;
import com.xh.common.R;

/**
 * Draft pad of the science exercises: a handwriting area under a tool row (undo, redo, clear,
 * close). Undo and redo act on the pad itself; the other actions go to the
 * {@link OnChildViewClickListener} with the pad as data: {@link #ACTION_CLOSE} (close, the host
 * saves the strokes), {@link #ACTION_CLEAR} (the host asks before clearing) and
 * {@link #ACTION_SAVE_GEOMETRY} (a geometry shape was finished on the pad).
 */
public class DoExerciseHandwritingView extends LinearLayout {
    public static final int ACTION_CLOSE = 3;
    public static final int ACTION_CLEAR = 4;
    public static final int ACTION_SAVE_GEOMETRY = 14;

    private final HandWritingView handWritingView;
    private OnChildViewClickListener onChildViewClickListener;

    public DoExerciseHandwritingView(Context context) {
        this(context, null);
    }

    public DoExerciseHandwritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoExerciseHandwritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_view_do_exercise_handwriting, this, true);
        handWritingView = findViewById(R.id.widget_hw_pad);
        findViewById(R.id.widget_hw_undo).setOnClickListener(v -> {
            if (handWritingView.canBackward()) {
                handWritingView.backward();
            }
        });
        findViewById(R.id.widget_hw_redo).setOnClickListener(v -> {
            if (handWritingView.canForward()) {
                handWritingView.forward();
            }
        });
        findViewById(R.id.widget_hw_clear).setOnClickListener(v -> dispatch(v, ACTION_CLEAR));
        findViewById(R.id.widget_hw_close).setOnClickListener(v -> dispatch(v, ACTION_CLOSE));
        handWritingView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            @Override
            public void onSaveGeometry(HandWritingView view) {
                dispatch(view, ACTION_SAVE_GEOMETRY);
            }

            @Override
            public void onCancelGeometry(HandWritingView view) {
                // nothing was drawn: the host keeps its tool
            }
        });
    }

    private void dispatch(View view, int action) {
        if (onChildViewClickListener != null) {
            onChildViewClickListener.onChildViewClick(view, action, handWritingView);
        }
    }

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        this.onChildViewClickListener = listener;
    }

    public HandWritingView getHandWritingView() {
        return handWritingView;
    }

    /** Empties the pad before another question's strokes are put back on it. */
    public void restore() {
        handWritingView.clear();
    }

    /** Makes the pad ready for writing with the pen. */
    public void init() {
        handWritingView.openHandWrite();
        handWritingView.setToWriting();
    }
}
