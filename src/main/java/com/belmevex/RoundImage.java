/*
 * A Drawable that paints its bitmap through a shader into an oval filling its current bounds.
 * onBoundsChange copies the bounds into mRectF and draw fills that oval, so nothing shows until
 * bounds are set. The intrinsic size reports the bitmap's pixel size, and setAlpha and
 * setColorFilter act on the one shared Paint.
 */
package com.belmevex;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/* Drawable that shows a bitmap inside an oval (a circle for a square bitmap) */

public class RoundImage extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final RectF mRectF;
    private final int mBitmapWidth;
    private final int mBitmapHeight;

    public RoundImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // The shader is not scaled to the bounds, so the bitmap draws at its own size from the
        // canvas origin. CLAMP extends its edge pixels wherever the oval reaches past it.
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);

        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only pixels inside the oval are painted, and the corners of the bounds stay transparent.
        canvas.drawOval(mRectF, mPaint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        mRectF.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged.
        if (mPaint.getAlpha() != alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the oval are never painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapHeight;
    }
}
