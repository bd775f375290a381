/*
 * Adapter that serves as one of several callback types, picked by which interface method the
 * caller invokes, and acts on a single shared target object. Each method casts target to the type
 * that callback needs, such as SharedPreferences for the language methods, AdHelper or AdCallback
 * for ad events, HslFragment for colour filtering, RatioFragment for tool tabs, RemoveBgActivity
 * for failures, a Set for unregister and a retrofit2 Converter for convert. The constructor used
 * decides what target is, so only the methods that match that type can be called without a
 * ClassCastException. The static applyLanguage is shared by both language methods.
 */
package app.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.huawei.hmf.tasks.OnFailureListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

import ads.AdHelper;
import adsupport.AdCallback;
import app.adapter.ToolPositionListener;
import app.editor.dialog.HslFragment;
import app.editor.dialog.RatioFragment;
import widget.ResultListener;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import org.wysaid.nativePort.CGENativeLibrary;
import util.CommonHelpers;

public final class CallbackHandler implements OnFailureListener, BannerListener, InterstitialListener, OnUserEarnedRewardListener, ResultListener, ToolPositionListener, retrofit2.Converter {
    /**
     * Untyped on purpose of the casts below: the object held here must match the callback being
     * invoked, because each method casts it without checking.
     */
    public final Object target;

    public CallbackHandler(Object target) {
        this.target = target;
    }

    /**
     * Wraps the app's default SharedPreferences, which getLocalizedContext and setUserLanguage
     * read and write under the "userLanguage" key.
     */
    public CallbackHandler(Context context) {
        this.target = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Starts with an empty insertion-ordered set, the collection that unregister removes entries
     * from.
     */
    public CallbackHandler() {
        this.target = new LinkedHashSet<>();
    }

    /**
     * Picks the locale from the code: the value "sys" takes the first locale of the device's
     * system configuration, and any other value, such as "fr", builds new Locale("fr"). It sets
     * that locale as the JVM default and returns a new Context whose configuration carries it,
     * leaving the passed context's own resources unchanged.
     */
    public static Context applyLanguage(Context context, String lang) {
        Resources systemRes = Resources.getSystem();
        android.content.res.Configuration systemConfig = systemRes.getConfiguration();
        Locale locale = lang.equals("sys") ? systemConfig.getLocales().get(0) : new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copies the current configuration so only the locale differs and all other settings of
        // the context are kept.
        android.content.res.Configuration config = new android.content.res.Configuration(res.getConfiguration());
        config.setLocale(locale);
        // createConfigurationContext returns a separate context, so callers see the new locale in
        // resources only if they use the returned value.
        context = context.createConfigurationContext(config);
        return context;
    }

    /**
     * Synchronized on this handler so concurrent removals from the shared set do not interleave.
     */
    public final synchronized void unregister(okhttp3.Route call) {
        ((Set) this.target).remove(call);
    }

    @Override
    public final void onBannerAdClicked() {
        Log.d("AdNetwork", "onBannerAdClicked");
    }

    @Override
    public final void onBannerAdLeftApplication() {
        Log.d("AdNetwork", "onBannerAdLeftApplication");
    }

    @Override
    public final void onBannerAdLoaded() {
        // The frame stays hidden until a banner has loaded.
        Log.d("AdNetwork", "onBannerAdLoaded");
        ((AdHelper) this.target).adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBannerAdScreenDismissed() {
        Log.d("AdNetwork", "onBannerAdScreenDismissed");
    }

    @Override
    public final void onBannerAdScreenPresented() {
        Log.d("AdNetwork", "onBannerAdScreenPresented");
    }

    /**
     * A missing "userLanguage" entry falls back to "sys", so a user who never picked a language
     * gets the device's system locale.
     */
    public final Context getLocalizedContext(Context context) {
        return applyLanguage(context, ((SharedPreferences) this.target).getString("userLanguage", "sys"));
    }

    /**
     * commit writes the choice synchronously, so a getLocalizedContext call right after this
     * already reads the new value.
     */
    public final void setUserLanguage(HomeActivity context, String language) {
        ((SharedPreferences) this.target).edit().putString("userLanguage", language).commit();
        applyLanguage(context, language);
    }

    @Override
    public final Object convert(Object obj) throws java.io.IOException {
        okhttp3.ResponseBody body = (okhttp3.ResponseBody) obj;
        return Optional.ofNullable(((retrofit2.Converter) this.target).convert(body));
    }

    @Override
    public final void applyColorFilter() {
        HslFragment hslFragment = (HslFragment) this.target;
        String filterConfig;
        if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.red) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor red(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.green) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor green(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.blue) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor blue(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.mergenta) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor magenta(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.yellow) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor yellow(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.cyan) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor cyan(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.white) {
            StringBuilder filterConfigBuilder = new StringBuilder("@selcolor white(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0F, filterConfigBuilder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0F, filterConfigBuilder, ")");
        } else {
            filterConfig = "";
        }
        // The source bitmap is captured from ratioImage only once and then reused, so each
        // adjustment filters the unfiltered image rather than the output already placed in
        // ratioImage.
        if (hslFragment.cachedBitmap == null) {
            hslFragment.cachedBitmap = hslFragment.createBitmapFromView(hslFragment.ratioImage);
        }
        // Intensity is the hue seek bar progress divided by 200, so a progress of 100 gives 0.5
        // and 200 gives 1.0.
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(hslFragment.cachedBitmap, filterConfig, hslFragment.hueSeekBar.getProgressFloat() / 200.0F);
        // Replaces the displayed image with the filtered copy, while cachedBitmap keeps the source
        // for the next change.
        hslFragment.ratioImage.setImageBitmap(filtered);
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        Log.d("AdNetwork", "onBannerAdLoadFailed " + ironSourceError);
    }

    /**
     * The exception is not inspected, so every failure shows the same short toast with the Fail
     * string.
     */
    @Override
    public final void onFailure(Exception exception) {
        RemoveBgActivity activity = (RemoveBgActivity) this.target;
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onInterstitialAdClicked() {
        Log.d("AdNetwork", "onInterstitialAdClicked");
    }

    @Override
    public final void onInterstitialAdClosed() {
        // Calls onComplete after logging so whatever waits on the ad can continue once the user
        // closes it.
        Log.d("AdNetwork", "onInterstitialAdClosed");
        ((AdCallback) this.target).onComplete();
    }

    /**
     * Load failure and show failure both end in onComplete, so the callback cannot tell them apart.
     */
    @Override
    public final void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d("AdNetwork", "onInterstitialAdLoadFailed " + ironSourceError);
        ((AdCallback) this.target).onComplete();
    }

    @Override
    public final void onInterstitialAdOpened() {
        Log.d("AdNetwork", "onInterstitialAdOpened");
    }

    @Override
    public final void onInterstitialAdReady() {
        Log.d("AdNetwork", "onInterstitialAdReady");
    }

    @Override
    public final void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // Same completion path as a closed or failed-to-load ad, so the waiting flow is never left
        // blocked by a show error.
        Log.d("AdNetwork", "onInterstitialAdShowFailed " + ironSourceError);
        ((AdCallback) this.target).onComplete();
    }

