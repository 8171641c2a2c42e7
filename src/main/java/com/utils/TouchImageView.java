/*
 * Keeps one Matrix as the image transform. onMeasure fits and centres the drawable and records the
 * fitted size. The scale listener multiplies the zoom, and the touch listener translates the
 * image. After every change, fixTranslation pulls the image back into bounds using the fitted size
 * times saveScale. viewWidth, viewHeight, origWidth, origHeight and saveScale must therefore stay
 * in step with the matrix. Each touch goes to the scale detector first, and drag handling skips
 * moves while a pinch is in progress.
 */
package com.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/* ImageView that zooms with two fingers and pans with one (floor plans) */

public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    /**
     * The last touch point, used to turn each move into a delta.
     */
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom range, where 1 is the fitted image; setMaxZoom changes the upper bound.
     */
    private float minScale = 1f;
    private float maxScale = 3f;
    /* zoom relative to the fitted image: 1 is the whole image in view */
    private float saveScale = 1f;
    /**
     * Zero until onMeasure has fitted a drawable. Until then content and view sizes are both 0, so
     * drags move nothing.
     */
    private int viewWidth, viewHeight;
    private float origWidth, origHeight;

    public TouchImageView(Context context) {
        super(context);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so a pinch updates saveScale before any
                // drag is considered.
                scaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(curr);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pans only with one finger and no pinch running, so the movement of a
                        // pinch's focus is not also applied as a drag.
                        if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                            float deltaX = dragDelta(curr.x - last.x, viewWidth, origWidth * saveScale);
                            float deltaY = dragDelta(curr.y - last.y, viewHeight, origHeight * saveScale);
                            matrix.postTranslate(deltaX, deltaY);
                            fixTranslation();
                        }
                        // Updated even when no drag happened, so the next move does not jump by
                        // the distance covered during a pinch.
                        last.set(curr);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The finger left on the screen continues the drag from where it is.
                        int index = event.getActionIndex() == 0 ? 1 : 0;
                        last.set(event.getX(index), event.getY(index));
                        break;
                }
                setImageMatrix(matrix);
                invalidate();
                // Returning true keeps the whole gesture, so the view goes on receiving move and
                // up events.
                return true;
            }
        });
    }

    /**
     * Largest zoom, as a multiple of the fitted image. For example 5f lets a floor plan be shown at
     * five times the size that fits the view.
     */
    public void setMaxZoom(float x) {
        // Takes effect on the next scale step; a zoom already above the new limit is pulled down
        // to it then.
        maxScale = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origScale = saveScale;
            // With saveScale 2.5 and a factor of 1.5 the product is 3.75, above a maximum of 3.
            // saveScale becomes 3, and the factor applied is 3 / 2.5 = 1.2.
            saveScale *= scaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                scaleFactor = minScale / origScale;
            }
            // While the zoomed image is no larger than the view on either side, it scales about
            // the view centre and stays centred. Once it is larger on both sides, it follows the
            // fingers' focus.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            // Scaling about a point can pull an edge inside the view, so the translation is
            // corrected at once.
            fixTranslation();
            return true;
        }
    }

    /* keeps the image from being dragged out of view */
    private void fixTranslation() {
        float[] m = new float[9];
        matrix.getValues(m);
        // MTRANS_X and MTRANS_Y are where the image's left and top edges sit in the view.
        float fixTransX = fixTrans(m[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixTransY = fixTrans(m[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    private float fixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        // Smaller content may sit anywhere inside the view. Larger content must cover it, so its
        // offset lies between viewSize - contentSize and 0.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            // Returns the shift back to the nearest bound. With view 1000, content 1500 and trans
            // -700, the minimum is -500, so the result is 200.
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    /* an image smaller than the view does not move along that side */
    private float dragDelta(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * Fits the image into the view, centred, whenever the view's size is measured; the zoom starts
     * again at 1.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // There is nothing to fit until both sizes and a drawable with an intrinsic size exist; a
        // ColorDrawable, for example, reports -1.
        if (width == 0 || height == 0 || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // A re-measure at the same size keeps the user's zoom; at zoom 1 the fit is redone.
        if (width == viewWidth && height == viewHeight && saveScale != 1f) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        saveScale = 1f;
        int bmWidth = drawable.getIntrinsicWidth();
        int bmHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the image fit inside the view. A 1080x1920 view and a 2000x1000
        // image give min(0.54, 1.92) = 0.54, so the image becomes 1080x540.
        float scale = Math.min((float) viewWidth / bmWidth, (float) viewHeight / bmHeight);
        matrix.setScale(scale, scale);
        // The fitted size at zoom 1; the zoomed size is these values times saveScale.
        origWidth = scale * bmWidth;
        origHeight = scale * bmHeight;
        // Centres the fitted image; in the example above it sits (1920 - 540) / 2 = 690 px from
        // the top.
        matrix.postTranslate((viewWidth - origWidth) / 2f, (viewHeight - origHeight) / 2f);
        setImageMatrix(matrix);
    }
}
