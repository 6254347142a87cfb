/*
 * Shows a rest message with the mistake count. It then runs a CountDownTimer from now until the
 * time in KEY_CONTINUOUS_MISTAKE, ticking every second. The back button stays disabled until that
 * time passes, while the top back arrow closes the screen at any time. The timer is kept in a
 * field so onDestroy can cancel it.
 */
package com.xh.common.doexercise.ui.impl;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnImageViewTouchListener;

import java.util.Locale;

/**
 * Rest screen after too many mistakes in a row: tells how many (KEY_MISTAKE_NUM) and counts down
 * to KEY_CONTINUOUS_MISTAKE (the time, in ms, when practice may go on); the button to go back is
 * enabled when the rest is over.
 */
public class KnowledgeGraphContinuousMistakeActivity extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brush_activity_continuous_mistake);
        ImageView backImage = findViewById(R.id.brush_mistake_back);
        TextView titleText = findViewById(R.id.brush_mistake_title);
        TextView messageText = findViewById(R.id.brush_mistake_message);
        final TextView countdownText = findViewById(R.id.brush_mistake_countdown);
        final Button backButton = findViewById(R.id.brush_mistake_button);
        backImage.setOnTouchListener(OnImageViewTouchListener.getInstance());
        backImage.setOnClickListener(v -> finish());
        backButton.setOnClickListener(v -> finish());

        // Missing extras are read from an empty Bundle, so the count and the time default to 0.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String bookName = extras.getString("KEY_BOOK_NAME");
        int mistakeNum = extras.getInt("KEY_MISTAKE_NUM", 0);
        long limitTime = extras.getLong("KEY_CONTINUOUS_MISTAKE", 0L);
        titleText.setText(bookName == null ? "休息一下" : bookName);
        messageText.setText(String.format(Locale.getDefault(), "你已连续答错%d题，休息一下再继续吧", mistakeNum));

        // A time of 0, or a time already past, leaves left at zero or below. The button is then
        // enabled at once and no timer starts.
        long left = limitTime - System.currentTimeMillis();
        if (left <= 0) {
            countdownText.setText("可以继续练习了");
            backButton.setEnabled(true);
            return;
        }
        backButton.setEnabled(false);
        // Runs from the remaining time in steps of one second.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left gives 125 seconds, shown as 02:05.
                long seconds = millisUntilFinished / 1000;
                countdownText.setText(String.format(Locale.getDefault(), "%02d:%02d 后可继续练习", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                countdownText.setText("可以继续练习了");
                backButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks after the screen is destroyed, since they would update
        // its views.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
