// Replacement of the utility library utils.kkutils (not served), written from its callers: base of the date/time picker dialogs and their choice listener.
package utils.kkutils.ui.dialog.datetimedialog;

import android.app.Dialog;
import android.content.Context;

public abstract class KKDatePickerDialog extends Dialog {
    protected OnChooseDateTimeListener onChooseDateTimeListener;

    public KKDatePickerDialog(Context context) {
        super(context);
    }

    public void setOnChooseDateTimeListener(OnChooseDateTimeListener onChooseDateTimeListener) {
        this.onChooseDateTimeListener = onChooseDateTimeListener;
    }

    public interface OnChooseDateTimeListener {
        /** month is 1-based; the dialog stays open (the listener dismisses it). */
        void onChoose(int year, int month, int day, int hour, int minute);
    }
}
