package com.warkiz.widget;

// Stand-in for the IndicatorSeekBar library (not served): the seek bar's listener.
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
