/*
 * Each load decodes a fresh bitmap, so every drawable owns its bitmap and recycle frees it without
 * harming another. The load by name can keep drawables in a static cache, and it reloads an entry
 * whose bitmap has been recycled instead of handing that entry out.
 */
package com.fenleza.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torveren.doudizhu.DizhuApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads drawables with bitmaps of their own, so that recycling one never touches another.
 */
public class DrawableUtil {

    /**
     * Keyed by resource name and filled only by cached loads; entries are replaced but never
     * removed.
     */
    private static final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    /**
     * scaled: the bitmap is scaled to the screen's density, else kept at its file's pixels.
     * A resource that is no bitmap (a selector, a shape) is loaded as it is.
     */
    public static Drawable loadDrawable(int resId, boolean scaled) {
        Resources res = DizhuApplication.getInstance().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // false decodes at the file's own pixel size and ignores screen density.
        options.inScaled = scaled;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap == null) {
            // decodeResource returns null for resources it cannot decode as a bitmap, such as XML
            // selectors or shapes.
            return res.getDrawable(resId, null);
        }
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * By drawable resource name; cached: kept for the next load of the name, until recycled.
     */
    public static Drawable loadDrawable(String name, boolean scaled, boolean cached) {
        Drawable drawable = cached ? cache.get(name) : null;
        // For a drawable without a bitmap this check draws a throwaway bitmap that is never
        // recycled, so such an entry is always reused.
        if (drawable == null || toBitmap(drawable).isRecycled()) {
            DizhuApplication app = DizhuApplication.getInstance();
            // Looks up the id from the name at run time, within the app's own package.
            int resId = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
            drawable = loadDrawable(resId, scaled);
            if (cached) {
                cache.put(name, drawable);
            }
        }
        return drawable;
    }

    public static void recycle(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Null and already recycled bitmaps are skipped, so recycling the same drawable twice
            // does nothing more.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * null for no drawable; a drawable without a bitmap is drawn into a new one.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // At least 1 x 1, because a shape can report -1 as its intrinsic size and createBitmap
        // rejects sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable fills the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
