// Replacement of the utility library utils.kkutils (not served), written from its callers: checks runtime permissions and asks for the missing ones.
package utils.kkutils.common;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import utils.kkutils.AppTool;

public class PermissionTool {
    public static boolean checkPermission(String rationale, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(AppTool.getApplication(), p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return true;
        CommonTool.showToast(rationale);
        ActivityCompat.requestPermissions(AppTool.currActivity, missing.toArray(new String[0]), 1);
        return false;
    }
}
