/*
 * Shows the round's remaining time and a submit button that reports taps with type code 101. Both
 * views start invisible and appear on the first update with a time string. An accepted tap greys
 * out and disables the button for 3000 ms. Taps less than DURATION after the last accepted one are
 * ignored.
 */
package com.xh.abrustu.chinese.pk.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseDataFrameLayout;

public class PkExerciseTitleView extends BaseDataFrameLayout {

    @BindView(R.id.timeText)
    TextView timeText;

    @BindView(R.id.submitImage)
    ImageView submitImage;

    /**
     * Time of the last accepted submit tap. The starting value of 0 lets the first tap through.
     */
    long firstTime = 0;
    private static final long DURATION = 2000;

    @Override
    public void update(Object data) {
        update((String) data);
    }

    public PkExerciseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_pk_exercise_title;
    }

    @Override
    protected void initView() {
        super.initView();
        timeText.setVisibility(View.INVISIBLE);
        submitImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        submitImage.setOnClickListener(v -> {
                    // ignore repeated taps within DURATION
                    if (System.currentTimeMillis() - firstTime > DURATION) {
                        onChildViewClick(v, 101);
                        firstTime = System.currentTimeMillis();
                        postDelayEnable();
                    }
                }
        );
    }

    /**
     * true shows the active image and enables taps, while false shows the grey image and disables
     * them.
     */
    public void updateSubmit(boolean isSubmitted) {
        if (isSubmitted) {
            submitImage.setImageResource(R.mipmap.btn_pk_tijiao);
            submitImage.setClickable(true);
            submitImage.setEnabled(true);
        } else {
            submitImage.setImageResource(R.mipmap.btn_pk_tijiao_grey);
            submitImage.setClickable(false);
            submitImage.setEnabled(false);
        }
    }

    public void postDelayEnable(){
        updateSubmit(false);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread handling the click.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            updateSubmit(true);
        },3000);
    }

    public void update(String time){
        // Skips the update while timeText is not bound.
        if(timeText != null){
            timeText.setText(time);
            timeText.setVisibility(View.VISIBLE);
            submitImage.setVisibility(View.VISIBLE);
        }
    }

}
