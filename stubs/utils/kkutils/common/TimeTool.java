// Replacement of the utility library utils.kkutils (not served), written from its callers: the current date-time as text.
package utils.kkutils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {
    public static String nowTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
