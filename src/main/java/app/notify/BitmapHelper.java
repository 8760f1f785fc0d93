/*
 * Turns drawables and text into ARGB_8888 bitmaps sized from dp values, loads bitmaps from content
 * URIs, and wraps bitmaps in circular anti-aliased drawables. Every method reads the context
 * field, which BitmapHelperFactory fills right after construction, so an instance built any other
 * way needs it set before use. drawableToRoundedDrawable draws the drawable at its own size and
 * then hands the bitmap to toRoundedDrawable. Most failures are printed and answered with the
 * partly drawn bitmap or with null, not rethrown.
 */
package app.notify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.core.SingletonHolder;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapHelper {
    /**
     * HOLDER is built around BitmapHelperFactory.FACTORY, the function that creates a helper from
     * a Context and stores that Context.
     */
    public static final SingletonHolder<BitmapHelper, Context> HOLDER = new SingletonHolder<>(BitmapHelperFactory.FACTORY);
    public Context context;

    /**
     * Draws the drawable over a solid backgroundColor; widthDp and heightDp are in dp and become
     * pixels through the display density.
     */
    public final Bitmap drawableToBitmap(Drawable drawable, int widthDp, int heightDp, int backgroundColor) {
        Context context = this.context;
        // The dp value is scaled by density and truncated, e.g. 48 dp at density 2.75 gives 132.0
        // and then 132 px.
        int widthPx = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        int heightPx = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        // Fixed 8 dp margin on each side, e.g. 16 px at density 2.0, so on a 200 px wide bitmap
        // the drawable gets 168 px.
        int insetPx = (int) (8 * context.getResources().getDisplayMetrics().density);
        // createBitmap throws IllegalArgumentException when a side truncates to 0 px; it sits
        // outside the try, so that error reaches the caller.
        Bitmap createBitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(backgroundColor);
            drawable.setBounds(insetPx, insetPx, canvas.getWidth() - insetPx, canvas.getHeight() - insetPx);
            drawable.draw(canvas);
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // The bitmap is returned even after a drawing failure and holds whatever was drawn
            // before it.
            return createBitmap;
        }
    }

    public final RoundedBitmapDrawable drawableToRoundedDrawable(Drawable drawable) {
        // Uses the drawable's intrinsic size; a drawable without one reports -1, and createBitmap
        // then throws, which is not caught here.
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // May return null, since toRoundedDrawable returns null on failure.
        return toRoundedDrawable(createBitmap);
    }

    /**
     * Text in textColor, size textSizeDp, on a widthDp by heightDp bitmap, background backgroundColor.
     */
    public final Bitmap drawTextBitmap(String text, int textColor, int textSizeDp, int widthDp, int heightDp, int backgroundColor) {
        Intrinsics.checkNotNullParameter(text, "text");
        Context context = this.context;
        // Text size stays a float in pixels, e.g. 14 dp at density 2.0 is 28.0 px.
        float textSize = textSizeDp * context.getResources().getDisplayMetrics().density;
        Bitmap createBitmap = Bitmap.createBitmap((int) (widthDp * context.getResources().getDisplayMetrics().density),
                (int) (heightDp * context.getResources().getDisplayMetrics().density), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(backgroundColor);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths glyph edges.
            Paint paint = new Paint(1);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();
            // On a fresh canvas the clip bounds are the whole bitmap, so width and height are read
            // as the bitmap's pixel size before rect is reused.
            canvas.getClipBounds(rect);
            int height = rect.height();
            int width = rect.width();
            // rect now holds the text bounds relative to the baseline origin, with a negative top.
            // For example, a 200 by 100 bitmap with bounds left 2, top -30, right 82, bottom 6
            // gives x = 100 - 40 - 2 = 58 and baseline y = 18 + 50 - 6 = 62. The glyphs then span
            // 60 to 140 and 32 to 68, centred on 100 and 50.
            paint.getTextBounds(text, 0, text.length(), rect);
            // Centers the text inside the bitmap
            canvas.drawText(text, width / 2.0f - rect.width() / 2.0f - rect.left,
                    rect.height() / 2.0f + height / 2.0f - rect.bottom, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned on success and on failure alike.
        return createBitmap;
    }

    public final Bitmap loadFromUri(final Uri uri) {
        Bitmap bitmap = null;
        Context context = this.context;
        try {
            // API 28 and later decode through ImageDecoder, and older releases use
            // MediaStore.Images.Media.getBitmap. Both throw IOException for an unreadable URI,
            // which the catch turns into null.
            if (28 <= Build.VERSION.SDK_INT) {
                ImageDecoder.Source createSource = ImageDecoder.createSource(context.getContentResolver(), uri);
                Bitmap decodeBitmap = ImageDecoder.decodeBitmap(createSource);
                return decodeBitmap;
            }
            Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            return bitmap2;
        } catch (IOException e) {
            e.printStackTrace();
            // bitmap is still null here, so a failed load yields null.
            return bitmap;
        }
    }

    public final RoundedBitmapDrawable toRoundedDrawable(Bitmap bitmap) {
        try {
            Resources resources = this.context.getResources();
            // The factory wraps the bitmap with the given Resources, so its density is used when
            // the drawable is drawn.
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            // Circular uses half the shorter side as the corner radius, e.g. 200 by 120 gives a
            // radius of 60.
            roundedDrawable.setCircular(true);
            roundedDrawable.setAntiAlias(true);
            return roundedDrawable;
        } catch (Exception e) {
            // Any failure yields null, so callers of this method and of drawableToRoundedDrawable
            // must allow for null.
            e.printStackTrace();
            return null;
        }
    }
}
