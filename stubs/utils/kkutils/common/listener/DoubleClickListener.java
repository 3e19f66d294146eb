// Replacement of the utility library utils.kkutils (not served), written from its callers: touch listener reporting double taps.
package utils.kkutils.common.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class DoubleClickListener implements View.OnTouchListener {
    private long lastDownTime;

    public abstract void doubleClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDownTime != 0 && now - lastDownTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastDownTime = 0;
                doubleClick(v);
            } else {
                lastDownTime = now;
            }
        }
        return false;
    }
}
