/*
 * Shows an image through a matrix made of two parts: baseMatrix fits the drawable into the padded
 * view as the chosen scale type says, and suppMatrix holds the user's zoom and pan on top. Changes
 * to the drawable, the size or the scale type rebuild baseMatrix, and gesture callbacks change
 * suppMatrix. Both paths end in applyMatrix, which joins the two, pulls the result back into
 * bounds and installs it. The view runs in MATRIX mode while reporting the caller's scale type.
 */
package com.xh.brush.view.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be zoomed with two fingers (1x to MAX_SCALE), panned while zoomed, and
 * toggled between fit and DOUBLE_TAP_SCALE with a double tap. The image starts fitted as the scale
 * type given says; zooming works on top of that.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fit of the drawable into the view, rebuilt by updateBaseMatrix; suppMatrix is applied after
     * it in view coordinates, and drawMatrix holds their product as last installed.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Set by setScaleType, which the ImageView constructor may call (from XML) before the fields
     * below are initialised; hence no initialiser here.
     */
    private ScaleType userScaleType;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps a scale type given in XML during the super constructor; otherwise the whole image
        // is fitted and centred.
        if (userScaleType == null) {
            userScaleType = ScaleType.FIT_CENTER;
        }
        // Calls the superclass directly because the override below refuses MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float current = getScale();
                // Clamps the resulting zoom, then turns it back into a step: at 3.5x a factor of
                // 1.5 would give 5.25x, so the target is 4x and the step is 4 / 3.5, about 1.14.
                // At 1x a pinch inward yields a step of 1.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // Scroll distances are the old position minus the new one, so they are negated
                    // to move the image with the finger; at 1x false is returned and the event may
                    // go on to ImageView.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image returns to the fit; a fitted one doubles around the tap point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires click listeners only once a tap is known not to begin a double tap.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        userScaleType = scaleType;
        // Null when called from the ImageView constructor, because field initialisers run only
        // after it returns; the fit is built later, when setFrame sees the first size.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return userScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Same guard as in setScaleType; a new image drops any zoom and pan left from the old one.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            // Only a change of position or size rebuilds the fit, since the fit's scale depends on
            // the size.
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // Both detectors see every event, because the compound assignment does not skip the second
        // call.
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, the parent (e.g. a pager) must not take the drag away.
        if (getParent() != null) {
            // Two pointers count as well, so a pinch that starts at 1x is not cut short.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Unhandled events fall through to ImageView, which keeps ordinary click handling working.
        return handled || super.onTouchEvent(event);
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads the zoom from the user part alone, so 1 means fitted whatever the fit scale is;
        // both axes scale by the same factor, so MSCALE_X is enough.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        if (d == null || baseMatrix == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        baseMatrix.reset();
        // An unmeasured view or a drawable without an intrinsic size leaves the fit as identity.
        if (viewWidth <= 0 || viewHeight <= 0 || dw <= 0 || dh <= 0) {
            applyMatrix();
            return;
        }
        float widthScale = viewWidth / dw;
        float heightScale = viewHeight / dh;
        float scale;
        // Example: a padded area of 1000x500 and a drawable of 2000x500 give a width scale of 0.5
        // and a height scale of 1. CENTER keeps 1, CENTER_CROP takes 1, and CENTER_INSIDE and the
        // default take 0.5. The default also covers FIT_XY, FIT_START and FIT_END, which here are
        // all fitted evenly and centred.
        switch (userScaleType == null ? ScaleType.FIT_CENTER : userScaleType) {
            case CENTER:
                scale = 1f;
                break;
            case CENTER_CROP:
                scale = Math.max(widthScale, heightScale);
                break;
            case CENTER_INSIDE:
                scale = Math.min(1f, Math.min(widthScale, heightScale));
                break;
            default:
                scale = Math.min(widthScale, heightScale);
                break;
        }
        baseMatrix.postScale(scale, scale);
        // Centres the scaled image in the padded area: in the example, 2000x500 at 0.5 becomes
        // 1000x250, so it moves 0 across and 125 down, plus the padding.
        baseMatrix.postTranslate((viewWidth - dw * scale) / 2f + getPaddingLeft(),
                (viewHeight - dh * scale) / 2f + getPaddingTop());
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user part after the fit, so pinch focus points and pan distances
        // act in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        keepInBounds();
        setImageMatrix(drawMatrix);
    }

    /**
     * A zoomed image is not dragged past its edges; one smaller than the view stays centred.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's bounds through the combined matrix to find where the image lands;
        // the checks below compare them with the full view size, padding included.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        int vw = getWidth(), vh = getHeight();
        if (rect.width() <= vw) {
            // Example with vw 1000: a mapped width of 800 at left 50 gets dx 100 - 50 = 50 and is
            // centred. A width of 2000 at left 30 gets dx -30; at right 900 it gets dx 100.
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        if (dx != 0 || dy != 0) {
            // The shift goes into both matrices: into suppMatrix so the next gesture starts from
            // the corrected place, and into drawMatrix so it still equals the fit followed by the
            // user part.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
    }
}
