/*
 * Lays out the content child at the row's width and the menu children after it to the right, then
 * reveals the menus by scrolling the row itself horizontally between 0 and menuWidth. Touches are
 * read first in onInterceptTouchEvent, which takes over a gesture once it turns horizontal. They
 * then go to onTouchEvent, which follows the finger and picks open or closed on release. Opening
 * and closing animate through an OverScroller that computeScroll steps each frame, and a static
 * field, shared by all rows in the process, holds the row that is open.
 */
package com.xh.brush.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons lying to
 * the right of it. Dragging left reveals the menus; on release the row opens when it was dragged
 * past half the menus' width (or flung left) and closes otherwise. Only one row is open at a time:
 * touching another row closes the open one.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Cleared by each close method and on detach, so it does not keep pointing at a row that has
     * closed or left the window.
     */
    private static SwipeMenuLayout openedLayout;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Sum of the visible menus' widths, recomputed on each measure; it bounds scrollX.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * Finger position at the previous move, so each move scrolls by its own step; downX and
     * downTime serve the release speed.
     */
    private float lastX;
    private long downTime;
    private boolean dragging;
    private boolean swipeEnable = true;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling snaps the row shut without animation; touches then get the plain ViewGroup
            // handling.
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isExpand() {
        // The menuWidth test keeps a row with no menus, where scrollX 0 is not less than 0, from
        // counting as open. A row still animating open is not counted.
        return menuWidth > 0 && getScrollX() >= menuWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int height = 0;
        menuWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the content sets the natural size; the menus are measured once the row's height
            // is known.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        int resolvedWidth = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int resolvedHeight = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Menus take the row's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(resolvedHeight - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A positive layout width is kept exactly; wrap_content and match_parent let the menu
            // take the width it wants, unbounded.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, menuHeightSpec);
            // For menus of 200 and 160 px, menuWidth ends at 360.
            menuWidth += child.getMeasuredWidth();
        }
        // The content is measured again at the row's exact inner width and height, so it fills the
        // visible part and the menus start right at its right edge.
        if (count > 0 && getChildAt(0).getVisibility() != GONE) {
            View content = getChildAt(0);
            // The content always fills the row's width.
            content.measure(MeasureSpec.makeMeasureSpec(resolvedWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    menuHeightSpec);
        }
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed one after another: for a content 1080 px wide starting at 0,
            // menus of 200 and 160 lie at 1080 to 1280 and 1280 to 1440, outside the view until
            // scrollX moves them in.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                dragging = false;
                if (openedLayout != null && openedLayout != this) {
                    // Touching any row closes another row that is open, whether or not this row
                    // goes on to swipe.
                    openedLayout.smoothClose();
                }
                // A tap on the content of an open row only closes it.
                if (isExpand() && ev.getX() < getWidth() - menuWidth) {
                    // Event x is in the row's own frame and is unaffected by the scroll, so when
                    // the row is fully open the last menuWidth pixels are the menus. Intercepting
                    // the down sends the whole tap to onTouchEvent, whose release closes the row,
                    // and the content's listeners never get it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Takes over only a horizontal movement past the touch slop; vertical ones stay
                // with the children and the list. After this returns true the child gets a cancel,
                // and later events come to onTouchEvent with dragging already set.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                // Claims the gesture when no child took the down, so moves and the release still
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger left gives a positive delta and opens the row further.
                float delta = lastX - ev.getX();
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Stops any running open or close animation so it does not fight the finger.
                    scroller.forceFinished(true);
                    // Example: at scrollX 100, a move of 30 px to the left gives 130; the result
                    // is held between 0 and menuWidth.
                    int target = (int) Math.max(0, Math.min(menuWidth, getScrollX() + delta));
                    scrollTo(target, 0);
                }
                lastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            // A cancel is treated as a release, so the row still settles open or closed.
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    if (isExpand()) {
                        smoothClose();
                        return true;
                    }
                    // A plain tap on a closed row goes to the ViewGroup as a normal touch.
                    return super.onTouchEvent(ev);
                }
                long duration = Math.max(1, ev.getEventTime() - downTime);
                // Average speed over the whole gesture in px per second, positive when the finger
                // moves left: 300 px in 100 ms gives 3000. duration is at least 1, so a release at
                // the same time as the down never divides by zero.
                float velocity = (downX - ev.getX()) * 1000f / duration;
                // Only a flick ten times the system's minimum fling speed decides by direction;
                // slower releases go by position.
                if (velocity > minFlingVelocity * 10) {
                    smoothExpand();
                } else if (velocity < -minFlingVelocity * 10) {
                    smoothClose();
                } else if (getScrollX() > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void smoothExpand() {
        if (menuWidth <= 0) {
            return;
        }
        // Marked open when the animation starts, so a touch on another row during it still closes
        // this one.
        openedLayout = this;
        // Animates the remaining distance over 200 ms; the scroller only computes positions, and
        // computeScroll moves the view.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    public void smoothClose() {
        if (openedLayout == this) {
            openedLayout = null;
        }
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    public void quickClose() {
        if (openedLayout == this) {
            openedLayout = null;
        }
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Called while drawing: while the scroller has steps left, it applies one and asks for
        // another frame, until the animation ends or is aborted.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the window, as in a recycled list, comes back closed and is no longer the
        // open row.
        if (openedLayout == this) {
            openedLayout = null;
        }
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
