/*
 * Drives HomeActivity under Robolectric to check its navigation drawer, the rate dialog that
 * appears on some visits, and the back-press exit. Each test builds Home and acts through real
 * views or menu actions, then reads the intents Home started from its shadow. Where Home restarts,
 * the test runs the started SplashScreenActivity out so the rebuilt Home can be inspected. The
 * main looper is paused under Robolectric, so helpers idle it after every action to let posted
 * work run. The language test changes the process-wide default Locale, so it is put back after
 * each test.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dialogs.RateDialog;
import testsupport.Fixtures;

/** Home's drawer, its rate prompt and the way out through ThankYou. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    /**
     * Captured when the test instance is built, before the test body runs, so restoreLocale can
     * undo whatever the language restart set.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after every test; without it a Spanish default would carry into later tests in the same
     * process.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Runs every task already due on the paused main looper; tasks posted with a delay stay
     * queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The splash a restart goes through, run out; returns the Home it opens. */
    private static HomeActivity restartThroughSplash(Intent splash) {
        // A restart must go through the splash; failing here means Home started some other screen.
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
        // Advances the clock three seconds so the splash's delayed start of Home has run; a plain
        // idle would not reach a delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is rebuilt from the splash's own intent, so it reads the stored theme or language
        // as on a cold start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        return home;
    }

    /**
     * The cast requires the window background to be a plain ColorDrawable; any other drawable
     * throws ClassCastException.
     */
    private static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    /**
     * Fires the drawer item as if tapped, then returns the next activity Home started, or null
     * when the item only shows a dialog or works in place.
     */
    private static Intent drawerItem(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void darkModeSwitchRestartsTheAppInTheDarkTheme() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Switch light = home.findViewById(R.id.nav_view).findViewById(R.id.switchDarkMode);
        // A fresh Home is in light mode and its switch reads checked there, so one click unchecks
        // it and selects dark.
        assertTrue(light.isChecked());
        assertEquals(home.getColor(R.color.backgroundColorLight), background(home));

        light.performClick();
        // The choice is persisted under "dark" in the "push" preferences before Home finishes, so
        // the restart can read it.
        assertTrue(home.getSharedPreferences("push", 0).getBoolean("dark", false));
        assertTrue(home.isFinishing());
        HomeActivity dark = restartThroughSplash(shadowOf(home).getNextStartedActivity());
        assertEquals(dark.getColor(R.color.backgroundColor), background(dark));
        // After the restart the switch is unchecked, matching the stored dark choice.
        assertFalse(((Switch) dark.findViewById(R.id.nav_view).findViewById(R.id.switchDarkMode)).isChecked());
    }

    @Test
    public void languagePickedInTheDrawerIsStoredAndTheRestartedScreensUseIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The language item starts no activity; it shows a dialog, which getLatestDialog then
        // returns.
        assertNull(drawerItem(home, R.id.action_language));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView languages = dialog.findViewById(R.id.rvLocale);
        // Adding or removing a language changes this count of 21.
        assertEquals(21, languages.getAdapter().getItemCount());
        // The list has no size until measured and laid out, and findViewHolderForAdapterPosition
        // returns null for unbound rows; 2000 px is tall enough to bind row 5.
        languages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 480, 2000);
        View spanish = languages.findViewHolderForAdapterPosition(5).itemView;
        // Row 5 shows the sixth flagName entry; the stored code "es" below depends on that order.
        assertEquals(home.getResources().getStringArray(R.array.flagName)[5],
                ((android.widget.TextView) spanish.findViewById(R.id.tvFlag)).getText().toString());
        spanish.performClick();

        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        // "sys" is only the fallback when nothing was stored; the click must have written "es".
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("es", settings.getString("userLanguage", "sys"));
        HomeActivity restarted = restartThroughSplash(shadowOf(home).getNextStartedActivity());
        // The restarted Home's first locale is Spanish, so the splash path applies the stored
        // language.
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void drawerLinksSendTheirIntents() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The links come from the app's settings, loaded at start.
        assertTrue(Fixtures.await(() -> !FreeLabApp.moreAppsUrl.isEmpty() && !FreeLabApp.supportEmail.isEmpty()));

        Intent policy = drawerItem(home, R.id.action_privacy_policy);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        // The policy screen loads a bundled asset page; the shadow WebView records the last URL
        // requested.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent share = drawerItem(home, R.id.action_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must carry the store path built from the package name, so a package
        // rename still passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));

        Intent more = drawerItem(home, R.id.action_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens the URL loaded into FreeLabApp.moreAppsUrl, which here resolves to a
        // bundled asset.
        assertEquals("file:///android_asset/more_apps.html", more.getDataString());

        Intent help = drawerItem(home, R.id.action_help);
        assertEquals(Intent.ACTION_SENDTO, help.getAction());
        assertEquals("mailto:", help.getDataString());
        // The recipient comes from FreeLabApp.supportEmail, which is why the test first waits for
        // it to load.
        assertArrayEquals(new String[]{"support@example.com"}, help.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(home.getString(R.string.app_name), help.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate: the first four taps are counted, from the fifth on the in-app review is requested.
        SharedPreferences review = home.getSharedPreferences("in_app_review", 0);
        // Trace: taps 1 to 4 store tokens 1 to 4; tap 5 leaves min(5, 4) = 4 while the review is
        // requested; every tap starts no activity.
        for (int tap = 1; tap <= 5; tap++) {
            assertNull(drawerItem(home, R.id.action_rate_app));
            assertEquals(Math.min(tap, 4), review.getInt("in_app_review_token", 0));
        }
        // After these actions the drawer is closed.
        assertFalse(((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(androidx.core.view.GravityCompat.START));
    }

    @Test
    public void rateDialogShowsOnEverySixthVisitUntilRated() {
        SharedPreferences editor = RuntimeEnvironment.getApplication().getSharedPreferences("APP_EDITOR", 0);
        // Starting from 5, the setup visit shows nothing, and after the restarted visit the
        // counter reads 7 and the rate dialog shows.
        editor.edit().putInt("counter", 5).commit();
        ActivityController<HomeActivity> visit = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // Leaving and returning runs the full stop and restart lifecycle, counting as a new visit.
        visit.pause().stop().restart().start().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        assertEquals(7, editor.getInt("counter", 0));

        rate.findViewById(R.id.btnRateNow).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(visit.get()).getNextStartedActivity();
        // Rate now dismisses the dialog and opens the store listing through a market Uri built
        // from the package name.
        assertEquals("market://details?id=" + visit.get().getPackageName(), store.getDataString());
        editor.edit().putInt("counter", 12).commit();
        // After rating, even with the counter moved to 12, a resume shows no new dialog; the
        // latest is still the dismissed one.
        visit.pause().resume();
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnHomeSaysThankYouThenTheAppCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Back finishes Home and starts ThankYouActivity instead of only closing.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent thanks = shadowOf(home).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        ThankYouActivity goodbye = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        assertFalse(goodbye.isFinishing());
        // ThankYou stays open until its delayed finish runs within these three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(goodbye.isFinishing());
    }
}
