/*
 * Home screen of the editor: onCreate applies the saved theme, then builds the navigation drawer,
 * the tool grid, the image slider and the horizontal tool strip, and starts the consent request,
 * the banner ad and a remote config fetch. When an image comes back from a pick with request code
 * 3, onActivityResult decodes it into the shared BitmapHolder.bitmap and opens the editor activity
 * chosen by toolType. Decoding uses the static imageWidth and imageHeight, which are zero until
 * onCreate has run to its end. Drawer items go to onNavigationItemSelected. onResume counts visits
 * made while online, and back always leaves through ThankYouActivity.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.ConsentUpdateCallback;
import compat.StatusBarHelper;
import compat.TaskContinuations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import ads.AdHelper;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import state.AppState;
import ads.ConsentHelper;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.material.navigation.NavigationView;
import callbacks.MultiCallback;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.karumi.dexter.Dexter;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.smarteist.autoimageslider.SliderView;

import app.adapter.EditorToolAdapter;
import app.editor.NamedIndex;
import app.adapter.HomeMenuSource;
import adapter.SliderImageAdapter;
import app.adapter.ToolAdapter;
import adapter.SliderToolListener;

import callbacks.ConsentFailureListener;

import app.listeners2.BaseActivity;
import app.listeners2.CameraCaptureCallback;
import app.listeners2.DismissClickListener;
import app.listeners2.ModeSwitchListener;
import app.listeners2.OpenWorkClickListener;
import app.listeners2.PermissionErrorListener;
import app.listeners2.PermissionListener;

import components.ComponentRegistry;

import configstore.ConfigContainer;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import consent.ConsentRequestConfig;

import dialogs.RateDialog;

import androidx.appcompat.app.ActionBarDrawerToggle;

import gallery.GalleryFragment;

import handlers.PostedTask;

import helpers.GalleryHost;
import helpers.ValueHolder;

import shared.BitmapHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.common.LocaleSelectListener;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.ConfigContinuation;
import remoteconfig.FetchContinuation;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;
import remoteconfig.SetConfigSettingsCall;

import slideranimation.SliderAnimations;

import sliderindicator.IndicatorAnimationType;
import util.LocaleHelper;
import ads.ConsentSettings;
import dialogs.ReviewFlowListener;

/**
 * Passed as context and as source to its own adapters when the fields below are initialised, which
 * happens before onCreate. It is also registered as the drawer's item listener in onCreate.
 */
