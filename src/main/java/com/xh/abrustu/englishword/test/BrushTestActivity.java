/*
 * Plain activity that applies the status bar compatibility helper and shows the brush test layout,
 * with Matrix trace hooks around its callbacks.
 */
package com.xh.abrustu.englishword.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushStatusBarCompat;

public class BrushTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppMethodBeat.i and o bracket the body with the same id so the tracer can time onCreate.
        AppMethodBeat.i(7503);
        super.onCreate(savedInstanceState);
        BrushStatusBarCompat.compat(this);
        setContentView(R.layout.activity_brush_test);
        AppMethodBeat.o(7503);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
