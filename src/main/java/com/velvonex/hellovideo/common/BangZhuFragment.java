/*
 * Shows a web page in an X5WebView under a title bar. byData and byDataAppUrl put the page URL and
 * title into the argument bundle, and initData reads them back, builds the web view, adds it to
 * vg_bangzhu and loads the URL. The title-bar back image and the system back key share one
 * handler: it steps back through the page history first and finishes the activity only when no
 * history is left.
 */
package com.velvonex.hellovideo.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velvonex.hellovideo.R;

import dortaro.http.HttpToolAx;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.StatusBarTool;
import utils.kkutils.ui.webview.X5WebView;

public class BangZhuFragment extends ParentFragment {

    String detail = "";
    X5WebView webView;
    ViewGroup vg_bangzhu;
    String title;

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        StatusBarTool.setStatusBarColor(getActivity(), R.color.bg, false, false);


        detail = "" + getArgument("detail", detail);
        title = "" + getArgument("title", detail);

        titleTool.setTitle(title);

        titleTool.title_back_img.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }

            }
        });


        // The back listener registered above reads this field only when it is clicked, and by then
        // initData has assigned it.
        webView = new X5WebView(getActivity());

        UiTool.setWH(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        vg_bangzhu.addView(webView);


        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(detail);

        LogTool.s(detail);
    }

    @Override
    public boolean onBackPressed() {
        // Sends the system back key through the same listener as the title back image. Returning
        // true reports the key as consumed.
        titleTool.title_back_img.performClick();
        return true;
    }

    @Override
    public int initContentViewId() {
        setUseCacheView(false);
        return R.layout.bangzhu;
    }

    /***
     * 获取一个fragment工具
     *
     * @param html
     */
    public static ParentFragment byData(String html, String title) {
        BangZhuFragment fragment = new BangZhuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", html);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Turns an app-relative page name, such as the registagreementapp.htm used by the sign-up
     * screen, into a full URL with HttpToolAx.getHtmlUrl and then hands it to byData.
     */
    public static ParentFragment byDataAppUrl(String url, String title) {
        return byData(HttpToolAx.getHtmlUrl(url), title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void go() {
        super.go();
    }
}
