package com.velvonex.hellovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.common.Data_api_queryversion;
import com.velvonex.hellovideo.denglu.Data_login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dortaro.http.HttpConfigAx;
import dortaro.http.HttpIdle;
import dortaro.parent.ParentServerData;
import server.ApiServer;

/**
 * Runs the app under Robolectric against the server replacement started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        HttpConfigAx.setBaseUrl(server.getBaseUrl());
        Data_login.data_login = null;
        Data_api_queryversion.hasChecked = false;
        ParentServerData.showLogin = false;
        // A fresh in-app broadcast bus: receivers of the last test's activities (never destroyed) must not run on.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the UI thread, 100 ms of clock a step, until no request has been in flight for three steps. */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (HttpIdle.busy()) {
                quiet = 0;
                sleep(20);
            } else {
                quiet++;
            }
        }
    }

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        return activity;
    }

    /** Starts the activity the app asked for last (a screen opened with go()). */
    protected Activity openNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void login(String phone, String password) {
        Data_login.load("86", phone, password, null);
        settle();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected void click(Activity activity, int id) {
        view(activity, id).performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
