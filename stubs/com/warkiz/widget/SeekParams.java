// Stand-in for com.warkiz.widget (not served): the values IndicatorSeekBar reports while seeking.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}
