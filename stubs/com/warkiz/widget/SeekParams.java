package com.warkiz.widget;

// Stand-in for the IndicatorSeekBar library (not served): the state of a change.
public final class SeekParams {
    /**
     * Lacks the library's thumbPosition and tickText.
     */
    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
