/*
 * Shows the activity_brush_test layout; onCreate applies BrushStatusBarCompat before
 * setContentView, and AppMethodBeat.i and o bracket its body.
 */
package com.xh.abrustu.chemistry.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushStatusBarCompat;

public class BrushTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(7496);
        super.onCreate(savedInstanceState);
        BrushStatusBarCompat.compat(this);
        setContentView(R.layout.activity_brush_test);
        AppMethodBeat.o(7496);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to AppMethodBeat.at only after the framework has handled them in
        // super.
        AppMethodBeat.at(this, hasFocus);
    }
}
