/*
 * Turns the IndicatorSeekBar callbacks into one method: implementers write only applyColorFilter,
 * and the touch hooks are empty defaults they may override.
 */
package widget;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Listener of the HSL bars (IndicatorSeekBar): every change re-applies the colour filter; touch
 * start and stop reach onAdDismissed and onAdShown, which do nothing unless overridden.
 */
public interface ResultListener extends OnSeekChangeListener {

    void applyColorFilter();

    default void onAdDismissed() {
    }

    default void onAdShown() {
    }

    @Override
    default void onSeeking(SeekParams seekParams) {
        // onSeeking fires on every progress change, so the filter is applied again on each step of
        // a drag.
        applyColorFilter();
    }

    @Override
    default void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        onAdDismissed();
    }

    @Override
    default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        onAdShown();
    }
}
