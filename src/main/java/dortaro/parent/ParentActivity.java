/*
 * Keeps one app-wide waiting dialog in a static field, so any screen (ParentFragment forwards
 * here) can show or hide it without holding a reference.
 */
package dortaro.parent;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import utils.kkutils.AppTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;

public class ParentActivity extends AppCompatActivity {
    /**
     * The one dialog; null when none has been shown or after hide.
     */
    static Dialog waitingDialog;

    /**
     * Shows one modal waiting dialog over the current activity; a second call while it shows only
     * changes its text. An empty message shows "加载中...".
     */
    public static void showWaitingDialogStac(String msg) {
        try {
            String text = StringTool.isEmpty(msg) ? "加载中..." : msg;
            // It is reused only while still showing and owned by the current activity; otherwise a
            // new one is made for that activity.
            if (waitingDialog != null && waitingDialog.isShowing() && waitingDialog.getOwnerActivity() == AppTool.currActivity) {
                ((ProgressDialog) waitingDialog).setMessage(text);
                return;
            }
            // A dialog left over from another activity is dismissed before the new one replaces
            // it.
            hideWaitingDialogStac();
            ProgressDialog dialog = new ProgressDialog(AppTool.currActivity);
            dialog.setOwnerActivity(AppTool.currActivity);
            dialog.setMessage(text);
            // Not cancelable, so the back key cannot close it; only hideWaitingDialogStac does.
            dialog.setCancelable(false);
            dialog.show();
            waitingDialog = dialog;
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    public static void hideWaitingDialogStac() {
        try {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
        // Cleared even when dismiss threw, so the next show always builds a fresh dialog.
        waitingDialog = null;
    }
}
