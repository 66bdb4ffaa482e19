// Stand-in for StatusBarUtil (com.jaeger.library, not served): only the member this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the content draw under a translucent status bar.
     */
    public static void setTranslucent(Activity activity) {
        // Only sets the flag; the library also adds a tinted status bar view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
