/*
 * Shows or hides an AdMob banner's container as the ad loads or fails, and picks per-callback
 * behaviour from the mode given at construction. Each override switches on mode. Modes 0 and 2 act
 * only on the container. Mode 1 and any unlisted mode also forward to the AdListener superclass.
 * Only modes 0 and 1 report a load failure to the holder.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobBannerListener extends AdListener {

    /**
     * Fixed at construction and read by every callback; for example, mode 2 forwards nothing to
     * the superclass except impressions.
     */
    public final int mode;

    /**
     * Gets handleAdFailure only when mode is 0 or 1.
     */
    public final AdHelper holder;

    /**
     * Set VISIBLE on load and GONE on a failed load, whatever the mode.
     */
    public final FrameLayout container;

    public AdMobBannerListener(AdHelper holder, FrameLayout container, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final void onAdClicked() {
        // The default label is written first, but Java still matches the explicit cases before
        // falling back to it. So mode 1 and any unlisted mode, such as 5, behave the same here.
        switch (mode) {
            default: {
                super.onAdClicked();
                break;
            }
            case 1: {
                super.onAdClicked();
                break;
            }
            case 2: {
                break;
            }
            case 0: {
                break;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {

            case 0: {
                break;
            }
            case 1: {
                super.onAdClosed();
                break;
            }
            case 2: {
                break;
            }
            default: {
                super.onAdClosed();

                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Every branch hides the container, so a failed banner takes no space in any mode. For
        // example, mode 5 calls super and hides, but never reaches the holder.
        switch (mode) {
            default: {
                super.onAdFailedToLoad(loadAdError);
                container.setVisibility(View.GONE);
                break;
            }
            case 0: {
                container.setVisibility(View.GONE);
                holder.handleAdFailure();
                break;
            }
            case 1: {
                super.onAdFailedToLoad(loadAdError);
                container.setVisibility(View.GONE);
                holder.handleAdFailure();
                break;
            }
            case 2: {
                container.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        // Modes 0 and 2 have no case here and fall to default, so every mode forwards the
        // impression to the superclass.
        switch (mode) {
            default: {
                super.onAdImpression();
                break;
            }

            case 1: {
                super.onAdImpression();
                break;
            }
            case 3: {
                super.onAdImpression();
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // The container is made visible in every mode; modes 0 and 2 skip only the superclass
        // call.
        switch (mode) {
            default: {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                container.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                container.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (mode) {
            default: {
                super.onAdOpened();
                break;
            }
            case 1: {
                super.onAdOpened();

                break;
            }
            case 2: {
                break;
            }
            case 0: {
                break;
            }
        }
    }
}
