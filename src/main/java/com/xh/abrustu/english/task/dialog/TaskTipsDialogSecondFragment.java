/*
 * Shows a short-lived tip, with optional tip and score text, over an undimmed background and then
 * closes itself. The setters store the strings before the dialog is shown. initView copies each
 * non-empty string into its TextView and starts an 800 ms timer whose completion dismisses the
 * dialog. The timer's Disposable is kept so onDestroy can cancel a pending dismissal if the dialog
 * is destroyed first.
 */
package com.xh.abrustu.english.task.dialog;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TaskTipsDialogSecondFragment extends BaseDialogFragment
{
    @BindView(R.id.tv_task_tip)
    TextView tvTaskTip;
    @BindView(R.id.tv_task_score)
    TextView tvTaskScore;
    /**
     * The strings are held until initView, since the views don't exist yet when the setters are
     * called.
     */
    private String mTipText;
    private String mTipScore;
    Disposable disposable;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_task_tips_second_dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Window window = getDialog().getWindow();

        if (window != null)
        {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim of zero leaves the screen behind fully visible; the null check covers a dialog
            // that has no window.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }


    @Override
    public void initView()
    {
        super.initView();
        bindTextView(tvTaskTip, mTipText);
        bindTextView(tvTaskScore, mTipScore);

        // Auto-dismiss shortly after showing
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // Stored so onDestroy can cancel the timer.
                disposable = d;
            }

            @Override
            public void onNext(Long aLong)
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {
                // timer emits once and then completes, so the dismissal lives here and onNext has
                // nothing to do; observeOn puts this on the main thread.
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Disposing stops a dismissal that is still pending when the dialog is torn down before
        // 800 ms pass.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
    }

    private void bindTextView(TextView textView, String text)
    {
        // Null or empty text keeps whatever the layout already shows.
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        textView.setText(text);
    }

    /**
     * Returns this for chaining; it must be called before initView to take effect.
     */
    public TaskTipsDialogSecondFragment setTipText(String mTipText)
    {
        this.mTipText = mTipText;
        return this;
    }

    public TaskTipsDialogSecondFragment setTipScore(String mTipScore)
    {
        this.mTipScore = mTipScore;
        return this;
    }
}
