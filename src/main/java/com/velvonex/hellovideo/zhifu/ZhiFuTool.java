/*
 * Shows a bottom payment dialog for a ZhiFuInfo and hands the entered password to a
 * caller-supplied callback. showZhiFu inflates the layout through preLoad, fills in the balance,
 * amount, approximate total and currency code, and shows a trade entry only for one trade state.
 * Once the password field reports completion, the callback gets the open dialog and the password,
 * so the caller decides when to close it.
 */
package com.velvonex.hellovideo.zhifu;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.jiedian.Data_node_hcc_info;

import dortaro.common.Common;

import utils.kkutils.AppTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogTool;

public class ZhiFuTool {
    public static void showZhiFu(Data_node_hcc_info.ZhiFuInfo data, final ZhiFuVideoInterface zhiFuVideoInterface) {
        View root = preLoad();
        final Dialog dialog = DialogTool.initBottomDialog(root);
        UiTool.setTextView(root, R.id.tv_zhifu_yue, Common.getBi(data.remain));
        UiTool.setTextView(root, R.id.tv_zhifu_jine, Common.getBi(data.amount));

        // The "≈" prefix marks viewTotal, formatted by Common.getJinE, as an approximate figure.
        UiTool.setTextView(root, R.id.tv_zhifu_yuedeng, "≈" + Common.getJinE(data.viewTotal));
        UiTool.setTextView(root, R.id.tv_zhifu_danwei1, data.code);
        UiTool.setTextView(root, R.id.tv_zhifu_danwei2, data.code);

        View viewJYS = root.findViewById(R.id.zhifu_go_jiaoyisuo);
        // Only tradeState 1 shows the trade entry. Any other value sets GONE, so the entry also
        // takes no layout space.
        if (data.tradeState == 1) {
            viewJYS.setVisibility(View.VISIBLE);
            UiTool.setTextView(viewJYS, R.id.tv_jiaoyisuo_name, data.code);
            UiTool.setTextView(viewJYS, R.id.tv_jiaoyisuo_tongdao, "交易通道");
            // Every "HCC" in the string resource becomes data.code, so the text names the current
            // currency.
            UiTool.setTextView(viewJYS, R.id.tv_jiaoyisuo_des, AppTool.getApplication().getString(R.string.jiaoyisuo_bizhong).replace("HCC", data.code));

            viewJYS.findViewById(R.id.vg_jiaoyi_suo).setOnClickListener(new KKViewOnclickListener() {
                @Override
                public void onClickKK(View v) {
                    UiTool.startUrlView(data.tradeUrl);
                }
            });
        } else {
            viewJYS.setVisibility(View.GONE);
        }
        final MNPasswordEditText et_pwd = root.findViewById(R.id.et_zhifu_pwd);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard open together with the
        // dialog.
        et_pwd.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        dialog.show();

        // Pay as soon as the full password has been entered
        et_pwd.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String str, boolean isComplete) {
                // Partial input is ignored. The third argument is always an empty string, and
                // nothing happens when the interface is null.
                if (isComplete) {
                    if (zhiFuVideoInterface != null) {
                        zhiFuVideoInterface.zhifu(dialog, str, "");
                    }
                }
            }
        });

    }


    public interface ZhiFuVideoInterface {
        void zhifu(Dialog dialog, String pwd, String code);
    }

    /**
     * Inflates the dialog_zhifu layout that showZhiFu binds its data to.
     */
    public static View preLoad() {
        return LayoutInflaterTool.getInflater(5, R.layout.dialog_zhifu).inflate();
    }
}
