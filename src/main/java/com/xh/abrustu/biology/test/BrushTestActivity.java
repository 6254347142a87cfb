/*
 * Shows the activity_brush_test layout in a plain activity, calling BrushStatusBarCompat.compat on
 * itself before setContentView, with AppMethodBeat calls bracketing onCreate under one id for
 * Matrix method tracing.
 */
package com.xh.abrustu.biology.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushStatusBarCompat;

public class BrushTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(7447);
        super.onCreate(savedInstanceState);
        BrushStatusBarCompat.compat(this);
        setContentView(R.layout.activity_brush_test);
        AppMethodBeat.o(7447);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus changes are also reported to AppMethodBeat after the framework handles
        // them.
        AppMethodBeat.at(this, hasFocus);
    }
}
