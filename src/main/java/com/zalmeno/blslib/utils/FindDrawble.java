/*
 * Looks up a drawable by resource id, choosing the lookup call by the running API level.
 */
package com.zalmeno.blslib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class FindDrawble {
    public static Drawable findDrawble(Context context, int drawbleId) {
        int sdk = Build.VERSION.SDK_INT;
        Drawable drawable;
        // Below API 23 the context's own getDrawable is used; from 23 on, ContextCompat is used.
        if (sdk < 23) {
            drawable = context.getDrawable(drawbleId);
        } else {
            drawable = ContextCompat.getDrawable(context, drawbleId);
        }
        return drawable;
    }
}
