/*
 * Receives AppLovin ad load results for an AdController: a received ad is stored in
 * owner.appLovinAd in every mode, while a failure calls loadBackup only when mode is non-zero.
 */
package ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public final class AppLovinLoadListener implements AppLovinAdLoadListener {
    public final int mode;
    public final AdController owner;
    public AppLovinLoadListener(AdController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        switch (this.mode) {
            case 0:
                owner.appLovinAd = appLovinAd;
                break;
            default:
                owner.appLovinAd = appLovinAd;
                break;
        }
    }
    /**
     * The failure code is ignored; mode 0 does nothing, leaving any earlier owner.appLovinAd in
     * place.
     */
    @Override public final void failedToReceiveAd(int code) {
        switch (this.mode) {
            case 0:
                break;
            default:
                owner.loadBackup();
                break;
        }
    }
}
