/*
 * Picasso transformation that crops the image to a centered square and draws it as a circle on top
 * of a white disc of full size, leaving a border ring. The output is a new size×size bitmap.
 */
package com.taltator.flitrack.vts.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    private int borderColor = Color.WHITE;
    private int borderWidth = 5;

    @Override
    public Bitmap transform(Bitmap source) {
        // Center crop: for a 300×200 source, size is 200, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input to be recycled when a different bitmap is returned;
        // createBitmap can hand back the source itself, so the source is recycled only when the
        // two are distinct.
        if (squaredBitmap != source) {
            source.recycle();
        }


        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;

        Paint circlePaint = new Paint();
        circlePaint.setColor(borderColor);
        circlePaint.setAntiAlias(true);
        canvas.drawCircle(r, r, r, circlePaint);
        // The image circle's radius is borderWidth (5 px) smaller, so a white ring of that width
        // shows around it.
        canvas.drawCircle(r, r, r-borderWidth, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    /**
     * Picasso uses this key as part of the cache key for the transformed image.
     */
    @Override
    public String key() {
        return "circle";
    }
}
