// Replacement of the utility library utils.kkutils (not served), written from its callers: the app version the server offers, and the update dialog.
package utils.kkutils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;

public class Version {
    public int versionCode;
    public String versionName;
    public String url;
    public String des;
    public String isHtml;

    public static void checkUpDate(Activity act, final Version v) {
        if (v.versionCode <= CommonTool.getVersion()) return;
        new AlertDialog.Builder(act)
                .setTitle("发现新版本 " + v.versionName)
                .setMessage(v.des)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UiTool.startUrlView(v.url);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
