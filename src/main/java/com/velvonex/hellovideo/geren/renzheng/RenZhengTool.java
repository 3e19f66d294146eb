/*
 * Drives real-name verification from the member's authState in Data_login: it labels the state,
 * and routes a tap to the form, a wait notice, the stored result or the failure dialog.
 * startRenZheng requests a token, optionally takes payment to get one, then startAliAuth runs the
 * RPSDK check and reports the outcome to the server before showing its message. The onSuccess
 * runnable is passed down this chain and runs only after a passed check and the user confirming
 * the result dialog.
 */
package com.velvonex.hellovideo.geren.renzheng;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.zhifu.ZhiFuTool;

import dortaro.parent.ParentActivity;

import utils.kkutils.AppTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.PermissionTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.dialog.DialogSimple;
import utils.kkutils.ui.dialog.DialogTool;

public class RenZhengTool {
    /**
     * Maps authState 2, 1, 0 and -1 to their labels; any other value leaves the view's text
     * unchanged.
     */
    public static void setRenZhengText(TextView tv_renzheng) {
        int authState = Data_login.getLoginBaseInfo().authState;
        if (authState == 2) UiTool.setTextView(tv_renzheng, "认证成功");
        else if (authState == 1) UiTool.setTextView(tv_renzheng, "认证中");
        else if (authState == 0) UiTool.setTextView(tv_renzheng, "未认证");
        if (authState == -1) UiTool.setTextView(tv_renzheng, "认证失败");

    }

    /**
     * Each known state leads to one action; an unknown state does nothing.
     */
    public static void goRenZheng() {
        int authState = Data_login.getLoginBaseInfo().authState;
        if (authState == 0) {
            new ShiMingRenZhengFragment().go();
        }
        if (authState == 1) {
            DialogTool.initNormalQueDingDialog("提示", "您已经提交认证资料，请等待审核", "确定", null, "").show();
        }
        if (authState == 2) {
            showRenZhengXinXi();
        }
        if (authState == -1) {
            showRenZhengShiBai();
        }
    }

    /**
     * Fetches the stored record rather than trusting the cached authState, and shows the failure
     * dialog only if the server still reports -1, with the rejection remark and a button that
     * reopens the form.
     */
    public static void showRenZhengShiBai() {
        Data_auth_authinfo.load(new HttpUiCallBack<Data_auth_authinfo>() {
            @Override
            public void onSuccess(Data_auth_authinfo data) {
                if (data.isDataOkAndToast()) {
                    //state 0未认证  -1认证失败 1审核中 2认证成功
                    if (data.data.memberAuth.state == -1)
                        DialogSimple.showTiShiDialog("认证失败", "姓名：" + data.data.memberAuth.name + "\n身份证：" + data.data.memberAuth.idcard + "\n" + data.data.memberAuth.remark, "重新认证", new KKViewOnclickListener() {
                            @Override
                            public void onClickKK(View v) {
                                new ShiMingRenZhengFragment().go();
                            }
                        }, "取消", null).show();
                }
            }

        });
    }

    /**
     * Shows the verified name, ID number and time in a bottom dialog built after the record
     * arrives, so nothing appears if the request fails or isDataOkAndToast rejects the response.
     */
    public static void showRenZhengXinXi() {
        Data_auth_authinfo.load(new HttpUiCallBack<Data_auth_authinfo>() {
            @Override
            public void onSuccess(Data_auth_authinfo data) {
                if (data.isDataOkAndToast()) {
                    View view = LayoutInflaterTool.getInflater(3, R.layout.renzheng_xinxi).inflate();
                    Dialog dialog = DialogTool.initBottomDialog(view);
                    UiTool.setTextView(view, R.id.tv_renzheng_xinxi, data.data.memberAuth.name + "\n" + data.data.memberAuth.idcard);
                    UiTool.setTextView(view, R.id.tv_renzheng_shijian, data.data.memberAuth.time);

                    dialog.show();
                }
            }

        });
    }

    /**
     * 开始认证流程
     */
    public static void startRenZheng(final String name, final String idcard, final Runnable onSuccess) {
        // Stops before any request or waiting dialog when camera permission is not granted.
        if (!PermissionTool.checkPermission("该功能需要相机权限", Manifest.permission.CAMERA)) return;

        ParentActivity.showWaitingDialogStac("");
        Data_auth_gettoken.load(name, idcard, new HttpUiCallBack<Data_auth_gettoken>() {
            @Override
            public void onSuccess(Data_auth_gettoken data) {
                ParentActivity.hideWaitingDialogStac();
                if (data.isDataOkAndToast()) {
                    // With payInfo the user pays first: the password entered in the payment dialog
                    // goes to auth/orderpay, and only a good response closes that dialog and
                    // starts the SDK with the token it returns; otherwise the gettoken token is
                    // used directly.
                    if (data.data.payInfo != null) {
                        ZhiFuTool.showZhiFu(data.data.payInfo, new ZhiFuTool.ZhiFuVideoInterface() {
                            @Override
                            public void zhifu(Dialog dialogZhiFuMiMa, String passwd, String code) {
                                Data_auth_orderpay.load(name, idcard, passwd, new HttpUiCallBack<Data_auth_orderpay>() {
                                    @Override
                                    public void onSuccess(Data_auth_orderpay data) {
                                        if (data.isDataOkAndToast()) {
                                            dialogZhiFuMiMa.dismiss();
                                            startAliAuth(data.data.rpToken, onSuccess);
                                        }
                                    }
                                });
                            }
                        });
                    } else startAliAuth(data.data.rpToken, onSuccess);
                }
            }
        });

    }

    public static void startAliAuth(String rpToken, final Runnable onSuccess) {
        RPSDK.startVerifyByNative(rpToken, AppTool.currActivity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(final RPSDK.AUDIT audit, String s) {
                LogTool.s("认证结果" + audit + "   " + s);
                // A result string of "-1" ends the flow with no server report and no dialog.
                if ("-1".equals(s)) {
                    return;
                }
                // A passed audit always reports code "1", whatever string the SDK gave; other
                // audits send the SDK's string unchanged.
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    s = "1";
                }
                final String code = s;
                ParentActivity.showWaitingDialogStac("");
                Data_auth_finishorder.load(audit, code, new HttpUiCallBack<Data_auth_finishorder>() {
                    @Override
                    public void onSuccess(final Data_auth_finishorder data) {
                        ParentActivity.hideWaitingDialogStac();
                        // The result dialog is posted to the UI handler so it is built on the main
                        // thread.
                        AppTool.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogSimple.showTiShiDialog("认证结果", data.msg, "确定", new KKViewOnclickListener() {
                                    @Override
                                    public void onClickKK(View v) {
                                        // Confirming runs onSuccess only for AUDIT_PASS; for any
                                        // other audit the button does nothing further.
                                        if (audit == RPSDK.AUDIT.AUDIT_PASS && onSuccess != null) {
                                            onSuccess.run();
                                        }
                                    }
                                }, "", null).show();
                            }
                        });
                    }
                });
            }
        });

    }

    public static void onResult(RPSDK.AUDIT t, String s, Runnable onSuccess) {
    }
}
