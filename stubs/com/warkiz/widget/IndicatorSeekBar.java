// Stand-in for com.warkiz.widget (not served): a SeekBar taking float min/max/progress that reports every set progress to its listener.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) notifySeeking();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekChangeListener = listener;
    }

    public void setMax(float max) {
        setMax(Math.round(max));
    }

    public void setMin(float min) {
        setMin(Math.round(min));
    }

    /**
     * Math.round turns 2.4f into 2 and 2.5f into 3, so fractional progress is lost; the library
     * keeps a float progress and reports it in SeekParams, which here carries only the int.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        notifySeeking();
    }

    private void notifySeeking() {
        if (seekChangeListener == null) return;
        SeekParams params = new SeekParams();
        params.progress = getProgress();
        seekChangeListener.onSeeking(params);
    }
}
