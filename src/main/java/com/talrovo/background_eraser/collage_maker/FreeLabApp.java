package com.talrovo.background_eraser.collage_maker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.nostra13.universalimageloader.core.ImageLoader;

import util.LocaleHelper;
import com.google.android.gms.common.internal.Preconditions;
import handlers.MultiRunnable;
import callbacks.MultiCallback;
import com.google.firebase.database.DatabaseException;
import com.onesignal.u3_2;
import com.onesignal.v3_2;

import app.dispatch.ActionRouter;
import services.ServiceHolder;
import services.ServiceRef;

import ads.AdmobAppOpenManager;
import ads.AppOpenManager;
import ads.NoOpAdListener;

import repo.ListenSpec;
import repo.ListenerRegistry;
import repo.Path;
import repo.Repo;
import repo.RepoFactory;
import repo.Scheduler;

import utilities.Logger;
import utilities.ParsedUrl;
import utilities.UrlParser;

import params.IndexSpec;
import params.IndexedPath;

import query.RepoHolder;
import database.DatabaseComponent;
import database.FirebaseDatabase;
import database.RepoHolderImpl;

import util.ViewUtils;
import core.FirebaseApp;

import download.ImageDownloader;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;



/**
 * Application entry point. It records the activity in front and shows an app-open ad each time the
 * whole process returns to the foreground.
 */
