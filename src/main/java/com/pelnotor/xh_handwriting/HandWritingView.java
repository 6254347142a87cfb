/*
 * Wraps a HandWritingCoreView, which holds and draws the strokes, in a FrameLayout that passes
 * settings, undo and redo, and stroke import and export through to the core, and lays floating
 * edit panels over it. The core reports edits through the IEditableListener callbacks
 * onShowEditGeometry and onShowEditArea. These set mActionType, store the edited path info or area
 * rects, inflate an edit panel, size it with reviseParams or reviseAreaParams, and attach touch
 * listeners. Panel drags go through updateEditViewParams(dx, dy), which clamps the move to limits
 * and then dispatches on mActionType; drag points, the zoom handle and rotation use the drawable's
 * methods and then re-lay the panel. Save and cancel call reset(), and saveEditable() commits any
 * open edit before the action type or draw type changes or strokes are read.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.xhcore.common.util.DensityUtil;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseEditDrawable;
import com.pelnotor.xh_handwriting.inner.ArcPathInfo;
import com.pelnotor.xh_handwriting.inner.DragPoint;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.listener.IEditableListener;
import com.pelnotor.xh_handwriting.utils.ArcUtils;
import com.pelnotor.xh_handwriting.utils.BitmapUtils;
import com.pelnotor.xh_handwriting.utils.HWLogUtils;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.List;

import static com.pelnotor.xh_handwriting.DrawType.isDefDrawType;
import static com.pelnotor.xh_handwriting.HandWritingViewHelper.DEBUG;
import static com.pelnotor.xh_handwriting.utils.Utils.isListEmpty;
import static com.pelnotor.xh_handwriting.utils.Utils.isListNotEmpty;

public class HandWritingView extends FrameLayout implements IEditableListener {
    private static final String TAG = "HandWritingView";
    /**
     * Shared by every instance to outline mEditEdgeRectF around the shape being edited in
     * drawEditPathInfo.
     */
    protected static final Paint EDGE_PAINT = PaintUtils.getNewEdgePaint(ArcUtils.sDashLineColor);
    public static final String PENSEC = "sec_e-pen";
    public static final int SAMSUNG_STYLUS_PRESS_ACTION_DOWN = 211;
    public static final int SAMSUNG_STYLUS_PRESS_ACTION_UP = 212;
    public static final int SAMSUNG_STYLUS_PRESS_ACTION_MOVE = 213;
    @Deprecated
    static final String STROKE_VERSION = "1.0";


    /**
     * Created once in initCore and set to null only by destroy(), so every public method checks it
     * for null before forwarding.
     */
    protected HandWritingCoreView mHandWritingCoreView;
    /**
     * One LayoutParams object is reused for each edit panel; reviseParams or reviseAreaParams
     * rewrites its size and margins before each addView or setLayoutParams.
     */
    protected FrameLayout.LayoutParams mEditParams;
    /**
     * -1 means no edit panel. onShowEditGeometry sets it to 0, onShowEditArea stores the type the
     * core passes, and reset() puts it back to -1; isEditable and updateEditViewParams both branch
     * on it.
     */
    protected int mActionType = -1;
    protected View mEditView;
    protected boolean mIsCanScale;
    /**
     * Outline drawn by onDraw. It is offset together with mAreaRealRectF and never resized on its
     * own.
     */
    protected RectF mAreaRectF;
    /**
     * Rect used to place the area panel and to clamp its drags. A non-null value is what puts
     * updateEditViewParams into area mode instead of geometry mode.
     */
    protected RectF mAreaRealRectF;

    /**
     * Optional view that follows this view's position and scale in onSetX, onSetY and onScale;
     * setScaleView stores it only when scaling is enabled.
     */
    protected View mScaleView;

    protected GeometryEditPathInfo mEditPathInfo;
    /**
     * Shape bounds grown by drag-point radius plus button radius, drawn as the edge of the editing
     * frame.
     */
    protected RectF mEditEdgeRectF;
    /**
     * Rounded size of the edited shape or area; updateEditViewParams keeps it fixed when a move is
     * pinned to a limit.
     */
    protected int mPathInfoRealWidth;
    protected int mPathInfoRealHeight;
    protected Paint mGeometryPaint;
    protected DrawType mDrawType;
    /**
     * Set when the rotate handle is pressed. While set, onInterceptTouchEvent takes the touch
     * stream and onTouchEvent turns moves into rotation until UP or CANCEL.
     */
    protected volatile boolean mIsRotatePressed = false;
    /**
     * Float.MIN_VALUE serves as the "no reference angle yet" marker; the first move after a press
     * replaces it.
     */
    protected float mStartDegrees = Float.MIN_VALUE;
    /**
     * Rotation accumulated since the handle was pressed; the modulo in onTouchEvent keeps it
     * between -360 and 360.
     */
    protected float mCurDegrees = 0;
    /**
     * Latest finger position during rotation, or -1 when none; drawEditPathInfoRotate draws
     * nothing while either value is -1 or lower.
     */
    protected float mTouchX = -1, mTouchY = -1;
    protected IGeometryViewListener mGeometryViewListener;
    protected List<DragPoint> mDragPoints;
    protected Bitmap mRotateTipsBitmap;
    protected Path mRotateTipsPath;
    protected RelativeLayout mGeometryRl;
    /**
     * Strokes of the last geometry shape saved through saveGeometryView; stays null until one save
     * succeeds.
     */
    protected String mGeometryStrokesOnly;
    /**
     * Factor that drag-point distances in raw screen pixels are divided by, so they match content
     * coordinates under an outer scale. With 2, a 40 px finger move shifts the point by 20.
     */
    public float outScale = 1f;
    /**
     * Starts at the size given to the sized constructor; onLayout replaces it with the real size
     * whenever the bounds change.
     */
    protected int mWidth;
    protected int mHeight;

    public HandWritingView(Context context) {
        this(context, null);
    }

    public HandWritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for creation in code with a fixed size. The size goes to the core, and no styled
     * attributes are read, so scaling stays off.
     */
    public HandWritingView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;
        init(context, null, width, height);
    }

    /**
     * Inflation constructor. Width and height of -1 become MATCH_PARENT layout params for the core
     * in initCore.
     */
    public HandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, -1, -1);
    }

    protected void init(Context context, AttributeSet attrs, int width, int height) {
        mHandWritingCoreView = initCore(context, attrs, width, height);
    }

    /**
     * With attrs, reads the scale, local-mode and async flags, falling back to the HWGlobalConfig
     * defaults; without attrs, builds the core with the given size and leaves mIsCanScale at
     * false. Registering this view as the editable listener is what routes the core's edit
     * callbacks here.
     */
    protected HandWritingCoreView initCore(Context context, AttributeSet attrs, int width, int height) {
        HandWritingCoreView handWritingCoreView;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HandWritingView);

            this.mIsCanScale = typedArray.getBoolean(R.styleable.HandWritingView_is_can_scale, HWGlobalConfig.isDefCanScale());
            boolean isLocalMode = typedArray.getBoolean(R.styleable.HandWritingView_is_local_mode, HWGlobalConfig.isDefLocalMode());
            boolean isAsync = typedArray.getBoolean(R.styleable.HandWritingView_is_async, HWGlobalConfig.isDefAsync());

            // The TypedArray is recycled only after all three flags are read, since it must not be
            // used after recycle.
            typedArray.recycle();

            handWritingCoreView = new HandWritingCoreView(context, isLocalMode, isAsync);
        } else {
            handWritingCoreView = new HandWritingCoreView(context, width, height);
        }
        handWritingCoreView.setEditableListener(this);
        // -1 for width or height here equals MATCH_PARENT, so a view built from XML fills this
        // container.
        addView(handWritingCoreView, new FrameLayout.LayoutParams(width, height));

        return handWritingCoreView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real change of bounds refreshes the cached size; a plain relayout keeps the old
        // values.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
        if (DEBUG)
            HWLogUtils.i(TAG, "onLayout() >>> changed:" + changed + ", isGeometryEditable:" + mHandWritingCoreView.isGeometryEditable()
                    + ", width:" + mWidth + ", height:" + mHeight + ", [" + "left:" + left
                    + ", top:" + top + ", right:" + right + ", bottom:" + bottom + "]");
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHandWritingCoreView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(params.width, params.height);
        } else {
            lp.width = params.width;
            lp.height = params.height;
        }
        if (DEBUG)
            HWLogUtils.i(TAG, "setLayoutParams >>> width:" + params.width + ", height:" + params.height);
        mHandWritingCoreView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isGeometryEditable()) {
            if (mIsRotatePressed) {
                return true;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!HandWritingViewHelper.canOperate(ev))
                return super.onInterceptTouchEvent(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            if (mHandWritingCoreView != null && mHandWritingCoreView.isWriting()) {
                boolean outside;
                HWAbsBaseEditDrawable editDrawable = mHandWritingCoreView.getHWEditDrawable();
                if (!mHandWritingCoreView.isGeometryEditable() && editDrawable != null) {
                    int leftLimit = editDrawable.getLeftLimit();
                    int topLimit = editDrawable.getTopLimit();
                    int rightLimit = editDrawable.getRightLimit();
                    int bottomLimit = editDrawable.getBottomLimit();

                    // The bounds are inclusive, so a touch exactly on rightLimit or bottomLimit
                    // still counts as inside.
                    outside = !(x >= leftLimit && y >= topLimit && x <= rightLimit && y <= bottomLimit);

                    if (outside)
                        showInvalidateToast("请不要超出几何图形有效书写区域！");

                    // The drawable's limits alone decide here; the core's isInvalid check is not
                    // reached in this branch.
                    return outside;
                }

                if (mHandWritingCoreView.isInvalid(x, y)) {
                    showInvalidateToast("请不要超出书写区域！");
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setOnTouchListener(l);
    }

    /**
     * Unchecked generic cast of the stored edit path; the target type is inferred at the call
     * site, such as ArcPathInfo in the arc lock listener. Returns null when no geometry edit is
     * open.
     */
    private <P extends PathInfo> P getEditPathInfo() {
        try {
            return (P) mEditPathInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onShowEditGeometry(GeometryEditPathInfo pathInfo, Paint paint) {
        if (mHandWritingCoreView == null || pathInfo == null || isListEmpty(pathInfo.pointsList) ||
                paint == null)
            return;

        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(pathInfo);
        // A shape reaching below the drawable's bottom limit is refused: the core cancels its
        // edit, the local state is cleared and a toast is shown. E.g. a limit of 800 and a bottom
        // of 805 is rejected.
        if (editDrawable != null && pathInfo.bottom > editDrawable.getBottomLimit()) {
            if (mHandWritingCoreView != null)
                mHandWritingCoreView.onCancelEditView();
            reset();
            showInvalidateToast("无效的几何图形编辑状态！");
            return;
        }

        // geometry edit action type
        mActionType = 0;
        mEditPathInfo = pathInfo;
        mGeometryPaint = paint;

        mDrawType = DrawType.toDrawType(pathInfo.drawType);

        initGeometryView();
    }

    @Override
    public void handleEditable() {
        saveEditable();
    }

    @Override
    public boolean isCanScale() {
        return this.mIsCanScale;
    }

    @Override
    public float getHandWritingX() {
        return getX();
    }

    @Override
    public float getHandWritingY() {
        return getY();
    }

    @Override
    public void onSetX(float x) {
        setX(x);
        if (mScaleView != null) {
            mScaleView.setX(x);
        }
    }

    @Override
    public void onSetY(float y) {
        setY(y);
        if (mScaleView != null) {
            mScaleView.setY(y);
        }
    }

    @Override
    public void onScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        View scaleView = mScaleView;
        if (scaleView != null) {
            scaleView.setScaleX(scale);
            scaleView.setScaleY(scale);
        }
    }

    @Override
    public void onShowEditArea(int actionType, RectF rect, RectF rectF, Bitmap bitmap) {
        if (mHandWritingCoreView == null) {
            HWLogUtils.w(TAG, "HandWritingCoreView == null！");
            return;
        }

        this.mActionType = actionType;

        this.mAreaRectF = new RectF(rect);
        this.mAreaRealRectF = new RectF(rectF);
        initAreaEditView(bitmap, actionType);
    }

    /**
     * Removes any previous panel and inflates the plain floating edit layout. In copy mode (3),
     * subclass hooks may replace the save button and add an extra button. The cancel and save
     * handlers use the actionType passed in, not the field.
     */
    protected void initAreaEditView(Bitmap bitmap, int actionType) {
        initEditViewFirst();

        ViewGroup editView = (ViewGroup) View.inflate(getContext(), R.layout.layout_floating_edit, null);
        ImageView cancelView = editView.findViewById(R.id.hw_cancel_iv);
        View saveView = editView.findViewById(R.id.hw_save_iv);
        editView.setBackground(new BitmapDrawable(null, bitmap));

        // copy action type
        if (mActionType == 3) {
            // The base hook returns null, so this class keeps the normal save button; only
            // subclasses change it.
            View cpySaveView = replaceCopySaveIvView();
            if (cpySaveView != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) saveView.getLayoutParams();
                // The replacement reuses the removed button's RelativeLayout params so it sits in
                // the same spot.
                editView.removeView(saveView);
                editView.addView(cpySaveView, lp);
                // The Boolean tag is the only mark that the save handler below checks to tell the
                // copy button apart.
                cpySaveView.setTag(true);
                saveView = cpySaveView;
            }

            View extraView = appendCopyExtraView();
            if (extraView != null) {
                // -2 is WRAP_CONTENT. The extra button sits to the start of the save button, lined
                // up with its top and bottom and 8dp away.
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp2.addRule(RelativeLayout.START_OF, saveView.getId());
                lp2.addRule(RelativeLayout.ALIGN_TOP, saveView.getId());
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, saveView.getId());
                lp2.rightMargin = DensityUtil.dp2px(8);
                editView.addView(extraView, lp2);

                extraView.setOnClickListener(v -> {
                    onExtraViewClick(actionType);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        mEditView = editView;

        // Margins and size must be set before addView, because addView takes mEditParams as it
        // stands.
        reviseAreaParams();
        addView(mEditView, mEditParams);

        // Dragging the panel body moves the whole area through updateEditViewParams(dx, dy).
        mEditView.setOnTouchListener(new GeometryEditTouchInnerListener(this::updateEditViewParams));

        cancelView.setOnClickListener(v -> {
            cancelAction(actionType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        saveView.setOnClickListener(v -> {
            Object tag = v.getTag();
            boolean isCopySaveIv = tag instanceof Boolean && ((Boolean) tag);
            if (isCopySaveIv) {
                // Instead of saving, the panel is rebuilt shifted 10dp right and 10dp up, which
                // also moves the copied strokes through reviseAreaParams(int, int).
                switch2DefAreaEditViewOffset(bitmap, 10, -10);
            } else {
                saveAction(actionType);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Rebuilds a plain panel, with no copy hooks, offset by the given dp. Its buttons read
     * mActionType when clicked; the argument is evaluated before reset() sets it back to -1.
     */
    protected void switch2DefAreaEditViewOffset(Bitmap bitmap, int offsetLeft, int offsetTop) {
        initEditViewFirst();

        ViewGroup editView = (ViewGroup) View.inflate(getContext(), R.layout.layout_floating_edit, null);
        ImageView cancelView = editView.findViewById(R.id.hw_cancel_iv);
        View saveView = editView.findViewById(R.id.hw_save_iv);
        editView.setBackground(new BitmapDrawable(null, bitmap));

        mEditView = editView;

        // Offsets are given in dp and converted to pixels, so the shift is the same size on any
        // screen density.
        reviseAreaParams(DensityUtil.dp2px(offsetLeft), DensityUtil.dp2px(offsetTop));
        addView(mEditView, mEditParams);

        mEditView.setOnTouchListener(new GeometryEditTouchInnerListener(this::updateEditViewParams));

        cancelView.setOnClickListener(v -> {
            cancelAction(mActionType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        saveView.setOnClickListener(v -> {
            saveAction(mActionType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Local panel state is cleared first, then the core is told. The action type is passed in
     * because reset() sets the field to -1.
     */
    protected void cancelAction(int actionType) {
        reset();
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.cancelAction(actionType);
    }

    /**
     * Same order as cancelAction: reset() first, then the core saves using the type passed in.
     */
    protected void saveAction(int actionType) {
        reset();
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.saveAction(actionType);
    }

    protected void onExtraViewClick(int actionType) {
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.onExtraViewClick(actionType);
    }

    private void showInvalidateToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the panel layout by draw type. ARC gets the arc layout with a lock button; RECT gets
     * the plain layout; both circle types get the circle layout with dash, zoom and circle toggle;
     * SQUARE reuses it with the toggle hidden. Other types get the rotate layout when rotation is
     * enabled globally and supported by the type, else layout2, both with dash and zoom. The
     * shared tail then sizes, adds and wires the panel.
     */
    private void initGeometryView() {
        initEditViewFirst();
        switch (mDrawType) {
            case ARC:
                mEditView = View.inflate(getContext(), R.layout.layout_floating_edit_arc, null);
                initArcLockedClickListener();
                break;
            case RECT:
                mEditView = View.inflate(getContext(), R.layout.layout_floating_edit, null);
                break;
            case CIRCLE:
            case CIRCLE_INCLUSIVE_CENTER:
                mEditView = View.inflate(getContext(), R.layout.layout_floating_edit_circle, null);
                initDashClickListener();
                initZoomTouchListener();
                initCircleClickListener();
                break;
            case SQUARE:
                mEditView = View.inflate(getContext(), R.layout.layout_floating_edit_circle, null);
                initDashClickListener();
                initZoomTouchListener();

                if (mEditView != null) {
                    ImageView circleView = mEditView.findViewById(R.id.hw_circle_iv);
                    if (circleView != null)
                        circleView.setVisibility(GONE);
                }
                break;
            default:
                if (HWGlobalConfig.isRotateEnable() && mDrawType.isSupportRotate()) {
                    mEditView = View.inflate(getContext(), R.layout.layout_floating_edit3, null);
                    initRotateListener();
                    // A 20dp hint bitmap and a reusable Path are prepared only for rotatable
                    // panels; drawEditPathInfoRotate uses both.
                    int wh = DensityUtil.dp2px(20);
                    mRotateTipsBitmap = BitmapUtils.getBitmap(getContext(), R.mipmap.hw_circle_normal, wh, wh);
                    mRotateTipsPath = new Path();
                } else
                    mEditView = View.inflate(getContext(), R.layout.layout_floating_edit2, null);
                initDashClickListener();
                initZoomTouchListener();
                break;
        }
        if (mEditView == null)
            return;
        ImageView cancelView = mEditView.findViewById(R.id.hw_cancel_iv);
        ImageView saveView = mEditView.findViewById(R.id.hw_save_iv);
        // The drag-point container must be looked up before initGeometryDragPointView, which adds
        // the drag views into it.
        mGeometryRl = mEditView.findViewById(R.id.hw_geometry_rl);
        // Size and margins are computed before addView so the panel is placed correctly on its
        // first layout.
        reviseParams();
        addView(mEditView, mEditParams);

        initGeometryDragPointView();

        cancelView.setOnClickListener(getCancelClickListener());
        saveView.setOnClickListener(getSaveClickListener());
        mEditView.setOnTouchListener(new GeometryEditTouchInnerListener(this::updateEditViewParams));
    }

    /**
     * Switches the edited shape between CIRCLE and CIRCLE_INCLUSIVE_CENTER; other types are left
     * alone. Only the path info's drawType changes; mDrawType keeps the value read when editing
     * began.
     */
    private void initCircleClickListener() {
        if (mEditView == null)
            return;
        ImageView circleView = mEditView.findViewById(R.id.hw_circle_iv);
        if (circleView == null)
            return;
        circleView.setOnClickListener(v -> {
            GeometryEditPathInfo pathInfo = getEditPathInfo();
            if (pathInfo == null) {
                // The tracking call runs on each exit path of the click, early returns included.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (isDefDrawType(pathInfo.drawType, DrawType.CIRCLE)) {
                pathInfo.drawType = DrawType.CIRCLE_INCLUSIVE_CENTER.getCode();
            } else if (isDefDrawType(pathInfo.drawType, DrawType.CIRCLE_INCLUSIVE_CENTER)) {
                pathInfo.drawType = DrawType.CIRCLE.getCode();
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            invalidate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Toggles isArcLocked on the arc being edited. Locking hides the drag point with index 3 and
     * changes the background of index 2; unlocking shows index 3 again and restores index 2.
     */
    private void initArcLockedClickListener() {
        if (mEditView == null)
            return;
        ImageView lockedView = mEditView.findViewById(R.id.hw_arc_locked_iv);
        if (lockedView == null)
            return;
        lockedView.setOnClickListener(v -> {
            ArcPathInfo pathInfo = getEditPathInfo();
            if (pathInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            boolean lastVal = pathInfo.isArcLocked;
            boolean curVal = !lastVal;
            pathInfo.isArcLocked = curVal;
            ImageView startDragPointView = findDragView(2);
            ImageView endDragPointView = findDragView(3);

            if (curVal) {
                v.setBackgroundResource(R.drawable.hw_locked_sel_image_selector);

                if (endDragPointView != null)
                    endDragPointView.setVisibility(GONE);
                if (startDragPointView != null)
                    startDragPointView.setBackgroundResource(R.drawable.hw_locked_drag_point);
            } else {
                v.setBackgroundResource(R.drawable.hw_unlocked_sel_image_selector);

                if (endDragPointView != null)
                    endDragPointView.setVisibility(VISIBLE);
                if (startDragPointView != null)
                    startDragPointView.setBackgroundResource(R.drawable.hw_drag_point);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Switches the edited shape between solid (0) and dashed (1) and swaps the button icon.
     * drawEditPathInfo applies the matching path effect on the next draw.
     */
    private void initDashClickListener() {
        if (mEditView == null)
            return;
        ImageView dashView = mEditView.findViewById(R.id.hw_dash_iv);
        if (dashView == null)
            return;
        dashView.setOnClickListener(v -> {
            GeometryEditPathInfo pathInfo = getEditPathInfo();
            if (pathInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // 0: solid stroke, 1: dashed stroke
            int strokeType = pathInfo.strokeType;
            if (strokeType == 0) {
                dashView.setImageResource(R.drawable.hw_dash_cancel_selector);
                strokeType = 1;
            } else if (strokeType == 1) {
                dashView.setImageResource(R.drawable.hw_dash_selector);
                strokeType = 0;
            }
            pathInfo.strokeType = strokeType;
            invalidate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Dragging the zoom handle feeds scaleEditView with the offset from the DOWN point, not the
     * change since the last move.
     */
    private void initZoomTouchListener() {
        if (mEditView == null)
            return;
        ImageView zoomView = mEditView.findViewById(R.id.hw_zoom_iv);
        if (zoomView == null)
            return;
        zoomView.setOnTouchListener(new GeometryEditTouchInnerListener(this::scaleEditView));
    }

    /**
     * A press on the rotate handle sets mIsRotatePressed, selects the handle and snapshots the
     * source bounds with initRotateSrcBounds. Later moves go to this view's onTouchEvent, because
     * onInterceptTouchEvent then takes the stream.
     */
    private void initRotateListener() {
        if (mEditView == null)
            return;
        ImageView rotateView = mEditView.findViewById(R.id.hw_rotate_iv);
        if (rotateView == null)
            return;
        rotateView.setOnTouchListener(new EditRotateTouchInnerListener(v -> {
            if (v.getId() == R.id.hw_rotate_iv) {
                mIsRotatePressed = true;
                v.setSelected(true);
                GeometryEditPathInfo pathInfo = getEditPathInfo();
                if (pathInfo == null)
                    return;
                pathInfo.initRotateSrcBounds();
            }
        }));
    }

    /**
     * ViewGroups skip onDraw by default, so drawing is switched on here for the edit overlay. Any
     * existing panel is removed, so at most one panel is attached at a time.
     */
    protected void initEditViewFirst() {
        setWillNotDraw(false);
        if (mEditView != null) {
            if (DEBUG)
                HWLogUtils.w(TAG, "mEditView != null");
            removeView(mEditView);
        }
    }

    private boolean isArc() {
        return mDrawType == DrawType.ARC;
    }

    /**
     * The drawable creates the drag-point views inside mGeometryRl. Each view gets a listener
     * bound to its PointInfo and extra flag. The list is kept for updateDragPoints, findDragView
     * and releaseDragPoints.
     */
    private void initGeometryDragPointView() {
        GeometryEditPathInfo pathInfo = getEditPathInfo();
        if (pathInfo == null)
            return;
        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(pathInfo);
        if (editDrawable == null)
            return;
        List<DragPoint> dragPoints = editDrawable.initAddEditDragPointView(pathInfo, mGeometryRl);
        if (isListEmpty(dragPoints))
            return;
        for (DragPoint dragPoint : dragPoints) {
            dragPoint.getDragView().setOnTouchListener(new DragPointTouchInnerListener(
                    dragPoint.getPointInfo(), dragPoint.isExtra()));
        }
        mDragPoints = dragPoints;
    }

    /**
     * Sizes the geometry panel from the shape bounds, grown on every side by drag-point radius
     * plus button diameter and rounded. E.g. left 100, right 300, radius 10 and diameter 40 give
     * an offset of 50, so left 50, right 350 and width 300. The margins place the panel at that
     * left and top plus the scroll hooks.
     */
    private void reviseParams() {
        PathInfo pathInfo = getEditPathInfo();
        if (pathInfo == null)
            return;

        // 修正宽度和高度，使用缩放尺寸，取四舍五入值
        mPathInfoRealWidth = Math.round(pathInfo.right - pathInfo.left);
        mPathInfoRealHeight = Math.round(pathInfo.bottom - pathInfo.top);
        int dragOffsets = HWGlobalConfig.sDragPointRadius + HWGlobalConfig.sImgBtnDiameter;
        int left = Math.round(pathInfo.left - dragOffsets);
        int top = Math.round(pathInfo.top - dragOffsets);
        int right = Math.round(pathInfo.right + dragOffsets);
        int bottom = Math.round(pathInfo.bottom + dragOffsets);

        int fixColSize = right - left;
        int fixRowSize = bottom - top;

        // 拖拽点半径+边缘按钮半径
        int edgeOffsets = HWGlobalConfig.sDragPointRadius + HWGlobalConfig.sImgBtnRadius;
        // The edge rect uses the button radius, not the diameter, so it lies inside the panel.
        // With radius 10 and button radius 20 it is 30 px outside the shape and 20 px inside the
        // panel edge.
        float editLeft = pathInfo.left - edgeOffsets;
        float editTop = pathInfo.top - edgeOffsets;
        float editRight = pathInfo.right + edgeOffsets;
        float editBottom = pathInfo.bottom + edgeOffsets;
        if (mEditEdgeRectF == null)
            mEditEdgeRectF = new RectF(editLeft, editTop, editRight, editBottom);
        else
            mEditEdgeRectF.set(editLeft, editTop, editRight, editBottom);

        if (DEBUG)
            HWLogUtils.i(TAG, "真实宽度:" + mPathInfoRealWidth
                    + ", 真实高度:" + mPathInfoRealHeight
                    + ", 编辑状态宽度:" + fixColSize
                    + ", 编辑状态高度:" + fixRowSize
                    + ", left:" + left + ", top:" + top + ", right:" + right + ", bottom:" + bottom
            );

        if (mEditParams == null) {
            mEditParams = new FrameLayout.LayoutParams(fixColSize, fixRowSize);
        } else {
            mEditParams.width = fixColSize;
            mEditParams.height = fixRowSize;
        }
        // FrameLayout places a child at the top left by default, so left and top margins alone
        // position the panel in content coordinates.
        mEditParams.setMargins((int) (scrollOffsetX() + left),
                (int) (scrollOffsetY() + top), 0, 0);
    }

    /**
     * Places the area panel exactly over mAreaRealRectF, truncating to int. It does nothing unless
     * both area rects exist.
     */
    protected void reviseAreaParams() {
        if (mAreaRectF == null || mAreaRealRectF == null)
            return;
        mPathInfoRealWidth = (int) mAreaRealRectF.width();
        mPathInfoRealHeight = (int) mAreaRealRectF.height();
        int left = (int) (mAreaRealRectF.left);
        int top = (int) (mAreaRealRectF.top);

        if (mEditParams == null) {
            mEditParams = new FrameLayout.LayoutParams(mPathInfoRealWidth, mPathInfoRealHeight);
        } else {
            mEditParams.width = mPathInfoRealWidth;
            mEditParams.height = mPathInfoRealHeight;
        }
        mEditParams.setMargins((int) (scrollOffsetX() + left),
                (int) (scrollOffsetY() + top), 0, 0);
    }

    /**
     * Shifts both area rects by the given pixels. On each axis where the shift would cross the
     * core's limits, the sign is reversed; e.g. left 5, limit 0 and dx -10 becomes +10. The
     * reversed shift is applied without a second check. The core then moves the copied strokes to
     * the new rect, and the params are rebuilt.
     */
    protected void reviseAreaParams(int deltaX, int deltaY) {
        if (deltaX == 0 && deltaY == 0)
            reviseAreaParams();
        if (mAreaRectF == null || mAreaRealRectF == null)
            return;
        int hwLeftLimit = mHandWritingCoreView.getLeftLimit();
        int hwTopLimit = mHandWritingCoreView.getTopLimit();
        int hwRightLimit = mHandWritingCoreView.getRightLimit();
        // One pixel comes off the bottom limit, so a rect whose bottom lands on the core's limit
        // counts as outside.
        int hwBottomLimit = mHandWritingCoreView.getBottomLimit() - 1;

        float left = mAreaRectF.left;
        float top = mAreaRectF.top;
        float right = mAreaRectF.right;
        float bottom = mAreaRectF.bottom;

        // reverse the offset when it would leave the writing area
        if (left + deltaX < hwLeftLimit || right + deltaX > hwRightLimit) {
            deltaX = -deltaX;
        }
        if (top + deltaY < hwTopLimit || bottom + deltaY > hwBottomLimit) {
            deltaY = -deltaY;
        }
        mAreaRectF.offset(deltaX, deltaY);
        mAreaRealRectF.offset(deltaX, deltaY);

        mHandWritingCoreView.updateCopyStrokes(mAreaRealRectF);

        mPathInfoRealWidth = (int) mAreaRealRectF.width();
        mPathInfoRealHeight = (int) mAreaRealRectF.height();
        int left2 = (int) (mAreaRealRectF.left);
        int top2 = (int) (mAreaRealRectF.top);

        if (mEditParams == null) {
            mEditParams = new FrameLayout.LayoutParams(mPathInfoRealWidth, mPathInfoRealHeight);
        } else {
            mEditParams.width = mPathInfoRealWidth;
            mEditParams.height = mPathInfoRealHeight;
        }
        mEditParams.setMargins((int) (scrollOffsetX() + left2),
                (int) (scrollOffsetY() + top2), 0, 0);
    }

    private View.OnClickListener getCancelClickListener() {
        return v -> {
            cancelGeometryView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    /**
     * Arcs save through saveArcGeometry, which leaves the panel and edit state in place; all other
     * shapes go through saveGeometryView, which resets them.
     */
    private View.OnClickListener getSaveClickListener() {
        return v -> {
            if (isArc())
                saveArcGeometry();
            else
                saveGeometryView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    /**
     * Tears down the overlay: removes the panel, turns drawing off again and clears the edit path,
     * drag points, action type, rects, accumulated rotation and rotate hint. mGeometryPaint and
     * mIsRotatePressed are left unchanged.
     */
    private void reset() {
        if (mEditView != null) {
            removeView(mEditView);
            mEditView = null;
        }
        setWillNotDraw(true);

        mDrawType = null;
        mEditPathInfo = null;

        releaseDragPoints();

        mActionType = -1;

        mAreaRectF = null;
        mAreaRealRectF = null;
        mEditEdgeRectF = null;
        mCurDegrees = 0f;
        mRotateTipsBitmap = null;
        mRotateTipsPath = null;
    }

    /**
     * Moves under one pixel on both axes are ignored. The drawable decides whether the scale
     * applies; only then is the matrix rebuilt, the drag points moved and the panel re-laid out.
     */
    private void scaleEditView(float distanceX, float distanceY) {
        if (Math.abs(distanceX) < 1 && Math.abs(distanceY) < 1)
            return;
        GeometryEditPathInfo pathInfo = getEditPathInfo();
        if (pathInfo == null)
            return;
        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(pathInfo);
        if (editDrawable == null)
            return;
        if (editDrawable.scaleEditPathInfo(pathInfo, distanceX, distanceY)) {
            pathInfo.resetMatrix();
            editDrawable.updateDragPoints(pathInfo, mDragPoints);
            updateEditViewParams();
        }
    }

    /**
     * The accumulated angle is passed as an absolute value, not as a step; the drawable's result
     * decides whether the drag points and panel are updated.
     */
    private void rotateEditView(float degrees) {
        GeometryEditPathInfo pathInfo = getEditPathInfo();
        if (pathInfo == null)
            return;
        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(pathInfo);
        if (editDrawable == null)
            return;

        if (editDrawable.rotateEditPathInfo(pathInfo, degrees)) {
            editDrawable.updateDragPoints(pathInfo, mDragPoints);
            updateEditViewParams();
        }
    }

    /**
     * Moves the edited area or shape by the given distance, pinned to its limits. Area mode uses
     * the core's limits (bottom minus 1) and mAreaRealRectF; geometry mode uses the drawable's
     * limits and the path bounds. Only the edge in the direction of motion is tested. When it is
     * pinned, the distance is recomputed to the allowed shift: left 20, limit 0 and dx -50 pin
     * left at 0 and turn dx into -20.
     */
    private void updateEditViewParams(float distanceX, float distanceY) {
        if (DEBUG)
            HWLogUtils.i(TAG, "updateEditViewParams() >>> distanceX_" + distanceX + ", distanceY_" + distanceY);

        // A zero move returns before anything is re-laid out or redrawn.
        if (distanceX == 0 && distanceY == 0)
            return;

        float leftLimit;
        float topLimit;
        float rightLimit;
        float bottomLimit;

        float tempLeft;
        float tempTop;
        float tempRight;
        float tempBottom;

        if (mAreaRealRectF != null) {
            leftLimit = mHandWritingCoreView.getLeftLimit();
            topLimit = mHandWritingCoreView.getTopLimit();
            rightLimit = mHandWritingCoreView.getRightLimit();
            bottomLimit = mHandWritingCoreView.getBottomLimit() - 1;

            tempLeft = mAreaRealRectF.left;
            tempTop = mAreaRealRectF.top;
            tempRight = mAreaRealRectF.right;
            tempBottom = mAreaRealRectF.bottom;

        } else {
            PathInfo pathInfo = getEditPathInfo();
            if (pathInfo == null)
                return;

            GeometryEditPathInfo editPathInfo = getEditPathInfo();
            HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(editPathInfo);
            if (editDrawable == null)
                return;

            leftLimit = editDrawable.getLeftLimit();
            topLimit = editDrawable.getTopLimit();
            rightLimit = editDrawable.getRightLimit();
            bottomLimit = editDrawable.getBottomLimit();

            tempLeft = editPathInfo.left;
            tempTop = editPathInfo.top;
            tempRight = editPathInfo.right;
            tempBottom = editPathInfo.bottom;
        }

        // The stored real size, not temp right minus left, rebuilds the far edge after pinning, so
        // the size from the last revise call is kept.
        float colSize = mPathInfoRealWidth;
        float rowSize = mPathInfoRealHeight;

        tempLeft += distanceX;
        tempRight += distanceX;
        tempTop += distanceY;
        tempBottom += distanceY;

        if (distanceX < 0) {
            if (tempLeft < leftLimit) {
                tempLeft = leftLimit;
                tempRight = tempLeft + colSize;
                distanceX = tempLeft - (mAreaRealRectF != null ? mAreaRealRectF.left : getEditPathInfo().left);
            }
        } else {
            if (tempRight > rightLimit) {
                tempRight = rightLimit;
                tempLeft = tempRight - colSize;
                distanceX = tempRight - (mAreaRealRectF != null ? mAreaRealRectF.right : getEditPathInfo().right);
            }
        }

        if (distanceY < 0) {
            if (tempTop < topLimit) {
                tempTop = topLimit;
                tempBottom = tempTop + rowSize;
                distanceY = tempTop - (mAreaRealRectF != null ? mAreaRealRectF.top : getEditPathInfo().top);
            }
        } else {
            if (tempBottom > bottomLimit) {
                tempBottom = bottomLimit;
                tempTop = tempBottom - rowSize;
                distanceY = tempBottom - (mAreaRealRectF != null ? mAreaRealRectF.bottom : getEditPathInfo().bottom);
            }
        }

        // All four edges pass through keepDecimalPoint1 before they are stored or sent to the
        // drawable.
        tempLeft = HandWritingCacheUtils.keepDecimalPoint1(tempLeft);
        tempTop = HandWritingCacheUtils.keepDecimalPoint1(tempTop);
        tempRight = HandWritingCacheUtils.keepDecimalPoint1(tempRight);
        tempBottom = HandWritingCacheUtils.keepDecimalPoint1(tempBottom);

        // Action types other than 0, 3 and 4 fall through with no effect.
        switch (mActionType) {
            // geometry edit
            case 0:
                updateEditGeometryView(distanceX, distanceY, tempLeft, tempTop, tempRight, tempBottom);
                break;

            // copy or cut edit
            case 3:
            case 4:
                updateCopyOrCutView(distanceX, distanceY, tempLeft, tempTop, tempRight, tempBottom);
                break;
        }
    }

    /**
     * Offsets the outline by the allowed distance, moves the real rect to the clamped edges,
     * re-lays the panel and asks the core to move the copied strokes to match.
     */
    private void updateCopyOrCutView(float distanceX, float distanceY, float tempLeft, float tempTop, float tempRight, float tempBottom) {
        if (DEBUG) {
            HWLogUtils.i(TAG, "updateCopyView() >>> distanceX_" + distanceX + ", distanceY_" + distanceY);
            HWLogUtils.i(TAG, "updateCopyView() >>> tempLeft:" + tempLeft + ", tempTop:" + tempTop + ", tempRight:" + tempRight + ", tempBottom:" + tempBottom);
        }
        mAreaRectF.offset(distanceX, distanceY);
        mAreaRealRectF.set(tempLeft, tempTop, tempRight, tempBottom);

        reviseAreaParams();

        mEditView.setLayoutParams(mEditParams);

        mHandWritingCoreView.updateCopyStrokes(mAreaRealRectF);
    }

    /**
     * Rebuilds the matrix, lets the drawable move the shape to the clamped bounds, then re-sizes
     * the panel from the new bounds and redraws.
     */
    private void updateEditGeometryView(float distanceX, float distanceY, float tempLeft, float tempTop, float tempRight, float tempBottom) {
        GeometryEditPathInfo editPathInfo = getEditPathInfo();
        if (editPathInfo == null)
            return;
        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(editPathInfo);
        if (editDrawable == null)
            return;

        editPathInfo.resetMatrix();
        editDrawable.updateEditPathInfo(editPathInfo, distanceX, distanceY, tempLeft, tempTop, tempRight, tempBottom);
        updateEditViewParams();
    }

    /**
     * Only drag-point listeners divide by this value; panel drags and zoom do not.
     */
    public void setOutScale(float scale) {
        outScale = scale;
    }

    /**
     * The drawable moves the dragged point and returns whether anything changed; only then are the
     * matrix, every drag view and the panel refreshed.
     */
    private void updateEditDragPointView(PointInfo pointInfo, float distanceX, float distanceY, boolean isExtra) {
        if (DEBUG)
            HWLogUtils.i(TAG, "updateDragView() >>> distanceX >> " + distanceX + "; distanceY >> " + distanceY);

        GeometryEditPathInfo editPathInfo = getEditPathInfo();
        if (editPathInfo == null)
            return;
        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(editPathInfo);
        if (editDrawable == null)
            return;

        if (editDrawable.updateEditDragPoint(editPathInfo, pointInfo, distanceX, distanceY, isExtra)) {
            // 拖动点变了后，是需要重新再设置一次矩阵的
            editPathInfo.resetMatrix();
            editDrawable.updateDragPoints(editPathInfo, mDragPoints);
            updateEditViewParams();
        }
    }

    /**
     * Sizes the panel from the current geometry path info, applies the params and redraws; it
     * needs mEditView to be attached.
     */
    private void updateEditViewParams() {
        reviseParams();
        mEditView.setLayoutParams(mEditParams);

        invalidate();
    }

    /**
     * Finds a drag view by its PointInfo index, returning null when the list is empty or no index
     * matches; the arc lock uses indexes 2 and 3.
     */
    private ImageView findDragView(int index) {
        if (isListEmpty(mDragPoints))
            return null;
        for (DragPoint p : mDragPoints) {
            if (p.getPointInfo().index == index)
                return p.getDragView();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isGeometryEditable() && mIsRotatePressed) {
            GeometryEditPathInfo pathInfo = getEditPathInfo();
            if (pathInfo == null)
                return super.onTouchEvent(event);
            RectF scrBounds = pathInfo.getSrcBounds();
            if (scrBounds == null)
                return super.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsRotatePressed = false;
                    mStartDegrees = Float.MIN_VALUE;
                    mCurDegrees = 0f;
                    mTouchX = mTouchY = -1;
                    pathInfo.resetMatrix();
                    ImageView rotateView = (ImageView) mEditView.findViewById(R.id.hw_rotate_iv);
                    if (rotateView != null) {
                        rotateView.setSelected(false);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float centerX = scrBounds.centerX();
                    float centerY = scrBounds.centerY();
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    float tempDegrees = ArcUtils.getArcDegree(centerX, centerY, mTouchX, mTouchY);
                    if (mStartDegrees == Float.MIN_VALUE) {
                        mStartDegrees = tempDegrees;
                    }
                    float diff = tempDegrees - mStartDegrees;
                    if (Math.abs(diff) > 2) {
                        // Java's % keeps the sign, so -370 becomes -10, not 350.
                        mCurDegrees = (mCurDegrees + (tempDegrees - mStartDegrees)) % 360;
                        HWLogUtils.i(TAG, "[" + centerX + "," + centerY + "],[" + mTouchX + "," + mTouchY + "]; mStartAngle = " + mStartDegrees + ", tempDegrees = " + tempDegrees + ", curDegrees = " + mCurDegrees);
                        mStartDegrees = tempDegrees;
                        rotateEditView(mCurDegrees);
                    }
                    invalidate();
                    break;
                default:
                    invalidate();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null)
            return;

        drawEditPathInfo(canvas);

        if (mAreaRectF != null) {
            canvas.drawRect(mAreaRectF, PaintUtils.getAreaEdgePaint());
        }
    }

    /**
     * Asks the core for a drawable only when the draw type is a geometry type; returns null
     * otherwise or after destroy. The return type is inferred by the caller.
     */
    private <H extends HWAbsBaseEditDrawable> H getHWEditDrawable(GeometryEditPathInfo pathInfo) {
        try {
            if (mHandWritingCoreView != null && DrawType.isGeometryType(pathInfo.drawType))
                return (H) mHandWritingCoreView.getHWDrawable(pathInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The dash effect on the shared geometry paint is set again every frame from strokeType, so a
     * dash toggle shows on the next invalidate. The shape, edit edge and rotation hint are then
     * drawn in that order.
     */
    private void drawEditPathInfo(Canvas canvas) {
        if (mGeometryPaint == null)
            return;

        GeometryEditPathInfo editPathInfo = getEditPathInfo();
        if (editPathInfo == null)
            return;

        HWAbsBaseEditDrawable editDrawable = getHWEditDrawable(editPathInfo);
        if (editDrawable == null)
            return;

        // 1: dashed stroke
        if (editPathInfo.strokeType == 1) {
            PaintUtils.updateDash(mGeometryPaint, PaintUtils.initDashPathEffect());
        } else {
            PaintUtils.updateDash(mGeometryPaint, null);
        }

        editDrawable.drawEditPathInfo(canvas, editPathInfo, mGeometryPaint);

        if (mEditEdgeRectF != null)
            canvas.drawRect(mEditEdgeRectF, EDGE_PAINT);

        drawEditPathInfoRotate(canvas, editPathInfo);
    }

    /**
     * While rotating, draws the hint bitmap centered just below the source bounds and centered on
     * the finger, a gray line from the lower marker to the center and on to the finger, and a 4 px
     * dot at the center.
     */
    private void drawEditPathInfoRotate(Canvas canvas, GeometryEditPathInfo pathInfo) {
        float tx = mTouchX;
        float ty = mTouchY;
        Bitmap bitmap = mRotateTipsBitmap;
        if (!mIsRotatePressed || tx <= -1 || ty <= -1 || bitmap == null)
            return;
        RectF scrBounds = pathInfo.getSrcBounds();
        if (scrBounds == null)
            return;
        // Shifting right by one halves the bitmap size, so a 60 px bitmap is offset by 30 and
        // drawn centered.
        int offsetX = bitmap.getWidth() >> 1;
        int offsetY = bitmap.getHeight() >> 1;
        float cx = scrBounds.centerX();
        float cy = scrBounds.centerY();
        float ry = scrBounds.bottom + HWGlobalConfig.sDragPointRadius;
        canvas.drawBitmap(bitmap, cx - offsetX, ry, PaintUtils.getBitmapPaint());
        canvas.drawBitmap(bitmap, tx - offsetX, ty - offsetY, PaintUtils.getBitmapPaint());

        Path path = mRotateTipsPath;
        if (path == null) {
            path = new Path();
            mRotateTipsPath = path;
        } else {
            path.reset();
        }
        path.moveTo(cx, ry);
        path.lineTo(cx, cy);
        path.lineTo(tx, ty);
        canvas.drawPath(path, PaintUtils.getGrayEdgePaint());
        canvas.drawCircle(cx, cy, 4, PaintUtils.getPaint(Color.GRAY));
    }

    public void setPaintSizeThreshold(float threshold) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setPaintSizeThreshold(threshold);
    }

    public void setStrokesThreshold(int threshold) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setStrokesThreshold(threshold);
    }

    public void setStrokesScaleOffset(float strokesScaleOffset) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setStrokesScaleOffset(strokesScaleOffset);
    }

    public void setGeometryPaintColor(int geometryPaintColor) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setGeometryPaintColor(geometryPaintColor);
    }

    public void setGeometryPaintStyle(Paint.Style geometryPaintStyle) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setGeometryPaintStyle(geometryPaintStyle);
    }

    public void setAxisUnit(int axisUnit) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setAxisUnit(axisUnit);
    }

    /**
     * Ignored when scaling is off, so the companion view stays null and nothing mirrors this view.
     */
    public void setScaleView(View scaleView) {
        if (!this.mIsCanScale)
            return;
        this.mScaleView = scaleView;
    }

    public void setGeometryViewListener(IGeometryViewListener listener) {
        this.mGeometryViewListener = listener;
    }

    public void setAreaExtraListener(IAreaActionExtraListener areaActionExtraListener) {
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.setAreaExtraListener(areaActionExtraListener);
    }

    public void setAreaOperationListener(IAreaActionListener areaActionListener) {
        if (mHandWritingCoreView == null) return;
        mHandWritingCoreView.setAreaActionListener(areaActionListener);
    }

    public void setPenColor(int penColor) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setPenColor(penColor);
    }

    public void restoreActionType(RectF area, int actionType, float drawX, float drawY) {
        if (mHandWritingCoreView == null) return;
        mHandWritingCoreView.restoreActionType(area, actionType, drawX, drawY);
    }

    /**
     * Any open edit is committed before the core changes action type; returns false after destroy.
     */
    public boolean setActionType(int actionType) {
        saveEditable();
        return mHandWritingCoreView != null && mHandWritingCoreView.setActionType(actionType);
    }

    public int getActionType() {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getActionType();
    }

    /**
     * Undo and redo are refused while any edit panel is open, so history is not changed under it.
     */
    public boolean canBackward() {
        return !isEditable() && mHandWritingCoreView != null && mHandWritingCoreView.canBackward();
    }

    public void backward() {
        if (!canBackward())
            return;
        mHandWritingCoreView.backward();
    }

    public boolean canForward() {
        return !isEditable() && mHandWritingCoreView != null && mHandWritingCoreView.canForward();
    }

    public void forward() {
        if (!canForward())
            return;
        mHandWritingCoreView.forward();
    }

    /**
     * Commits the open edit first, like setActionType, so a shape being edited is saved before the
     * draw type changes.
     */
    public boolean setDrawType(DrawType drawType) {
        saveEditable();
        return mHandWritingCoreView != null && mHandWritingCoreView.setDrawType(drawType);
    }

    /**
     * A geometry edit, as judged by the core, saves through saveGeometryView, even for arcs. A
     * copy or cut edit saves through saveAction with the current type, which is read before
     * reset() clears it.
     */
    public void saveEditable() {
        if (isEditable()) {
            if (isGeometryEditable())
                saveGeometryView();
            else
                saveAction(mActionType);
        }
    }

    public void setCanDraw(boolean canDraw) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setCanDraw(canDraw);
    }

    public void setMotionEventCallback(MotionEventCallback motionEventCallback) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setMotionEventCallback(motionEventCallback);
    }

    public void setActionDownView(View actionDownView) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setActionDownView(actionDownView);
    }

    public void setRubberBitmap(Bitmap rubberSrcBitmap) {
        if (rubberSrcBitmap == null)
            return;
        if (mHandWritingCoreView != null) {
            mHandWritingCoreView.setRubberBitmap(rubberSrcBitmap);
        }
    }

    public void setUseDefRubber() {
        setRubberBitmap(BitmapUtils.getDefRubberBitmap());
    }

    public void setUseSmallRubber() {
        setRubberBitmap(BitmapUtils.getRubberBitmap(4));
    }

    public void setToWriting(){
        // writing action type
        setActionType(0);
    }

    public void setToRubber(){
        // rubber action type
        setActionType(1);
    }

    /**
     * Ignored when scaling is off; otherwise passed to the core.
     */
    public void setMaxScale(float maxScale) {
        if (!this.mIsCanScale)
            return;
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.setMaxScale(maxScale);
    }

    public void setDebug(boolean debug) {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setDebug(debug);
    }

    public PathInfo getGeometryPathInfo() {
        if (mHandWritingCoreView == null)
            return null;
        return mHandWritingCoreView.getGeometryPathInfo();
    }

    public String getGeometryStrokesOnly() {
        return mGeometryStrokesOnly;
    }

    public String getRecentStrokes() {
        return mHandWritingCoreView == null ? "" : mHandWritingCoreView.getRecentStrokes();
    }

    public String getStrokes() {
        return getStrokes(false);
    }

    /**
     * Any open edit is committed first, so the strokes returned include it; returns an empty
     * string after destroy.
     */
    public String getStrokes(boolean isAddStrokeHeaderTrip) {
        if (mHandWritingCoreView == null) {
            HWLogUtils.w(TAG, "mHandWritingCoreView == null");
            return "";
        }
        saveEditable();
        return mHandWritingCoreView.getStrokes(isAddStrokeHeaderTrip);
    }

    public int getPenColor() {
        // White is returned as the fallback when no core exists.
        return mHandWritingCoreView == null ? Color.WHITE : mHandWritingCoreView.getPenColor();
    }

    public int getGeometryPenColor() {
        return mHandWritingCoreView == null ? Color.WHITE : mHandWritingCoreView.getGeometryPenColor();
    }

    public DrawType getDrawType() {
        return mHandWritingCoreView == null ? null : mHandWritingCoreView.getDrawType();
    }

    public boolean getCanDraw() {
        return mHandWritingCoreView != null && mHandWritingCoreView.getCanDraw();
    }

    public Bitmap getBitmap() {
        return mHandWritingCoreView == null ? null : mHandWritingCoreView.getBitmap();
    }

    public Bitmap getBitmap(Bitmap.Config config, boolean isWriteRecords) {
        return mHandWritingCoreView == null ? null : mHandWritingCoreView.getBitmap(config, isWriteRecords);
    }

    public View getActionDownView() {
        return mHandWritingCoreView == null ? null : mHandWritingCoreView.getActionDownView();
    }

    // 调用新方法
    @Deprecated
    public int getmWidth() {
        return getHWWidth();
    }

    @Deprecated
    public int getmHeight() {
        return getHWHeight();
    }

    /**
     * -1 marks that no core exists; the other size getters below use the same fallback.
     */
    public int getHWWidth() {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getHWWidth();
    }

    public int getHWHeight() {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getHWHeight();
    }

    public int getHWStrokeWidth() {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getHWStrokeWidth();
    }

    public int getHWStrokeHeight() {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getHWStrokeHeight();
    }

    public int getHWMDPISize(String strokes) {
        return mHandWritingCoreView == null ? -1 : mHandWritingCoreView.getHWMDPISize(strokes);
    }

    public IGeometryViewListener getGeometryViewListener() {
        return mGeometryViewListener;
    }

    /**
     * Does exactly what appendToImage(String) does.
     */
    public void restoreToGeometryOnly(String strokes) {
        appendToImage(strokes);
    }

    public void appendToImage(String strokes) {
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.appendToImage(strokes);
    }

    /**
     * The restore and append overloads lock this view, so two restores never run at once on the
     * same instance.
     */
    public synchronized void restoreToImage(String strokes) {
        if (mHandWritingCoreView == null) {
            if (DEBUG)
                HWLogUtils.i(TAG, "mHandWritingCoreView == null");
            return;
        }
        mHandWritingCoreView.restoreToImage(strokes);
    }

    public synchronized void restoreToImage(HWInfo hwInfo) {
        if (mHandWritingCoreView == null) {
            if (DEBUG)
                HWLogUtils.i(TAG, "mHandWritingCoreView == null");
            return;
        }
        mHandWritingCoreView.restoreToImage(hwInfo);
    }

    public synchronized void restoreToImage(List<PathInfo> pathInfos) {
        if (mHandWritingCoreView == null) {
            if (DEBUG)
                HWLogUtils.i(TAG, "mHandWritingCoreView == null");
            return;
        }
        mHandWritingCoreView.restoreToImage(pathInfos);
    }

    public synchronized void appendToImage(List<PathInfo> pathInfos) {
        if (mHandWritingCoreView != null)
            mHandWritingCoreView.appendToImage(pathInfos);
    }

    public int restoreStrokesBg(String... strokes) {
        return mHandWritingCoreView == null ? 0 : mHandWritingCoreView.restoreStrokesBg(strokes);
    }

    /**
     * The geometry part asks the core and does not check for the local action type 0.
     */
    public boolean isEditable() {
        // 3 and 4 are the copy and cut action types
        return mActionType == 3 || mActionType == 4 || isGeometryEditable();
    }

    public boolean isGeometryEditable() {
        return mHandWritingCoreView != null && mHandWritingCoreView.isGeometryEditable();
    }

    public boolean isStrokeChange() {
        return mHandWritingCoreView != null && mHandWritingCoreView.isStrokeChange();
    }

    public boolean isHWCInitFinished() {
        return mHandWritingCoreView != null && mHandWritingCoreView.isHWCInitFinished();
    }

    public boolean isRubber() {
        return mHandWritingCoreView != null && mHandWritingCoreView.isRubber();
    }

    /**
     * The core is asked to cancel, and reset() runs whatever the result; the listener is told only
     * when the core reports success.
     */
    public void cancelGeometryView() {
        boolean isSuccess = mHandWritingCoreView != null && mHandWritingCoreView.onCancelEditView();
        if (DEBUG)
            HWLogUtils.i(TAG, "取消几何图形!!! isSuccess : " + isSuccess);
        reset();
        if (isSuccess && mGeometryViewListener != null)
            mGeometryViewListener.onCancelGeometry(this);
    }

    /**
     * The saved shape's strokes are read before reset(), since reset() clears mEditPathInfo; the
     * listener hears only of a successful save.
     */
    public void saveGeometryView() {
        boolean isSuccess = mHandWritingCoreView != null && mHandWritingCoreView.onSaveEditView();
        if (DEBUG)
            HWLogUtils.i(TAG, "保存几何图形!!! isSuccess : " + isSuccess);
        PathInfo editPathInfo = getEditPathInfo();
        if (isSuccess && editPathInfo != null) {
            mGeometryStrokesOnly = mHandWritingCoreView.getPathInfoStrokes(editPathInfo);
        }
        reset();
        if (isSuccess && mGeometryViewListener != null)
            mGeometryViewListener.onSaveGeometry(this);
    }

    /**
     * Only the core is asked to save. There is no reset, listener call or stroke capture here, so
     * the arc panel stays open.
     */
    private void saveArcGeometry() {
        boolean isSuccess = mHandWritingCoreView != null && mHandWritingCoreView.onSaveArcGeometry();
        if (DEBUG)
            HWLogUtils.i(TAG, "保存弧形笔迹!!! isSuccess : " + isSuccess);
    }

    public void closeHandWrite() {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setCanDraw(false);
    }

    public void openHandWrite() {
        if (mHandWritingCoreView == null)
            return;
        mHandWritingCoreView.setCanDraw(true);
    }

    /**
     * Later setScaleView and setMaxScale calls are ignored; a scale view already set is kept.
     */
    public void closeScale() {
        this.mIsCanScale = false;
    }

    /**
     * An open geometry edit is cancelled first, so the panel and listener are handled before the
     * core wipes its content.
     */
    public void clear() {
        if (mHandWritingCoreView != null) {
            if (mHandWritingCoreView.isGeometryEditable())
                cancelGeometryView();
            mHandWritingCoreView.clear();
        }
    }

    /**
     * Frees edit state and listeners and releases the core but keeps the reference to it;
     * destroy() also sets the core to null, after which most methods return fallbacks and
     * getHWConfig throws.
     */
    public void release() {
        mGeometryPaint = null;
        mEditPathInfo = null;

        releaseDragPoints();

        mGeometryViewListener = null;
        mScaleView = null;

        if (mHandWritingCoreView != null)
            mHandWritingCoreView.release();
    }

    public void destroy() {
        mGeometryPaint = null;
        mEditPathInfo = null;

        releaseDragPoints();

        mGeometryViewListener = null;

        mScaleView = null;

        if (mHandWritingCoreView != null) {
            mHandWritingCoreView.destroy();
            mHandWritingCoreView = null;
        }
    }

    /**
     * An empty list is left as it is; only a non-empty list is cleared and set to null.
     */
    private void releaseDragPoints() {
        if (isListNotEmpty(mDragPoints)) {
            mDragPoints.clear();
            mDragPoints = null;
        }
    }

    /**
     * Offsets added to the panel margins; both are 0 here and subclasses can return scroll
     * positions.
     */
    protected float scrollOffsetX() {
        return 0f;
    }

    protected float scrollOffsetY() {
        return 0f;
    }

    /**
     * Copy-mode hook for an extra button beside save; returning null adds nothing.
     */
    protected View appendCopyExtraView() {
        return null;
    }

    protected View replaceCopySaveIvView() {
        return null;
    }

    public boolean pourIntoTouchEvent(MotionEvent ev) {
        return mHandWritingCoreView != null && mHandWritingCoreView.pourIntoTouchEvent(ev);
    }

    /**
     * Unlike the other getters, this one has no fallback and throws once the core is gone.
     */
    public HWConfig getHWConfig() {
        if (mHandWritingCoreView == null) {
            throw new IllegalArgumentException("mHandWritingCoreView == NULL");
        }
        return mHandWritingCoreView.getHWConfig();
    }

    /**
     * Called with this view only after the core reports a successful geometry save or cancel.
     */
    public interface IGeometryViewListener {
        void onSaveGeometry(HandWritingView mHandWriteView);

        void onCancelGeometry(HandWritingView mHandWriteView);
    }

    /**
     * Handed to the core through setAreaOperationListener; this class never calls it itself.
     */
    public interface IAreaActionListener {
        void onSave(RectF absRectF, int actionType, float drawX, float drawY);

        void onCancel(int actionType);
    }

    public interface IAreaActionExtraListener {
        void onExtra(int actionType, String extra);
    }

    /**
     * Consumes every operable event but reports only DOWN. After that, onInterceptTouchEvent takes
     * the stream and this view's onTouchEvent handles the moves.
     */
    protected static class EditRotateTouchInnerListener implements View.OnTouchListener {

        IRotateTouchCallback mCallback;

        public EditRotateTouchInnerListener(IRotateTouchCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!HandWritingViewHelper.canOperate(event))
                return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mCallback != null) {
                        mCallback.onPressed(view);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    private interface IRotateTouchCallback {
        void onPressed(View view);
    }

    /**
     * Reports each move as its offset from the DOWN point in the touched view's local coordinates;
     * downX and downY are not advanced between moves. The zoom handle is selected from DOWN until
     * UP.
     */
    protected static class GeometryEditTouchInnerListener implements View.OnTouchListener {

        float downX;
        float downY;
        ITouchCallback callback;

        public GeometryEditTouchInnerListener(ITouchCallback mCallback) {
            this.callback = mCallback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!HandWritingViewHelper.canOperate(event))
                return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    if (view.getId() == R.id.hw_zoom_iv) {
                        view.setSelected(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (view.getId() == R.id.hw_zoom_iv) {
                        view.setSelected(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float distanceX = moveX - downX;
                    float distanceY = moveY - downY;
                    if (callback != null) {
                        callback.onMove(distanceX, distanceY);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Uses raw screen coordinates and advances the reference after each move, so each call gets
     * only the step since the last event, divided by outScale. It is an inner class so it can
     * reach outScale and updateEditDragPointView.
     */
    private class DragPointTouchInnerListener implements View.OnTouchListener {
        public static final String TAG = "DragPointTouchInner";
        private PointInfo mPointInfo;
        float downX;
        float downY;
        private boolean mIsExtra;

        public DragPointTouchInnerListener(PointInfo pointInfo, boolean isExtra) {
            this.mPointInfo = pointInfo;
            this.mIsExtra = isExtra;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!HandWritingViewHelper.canOperate(event)) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (DEBUG)
                        HWLogUtils.i(TAG, (mIsExtra ? "扩展" : "默认") + "拖拽点 >>> index = " + mPointInfo.index + ", downX = " + downX + ", downY = " + downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    float distanceX = (moveX - downX) / outScale;
                    float distanceY = (moveY - downY) / outScale;
                    updateEditDragPointView(mPointInfo, distanceX, distanceY, mIsExtra);
                    downX = moveX;
                    downY = moveY;
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Both updateEditViewParams(float, float) and scaleEditView fit this shape and are passed as
     * method references.
     */
    private interface ITouchCallback {
        void onMove(float distanceX, float distanceY);
    }
}
