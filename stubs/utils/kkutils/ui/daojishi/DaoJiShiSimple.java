// Replacement of the utility library utils.kkutils (not served), written from its callers: SMS-code countdown on a button ("get verification code").
package utils.kkutils.ui.daojishi;

import android.view.View;
import android.widget.TextView;

import utils.kkutils.AppTool;
import utils.kkutils.common.CommonTool;

public class DaoJiShiSimple {
    private static final long DEFAULT_SECONDS = 60;

    /**
     * A click on button checks that phoneView is not empty, then asks onHuoQuYanZhengMa for a code.
     * The countdown starts when it returns true or reports success; key and remainSeconds are unused.
     */
    public void initDaoJiShiWithPhoneCheck(String key, long remainSeconds, final TextView phoneView, final TextView button, final TextView countdownView, final OnHuoQuYanZhengMa onHuoQuYanZhengMa) {
        final CharSequence text = countdownView.getText().length() > 0 ? countdownView.getText() : "获取验证码";
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneView.getText().toString().trim().isEmpty()) {
                    CommonTool.showToast("请输入手机号");
                    return;
                }
                OnHuoQuYanZhengMaSuccess success = new OnHuoQuYanZhengMaSuccess() {
                    @Override
                    public void onHuoQuYanZhengMaSuccess(boolean ok, String msg, long seconds) {
                        if (ok) countDown(button, countdownView, text, seconds);
                    }
                };
                if (onHuoQuYanZhengMa.onHuoQuYanZhengMa(success)) {
                    success.onHuoQuYanZhengMaSuccess(true, "", DEFAULT_SECONDS);
                }
            }
        });
    }

    private static void countDown(final TextView button, final TextView countdownView, final CharSequence text, final long seconds) {
        if (seconds <= 0) {
            countdownView.setText(text);
            button.setEnabled(true);
            return;
        }
        button.setEnabled(false);
        countdownView.setText(seconds + "s");
        AppTool.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(button, countdownView, text, seconds - 1);
            }
        }, 1000);
    }

    public interface OnHuoQuYanZhengMa {
        /** Returns true to start the countdown at once, false to wait for success. */
        boolean onHuoQuYanZhengMa(OnHuoQuYanZhengMaSuccess success);
    }

    public interface OnHuoQuYanZhengMaSuccess {
        void onHuoQuYanZhengMaSuccess(boolean ok, String msg, long seconds);
    }
}
