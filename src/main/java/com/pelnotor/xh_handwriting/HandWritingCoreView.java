/*
 * Touch events come in through onTouchEvent or pourIntoTouchEvent and meet in handleTouch. It
 * reports each event to the callback, lets a two-finger pinch scale the host, and blocks input
 * while a shape or area edit is open. Otherwise it routes the event by action type to writing,
 * rubber, area selection or shape drawing. Committed paths live in mPathInfos. They are drawn
 * after the background paths onto a cache bitmap, which is rebuilt in full whenever mCacheDirty is
 * set and otherwise extended one commit at a time. Before each change, a list of copies of
 * mPathInfos goes onto the undo stack. Undo and redo then swap whole lists.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseEditDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWGeometryEditDrawable;
import com.pelnotor.xh_handwriting.inner.ArcPathInfo;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.listener.IEditableListener;
import com.pelnotor.xh_handwriting.utils.BitmapUtils;
import com.pelnotor.xh_handwriting.utils.HWLogUtils;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The writing surface. It keeps the strokes as paths (free strokes and geometry shapes), draws
 * them from touch events and serialises them (see HWStrokes).
 * <p>
 * Action types: 0 writing, 1 rubber (removes whole strokes it touches), 3 copy and 4 cut (a drag
 * selects an area whose strokes the host shows in a floating edit view until it is saved or
 * cancelled). With a geometry draw type, a drag in writing mode draws a shape that the host then
 * edits (onShowEditGeometry) until onSaveEditView or onCancelEditView.
 * Every change can be undone (backward) and redone (forward).
 */
public class HandWritingCoreView extends View {
    private static final String TAG = "HandWritingCoreView";
    public static final int ACTION_WRITING = 0;
    public static final int ACTION_RUBBER = 1;
    public static final int ACTION_COPY = 3;
    public static final int ACTION_CUT = 4;
    /**
     * The cap on undo snapshots; once it is passed, the oldest snapshots are dropped from the
     * bottom of the stack.
     */
    private static final int MAX_HISTORY = 50;

    private final HWConfig mConfig = new HWConfig();
    private final HWGeometryEditDrawable mEditDrawable = new HWGeometryEditDrawable();
    private List<PathInfo> mPathInfos = new ArrayList<>();
    /**
     * Background paths are drawn under the strokes, but eraseAt, the undo snapshots and getStrokes
     * only use mPathInfos, so these can't be erased, undone or saved.
     */
    private final List<PathInfo> mBgPathInfos = new ArrayList<>();
    /**
     * Each entry is a list of copies of mPathInfos taken before a change. The redo stack holds the
     * lists that were live when backward was called.
     */
    private final Deque<List<PathInfo>> mUndoStack = new ArrayDeque<>();
    private final Deque<List<PathInfo>> mRedoStack = new ArrayDeque<>();
    /**
     * The paths added by the latest commit, which getRecentStrokes serialises.
     */
    private List<PathInfo> mRecentPathInfos = new ArrayList<>();

    /**
     * The size given to the second constructor, used while the layout size is still 0; -1 means
     * none was given.
     */
    private int mFixedWidth = -1;
    private int mFixedHeight = -1;
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    /**
     * When set, the next onDraw clears the cache bitmap and draws every path again. This is needed
     * after removals, which can't be drawn incrementally.
     */
    private boolean mCacheDirty = true;

    private int mActionType = ACTION_WRITING;
    private DrawType mDrawType = DrawType.CURVE;
    private boolean mCanDraw = true;
    /**
     * Set by every change to the strokes; only onRestored clears it.
     */
    private boolean mStrokeChange;

    private PathInfo mCurPathInfo;
    private float mDownX;
    private float mDownY;
    /**
     * The preview while a shape is being dragged out. It is rebuilt on each move and is not part
     * of the strokes.
     */
    private GeometryEditPathInfo mDrawingGeometry;
    /**
     * The shape under edit. While it is non-null, handleTouch takes touches without drawing, until
     * the host calls onSaveEditView or onCancelEditView.
     */
    private GeometryEditPathInfo mEditPathInfo;
    /**
     * The last shape copy that was saved, which getGeometryPathInfo returns once no edit is open.
     */
    private PathInfo mLastGeometryPathInfo;
    /**
     * Records whether the current rubber gesture removed anything, so its undo snapshot can be
     * dropped at lift if it didn't.
     */
    private boolean mErasedInGesture;

    /**
     * Area state: mSelectingRect is the rectangle being dragged, mAreaSrcRect is where the strokes
     * were taken from, and mAreaCurRect is where the host's edit view now is. An mAreaActionType
     * of -1 means no area is open.
     */
    private RectF mSelectingRect;
    private RectF mAreaSrcRect;
    private RectF mAreaCurRect;
    private List<PathInfo> mAreaPathInfos;
    private int mAreaActionType = -1;

