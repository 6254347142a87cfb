package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Stand-in for the analytics SDK's auto-track hooks (not served). Its build plugin put these calls
 * into click, dialog and page-load handlers; here they track nothing.
 */
public class SensorsDataAutoTrackHelper {

  public static void trackViewOnClick(View view) {
  }

  public static void trackDialog(DialogInterface dialog, int which) {
  }

  public static void trackDrawerOpened(View drawer) {
  }

  public static void trackDrawerClosed(View drawer) {
  }

  public static void trackRadioGroup(RadioGroup group, int checkedId) {
  }

  public static void loadUrl2(View webView, String url) {
  }
}
