/*
 * Glide transformation that crops an image into a circle with a divider-coloured border. The
 * circle's diameter is the smaller of outWidth and outHeight, and the source is scaled to cover it
 * and centred. transform first makes sure the source is ARGB_8888, then draws an opaque circle and
 * paints the bitmap over it with SRC_IN so only pixels inside the circle remain, and finally
 * strokes the border. The paints are static and shared by all instances, and updateDiskCacheKey
 * feeds a fixed key, so every instance shares one disk-cache identity.
 */
package article.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import res.ResColor;
import res.DimenRes;

/**
 * A transform that creates a circular shaped bitmap from a bitmap.
 */
public class CircleTransform extends BitmapTransformation {


    /**
     * Changing this string changes the disk-cache key, so earlier cached circle images are no
     * longer matched.
     */
    private static final byte[] cacheKeyBytes =
            "com.jaltevio.article.util.CircleTransform.1".getBytes(Key.CHARSET);
    private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private static final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Created by the first constructor call only; colour and width come from that first Context's
     * resources and later contexts are ignored.
     */
    private static Paint borderPaint;

    static {
        // Initialise maskPaint with XFermode so only the pixels inside the circle are kept
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public CircleTransform(Context context) {
        if (borderPaint == null) {
            borderPaint = createBorderPaint(context);
        }
    }

    private static void detachCanvas(Canvas c) {
        // Unbinds the result bitmap from the canvas once drawing is finished.
        c.setBitmap(null);
    }


    private static Paint createBorderPaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, ResColor.INSTANCE.getColorDivider()));
        paint.setStrokeWidth(context.getResources().getDimension(DimenRes.article_detail_author_image_border));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * Returns the input itself when it is already ARGB_8888, otherwise a pooled ARGB_8888 copy
     * that the caller must put back into the pool.
     */
    private static Bitmap toArgb8888(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap) {
        if (Bitmap.Config.ARGB_8888.equals(inBitmap.getConfig())) {
            return inBitmap;
        }
        Bitmap result = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(inBitmap, 0, 0, null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                     int outWidth, int outHeight) {
        // E.g. outWidth 200, outHeight 120, source 300x150: diameter 120, scale max(0.4, 0.8) =
        // 0.8, scaled 240x120, left -60, top 0, so the image is centre-cropped horizontally.
        int diameter = Math.min(outWidth, outHeight);

        float radius = diameter / 2f;

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        float scale = Math.max(diameter / (float) width, diameter / (float) height);
        float scaledWidth = scale * width;
        float scaledHeight = scale * height;
        float left = (diameter - scaledWidth) / 2;
        float top = (diameter - scaledHeight) / 2;

        RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap toTransformBitmap = toArgb8888(pool, toTransform);
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        // Keeps the corners outside the circle transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);

        canvas.drawCircle(radius, radius, radius, circlePaint);

        // SRC_IN keeps the source only where the circle drawn just before is opaque.
        canvas.drawBitmap(toTransformBitmap, null, destRect, maskPaint);
        // The stroke is centred on the circle edge, so the outer half of the border width lies
        // outside the bitmap and is clipped.
        canvas.drawCircle(radius, radius, radius, borderPaint);

        detachCanvas(canvas);
        // Only a converted copy goes back to the pool; the original bitmap is not put into it
        // here.
        if (!toTransformBitmap.equals(toTransform)) {
            pool.put(toTransformBitmap);
        }

        return result;
    }

}
