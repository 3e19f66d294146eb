// Replacement of the utility library utils.kkutils (not served), written from its callers: colours the status bar (colour res id or ARGB).
package utils.kkutils.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTool {
    /**
     * @param darkIcons  dark status bar icons
     * @param underStatusBar lay the content under the status bar
     */
    public static void setStatusBarColor(Activity activity, int colorOrRes, boolean darkIcons, boolean underStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(toColor(activity.getResources(), colorOrRes));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (underStatusBar) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static int toColor(Resources res, int colorOrRes) {
        int pkg = colorOrRes >>> 24;
        if (pkg == 0x7f || pkg == 0x01) {
            try {
                return res.getColor(colorOrRes);
            } catch (Resources.NotFoundException e) {
            }
        }
        return colorOrRes;
    }
}
