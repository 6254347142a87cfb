/*
 * Shows a plain screen: onCreate applies the status-bar compatibility adjustment before inflating
 * the activity_brush_test layout, with method entry and exit reported to the Matrix trace tool.
 */
package com.xh.abrustu.physics.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushStatusBarCompat;

public class BrushTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(7503);
        super.onCreate(savedInstanceState);
        BrushStatusBarCompat.compat(this);
        setContentView(R.layout.activity_brush_test);
        AppMethodBeat.o(7503);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the trace tool after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