    private Bitmap mRubberBitmap = BitmapUtils.getDefRubberBitmap();
    /**
     * A negative position hides the rubber icon in onDraw.
     */
    private float mRubberX = -1;
    private float mRubberY = -1;

    /**
     * The finger distance and scale at pinch start. mCurScale is kept within [1, maxScale].
     */
    private float mPinchStartDistance;
    private float mPinchStartScale = 1f;
    private float mCurScale = 1f;

    private IEditableListener mEditableListener;
    private HandWritingView.IAreaActionListener mAreaActionListener;
    private HandWritingView.IAreaActionExtraListener mAreaExtraListener;
    private MotionEventCallback mMotionEventCallback;
    private View mActionDownView;

    public HandWritingCoreView(Context context, boolean isLocalMode, boolean isAsync) {
        super(context);
        mConfig.isLocalMode = isLocalMode;
        mConfig.isAsync = isAsync;
    }

    /**
     * With a fixed size, the cache is built at once, so the strokes can be drawn and exported
     * before any layout pass.
     */
    public HandWritingCoreView(Context context, int width, int height) {
        super(context);
        mFixedWidth = width;
        mFixedHeight = height;
        mConfig.isLocalMode = HWGlobalConfig.isDefLocalMode();
        mConfig.isAsync = HWGlobalConfig.isDefAsync();
        if (width > 0 && height > 0)
            initCache(width, height);
    }

    // ------------------------------------------------------------------ size and drawing

