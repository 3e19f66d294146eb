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
import java.util.HashMap;
import java.util.Map;

import utils.kkutils.AppTool;

public class BroadcastReceiverTool {
    private static final String EXTRA = "kk_broadcast_data";
    /** One receiver per activity and work class: a screen that binds again in a rerun initData replaces its binding. */
    private static final Map<String, BroadcastReceiver> bound = new HashMap<>();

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
        final String key = System.identityHashCode(act) + work.getClass().getName();
        BroadcastReceiver old = bound.put(key, receiver);
        if (old != null) manager().unregisterReceiver(old);
        manager().registerReceiver(receiver, filter);
        act.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    manager().unregisterReceiver(receiver);
                    bound.remove(key, receiver);
                }
            }
        });
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(AppTool.getApplication());
    }
}
