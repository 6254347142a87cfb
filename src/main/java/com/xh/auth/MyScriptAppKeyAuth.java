/*
 * Loads a native library when the class initializes and exposes one static native method returning
 * a byte array.
 */
package com.xh.auth;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MyScriptAppKeyAuth {
    static {
        AppMethodBeat.i(70559);
        System.loadLibrary("MyScriptAppKeyAuth");
        AppMethodBeat.o(70559);
    }

    public static native byte[] authEngineByAppKey(Object obj);
}