public class FreeLabApp extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static String baseUrl;
    public static String stringSlotB;
    public static String stringSlotC;
    public static String stringSlotD;
    public static String stringSlotE;
    public static String stringSlotF;
    public static String privacyPolicyUrl;
    public static String moreAppsUrl;
    public static String imageBaseUrl;
    public static FreeLabApp instance;
    public static String supportEmail;
    public static String adProvider;
    public static String stringSlotK;
    public static String stringSlotL;
    public static String stringSlotM;
    public static String stringSlotN;
    public static String adMobAdUnitId;
    public static int mainBarStyle;
    public static int altBarStyle;
    public static int defaultBarStyle;
    public static String admobBannerId;
    public static String adManagerBannerId;
    public static String adManagerUnitId;
    public static String admobRewardedId;
    public static String adManagerInterstitialId;
    public static String stringSlotS;
    public static String stringSlotT;
    public static String stringSlotU;
    public static String stringSlotV;
    public AdmobAppOpenManager adMobAdManager;
    public AppOpenManager adManagerAdHelper;
    public Activity cur_activity;

    static {
        // Every slot starts as an empty string, so the equals checks on adProvider never see null.
        // While adProvider stays empty, no ad manager is used at all.
        baseUrl = "";
        stringSlotB = "";
        stringSlotC = "";
        stringSlotD = "";
        stringSlotE = "";
        stringSlotF = "";
        privacyPolicyUrl = "";
        moreAppsUrl = "";
        imageBaseUrl = "";
        supportEmail = "";
        adProvider = "";
        stringSlotK = "";
        stringSlotL = "";
        stringSlotM = "";
        stringSlotN = "";
        adMobAdUnitId = "";
        admobBannerId = "";
        adManagerBannerId = "";
        adManagerUnitId = "";
        admobRewardedId = "";
        adManagerInterstitialId = "";
        stringSlotS = "";
        stringSlotT = "";
        stringSlotU = "";
        stringSlotV = "";
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * cur_activity only changes while the chosen manager is not showing an ad, so an activity
     * started during an ad does not replace it. If adProvider matches neither provider,
     * cur_activity stays null.
     */
    public final void onActivityStarted(@NonNull Activity activity) {
        if (adProvider.equals("admob")) {
            if (!adMobAdManager.isShowingAppOpenAd) {
                cur_activity = activity;
            }
        } else if (adProvider.equals("google_ad_manager")) {
            if (!adManagerAdHelper.isShowingAppOpenAd) {
                cur_activity = activity;
            }
        }
    }

    public final void onActivityResumed(@NonNull Activity activity) {
    }

    public final void onActivityPaused(@NonNull Activity activity) {
    }

    public final void onActivityStopped(@NonNull Activity activity) {
    }

    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public final void onActivityDestroyed(@NonNull Activity activity) {
    }

    public final void onCreate() {
        super.onCreate();

        instance = this;
        getApplicationContext();
        instance = this;

        // Allow file:// URIs to be shared without crashing
        try {
            // The method is looked up by reflection, so a missing method or a refused call is only
            // printed and startup continues.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        instance = this;
        // Both callbacks read the ad managers created just below. They are first called when an
        // activity starts, which comes after Application.onCreate.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adMobAdManager = new AdmobAppOpenManager();
        adManagerAdHelper = new AppOpenManager();

        // Build the image loader configuration, filling in defaults where nothing was set
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        // The downloader also reads the file:///android_asset/ addresses of the config's base URLs.
        configBuilder.imageDownloader(new ImageDownloader(this));
        ImageLoaderConfiguration configuration = configBuilder.build();
        // A later call keeps the first configuration and only logs a warning.
        ImageLoader.getInstance().init(configuration);

        // Initialize Firebase
        FirebaseApp.initializeApp(instance);


        // Initialize OneSignal with proper log levels and configuration
        u3_2 logLevel = u3_2.VERBOSE;
        u3_2 visualLogLevel = u3_2.NONE;
        v3_2.g = logLevel;
        v3_2.f = visualLogLevel;
        v3_2.z(this);
        v3_2.Q(getResources().getString(R.string.oneSignal_id));


        // Handle notification opened events
        v3_2.m = new ActionRouter(this, 17);

        if (v3_2.n) {
            v3_2.h();
        }

        ServiceRef serviceRef = ServiceHolder.defaultService;

        // Resolve the realtime database of the default Firebase app
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        String dbUrl = firebaseApp.options.databaseUrl;
        if (dbUrl == null) {
            firebaseApp.checkNotDeleted();
            if (firebaseApp.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. " +
                        "Be sure to include a Project ID in your configuration.");
            }
            StringBuilder builder = new StringBuilder("https://");
            firebaseApp.checkNotDeleted();
            dbUrl = ViewUtils.join(builder, firebaseApp.options.projectId, "-default-rtdb.firebaseio.com");
        }
        FirebaseDatabase reference;
        // The URL must be non-empty and point at the database root. A URL that includes a path
        // throws instead of returning an instance.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(dbUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            DatabaseComponent component = (DatabaseComponent) firebaseApp.get(DatabaseComponent.class);
            Preconditions.checkNotNull(component, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = UrlParser.parseUrl(dbUrl);
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + dbUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            reference = component.get(parsedUrl.repoInfo);
        }
        // The repo is created lazily, once per database instance, under that instance's lock.
        synchronized (reference) {
            if (reference.repo == null) {
                reference.repo = RepoFactory.create(reference.repoInfo, reference.config);
            }
        }

        // Listen for the ad configuration
        Repo databaseRepo = reference.repo;
        Path rootPath = Path.EMPTY;
        IndexSpec defaultParams = IndexSpec.DEFAULT;
        // The "AdConfig" key is checked by the root rule when the parent path is empty, and by the
        // general path rule otherwise.
        if (rootPath.isEmpty()) {
            Logger.validateRootPath("AdConfig");
        } else {
            Logger.validatePath("AdConfig");
        }
        Path configPath = rootPath.child(new Path("AdConfig"));
        RepoHolder childReference = new RepoHolderImpl(databaseRepo, configPath);
        // Changes under AdConfig are delivered to this callback, which is built with the
        // application.
        MultiCallback adConfigListener = new MultiCallback(this, 13);
        ListenSpec listenSpec = new ListenSpec((Repo) childReference.repo, adConfigListener,
                new IndexedPath((Path) childReference.path, (IndexSpec) childReference.params));
        ListenerRegistry eventRegistration = ListenerRegistry.instance;
        // The spec is stored under its own key. When its indexed path is not empty, it is also
        // stored under the key for the same path with a default index. It must not already be
        // listening or belong to another registry.
        synchronized (eventRegistration.listeners) {
            List list = (List) eventRegistration.listeners.get(listenSpec);
            if (list == null) {
                list = new ArrayList<>();
                eventRegistration.listeners.put(listenSpec, list);
            }
            list.add(listenSpec);
            IndexedPath indexedPath = listenSpec.indexedPath;
            if (!indexedPath.isEmpty()) {
                IndexedPath emptySpec = IndexedPath.of(indexedPath.path);
                ListenSpec key = new ListenSpec(listenSpec.repo, listenSpec.callback, emptySpec);
                List list1 = (List) eventRegistration.listeners.get(key);
                if (list1 == null) {
                    list1 = new ArrayList<>();
                    eventRegistration.listeners.put(key, list1);
                }
                list1.add(listenSpec);
            }
            listenSpec.started = true;
            UrlParser.checkArgument(!listenSpec.listening.get());
            UrlParser.checkArgument(listenSpec.registry == null);
            listenSpec.registry = eventRegistration;
        }

        Repo repo = (Repo) childReference.repo;
        MultiRunnable loadTask = new MultiRunnable(childReference, listenSpec, 4);

        Scheduler scheduler = repo.scheduler;
        // The load task starts only after the spec is registered above, and it runs on the
        // scheduler's pool.
        scheduler.executor.pool.execute(loadTask);


        LocaleHelper.wrap(getApplicationContext());
    }

    /**
     * Runs on the process-wide ON_START, not per activity. It passes the activity recorded in
     * onActivityStarted and the unit id for the configured provider. Any other adProvider value
     * shows nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (adProvider.equals("admob")) {
            adMobAdManager.showAdIfAvailable(cur_activity, adMobAdUnitId, new NoOpAdListener(2));
        } else if (adProvider.equals("google_ad_manager")) {
            adManagerAdHelper.showAdIfAvailable(cur_activity, adManagerUnitId, new NoOpAdListener(1));
        }
    }
}
