package com.xh.brush.activity.refresh;

/**
 * Loads one page of a paged list: page 1 on a pull-down (or the screen's first load), the next
 * page when the list is scrolled to its end.
 */
public interface OnRefreshPageListener {
    void onRefreshPage(int page);
}