    @Override
    public final void onInterstitialAdShowSucceeded() {
        Log.d("AdNetwork", "onInterstitialAdShowSucceeded");
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public final void onPositionSelected(int position) {
        // Positions 0 to 3 each reveal one list and hide the others. Positions 1
        // and 3 both show colorRecycler and differ only in tabState (1 or 2). Positions 0 and 2
        // leave tabState unchanged, and any other position does nothing.
        if (position == 0) {
            RatioFragment ratioFragment = (RatioFragment) target;
            ratioFragment.revealView(ratioFragment.ratioRecycler);
            ratioFragment.backgroundRecycler.setVisibility(View.GONE);
            ratioFragment.colorRecycler.setVisibility(View.GONE);
        } else if (position == 1) {
            RatioFragment ratioFragment = (RatioFragment) target;
            ratioFragment.tabState = 1;
            ratioFragment.revealView(ratioFragment.colorRecycler);
            ratioFragment.ratioRecycler.setVisibility(View.GONE);
            ratioFragment.backgroundRecycler.setVisibility(View.GONE);
        } else if (position == 2) {
            RatioFragment ratioFragment = (RatioFragment) target;
            ratioFragment.ratioRecycler.setVisibility(View.GONE);
            ratioFragment.revealView(ratioFragment.backgroundRecycler);
            ratioFragment.colorRecycler.setVisibility(View.GONE);
        } else if (position == 3) {
            RatioFragment ratioFragment = (RatioFragment) target;
            ratioFragment.tabState = 2;
            ratioFragment.revealView(ratioFragment.colorRecycler);
            ratioFragment.ratioRecycler.setVisibility(View.GONE);
            ratioFragment.backgroundRecycler.setVisibility(View.GONE);
        }
    }
}
