/*
 * Draws a rounded rectangle as a mask on a transparent canvas, then paints the source through it
 * with SRC_IN. Only pixels inside the mask keep the source's colours. The input bitmap is only
 * read.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/* Class to round the corners of a bitmap */

public class RoundedCornerImage {

    /**
     * Returns a new bitmap of the same size with corners of the given radius in pixels; the corners
     * are transparent.
     */
    public Bitmap roundCornerImage(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to fully transparent, so the corners outside the mask end up with zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // The mask's colour does not matter; SRC_IN uses only its alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Both rectangles cover the full bitmap, so the source is drawn at one to one inside the
        // mask.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
