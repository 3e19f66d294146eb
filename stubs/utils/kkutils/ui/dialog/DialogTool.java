// Replacement of the utility library utils.kkutils (not served), written from its callers: dialogs built on AppTool.currActivity, returned unshown.
package utils.kkutils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import utils.kkutils.AppTool;

public class DialogTool {
    /** Bottom-anchored, full-width dialog showing content; not shown yet. */
    public static Dialog initBottomDialog(View content) {
        Dialog dialog = new Dialog(AppTool.currActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /** A row click reports its index to listener and closes the dialog. */
    public static Dialog showSingleChoiceDialog(String title, String[] items, String okText, final DialogInterface.OnClickListener listener) {
        return initSingleChoiceDialog(title, items, -1, okText, listener, true);
    }

    /** A row click reports its index to listener; the dialog stays open (the listener dismisses it). */
    public static Dialog showSingleChoiceDialog(String title, String[] items, int checkedIndex, String okText, DialogInterface.OnClickListener listener) {
        return initSingleChoiceDialog(title, items, checkedIndex, okText, listener, false);
    }

    private static Dialog initSingleChoiceDialog(String title, String[] items, int checkedIndex, String okText, final DialogInterface.OnClickListener listener, final boolean dismissOnClick) {
        return new AlertDialog.Builder(AppTool.currActivity)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(dialog, which);
                        if (dismissOnClick) dialog.dismiss();
                    }
                })
                .setPositiveButton(okText, null)
                .create();
    }

    /** okListener may be null; an empty cancelText leaves a single button. */
    public static Dialog initNormalQueDingDialog(String title, String msg, String okText, DialogInterface.OnClickListener okListener, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppTool.currActivity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, okListener);
        if (cancelText != null && cancelText.length() > 0) {
            builder.setNegativeButton(cancelText, null);
        }
        return builder.create();
    }
}
