/*
 * Stand-in for androidx.multidex (not served here). On API 21 and up the runtime loads every dex file
 * of the app by itself, so installing has nothing left to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
