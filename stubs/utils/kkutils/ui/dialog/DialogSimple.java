// Replacement of the utility library utils.kkutils (not served), written from its callers: notice dialog and self-showing bottom chooser on AppTool.currActivity.
package utils.kkutils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;

/**
 * Builds notice and bottom-chooser dialogs on AppTool.currActivity from plain Android views;
 * showTiShiDialog returns its AlertDialog unshown, and Android closes it after either button runs
 * its listener, while showBottomChooseDialog shows its dialog at once and leaves closing to the
 * listener or the cancel row.
 */
public class DialogSimple {
    /** Buttons run their listener (cancelListener may be null) and close the dialog; an empty cancelText means no cancel button. Not shown yet. */
    public static Dialog showTiShiDialog(String title, String msg, String okText, final View.OnClickListener okListener, String cancelText, final View.OnClickListener cancelListener) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                View.OnClickListener l = which == DialogInterface.BUTTON_POSITIVE ? okListener : cancelListener;
                if (l != null) l.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(AppTool.currActivity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, click);
        if (cancelText != null && cancelText.length() > 0) {
            builder.setNegativeButton(cancelText, click);
        }
        return builder.create();
    }

    /** Shows a bottom list of items plus a cancel row; a row click does not dismiss, the listener does. */
    public static Dialog showBottomChooseDialog(String title, final OnBottomChooseDialogClick listener, final String... items) {
        LinearLayout root = new LinearLayout(AppTool.currActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final Dialog dialog = DialogTool.initBottomDialog(root);
        if (title != null && title.length() > 0) {
            addRow(root, title, Color.GRAY);
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            addRow(root, items[i], Color.DKGRAY).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(dialog, items, position, items[position]);
                }
            });
        }
        addRow(root, "取消", Color.GRAY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private static TextView addRow(LinearLayout root, String text, int color) {
        TextView tv = new TextView(root.getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTool.dip2px(50)));
        return tv;
    }

    public interface OnBottomChooseDialogClick {
        void onClick(Dialog dialog, String[] items, int position, String item);
    }
}
