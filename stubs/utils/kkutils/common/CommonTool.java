// Replacement of the utility library utils.kkutils (not served), written from its callers: toast, dp conversion, screen size and app version.
package utils.kkutils.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.Toast;

import utils.kkutils.AppTool;

public class CommonTool {
    public static void showToast(CharSequence msg) {
        Toast.makeText(AppTool.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(float dp) {
        return (int) (dp * AppTool.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getWindowSize() {
        DisplayMetrics dm = AppTool.getApplication().getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static String getVersionStr() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return AppTool.getApplication().getPackageManager().getPackageInfo(AppTool.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.ex(e);
            return null;
        }
    }
}
