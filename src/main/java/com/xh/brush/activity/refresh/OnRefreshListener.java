package com.xh.brush.activity.refresh;

/**
 * Reloads an unpaged list (pull-down, or the screen's first load).
 */
public interface OnRefreshListener {
    void onRefresh();
}
