package com.xh.brush.listener;

import android.view.View;

/**
 * Tells the host that a child view of a compound view was used. The action code says what was
 * done; obj carries the data that goes with it (null when there is none).
 */
public interface OnChildViewClickListener {

    void onChildViewClick(View childView, int action, Object obj);
}
