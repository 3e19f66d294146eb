// Replacement of the utility library utils.kkutils (not served), written from its callers: Gregorian date (and time) picker dialog on AppTool.currActivity.
package utils.kkutils.ui.dialog.datetimedialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import utils.kkutils.AppTool;

/**
 * Stacks a DatePicker, a 24-hour TimePicker and an OK button; OK passes DatePicker's 0-based month
 * plus one (March gives 3) and dismisses only when no listener is set.
 */
public class DatePickerGongLiDialog extends KKDatePickerDialog {
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    /** context may be the Application: the dialog then uses AppTool.currActivity. */
    public DatePickerGongLiDialog(Context context) {
        super(context instanceof Activity ? context : AppTool.currActivity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(getContext());
        timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseDateTimeListener == null) {
                    dismiss();
                    return;
                }
                onChooseDateTimeListener.onChoose(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
        });
        root.addView(datePicker);
        root.addView(timePicker);
        root.addView(ok);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(root);
        setContentView(scrollView);
    }

    public void setJustShowDate(boolean justShowDate) {
        timePicker.setVisibility(justShowDate ? View.GONE : View.VISIBLE);
    }
}
