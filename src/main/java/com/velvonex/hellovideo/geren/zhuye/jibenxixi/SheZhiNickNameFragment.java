/*
 * A single-line editor screen for the nickname, with a live "label count/max" counter that also
 * truncates input. The title's confirm button calls tijiao, which sends the trimmed text and
 * closes the hosting activity on success. SheZhiJieSaoFragment subclasses it and overrides the
 * layout, limit, label prefix, initial text and tijiao. As a result, the counter logic here serves
 * both screens, through the public max and xianzhiPre fields it reads on every change.
 */
package com.velvonex.hellovideo.geren.zhuye.jibenxixi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.denglu.Data_login;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.CommonTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;

public class SheZhiNickNameFragment extends ParentFragment {
    @Override
    public int initContentViewId() {
        return R.layout.shezhi_nickname_fragment;
    }
    public  EditText et_shezhi_text;
    public TextView tv_shezhi_text_des;

    @Override
    public void initData() {
        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);
        titleTool.setTitle("修改昵称");
        titleTool.setTitleRightTv("确认", new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                UiTool.checkNullAndToast(et_shezhi_text);
                // tijiao is overridable, so in the intro subclass this same button sends
                // personalSign instead.
                tijiao();
            }
        });

        // Prefills the field from the logged-in user's nickname before the counter is built, so
        // the first counter text reflects it.
        setTextView(et_shezhi_text, Data_login.getLoginBaseInfo().nickname);

        initXianZhi();
    }

    /**
     * The limit and label prefix are public and non-final so that a subclass can change them after
     * this initData has run.
     */
    public int max = 10;
    public String xianzhiPre = "我的昵称   ";

    public void tijiao() {
        showWaitingDialog("");
        // Sends the trimmed text in the nickname slot, with every other field empty.
        Data_personal_updatebasicinfo.load(et_shezhi_text.getText().toString().trim()
                , ""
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
                            // The activity is finished only on an OK response, so a failed save
                            // keeps the screen open.
                            getActivity().finish();
                        }
                    }
                });
    }

    public void initXianZhi() {
        // Initial counter text. For example, a six-character nickname shows "我的昵称   6/10".
        setTextView(tv_shezhi_text_des, xianzhiPre + et_shezhi_text.getText().toString().length() +
                "/" + max);

        // The watcher reads max and xianzhiPre on each change rather than capturing them, so a
        // subclass's later values apply.
        this.et_shezhi_text.addTextChangedListener(new TextWatcher() {
                                                       @Override
                                                       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                       }

                                                       @Override
                                                       public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                           // 超出上限时截断
                                                           if (s.length() > max) {
                                                               // Input over the limit is cut to the first max
                                                               // characters. For example, with max 10, a
                                                               // 12-character paste becomes its first 10. Calling
                                                               // setText re-enters this callback at length 10,
                                                               // which no longer exceeds the limit, so the
                                                               // recursion stops there.
                                                               s = s.subSequence(0, max);
                                                               et_shezhi_text.setText(s);
                                                               // setText moves the cursor to the start, so it is
                                                               // put back at the end of the truncated text.
                                                               et_shezhi_text.setSelection(s.length());
                                                           }
                                                           // Uses the possibly truncated length, so the counter
                                                           // never shows more than max.
                                                           setTextView(tv_shezhi_text_des, xianzhiPre + s.length() +
                                                                   "/" + max);
                                                       }

                                                       @Override
                                                       public void afterTextChanged(Editable editable) {

                                                       }
                                                   }
        );
    }

    @Override
    public void initListener() {

    }
}