public class HomeActivity extends BaseActivity implements HomeMenuSource, SliderToolListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so it is shared by every instance and keeps its value after this activity is
     * destroyed. It is computed at the end of onCreate as the screen height minus 109 density
     * units. Example: a height of 2340 px at density 2.75 gives 2340 - (int) 299.75 = 2041.
     */
    public static int imageHeight;
    /**
     * Computed as the screen width minus 4 density units. Example: 1080 px at density 2.75 gives
     * 1080 - (int) 11.0 = 1069.
     */
    public static int imageWidth;
    /**
     * Its payload is cast to String and read as an image path for request codes 1 and 100. It is
     * created in onCreate and created again on code 1 if it is null.
     */
    public CameraCaptureCallback captureCallback;
    public RecyclerView toolsRecycler;
    public RecyclerView sliderRecycler;
    public SliderView imageSlider;
    /**
     * Built in onCreate. Its preferences and editor are cast to SharedPreferences types to keep
     * the in-app review token.
     */
    public GalleryHost galleryHost;
    /**
     * Set from the result data, even when that data is null, and checked before any decode. A null
     * value means no editor is launched.
     */
    public Uri imageUri;
    public String imagePath;
    public RemoteConfigClient remoteConfig;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public Switch darkModeSwitch;
    /**
     * Created in onCreate. initAds must run before the consent request, which uses its
     * consentHelper, and before loadBanner.
     */
    public AdHelper consentManager;
    /**
     * Holds the fragment that showGalleryFragment last showed or created.
     */
    public GalleryFragment galleryFragment;
    /**
     * Request code whose result opens CollageActivity with the captured path.
     */
    public final int cameraRequestCode = 100;
    /**
     * Created while the fields are initialised, so the adapter gets this activity before any view
     * exists. The views are attached to it in onCreate.
     */
    public final EditorToolAdapter toolAdapter = new EditorToolAdapter(this, this);
    public final ToolAdapter sliderToolAdapter = new ToolAdapter(this);
    /**
     * Drawable ids that are handed to SliderImageAdapter in this order.
     */
    public final int[] sliderImages = new int[]{
            R.drawable.double_exposure,
            R.drawable.change_bg,
            R.drawable.overlay_filter,
            R.drawable.frame_profile,
            R.drawable.img_slide_drip,
            R.drawable.cutout
    };
    /**
     * Chooses the editor that onActivityResult opens. The default 1 opens PhotoEditorActivity. A
     * value with no branch, such as 2, 4 or 5, launches nothing and shows the "please try again"
     * toast.
     */
    public int toolType = 1;
    /**
     * Always true. It is sent as an extra with every tool launch from onActivityResult.
     */
    public final boolean serviceStatus = true;

    /**
     * Picks the permission set by API level: READ_MEDIA_IMAGES from 33 up, read only from 29 to
     * 32, and read plus write below 29. Each branch passes a different int to its listeners.
     * showAd is called once the check has been started, in both branches, whatever the user
     * answers.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            String[] strArr = {"android.permission.READ_MEDIA_IMAGES"};
            Dexter.withContext(this)
                    .withPermissions(strArr)
                    .withListener(new PermissionListener(this, 1))
                    .withErrorListener(new PermissionErrorListener(this, 0)).onSameThread().check();
        } else {
            String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (Build.VERSION.SDK_INT >= 29) {
                strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            }
            Dexter.withContext(this)
                    .withPermissions(strArr)
                    .withListener(new PermissionListener(this, 2))
                    .withErrorListener(new PermissionErrorListener(this, 1)).onSameThread().check();
        }
        consentManager.showAd();
    }

    /**
     * Reuses the gallery fragment found by its tag, so repeated calls share one instance and keep
     * its selection. The first call adds a new fragment and brings its container to the front.
     * Later calls only show the existing one again.
     */
    public final void showGalleryFragment(boolean scrapBook) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        GalleryFragment galleryFragment = (GalleryFragment) supportFragmentManager.findFragmentByTag("myFragmentTag");
        if (galleryFragment == null) {
            GalleryFragment galleryFragment2 = new GalleryFragment();
            // commit is asynchronous, so the fields set below reach the new fragment before it is
            // attached. Its selection fields may still be null, which is why they are
            // null-checked.
            FragmentTransaction addTransaction = supportFragmentManager.beginTransaction();
            addTransaction.add(R.id.gallery_fragment_container, galleryFragment2, "myFragmentTag");
            addTransaction.commit();
            // The assignment inside the call makes the local galleryFragment point to the new
            // instance for the code after the if.
            galleryFragment2.host = new GalleryHost(null, this, galleryFragment = galleryFragment2, 23, 0);
            findViewById(R.id.gallery_fragment_container).bringToFront();
        } else {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            FragmentTransaction showTransaction = supportFragmentManager2.beginTransaction();
            showTransaction.show(galleryFragment);
            showTransaction.commit();
        }
        this.galleryFragment = galleryFragment;
        galleryFragment.autoProceed = false;
        galleryFragment.scrapBook = scrapBook;
        galleryFragment.resetMaxText();
        // Drop the selection when it holds more images than allowed
        ArrayList selectedIds = galleryFragment.selectedIds;
        // Example: with maxSelection 1 and three selected ids the selection is cleared. When the
        // ids are null or within the limit, the layout's child count is checked as a second
        // source.
        if (selectedIds != null && selectedIds.size() > galleryFragment.maxSelection) {
            galleryFragment.clearSelection();
        } else {
            ViewGroup selectedImageLayout = galleryFragment.selectedImageLayout;
            if (selectedImageLayout != null && selectedImageLayout.getChildCount() > galleryFragment.maxSelection) {
                galleryFragment.clearSelection();
            }
        }
        // shapeMode is reset on every call, whether or not this is a scrapbook pick.
        GalleryFragment currentFragment = this.galleryFragment;
        currentFragment.shapeMode = false;
        // For a non-scrapbook pick, resetMaxText runs a second time, after the selection may have
        // been cleared above.
        if (!scrapBook) {
            int defaultIndex = GalleryFragment.DEFAULT_INDEX;
            currentFragment.resetMaxText();
        }
    }

    /**
     * Any result other than RESULT_OK is ignored at once. Request code 3 with data opens a tool,
     * code 1 opens the photo editor with the captured path, and code 100 opens the collage screen.
     * Code 3 with a null intent matches none of the branches, so nothing happens.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent toolIntent = null;
        if (intent != null && requestCode == 3) {
            if (requestCode == 3) {
                Uri data = intent.getData();
                this.imageUri = data;
                if (data != null) {
                    // Only imageUri is used for the decode below. imagePath is stored on the
                    // activity but plays no part in the launch.
                    this.imagePath = AppState.pickedImagePath(this, data);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                this.imagePath = null;
            }
            // Each branch decodes the picked image to imageWidth by imageHeight into the static
            // BitmapHolder.bitmap, which the target activity reads instead of an intent extra. If
            // decodePicked throws, the bitmap keeps its earlier value and toolIntent stays null.
            // Example: toolType 8 opens RemoveBgActivity with openFrom set to "openBg".
            if (this.imageUri != null) {
                if (this.toolType == 3) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, CutOutActivity.class);
                        toolIntent.putExtra("openFrom", "openCutout");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if (this.toolType == 8) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, RemoveBgActivity.class);
                        toolIntent.putExtra("openFrom", "openBg");
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                } else if (this.toolType == 1) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, PhotoEditorActivity.class);
                        toolIntent.putExtra("openFrom", "openPaint");
                        toolIntent.putExtra("MESSAGE", "done");
                    } catch (Exception exception3) {
                        exception3.printStackTrace();
                    }
                } else if (this.toolType == 6) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, FilterActivity.class);
                        toolIntent.putExtra("openFrom", "openFilter");
                    } catch (Exception exception4) {
                        exception4.printStackTrace();
                    }
                } else if (this.toolType == 7) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, OverlayActivity.class);
                        toolIntent.putExtra("openFrom", "openOverlay");
                    } catch (Exception exception5) {
                        exception5.printStackTrace();
                    }
                } else if (this.toolType == 9) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, ExposureActivity.class);
                        toolIntent.putExtra("openFrom", "openExposure");
                    } catch (Exception exception6) {
                        exception6.printStackTrace();
                    }
                } else if (this.toolType == 10) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, DripActivity.class);
                        toolIntent.putExtra("openFrom", "openDripItem");
                    } catch (Exception exception7) {
                        exception7.printStackTrace();
                    }
                } else if (this.toolType == 11) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, NeonActivity.class);
                        toolIntent.putExtra("openFrom", "openNeon");
                    } catch (Exception exception8) {
                        exception8.printStackTrace();
                    }
                } else if (this.toolType == 12) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, FrameActivity.class);
                        toolIntent.putExtra("openFrom", "openFrame");
                    } catch (Exception exception9) {
                        exception9.printStackTrace();
                    }
                } else if (this.toolType == 18) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, ProfileActivity.class);
                        toolIntent.putExtra("openFrom", "openProfile");
                    } catch (Exception exception10) {
                        exception10.printStackTrace();
                    }
                } else if (this.toolType == 15) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, PixActivity.class);
                        toolIntent.putExtra("openFrom", "openPix");
                    } catch (Exception exception11) {
                        exception11.printStackTrace();
                    }
                } else if (this.toolType == 17) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, BodyActivity.class);
                    } catch (Exception exception12) {
                        exception12.printStackTrace();
                    }
                } else if (this.toolType == 13) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, MotionActivity.class);
                    } catch (Exception exception13) {
                        exception13.printStackTrace();
                    }
                } else if (this.toolType == 16) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, PortraitActivity.class);
                        toolIntent.putExtra("openFrom", "openPortrait");
                    } catch (Exception exception14) {
                        exception14.printStackTrace();
                    }
                } else if (this.toolType == 14) {
                    try {
                        BitmapHolder.bitmap = AppState.decodePicked(this, this.imageUri, imageWidth, imageHeight);
                        toolIntent = new Intent(this, PrismaActivity.class);
                        toolIntent.putExtra("openFrom", "openPrisma");
                    } catch (Exception exception15) {
                        exception15.printStackTrace();
                    }
                }
                // toolIntent stays null when decoding throws or toolType matches no branch, and then
                // nothing is launched and the user is asked to try again. The extra key must match the exact spelling the target
                // activities read.
                if (toolIntent != null) {
                    toolIntent.putExtra("booleanServicfeStatus", this.serviceStatus);
                    // A result that comes back with request code 900 matches none of the branches
                    // in this method.
                    startActivityForResult(toolIntent, 900);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {
            if (this.captureCallback == null) {
                this.captureCallback = new CameraCaptureCallback(this);
            }
            // The posted task runs on the main thread only after this method returns, which is
            // after startActivity below has been called.
            new Handler(Looper.getMainLooper()).post(new PostedTask(this, 16));
            Intent editorIntent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
            editorIntent.putExtra("SELECTED_PHOTOS", (String) this.captureCallback.payload);
            startActivity(editorIntent);
        } else if (requestCode == this.cameraRequestCode && resultCode == RESULT_OK) {
            Intent collageIntent = new Intent(this, CollageActivity.class);
            System.out.println("CAMERA IMAGE PATH" + ((String) this.captureCallback.payload));
            collageIntent.putExtra("selected_image_path", (String) this.captureCallback.payload);
            startActivity(collageIntent);
        }
    }

    /**
     * The navigation drawer's items. The drawer is closed first.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean shouldClose = false;
        HomeActivity activity = this;
        activity.drawerLayout.closeDrawers();
        // The help item opens an email, the language item opens a dialog, and the other ids go to
        // the switch. An id with no case does nothing except close the drawer.
        int id = menuItem.getItemId();
        if (id != R.id.action_help) {
            if (id != R.id.action_language) {
                switch (id) {
                    case R.id.action_more:
                        Log.d("qq", "moreApp");
                        try {
                            // Opens FreeLabApp.moreAppsUrl through a VIEW intent.
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(FreeLabApp.moreAppsUrl)));
                            break;
                        } catch (ActivityNotFoundException e11) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(FreeLabApp.moreAppsUrl)));
                            break;
                        }
                    case R.id.action_privacy_policy:
                        activity.startActivity(new Intent(activity, PolicyActivity.class));
                        break;

                    case R.id.action_rate_app:
                        // The counter starts at 0. The first four selections, with tokens 0 to 3,
                        // only raise it. At token 4 the review flow is requested instead. Example:
                        // a stored 3 becomes 4, and from the next selection on the review is
                        // requested every time, because that branch never raises the token.
                        if (((SharedPreferences) activity.galleryHost.preferences).getInt("in_app_review_token", 0) <= 3) {
                            GalleryHost tokenStore = activity.galleryHost;
                            int nextToken = ((SharedPreferences) tokenStore.preferences).getInt("in_app_review_token", 0) + 1;
                            ((SharedPreferences.Editor) tokenStore.editor).putInt("in_app_review_token", nextToken);
                            ((SharedPreferences.Editor) tokenStore.editor).apply();
                        } else {
                            Context applicationContext = activity.getApplicationContext();
                            // Uses the activity itself when the application context is null.
                            Context context = applicationContext == null ? activity : applicationContext;
                            ReviewManager reviewManager = ReviewManagerFactory.create(context);
                            // Once the review info arrives, the review flow is launched over
                            // this activity.
                            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(10, activity, reviewManager));
                        }
                        // apply updates the in-memory preferences at once, so this log shows the
                        // raised value.
                        Log.d("ContentValues", "in app review token : " + ((SharedPreferences) activity.galleryHost.preferences).getInt("in_app_review_token", 0));
                        break;

                    case R.id.action_share:
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        // The shared text is the download_this string followed by a Play Store
                        // link built from this app's package name.
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.download_this) + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n");
                        activity.startActivity(intent);
                        break;

                    default:
                        break;
                }
            } else {
                // setCancelable(false) stops back presses and outside touches from closing the
                // language dialog. The close icon's listener and the locale listener are each
                // given the dialog.
                Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setLayout(-1, -1);
                layoutParams.gravity = 80;
                window.setAttributes(layoutParams);
                dialog.setContentView(R.layout.dialog_locale);
                ArrayList arrayList = new ArrayList();
                TypedArray flagIcons = activity.getResources().obtainTypedArray(R.array.flagIcon);
                String[] stringArray = activity.getResources().getStringArray(R.array.flagName);
                // Pairs each flagIcon resource id with the flagName string at the same index. The
                // name array must be at least as long as the icon array, or the loop throws. An
                // entry that is not a resource gets -1 as its id.
                for (int index = 0; index < flagIcons.length(); index++) {
                    NamedIndex localeItem = new NamedIndex();
                    localeItem.index = flagIcons.getResourceId(index, -1);
                    localeItem.name = stringArray[index];
                    arrayList.add(localeItem);
                }
                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvLocale);
                // Shows the locales in a vertical staggered grid with two columns.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                // The same adapter class is used here with a list and a mode argument. Its source
                // is set after setAdapter but before the dialog is shown.
                EditorToolAdapter localeAdapter = new EditorToolAdapter(activity.getApplicationContext(), arrayList, 2);
                recyclerView.setAdapter(localeAdapter);
                dialog.findViewById(R.id.ivClose).setOnClickListener(new DismissClickListener(dialog));
                localeAdapter.source = new LocaleSelectListener(activity, dialog);
                dialog.show();
            }
        } else {
            // The help item uses SENDTO with a mailto: URI, which limits the choice to email apps.
            // The recipient is supportEmail, the subject is the app name and the body is empty.
            Intent action2 = new Intent("android.intent.action.SENDTO");
            action2.setData(Uri.parse("mailto:"));
            action2.putExtra("android.intent.extra.EMAIL", new String[]{FreeLabApp.supportEmail});
            action2.putExtra("android.intent.extra.TEXT", "");
            action2.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
            activity.startActivity(action2);
        }
        // True whatever item was chosen, so the item is shown as selected.
        shouldClose = true;
        return shouldClose;
    }

    /**
     * super is not called. Back always opens ThankYouActivity and finishes this activity.
     */
    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ThankYouActivity.class));
        finish();
    }

    /**
     * The theme has to be set before setContentView inflates any view. The "dark" flag in the
     * "push" preferences defaults to false, which gives the light theme. AppState.darkTheme keeps
     * the flag for later reads.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Load dark/light mode preference
        boolean isDarkMode = getSharedPreferences("push", 0).getBoolean("dark", false);
        AppState.darkTheme = isDarkMode;
        if (isDarkMode) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_home);

        // On Android P and newer, adjust the window attributes and show the status bar spacer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        getApplicationContext();
        // The capture callback exists from the start, so the code-100 result path can read its
        // payload.
        captureCallback = new CameraCaptureCallback(this);
        consentManager = new AdHelper(this);
        consentManager.initAds();

        // Request the user's consent information
        ConsentHelper consentHelper = consentManager.consentHelper;
        // The object returned by zzd.zza(...).zzb() is stored on consentHelper before the update
        // request is made. The success callback, built from consentHelper, can reach it there, and
        // failures go to ConsentFailureListener.
        ConsentSettings parametersBuilder = new ConsentSettings(4);
        ConsentRequestConfig requestParameters = new ConsentRequestConfig(parametersBuilder);
        zzk consentInformation = zzd.zza((Activity) consentHelper.activity).zzb();
        consentHelper.consentInformation = consentInformation;
        consentInformation.requestConsentInfoUpdate((Activity) consentHelper.activity, requestParameters,
                new ConsentUpdateCallback(consentHelper, 11), new ConsentFailureListener(3));
        Log.d("GDPR", "GDPR Funding choices is selected");
        // The banner is requested right after the consent request, without waiting for its answer.
        consentManager.loadBanner(FreeLabApp.mainBarStyle);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Sync the drawer toggle with the drawer state and register it as a listener
        drawerLayout = findViewById(R.id.drawer_layout);
        // syncState matches the toolbar icon to the drawer's current state. Registering the toggle
        // as a listener keeps the icon in step while the drawer moves.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.syncState();
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Add the navigation header
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.inflateHeaderView(R.layout.header_main);
        // The menu list is the navigation view's first child.
        View navigationMenuView = navigationView.getChildAt(0);
        // Sets the left, top and right padding to zero and keeps the bottom padding as it is.
        navigationMenuView.setPadding(0, 0, 0, navigationMenuView.getPaddingBottom());
        darkModeSwitch = headerView.findViewById(R.id.switchDarkMode);
        LinearLayout linearLayout = headerView.findViewById(R.id.linearLayoutSwitch);
        galleryHost = new GalleryHost(this);

        // The switch is checked when the light theme is active and unchecked in dark mode.
        if (AppState.darkTheme) {
            darkModeSwitch.setChecked(false);
        } else {
            darkModeSwitch.setChecked(true);
        }
        darkModeSwitch.setOnCheckedChangeListener(new ModeSwitchListener(this, 0));
        // A null tint list shows the menu icons in their own colors. Item 0 is then left
        // unchecked.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(false);

        toolsRecycler = findViewById(R.id.rvTools);
        // The tools are shown in a grid with four columns.
        toolsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        toolsRecycler.setAdapter(toolAdapter);

        imageSlider = findViewById(R.id.image_slider);
        SliderImageAdapter sliderAdapter = new SliderImageAdapter(sliderImages);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        // Start the slider's auto cycle
        SliderView sliderView = this.imageSlider;
        // SliderView is posted as its own Runnable. Removing any pending run first stops the auto
        // cycle from being scheduled twice, and the first step comes after scrollTimeInMillis.
        Handler handler = sliderView.handler;
        handler.removeCallbacks(sliderView);
        handler.postDelayed(sliderView, sliderView.scrollTimeInMillis);

        sliderRecycler = findViewById(R.id.rvSlider);
        getApplicationContext();
        // With HORIZONTAL orientation the span count sets the rows. Items fill columns of three
        // from top to bottom and the strip scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
        sliderRecycler.setLayoutManager(gridLayoutManager);
        sliderRecycler.setAdapter(sliderToolAdapter);

        // Firebase Remote Config setup
        HashMap<String, Object> firebaseDefaults = new HashMap<>();
        // The only default is "version" = 16, stored as a string below.
        firebaseDefaults.put("version", 16);
        remoteConfig = ((RemoteConfigProvider) ComponentRegistry.getInstance().get(RemoteConfigProvider.class)).getDefault();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(2);
        // The minimum fetch interval of one second is copied into builtSettings. Tasks.call
        // applies the settings on remoteConfig's executor, so they take effect asynchronously.
        configSettings.minimumFetchIntervalInSeconds = 1L;
        FirebaseRemoteConfigSettings builtSettings = new FirebaseRemoteConfigSettings(configSettings);
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCall(2, remoteConfig, builtSettings));

        // Convert the defaults to strings and store them as the default config
        HashMap<String, String> stringDefaults = new HashMap<>();
        // Each default becomes a string: a byte[] is decoded with the platform charset and any
        // other value uses toString. Example: 16 becomes "16". A null value would throw here.
        for (Map.Entry<String, Object> entry : firebaseDefaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        try {
            Date defaultFetchTime = ConfigContainer.DEFAULT_FETCH_TIME;
            ValueHolder containerParts = new ValueHolder(9);
            // Only configs is filled from the defaults. The fetch time, entries and metadata are
            // read from the holder as it was built.
            containerParts.configs = new JSONObject(stringDefaults);
            ConfigContainer defaultsContainer = new ConfigContainer(
                    (JSONObject) containerParts.configs,
                    (Date) containerParts.fetchTime,
                    (JSONArray) containerParts.entries,
                    (JSONObject) containerParts.metadata);
            // The task returned by the cache put is not awaited, so the defaults may still be in
            // progress when the fetch below starts.
            remoteConfig.defaultsCache.put(defaultsContainer).onSuccessTask(TaskContinuations.TO_VOID);
        } catch (JSONException exception) {
            // On a JSON error the defaults are skipped and only logged. The completed task that is
            // created is discarded.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", exception);
            Tasks.forResult(null);
        }

        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        FetchMetadata fetchMetadata = fetchHandler.metadata;
        // Reads the stored minimum fetch interval and falls back to
        // FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL when none is saved.
        long minimumFetchInterval = fetchMetadata.preferences.getLong("minimum_fetch_interval_in_seconds",
                FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL);
        // The chain runs in this order: the fetched configs are loaded, FetchContinuation runs
        // with that interval on the fetch executor, the result becomes void, ConfigContinuation
        // runs on remoteConfig's executor, and MultiCallback is told when it all ends, whether it
        // succeeded or failed.
        fetchHandler.fetchedConfigs.get()
                .continueWithTask(fetchHandler.executor,
                        new FetchContinuation(fetchHandler, minimumFetchInterval, 3))
                .onSuccessTask(TaskContinuations.TO_VOID)
                .onSuccessTask(remoteConfig.executor, new ConfigContinuation(remoteConfig, 0))
                .addOnCompleteListener(new MultiCallback(this, 21));

        // The folder icon opens the saved work through OpenWorkClickListener.
        findViewById(R.id.ivFolder).setOnClickListener(new OpenWorkClickListener(this));

        // Set image dimensions based on screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills in the display size that is then used for the static decode bounds.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        getResources();
        // Resources.getSystem() supplies the system density, not the density of this activity's
        // resources.
        imageWidth = widthPixels - (int) (Resources.getSystem().getDisplayMetrics().density * 4);
        int heightPixels = displayMetrics.heightPixels;
        getResources();
        imageHeight = heightPixels - (int) (Resources.getSystem().getDisplayMetrics().density * 109);
    }

    /**
     * Only connected resumes are counted. The "counter" value in APP_EDITOR defaults to 1 and is
     * raised after the check. The rate dialog appears when the read value is a multiple of 6 and
     * is_rated_2 is false. Example: the sixth connected resume reads 6 and shows it, and the value
     * then becomes 7.
     */
    @Override
    public final void onResume() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        if (isConnected) {
            if (!getApplicationContext()
                    .getSharedPreferences("APP_EDITOR", 0).getBoolean("is_rated_2", false)) {
                if (getApplicationContext()
                        .getSharedPreferences("APP_EDITOR", 0).getInt("counter", 1) % 6 == 0) {
                    // When is_rated_2 is true the dialog is skipped, but the counter below is
                    // still raised.
                    RateDialog rateDialog = new RateDialog(this);
                    rateDialog.show();
                }
            }
            Context context = getApplicationContext();
            SharedPreferences.Editor editor =
                    context.getSharedPreferences("APP_EDITOR", 0).edit();
            editor.putInt("counter", context.getSharedPreferences("APP_EDITOR", 0).getInt("counter", 1) + 1);
            editor.apply();
        }
        // The dialog and the counter update both happen before super.onResume.
        super.onResume();
    }

    /**
     * attachBaseContext runs before onCreate. Whatever LocaleHelper.wrap returns is therefore
     * handed to attachContext before the theme is set or any layout is inflated.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        attachContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
