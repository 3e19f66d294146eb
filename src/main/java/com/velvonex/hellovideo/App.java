package com.velvonex.hellovideo;

import android.app.Application;

import utils.kkutils.AppTool;
import utils.kkutils.ui.takephoto.TakePhotoSimpleFragment;

/**
 * The application: sets up the library and the SDKs before any screen starts.
 */
public class App extends Application {
    /**
     * Debug build: HttpConfigAx picks its test server and MainActivity says so.
     */
    public static boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppTool.isDebug = isDebug;
        AppTool.init(this);
        TakePhotoSimpleFragment.init();
    }
}
