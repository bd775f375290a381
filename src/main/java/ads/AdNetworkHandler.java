package ads;

import androidx.appcompat.widget.e4_2;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.editor.TextLabel;
import app.editor.dialog.HslFragment;
import widget.ResultListener;
import androidx.viewpager.widget.ViewPager;
import state.SharedDefaults;

import util.CommonHelpers;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.talrovo.background_eraser.collage_maker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.LogDispatcher;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Multi-purpose handler; the role it plays depends on the value passed to its constructor.
 */
public final class AdNetworkHandler implements BannerListener, ResultListener, ViewPager.PageTransformer {

    /**
     * The constructor decides what state holds. Each method casts it for its own role, so calling
     * a method meant for another role throws ClassCastException.
     */
    public final Object state;

    public AdNetworkHandler(Object state) {
        this.state = state;
    }

    public static void dispatch(Object... viewHolders) {
        AdNetworkHandler[] adHandlers = SharedDefaults.instances;
        // Each registered handler passes the arguments on to the app's log hook.
        for (AdNetworkHandler adHandler : adHandlers) {
            LogDispatcher.dispatch(viewHolders);
        }
    }

    /**
     * Escapes quotes in each label's text in place, so the caller's list is changed. Returns null
     * when the reply is not valid JSON. This includes a failed upload, because resultStr then
     * stays empty and fails to parse.
     */
    public static JSONObject uploadAndParse(String url, ArrayList<TextLabel> imagePaths) {
        String resultStr = "";

        for (int i = 0; i < imagePaths.size(); i++) {

            try {
                TextLabel textLabel = imagePaths.get(i);
                // A label with null text throws here; the error is logged and that label is sent
                // unchanged.
                textLabel.text = textLabel.text.replace("\"", "\\\"").replace("'", "\\'");
            } catch (Exception ex) {
                Log.e("Buffer Error", "Error converting result " + ex.toString());
            }
        }
        try {
            AdNetworkHandler network = new AdNetworkHandler(3);
            resultStr = network.postFiles(url, imagePaths);
            Log.e("json", "" + resultStr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //try parse the string to a JSON object
        JSONObject response;
        try {
            Log.e("json", "" + new JSONObject(resultStr));
            response = new JSONObject(resultStr);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            return null;
        }

        return response;
    }

    /**
     * Requires state to be the OkHttp client made by the int constructor. Each label adds one part
     * under the same name "fileToUpload", in list order.
     */
    public final String postFiles(String url, ArrayList<TextLabel> imagePaths) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < imagePaths.size(); i++) {
            TextLabel textLabel = imagePaths.get(i);
            form.add("fileToUpload", textLabel.text);
        }
        OkHttpClient client = (OkHttpClient) state;
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.post(form.build());
        Request req = request.build();

        return client.newCall(req).execute().body().string();
    }

    @Override
    public final void transformPage(View page, float position) {
        // Cancels the pager's horizontal offset so the page stays in place and only the rotation
        // shows movement.
        page.setTranslationX(-position * page.getWidth());
        if (position < -1) {    // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) {    // [-1,0]
            page.setAlpha(1);
            page.setPivotX(0);
            // At position -0.5 the page turns 45 degrees about its left edge, and at -1 it is
            // edge-on at 90 degrees.
            page.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) {    // (0,1]
            page.setAlpha(1);
            // A page entering from the right pivots on its right edge, so position 0.5 gives -45
            // degrees.
            page.setPivotX(page.getWidth());
            page.setRotationY(-90 * Math.abs(position));
        } else {    // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdShown() {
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
    public final void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // Banner callbacks require state to be the ad helper (e4_2).
        Log.d("AdNetwork", "onBannerAdLoadFailed " + ironSourceError);
        ((e4_2) state).handleAdFailure();
    }

    @Override
    public final void onBannerAdLoaded() {
        Log.d("AdNetwork", "onBannerAdLoaded");
        ((e4_2) state).adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBannerAdScreenDismissed() {
        Log.d("AdNetwork", "onBannerAdScreenDismissed");
    }

    @Override
    public final void onBannerAdScreenPresented() {
        Log.d("AdNetwork", "onBannerAdScreenPresented");
    }

    @Override
    public final void applyColorFilter() {
        // The checked radio button picks the colour name in the "@selcolor" rule. If none of the
        // listed buttons is checked, str stays empty.
        String str = "";
        HslFragment hslFragment = (HslFragment) state;
        if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.red) {
            StringBuilder builder = new StringBuilder("@selcolor red(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.green) {
            StringBuilder builder = new StringBuilder("@selcolor green(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.blue) {
            StringBuilder builder = new StringBuilder("@selcolor blue(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.mergenta) {
            StringBuilder builder = new StringBuilder("@selcolor magenta(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.yellow) {
            StringBuilder builder = new StringBuilder("@selcolor yellow(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.cyan) {
            StringBuilder builder = new StringBuilder("@selcolor cyan(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.white) {
            StringBuilder builder = new StringBuilder("@selcolor white(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            str = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        }
        // Captured once, so later slider changes filter the first captured image rather than an
        // already filtered result.
        if (hslFragment.cachedBitmap == null) {
            hslFragment.cachedBitmap = hslFragment.createBitmapFromView(hslFragment.ratioImage);
        }
        // Intensity is hue progress divided by 200; for example, progress 100 gives 0.5.
        final Bitmap bmRet = CGENativeLibrary.filterImage_MultipleEffects(hslFragment.cachedBitmap, str, hslFragment.hueSeekBar.getProgressFloat() / 200.0f);
        hslFragment.ratioImage.setImageBitmap(bmRet);
    }

    public AdNetworkHandler(TimeUnit timeUnit) {
        this.state = timeUnit;
    }

    /**
     * 4 stores a fixed string, 5 the time unit minutes and 7 a ThreadLocal. Any other value
     * builds an OkHttp client with 45-second connect, read and write timeouts.
     */
    public AdNetworkHandler(int i) {
        if (i != 4) {
            if (i != 5) {
                if (i != 7) {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    builder.connectTimeout(45L, timeUnit);
                    builder.readTimeout(45L, timeUnit);
                    builder.writeTimeout(45L, timeUnit);
                    state = builder.build();
                } else {
                    state = new ThreadLocal();
                }
            } else {
                state = TimeUnit.MINUTES;
            }
        } else {
            state = "GateAnimationn";
        }
    }



}
