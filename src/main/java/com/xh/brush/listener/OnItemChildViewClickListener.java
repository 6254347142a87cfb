package com.xh.brush.listener;

import android.view.View;

/**
 * Tells the host that a child view of a list row was used: the row's position, the action code
 * the row chose and the data that goes with it.
 */
public interface OnItemChildViewClickListener {

    void onItemChildViewClick(View view, int position, int action, Object data);
}
