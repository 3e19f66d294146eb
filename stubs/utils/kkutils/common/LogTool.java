// Replacement of the utility library utils.kkutils (not served), written from its callers: debug and exception logging to logcat.
package utils.kkutils.common;

import android.util.Log;

public class LogTool {
    private static final String TAG = "kkutils";

    public static void s(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p).append(' ');
        Log.d(TAG, sb.toString());
    }

    public static void ex(Throwable e) {
        Log.e(TAG, "exception", e);
    }
}