    /**
     * The host copies its own layout size here. A size of 0 comes from a weighted host, whose
     * real size the layout pass decides, so the core then fills the host instead.
     */
    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        if (params != null) {
            if (params.width == 0)
                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            if (params.height == 0)
                params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0)
            initCache(w, h);
    }

    private void initCache(int w, int h) {
        // At the same size, the existing bitmap is kept. A new size gets a new bitmap and a full
        // redraw at the next onDraw.
        if (mCacheBitmap != null && mCacheBitmap.getWidth() == w && mCacheBitmap.getHeight() == h)
            return;
        mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mCacheBitmap);
        mEditDrawable.setLimits(0, 0, w, h);
        mCacheDirty = true;
        invalidate();
    }

    private void redrawCache() {
        if (mCacheCanvas == null)
            return;
        // The bitmap is cleared first, so removed strokes don't linger. Background paths go down
        // before the strokes so the strokes sit on top.
        mCacheBitmap.eraseColor(Color.TRANSPARENT);
        drawPathInfos(mCacheCanvas, mBgPathInfos);
        drawPathInfos(mCacheCanvas, mPathInfos);
        mCacheDirty = false;
    }

    private void drawPathInfos(Canvas canvas, List<PathInfo> pathInfos) {
        for (PathInfo info : pathInfos) {
            drawPathInfo(canvas, info);
        }
    }

    private void drawPathInfo(Canvas canvas, PathInfo info) {
        Paint paint = PaintUtils.getStrokePaint(info.color, info.strokeWidth);
        // Geometry paths take the configured paint style (stroke or fill); free strokes keep the
        // stroke paint.
        if (info.isGeometry())
            paint.setStyle(mConfig.geometryPaintStyle);
        mEditDrawable.drawPathInfo(canvas, info, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers in drawing order: the cache, the stroke in progress, the shape preview, the
        // selection rectangle, then the rubber icon.
        if (mCacheDirty)
            redrawCache();
        if (mCacheBitmap != null)
            canvas.drawBitmap(mCacheBitmap, 0, 0, PaintUtils.getBitmapPaint());
        if (mCurPathInfo != null)
            drawPathInfo(canvas, mCurPathInfo);
        if (mDrawingGeometry != null)
            mEditDrawable.drawPathInfo(canvas, mDrawingGeometry, getGeometryPaint());
        if (mSelectingRect != null)
            canvas.drawRect(mSelectingRect, PaintUtils.getAreaEdgePaint());
        if (mActionType == ACTION_RUBBER && mRubberX >= 0 && mRubberBitmap != null) {
            // The icon is centred on the touch point.
            canvas.drawBitmap(mRubberBitmap, mRubberX - mRubberBitmap.getWidth() / 2f,
                    mRubberY - mRubberBitmap.getHeight() / 2f, PaintUtils.getBitmapPaint());
        }
    }

    private Paint getGeometryPaint() {
        Paint paint = PaintUtils.getStrokePaint(mConfig.geometryPenColor, mConfig.paintSize);
        paint.setStyle(mConfig.geometryPaintStyle);
        return paint;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleTouch(event))
            return true;
        return super.onTouchEvent(event);
    }

    /**
     * Feeds an event from outside, as if it had touched this view.
     */
    public boolean pourIntoTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    private boolean handleTouch(MotionEvent event) {
        if (event == null)
            return false;
        if (mMotionEventCallback != null)
            mMotionEventCallback.onMotionEvent(event);
        // The pinch is checked before mCanDraw, so scaling still works when drawing is off.
        if (handleScale(event))
            return true;
        if (!mCanDraw || !HandWritingViewHelper.canOperate(event))
            return false;
        // While an edit is open, events are consumed but draw nothing. Only the down asks the host
        // to deal with the open edit.
        if (isGeometryEditable() || mAreaActionType != -1) {
            // an open edit is committed by a touch outside it
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mEditableListener != null)
                mEditableListener.handleEditable();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // a scrolling parent must not take the stroke's moves
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Coordinates are clamped to [0, width] × [0, height], so x = -5 becomes 0.
        float x = clampX(event.getX());
        float y = clampY(event.getY());
        switch (mActionType) {
            case ACTION_RUBBER:
                handleRubber(event.getActionMasked(), x, y);
                return true;
            case ACTION_COPY:
            case ACTION_CUT:
                handleAreaSelect(event.getActionMasked(), x, y);
                return true;
            default:
                if (mDrawType.isGeometry())
                    handleGeometry(event.getActionMasked(), x, y);
                else
                    handleWriting(event.getActionMasked(), x, y);
                return true;
        }
    }

    private float clampX(float x) {
        return Math.max(getLeftLimit(), Math.min(getRightLimit(), x));
    }

    private float clampY(float y) {
        return Math.max(getTopLimit(), Math.min(getBottomLimit(), y));
    }

    /**
     * A two-finger pinch scales the host when it allows scaling.
     */
    private boolean handleScale(MotionEvent event) {
        // Scaling needs a listener that allows it and at least two pointers; single-finger events
        // fall through to drawing.
        if (mEditableListener == null || !mEditableListener.isCanScale() || event.getPointerCount() < 2)
            return false;
        float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mPinchStartDistance = distance;
                mPinchStartScale = mCurScale;
                // This drops the stroke the first finger had started, so a pinch leaves no line
                // behind.
                mCurPathInfo = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPinchStartDistance > 0) {
                    // The scale is relative to the pinch start. Starting at scale 1 and distance
                    // 100, a distance of 250 gives 2.5, and 400 gives 4, which is clamped to the
                    // default maxScale of 3.
                    float scale = mPinchStartScale * distance / mPinchStartDistance;
                    mCurScale = Math.max(1f, Math.min(mConfig.maxScale, scale));
                    mEditableListener.onScale(mCurScale);
                }
                break;
            default:
                break;
        }
        // Every multi-pointer event is consumed while scaling is allowed, including pointer ups.
        return true;
    }

    private void handleWriting(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mActionDownView != null)
                    mActionDownView.setVisibility(GONE);
                int color = mConfig.penColor;
                // The stroke takes the pen colour and size current at touch-down. Later changes to
                // the config don't affect it.
                mCurPathInfo = new PathInfo(mDrawType.getCode(), color, mConfig.paintSize);
                if (mDrawType.isDashed())
                    mCurPathInfo.strokeType = 1;
                mCurPathInfo.pointsList.add(new PointInfo(0, round(x), round(y)));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurPathInfo != null) {
                    PointInfo last = mCurPathInfo.pointsList.get(mCurPathInfo.pointsList.size() - 1);
                    // Moves of under 1 px on both axes are skipped. From (10,10), a move to
                    // (10.6,10.4) adds nothing, while (11,10) adds a point.
                    if (Math.abs(last.x - x) >= 1 || Math.abs(last.y - y) >= 1)
                        mCurPathInfo.pointsList.add(new PointInfo(mCurPathInfo.pointsList.size(), round(x), round(y)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPathInfo != null) {
                    handleWriting(MotionEvent.ACTION_MOVE, x, y); // the lift point, as a move adds it
                    PathInfo info = mCurPathInfo;
                    mCurPathInfo = null;
                    // A threshold below 1 counts as 1, so with the default, a tap of one point is
                    // kept as a dot. A threshold of 3 drops strokes of one or two points.
                    if (info.pointsList.size() >= Math.max(1, mConfig.strokesThreshold)) {
                        info.computeBounds();
                        commitAdd(Collections.singletonList(info));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mCurPathInfo = null;
                break;
            default:
                break;
        }
        invalidate();
    }

    private void handleGeometry(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mDrawingGeometry = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The preview is rebuilt from the down point to the current point on every move.
                mDrawingGeometry = mEditDrawable.createPathInfo(mDrawType, mDownX, mDownY, x, y,
                        mConfig.geometryPenColor, mConfig.paintSize);
                break;
            case MotionEvent.ACTION_UP:
                GeometryEditPathInfo info = mEditDrawable.createPathInfo(mDrawType, mDownX, mDownY, x, y,
                        mConfig.geometryPenColor, mConfig.paintSize);
                mDrawingGeometry = null;
                // The shape's size is its larger side. Shapes below MIN_SIZE or outside the limits
                // are dropped. Otherwise the shape becomes mEditPathInfo for the host to edit, and
                // it is not yet added to the strokes.
                float size = Math.max(info.right - info.left, info.bottom - info.top);
                if (size >= HWAbsBaseEditDrawable.MIN_SIZE && mEditDrawable.isInLimits(info)) {
                    mEditPathInfo = info;
                    if (mEditableListener != null)
                        mEditableListener.onShowEditGeometry(info, getGeometryPaint());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawingGeometry = null;
                break;
            default:
                break;
        }
        invalidate();
    }

    private void handleRubber(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is pushed at touch-down, before it is known whether anything will
                // be erased. It is popped at lift if nothing was, and the cap is enforced then.
                mUndoStack.push(copyList(mPathInfos));
                mErasedInGesture = false;
                eraseAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                eraseAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRubberX = mRubberY = -1;
                if (!mErasedInGesture && !mUndoStack.isEmpty())
                    mUndoStack.pop();
                while (mUndoStack.size() > MAX_HISTORY)
                    mUndoStack.removeLast();
                break;
            default:
                break;
        }
        invalidate();
    }

    private void eraseAt(float x, float y) {
        mRubberX = x;
        mRubberY = y;
        // The erase radius is half the larger side of the rubber icon, or 12 px with no icon.
        float radius = mRubberBitmap == null ? 12 : Math.max(mRubberBitmap.getWidth(), mRubberBitmap.getHeight()) / 2f;
        boolean removed = false;
        // Walking backwards means a removal doesn't shift paths that are still to be visited.
        for (int i = mPathInfos.size() - 1; i >= 0; i--) {
            PathInfo info = mPathInfos.get(i);
            if (hits(info, x, y, radius)) {
                mPathInfos.remove(i);
                removed = true;
            }
        }
        if (removed) {
            mErasedInGesture = true;
            // Redo is cleared only once something is really erased, so a rubber touch that misses
            // keeps the redo history.
            mRedoStack.clear();
            mStrokeChange = true;
            mCacheDirty = true;
        }
    }

    /**
     * A free stroke is hit near one of its points; a shape anywhere inside its bounds.
     */
    private static boolean hits(PathInfo info, float x, float y, float radius) {
        if (info.isGeometry()) {
            // A shape must lie within its bounds grown by the radius, and also pass isNear with a
            // tolerance of at least its own larger side.
            return x >= info.left - radius && x <= info.right + radius && y >= info.top - radius && y <= info.bottom + radius
                    && info.isNear(x, y, Math.max(radius, Math.max(info.right - info.left, info.bottom - info.top)));
        }
        // For a free stroke, the tolerance is the radius plus half the stroke width: 12 + 3 / 2 =
        // 13.5 px.
        return info.isNear(x, y, radius + info.strokeWidth / 2);
    }

    private void handleAreaSelect(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSelectingRect = new RectF(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelectingRect != null)
                    mSelectingRect.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
                break;
            case MotionEvent.ACTION_UP:
                RectF rect = mSelectingRect;
                mSelectingRect = null;
                // Both sides must reach MIN_SIZE. A dragged area is shown where it was taken from,
                // so the source and shown rectangles are the same.
                if (rect != null && rect.width() >= HWAbsBaseEditDrawable.MIN_SIZE && rect.height() >= HWAbsBaseEditDrawable.MIN_SIZE)
                    openArea(mActionType, rect, rect);
                break;
            case MotionEvent.ACTION_CANCEL:
                mSelectingRect = null;
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Opens a copy or cut of the strokes in srcRect, shown at showRect. Cut strokes leave the
     * canvas until the edit is saved or cancelled.
     */
    private void openArea(int actionType, RectF srcRect, RectF showRect) {
        List<PathInfo> selected = new ArrayList<>();
        for (PathInfo info : mPathInfos) {
            // Selection is by intersecting bounding boxes, so a stroke that only grazes the area
            // is taken whole.
            if (RectF.intersects(srcRect, new RectF(info.left, info.top, info.right, info.bottom)))
                selected.add(info);
        }
        // With nothing selected, no area opens and no undo step is taken.
        if (selected.isEmpty())
            return;
        mAreaActionType = actionType;
        mAreaSrcRect = new RectF(srcRect);
        mAreaCurRect = new RectF(showRect);
        mAreaPathInfos = selected;
        if (actionType == ACTION_CUT) {
            // The snapshot is taken before the removal, so cancelAction can pop it to put the
            // strokes back.
            pushUndo();
            mPathInfos.removeAll(selected);
            mCacheDirty = true;
        }
        // The bitmap covers the source rectangle, at least 1×1 px. The translation maps the
        // rectangle's top-left to (0,0): with a left edge of 100, a point at x = 130 is drawn at
        // 30.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(srcRect.width())),
                Math.max(1, Math.round(srcRect.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-srcRect.left, -srcRect.top);
        drawPathInfos(canvas, selected);
        if (mEditableListener != null)
            mEditableListener.onShowEditArea(actionType, new RectF(showRect), new RectF(showRect), bitmap);
        invalidate();
    }

    // ------------------------------------------------------------------ edits

    private void commitAdd(List<PathInfo> infos) {
        // When the cache is valid, only the new paths are drawn onto it. Otherwise they wait for
        // the full redraw.
        pushUndo();
        mPathInfos.addAll(infos);
        mRecentPathInfos = new ArrayList<>(infos);
        mStrokeChange = true;
        if (mCacheCanvas != null && !mCacheDirty) {
            drawPathInfos(mCacheCanvas, infos);
        } else {
            mCacheDirty = true;
        }
        invalidate();
    }

    private void pushUndo() {
        mUndoStack.push(copyList(mPathInfos));
        while (mUndoStack.size() > MAX_HISTORY)
            mUndoStack.removeLast();
        mRedoStack.clear();
    }

    /**
     * Fills a new list with each path's copy(). This is the snapshot form kept on both history
     * stacks.
     */
    private static List<PathInfo> copyList(List<PathInfo> src) {
        List<PathInfo> list = new ArrayList<>(src.size());
        for (PathInfo info : src) {
            list.add(info.copy());
        }
        return list;
    }

    public boolean canBackward() {
        return !mUndoStack.isEmpty();
    }

    public void backward() {
        if (mUndoStack.isEmpty())
            return;
        // The live list goes to redo as it is and the popped snapshot becomes live. Any list is
        // held in only one place, so no copy is needed.
        mRedoStack.push(mPathInfos);
        mPathInfos = mUndoStack.pop();
        onPathsReplaced();
    }

    public boolean canForward() {
        return !mRedoStack.isEmpty();
    }

    public void forward() {
        if (mRedoStack.isEmpty())
            return;
        mUndoStack.push(mPathInfos);
        mPathInfos = mRedoStack.pop();
        onPathsReplaced();
    }

    private void onPathsReplaced() {
        mStrokeChange = true;
        mCacheDirty = true;
        invalidate();
    }

    public void clear() {
        // Clearing takes an undo step only when there are strokes. The background, recent paths
        // and any open edit are dropped and can't be undone.
        if (!mPathInfos.isEmpty())
            pushUndo();
        mPathInfos = new ArrayList<>();
        mBgPathInfos.clear();
        mRecentPathInfos = new ArrayList<>();
        mCurPathInfo = null;
        mDrawingGeometry = null;
        mEditPathInfo = null;
        resetArea();
        mStrokeChange = true;
        mCacheDirty = true;
        invalidate();
    }

    public boolean isGeometryEditable() {
        return mEditPathInfo != null;
    }

    public boolean onSaveEditView() {
        if (mEditPathInfo == null)
            return false;
        GeometryEditPathInfo info = mEditPathInfo;
        mEditPathInfo = null;
        info.resetMatrix();
        info.computeBounds();
        // The copy, not the edited object, joins the strokes. mLastGeometryPathInfo keeps that
        // copy for getGeometryPathInfo.
        PathInfo saved = info.copy();
        mLastGeometryPathInfo = saved;
        commitAdd(Collections.singletonList(saved));
        return true;
    }

    public boolean onCancelEditView() {
        if (mEditPathInfo == null)
            return false;
        mEditPathInfo = null;
        invalidate();
        return true;
    }

    /**
     * Adds a copy of the arc being edited to the strokes and keeps editing it.
     */
    public boolean onSaveArcGeometry() {
        // instanceof is false for null, so this returns false when no edit is open. On success,
        // mEditPathInfo stays set and touches remain blocked.
        if (!(mEditPathInfo instanceof ArcPathInfo))
            return false;
        mEditPathInfo.computeBounds();
        PathInfo saved = mEditPathInfo.copy();
        mLastGeometryPathInfo = saved;
        commitAdd(Collections.singletonList(saved));
        return true;
    }

    public PathInfo getGeometryPathInfo() {
        return mEditPathInfo != null ? mEditPathInfo : mLastGeometryPathInfo;
    }

    /**
     * The drawable that edits the shape; its limits are this view's.
     */
    public HWAbsBaseEditDrawable getHWDrawable(GeometryEditPathInfo pathInfo) {
        if (pathInfo == null || !DrawType.isGeometryType(pathInfo.drawType))
            return null;
        // The limits are reset on each call, to the view's current size.
        mEditDrawable.setLimits(getLeftLimit(), getTopLimit(), getRightLimit(), getBottomLimit());
        return mEditDrawable;
    }

    /**
     * The shape drawable while a geometry draw type is selected, else null.
     */
    public HWAbsBaseEditDrawable getHWEditDrawable() {
        if (!mDrawType.isGeometry())
            return null;
        mEditDrawable.setLimits(getLeftLimit(), getTopLimit(), getRightLimit(), getBottomLimit());
        return mEditDrawable;
    }

    public void updateCopyStrokes(RectF realRect) {
        // The host reports where the edit view has moved to; saveAction uses this position.
        if (realRect != null && mAreaCurRect != null)
            mAreaCurRect.set(realRect);
    }

    /**
     * Puts the area's strokes where the edit view now is: copies for copy, the strokes themselves
     * for cut.
     */
    public void saveAction(int actionType) {
        if (mAreaPathInfos == null || mAreaSrcRect == null || mAreaCurRect == null) {
            resetArea();
            return;
        }
        // The move is the shown position minus the source position: with a source left of 100 and
        // a current left of 160, dx is 60. Each step is cut to one decimal place before
        // offsetting.
        float dx = mAreaCurRect.left - mAreaSrcRect.left;
        float dy = mAreaCurRect.top - mAreaSrcRect.top;
        List<PathInfo> moved = new ArrayList<>();
        for (PathInfo info : mAreaPathInfos) {
            PathInfo copy = info.copy();
            copy.offset(HandWritingCacheUtils.keepDecimalPoint1(dx), HandWritingCacheUtils.keepDecimalPoint1(dy));
            moved.add(copy);
        }
        RectF abs = new RectF(mAreaCurRect);
        // For a cut, openArea already removed the strokes after an undo snapshot, so the moved
        // copies are added without a second snapshot.
        if (mAreaActionType == ACTION_CUT) {
            // the cut already took an undo step
            mPathInfos.addAll(moved);
            mRecentPathInfos = moved;
            onPathsReplaced();
        } else {
            commitAdd(moved);
        }
        resetArea();
        // The listener gets the final rectangle and the unrounded dx and dy.
        if (mAreaActionListener != null)
            mAreaActionListener.onSave(abs, actionType, dx, dy);
    }

    /**
     * Drops the area; cut strokes go back where they were.
     */
    public void cancelAction(int actionType) {
        // A cut is undone by popping the snapshot that openArea pushed. A copy removed nothing, so
        // there is nothing to restore.
        if (mAreaActionType == ACTION_CUT && !mUndoStack.isEmpty()) {
            mPathInfos = mUndoStack.pop();
            mCacheDirty = true;
        }
        resetArea();
        invalidate();
        if (mAreaActionListener != null)
            mAreaActionListener.onCancel(actionType);
    }

    public void onExtraViewClick(int actionType) {
        if (mAreaExtraListener != null && mAreaPathInfos != null)
            mAreaExtraListener.onExtra(actionType, HWStrokes.toStrokes(getHWWidth(), getHWHeight(), copyList(mAreaPathInfos)));
    }

    /**
     * Opens the area edit again over area, shown moved by (drawX, drawY).
     */
    public void restoreActionType(RectF area, int actionType, float drawX, float drawY) {
        if (area == null || (actionType != ACTION_COPY && actionType != ACTION_CUT))
            return;
        // Reopening also makes the given type the current action type, so later touches select
        // areas.
        mActionType = actionType;
        RectF show = new RectF(area);
        show.offset(drawX, drawY);
        openArea(actionType, area, show);
    }

    private void resetArea() {
        mAreaActionType = -1;
        mAreaSrcRect = null;
        mAreaCurRect = null;
        mAreaPathInfos = null;
        mSelectingRect = null;
    }

    // ------------------------------------------------------------------ strokes

    public String getStrokes(boolean isAddStrokeHeaderTrip) {
        int height = getHWHeight();
        if (isAddStrokeHeaderTrip) {
            // the recorded height is trimmed to the lowest stroke
            int strokeHeight = getHWStrokeHeight();
            if (strokeHeight > 0)
                height = Math.min(height > 0 ? height : strokeHeight, strokeHeight);
        }
        return HWStrokes.toStrokes(getHWWidth(), height, mPathInfos);
    }

    public String getRecentStrokes() {
        return HWStrokes.toStrokes(getHWWidth(), getHWHeight(), mRecentPathInfos);
    }

    public String getPathInfoStrokes(PathInfo pathInfo) {
        if (pathInfo == null)
            return "";
        return HWStrokes.toStrokes(getHWWidth(), getHWHeight(), Collections.singletonList(pathInfo));
    }

    public void restoreToImage(String strokes) {
        HWInfo info = HWStrokes.parse(strokes);
        // Unreadable or empty text clears the strokes and the history, instead of keeping the old
        // strokes.
        if (info == null) {
            mPathInfos = new ArrayList<>();
            onRestored();
            return;
        }
        restoreToImage(info);
    }

    /**
     * Replaces the strokes; ones written on a view of another width are scaled to this one.
     */
    public void restoreToImage(HWInfo hwInfo) {
        if (hwInfo == null)
            return;
        // Restored strokes replace the old ones and start a new history, with nothing to undo.
        mPathInfos = scaled(hwInfo);
        onRestored();
    }

    public void restoreToImage(List<PathInfo> pathInfos) {
        // The caller's paths are copied, so later edits here don't reach the caller's list.
        mPathInfos = pathInfos == null ? new ArrayList<>() : copyList(pathInfos);
        onRestored();
    }

    public void appendToImage(String strokes) {
        HWInfo info = HWStrokes.parse(strokes);
        if (info == null || info.isEmpty())
            return;
        // Appending, unlike restoring, is an undoable commit and sets recent paths.
        commitAdd(scaled(info));
    }

    public void appendToImage(List<PathInfo> pathInfos) {
        if (pathInfos == null || pathInfos.isEmpty())
            return;
        commitAdd(copyList(pathInfos));
    }

    /**
     * Draws strokes as a background that can be neither erased nor saved. Returns how many paths
     * were added.
     */
    public int restoreStrokesBg(String... strokes) {
        int count = 0;
        if (strokes == null)
            return 0;
        for (String s : strokes) {
            HWInfo info = HWStrokes.parse(s);
            // Unreadable entries are skipped; the others are added. Background paths are never
            // undone.
            if (info == null)
                continue;
            List<PathInfo> list = scaled(info);
            mBgPathInfos.addAll(list);
            count += list.size();
        }
        mCacheDirty = true;
        invalidate();
        return count;
    }

    private List<PathInfo> scaled(HWInfo info) {
        List<PathInfo> list = copyList(info.pathInfos);
        int width = getHWWidth();
        float scale = mConfig.strokesScaleOffset;
        // Written at width 1080 and shown at 540 with an offset of 1, the scale is 0.5, so
        // (200,100) becomes (100,50). y uses the width ratio too, which keeps the shape's
        // proportions. Stroke width is not scaled.
        if (info.width > 0 && width > 0 && info.width != width)
            scale *= (float) width / info.width;
        if (scale != 1f) {
            for (PathInfo p : list) {
                for (PointInfo pt : p.pointsList) {
                    pt.x *= scale;
                    pt.y *= scale;
                }
                p.computeBounds();
            }
        }
        return list;
    }

    private void onRestored() {
        // After a restore, there is nothing to undo or redo, and the strokes count as unchanged.
        mUndoStack.clear();
        mRedoStack.clear();
        mRecentPathInfos = new ArrayList<>();
        mStrokeChange = false;
        mCacheDirty = true;
        invalidate();
    }

    public int getHWMDPISize(String strokes) {
        HWInfo info = HWStrokes.parse(strokes);
        if (info == null)
            return 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The recorded height is converted to dp: 900 px at density 3 gives 300. A density of 0 or
        // less is treated as 1.
        return Math.round(info.height / (dm.density <= 0 ? 1 : dm.density));
    }

    // ------------------------------------------------------------------ state

    public boolean setActionType(int actionType) {
        // Only 0, 1, 3 and 4 are accepted, so 2 returns false. Switching drops the stroke in
        // progress and any selection drag, but an open area or shape edit stays open.
        if (actionType != ACTION_WRITING && actionType != ACTION_RUBBER && actionType != ACTION_COPY
                && actionType != ACTION_CUT)
            return false;
        mActionType = actionType;
        mCurPathInfo = null;
        mSelectingRect = null;
        invalidate();
        return true;
    }

    public int getActionType() {
        return mActionType;
    }

    public boolean isWriting() {
        return mActionType == ACTION_WRITING;
    }

    public boolean isRubber() {
        return mActionType == ACTION_RUBBER;
    }

    public boolean setDrawType(DrawType drawType) {
        if (drawType == null)
            return false;
        // Changing the draw type does not cancel a shape preview or a stroke already in progress.
        mDrawType = drawType;
        return true;
    }

    public DrawType getDrawType() {
        return mDrawType;
    }

    public void setCanDraw(boolean canDraw) {
        mCanDraw = canDraw;
        if (!canDraw)
            mCurPathInfo = null;
    }

    public boolean getCanDraw() {
        return mCanDraw;
    }

    public boolean isStrokeChange() {
        return mStrokeChange;
    }

    public boolean isHWCInitFinished() {
        // True once a cache bitmap exists, meaning a size is known.
        return mCacheBitmap != null;
    }

    public boolean isInvalid(int x, int y) {
        return x < getLeftLimit() || y < getTopLimit() || x > getRightLimit() || y > getBottomLimit();
    }

    public int getLeftLimit() {
        return 0;
    }

    public int getTopLimit() {
        return 0;
    }

    public int getRightLimit() {
        return getHWWidth();
    }

    public int getBottomLimit() {
        return getHWHeight();
    }

    public int getHWWidth() {
        int w = getWidth();
        // The layout size is used first, then the fixed size, and 0 if neither is known.
        return w > 0 ? w : Math.max(mFixedWidth, 0);
    }

    public int getHWHeight() {
        int h = getHeight();
        return h > 0 ? h : Math.max(mFixedHeight, 0);
    }

    public int getHWStrokeWidth() {
        float right = 0;
        for (PathInfo p : mPathInfos) {
            // The extent includes half the stroke width and is rounded up: a right edge of 99.2
            // with width 3 gives 100.7, which becomes 101.
            right = Math.max(right, p.right + p.strokeWidth / 2);
        }
        return (int) Math.ceil(right);
    }

    public int getHWStrokeHeight() {
        float bottom = 0;
        for (PathInfo p : mPathInfos) {
            bottom = Math.max(bottom, p.bottom + p.strokeWidth / 2);
        }
        return (int) Math.ceil(bottom);
    }

    public HWConfig getHWConfig() {
        return mConfig;
    }

    public Bitmap getBitmap() {
        return getBitmap(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The strokes drawn on a white bitmap of this view's size. Without isWriteRecords only the
     * background strokes are drawn.
     */
    public Bitmap getBitmap(Bitmap.Config config, boolean isWriteRecords) {
        int w = getHWWidth();
        int h = getHWHeight();
        // There is no bitmap before a size is known. The background is white and the background
        // paths are drawn under the strokes.
        if (w <= 0 || h <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config == null ? Bitmap.Config.ARGB_8888 : config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawPathInfos(canvas, mBgPathInfos);
        if (isWriteRecords)
            drawPathInfos(canvas, mPathInfos);
        return bitmap;
    }

    public int getPenColor() {
        return mConfig.penColor;
    }

    public void setPenColor(int penColor) {
        mConfig.penColor = penColor;
    }

    public int getGeometryPenColor() {
        return mConfig.geometryPenColor;
    }

    public void setGeometryPaintColor(int color) {
        mConfig.geometryPenColor = color;
    }

    public void setGeometryPaintStyle(Paint.Style style) {
        if (style != null)
            mConfig.geometryPaintStyle = style;
    }

    /**
     * The pen's stroke width in pixels.
     */
    public void setPaintSizeThreshold(float threshold) {
        // Values of 0 or below are ignored.
        if (threshold > 0)
            mConfig.paintSize = threshold;
    }

    public void setStrokesThreshold(int threshold) {
        mConfig.strokesThreshold = threshold;
    }

    public void setStrokesScaleOffset(float offset) {
        if (offset > 0)
            mConfig.strokesScaleOffset = offset;
    }

    public void setAxisUnit(int axisUnit) {
        mConfig.axisUnit = axisUnit;
        mEditDrawable.setAxisUnit(axisUnit);
    }

    public void setMaxScale(float maxScale) {
        // Values below 1 are ignored, matching the pinch scale, which never drops below 1.
        if (maxScale >= 1)
            mConfig.maxScale = maxScale;
    }

    public void setDebug(boolean debug) {
        mConfig.debug = debug;
        // This also sets the DEBUG flag on HandWritingViewHelper.
        HandWritingViewHelper.DEBUG = debug;
    }

    public void setRubberBitmap(Bitmap rubberBitmap) {
        if (rubberBitmap != null)
            mRubberBitmap = rubberBitmap;
    }

    public void setEditableListener(IEditableListener listener) {
        mEditableListener = listener;
    }

    public void setAreaActionListener(HandWritingView.IAreaActionListener listener) {
        mAreaActionListener = listener;
    }

    public void setAreaExtraListener(HandWritingView.IAreaActionExtraListener listener) {
        mAreaExtraListener = listener;
    }

    public void setMotionEventCallback(MotionEventCallback callback) {
        mMotionEventCallback = callback;
    }

    /**
     * A view (such as a "write here" hint) that is hidden when writing starts.
     */
    public void setActionDownView(View view) {
        mActionDownView = view;
    }

    public View getActionDownView() {
        return mActionDownView;
    }

    public void release() {
        // Only listeners and the hint view are dropped; the strokes and cache stay.
        mEditableListener = null;
        mAreaActionListener = null;
        mAreaExtraListener = null;
        mMotionEventCallback = null;
        mActionDownView = null;
    }

    public void destroy() {
        release();
        mPathInfos = new ArrayList<>();
        mBgPathInfos.clear();
        mUndoStack.clear();
        mRedoStack.clear();
        // With the cache gone, redrawCache and onDraw skip it, and a later onSizeChanged builds a
        // new one.
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled())
            mCacheBitmap.recycle();
        mCacheBitmap = null;
        mCacheCanvas = null;
        if (mConfig.debug)
            HWLogUtils.i(TAG, "destroy");
    }

    private static float round(float v) {
        // Every touch coordinate is stored with one decimal place, like the saved text.
        return HandWritingCacheUtils.keepDecimalPoint1(v);
    }
}
