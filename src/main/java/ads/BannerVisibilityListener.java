/*
 * Shows or hides an AppLovin MAX banner's container from its load results. All other MAX callbacks
 * are left empty. On load the container becomes visible in every mode. On a failed load it is
 * hidden, and any mode other than 0 also calls the holder's handleAdFailure.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class BannerVisibilityListener implements MaxAdViewAdListener {

    public final int mode;

    public final RelativeLayout container;

    /**
     * Used only on a failed load, and only when mode is not 0.
     */
    public final AdHelper holder;

    public BannerVisibilityListener(AdHelper holder, RelativeLayout container, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Mode 0 only hides the container; every other mode, such as 1, also reports to the
        // holder.
        switch (mode) {
            default: {
                container.setVisibility(View.GONE);
                this.holder.handleAdFailure();
                break;
            }
            case 0: {
                container.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        // Both branches do the same thing, so the mode does not change load handling.
        switch (mode) {
            case 0: {
                container.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                container.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
