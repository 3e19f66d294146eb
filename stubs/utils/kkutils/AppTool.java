// Replacement of the utility library utils.kkutils (not served), written from its callers: app-wide holder of the Application, the top Activity and the UI Handler.
package utils.kkutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppTool {
    public static Activity currActivity;
    public static Handler uiHandler;
    public static boolean isDebug;
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app) {
        application = app;
        uiHandler = new Handler(Looper.getMainLooper());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currActivity == activity) currActivity = null;
            }
        });
    }
}
