package com.tencent.matrix.trace.core;

import android.app.Activity;

/**
 * Stand-in for the method tracer's runtime (not served). The tracer's build step put these calls
 * at every method's entry and exit; here they record nothing.
 */
public class AppMethodBeat {

  public static void i(int methodId) {
  }

  public static void o(int methodId) {
  }

  public static void at(Activity activity, boolean isFocus) {
  }
}
