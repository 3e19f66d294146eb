/*
 * Builds and shows a bottom-sheet list dialog: the layout is inflated, wrapped by
 * DialogTool.initBottomDialog, filled with one themed TextView per item, and shown before being
 * returned. Clicking an item only reports the dialog, the full items array, the index and the item
 * text to the listener, which must dismiss the dialog itself if needed; only the cancel view
 * dismisses it.
 */
package dortaro.common;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvonex.hellovideo.R;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogSimple;
import utils.kkutils.ui.dialog.DialogTool;

public class DialogTjy {
    /**
     * 显示列表底部弹框
     */
    public static Dialog showBottomChooseDialog(String title, final DialogSimple.OnBottomChooseDialogClick onclickListener, final String... items) {
        View view = LayoutInflaterTool.getInflater(3, R.layout.dialog_dibu_xuanze).inflate();
        final Dialog dialog = DialogTool.initBottomDialog(view);

        // An empty title hides the title's parent container rather than leaving a blank row.
        if (StringTool.isEmpty(title)) {
            UiTool.getParentView(view.findViewById(R.id.kk_tv_dialog_dibu_xuanze_title)).setVisibility(View.GONE);
        }
        UiTool.setTextView(view, R.id.kk_tv_dialog_dibu_xuanze_title, title);
        ViewGroup vgItems = dialog.findViewById(R.id.kk_vg_dialog_dibu_xuanze_items);
        // Clears any children the layout already holds so the list contains only the given items.
        vgItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // Copied into finals so each click listener keeps its own position.
            final int index = i;
            final String item = items[index];
            TextView itemView = new TextView(new ContextThemeWrapper(AppTool.getApplication(), R.style.kk_tv_dibu_dialog_xuanze_btn));
            UiTool.setTextView(itemView, item);
            UiTool.setTextColor(itemView, R.color.white);
            vgItems.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTool.dip2px(58)));

            itemView.setOnClickListener(new KKViewOnclickListener() {
                @Override
                public void onClickKK(View v) {
                    // A null listener leaves the items shown but inert.
                    if (onclickListener != null) {
                        onclickListener.onClick(dialog, items, index, item);
                    }
                }
            });

        }
        view.findViewById(R.id.kk_tv_dialog_dibu_xuanze_quxiao).setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

}
