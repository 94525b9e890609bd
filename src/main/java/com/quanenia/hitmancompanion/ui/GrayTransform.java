package com.quanenia.hitmancompanion.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that turns an image grey, for targets that are not live yet.
 */
public class GrayTransform implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        final ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        final Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key()
    {
        return "gray";
    }
}
