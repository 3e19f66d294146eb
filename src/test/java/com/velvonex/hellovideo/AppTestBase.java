package com.velvonex.hellovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvonex.hellovideo.common.Data_api_queryversion;
import com.velvonex.hellovideo.denglu.Data_login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import dortaro.http.HttpConfigAx;
import dortaro.http.HttpIdle;
import dortaro.parent.ParentServerData;
import douyin.util.simple.KVideoView;
import server.ApiServer;

/**
 * Runs the app under Robolectric against the server replacement started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String P1 = "13800000001";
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
            // Real time passes on quiet steps too, so a request thread that has just been handed its task shows as busy.
            quiet = HttpIdle.busy() ? 0 : quiet + 1;
            sleep(quiet == 0 ? 20 : 10);
        }
    }

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        return activity;
    }

    /** Logged in as phone (not logged in when null): MainActivity with the bottom tab navId selected. */
    protected MainActivity openTab(String phone, int navId) {
        if (phone != null) login(phone, "abc123");
        MainActivity main = startMain();
        main.navigation.setSelectedItemId(navId);
        settle();
        return main;
    }

    /** Clicks the row of the 我的 tab's drawer whose label starts with entry. */
    protected void drawerEntry(Activity main, String entry) {
        ExpandableListView menu = (ExpandableListView) laidOut(view(main, R.id.expanded_menu_geren_shezhi));
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (!((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().startsWith(entry)) continue;
            if (!row.performClick()) menu.performItemClick(row, menu.getFirstVisiblePosition() + i, 0);
            settle();
            return;
        }
        throw new AssertionError("no drawer entry " + entry);
    }

    /** The activity the app asked for last, taken off the queue. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last (a screen opened with go()). */
    protected Activity openNext() {
        Intent intent = nextIntent();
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

    protected void tap(View v) {
        v.performClick();
        settle();
    }

    protected void click(Activity activity, int id) {
        tap(view(activity, id));
    }

    /** Clicks tab i of a flyco tab layout. */
    protected void clickTab(View tabs, int i) {
        tap(((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of root's tree (depth first) that matches. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    protected static RecyclerView list(View root) {
        return (RecyclerView) find(root, v -> v instanceof RecyclerView);
    }

    /** v measured and laid out at 1080x4000 px, so every row of a short list exists. */
    protected static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    /** The bound row view at position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of screen's video list that plays. */
    protected static View playingPage(Activity screen) {
        return (View) find(screen.getWindow().getDecorView(), v -> v instanceof KVideoView).getParent();
    }

    /** The fragment of exactly class cls in fm. */
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) if (f.getClass() == cls) return cls.cast(f);
        throw new AssertionError(cls);
    }

    /** The fragment a KKFragmentActivity shows. */
    protected static Fragment contentFragment(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types pwd into the payment-password dialog of HttpToolAx.sendPwd and confirms. */
    protected void pay(String pwd) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Types pwd into a pay box dialog, which submits by itself. */
    protected void payInBox(Dialog box, String pwd) {
        ((TextView) box.findViewById(R.id.et_zhifu_pwd)).setText(pwd);
        settle();
    }

    /** The text of the QR code an ImageView shows. */
    protected static String qrText(ImageView image) throws Exception {
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** The app's last request was a chooser sharing an image file (ShareTool.shareView). */
    protected static void assertImageShared() {
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    protected static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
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
