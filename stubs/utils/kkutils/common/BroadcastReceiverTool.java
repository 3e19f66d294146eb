// Replacement of the utility library utils.kkutils (not served), written from its callers: in-process broadcasts (LocalBroadcastManager) bound to an activity's lifetime.
package utils.kkutils.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import utils.kkutils.AppTool;

public class BroadcastReceiverTool {
    private static final String EXTRA = "kk_broadcast_data";

    public static abstract class BroadCastWork {
        private Object kkData;

        public abstract void run();

        public Object getData() {
            return kkData;
        }
    }

    public static void sendAction(String action) {
        sendAction(action, null);
    }

    public static void sendAction(String action, Serializable data) {
        manager().sendBroadcast(new Intent(action).putExtra(EXTRA, data));
    }

    public static void bindAction(FragmentActivity act, final BroadCastWork work, String... actions) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                work.kkData = intent.getSerializableExtra(EXTRA);
                work.run();
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        manager().registerReceiver(receiver, filter);
        act.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) manager().unregisterReceiver(receiver);
            }
        });
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(AppTool.getApplication());
    }
}
