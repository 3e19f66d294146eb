/*
 * Real-name form: the button passes the name and ID number fields to RenZhengTool.startRenZheng
 * and, once a passed check is confirmed, closes the hosting activity.
 */
package com.velvonex.hellovideo.geren.renzheng;

import android.view.View;
import android.widget.EditText;

import com.velvonex.hellovideo.R;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class ShiMingRenZhengFragment extends ParentFragment {

    View btn_go_shiming;
    EditText et_shiming_name;
    EditText et_shiming_idcard;

    @Override
    public int initContentViewId() {
        return R.layout.renzheng;
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.touming, false, true);
        titleTool.setTitle("");
        titleTool.hideLine();


        btn_go_shiming.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // The field values are read when the button is tapped, so edits made before each
                // tap are used.
                RenZhengTool.startRenZheng(UiTool.checkNullAndToast(et_shiming_name), UiTool.checkNullAndToast(et_shiming_idcard), new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() returns null once the fragment is detached, so finish is
                        // guarded and any exception is logged instead of crashing the app.
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                            LogTool.ex(e);
                        }
                    }
                });
            }
        });
    }
}
