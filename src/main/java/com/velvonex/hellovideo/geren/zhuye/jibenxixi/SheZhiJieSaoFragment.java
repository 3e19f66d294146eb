/*
 * Edits the personal intro by reusing the nickname editor: the same text field, live length
 * counter and confirm button. It changes the layout, title and limit, and submits the text as
 * personalSign instead of nickname.
 */
package com.velvonex.hellovideo.geren.zhuye.jibenxixi;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import utils.kkutils.common.CommonTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.ui.StatusBarTool;

public class SheZhiJieSaoFragment extends SheZhiNickNameFragment {
    @Override
    public int initContentViewId() {
        return R.layout.shezhi_jiesao_fragment;
    }

    @Override
    public void initData() {
        // super.initData runs first, building the title button and the counter watcher. The
        // watcher reads max and xianzhiPre on every change, so reassigning them afterwards governs
        // every later edit.
        super.initData();
        max = 200;
        xianzhiPre = "个人介绍   ";
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.setTitle("修改介绍");

        // Prefills the field with the logged-in user's current sign in place of the nickname set
        // by the parent.
        setTextView(et_shezhi_text, Data_login.getLoginBaseInfo().sign);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void tijiao() {
        showWaitingDialog("");
        // Sends the trimmed text in the personalSign slot, with all other fields empty.
        Data_personal_updatebasicinfo.load(""
                , et_shezhi_text.getText().toString().trim()
                , ""
                , ""
                , ""
                , ""
                , new HttpUiCallBack<Data_personal_updatebasicinfo>() {
                    @Override
                    public void onSuccess(Data_personal_updatebasicinfo data_personal_updatebasicinfo) {
                        hideWaitingDialog();
                        CommonTool.showToast(data_personal_updatebasicinfo.getMsg());
                        if (data_personal_updatebasicinfo.isDataOkAndToast()) {
                            // Closes the hosting activity only after an OK response, so the text
                            // stays editable after a failure.
                            getActivity().finish();
                        }
                    }
                });
    }
}
