/*
 * Stand-in for androidx.core's DrawableCompat (not served here): the two members called, handed
 * on to the platform Drawable (API 21+).
 */
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
