/*
 * Shows the activity_brush_test layout in a plain activity, applying BrushStatusBarCompat to the
 * window before the content view is set.
 */
package com.xh.abrustu.english.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushStatusBarCompat;

public class BrushTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppMethodBeat i/o pair with the same id brackets onCreate for Matrix method tracing,
        // so any early return would also need the matching o call.
        AppMethodBeat.i(7498);
        super.onCreate(savedInstanceState);
        BrushStatusBarCompat.compat(this);
        setContentView(R.layout.activity_brush_test);
        AppMethodBeat.o(7498);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change to Matrix tracing after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
