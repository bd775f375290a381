/*
 * Lists the saved png, jpg and jpeg images from one folder under external storage in a
 * three-column grid, with a not-found view when the folder has none. loadImageFiles builds the
 * sorted file list, MediaAdapter shows it, and updateEmptyView switches between grid and empty
 * view. onCreate fills imageFiles and worksList first, and onActivityResult and onResume later
 * reload the list and swap in a new adapter. onResume reads imageFiles, so it relies on onCreate
 * having already set it.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import ads.AdHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners.MultiListener;

import app.listeners2.BaseActivity;
import app.listeners2.WorkFinishListener;

import app.adapter.MediaAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import sorting.ListComparator;

public class WorkActivity extends BaseActivity {

    public ArrayList imageFiles;
    public MediaAdapter worksAdapter = null;
    public AdHelper adHelper;
    public RecyclerView worksList;

    public final ArrayList loadImageFiles() {
        // Plain concatenation, so the seFolder string must begin with a path separator to name a
        // subfolder of the storage root.
        File file = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.seFolder));
        ArrayList imageFiles = new ArrayList();
        // listFiles gives null when the folder is missing or unreadable; the list then stays
        // empty, yet the sort and the scan broadcast still run.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File imageFile : listFiles) {
                // The suffix test is case-sensitive on the file URI, so a file named photo.JPG is
                // left out.
                if (Uri.fromFile(imageFile).toString().endsWith(".png") || Uri.fromFile(imageFile).toString().endsWith(".jpg") || Uri.fromFile(imageFile).toString().endsWith(".jpeg")) {
                    imageFiles.add(imageFile);
                }
            }
        }
        Collections.sort(imageFiles, new ListComparator(this, 6));
        // Each load asks the media scanner to scan the folder's file URI.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        return imageFiles;
    }

    public final void updateEmptyView() {
        if (imageFiles.size() > 0) {
            worksList.setVisibility(View.VISIBLE);
            findViewById(R.id.relDataNotFound).setVisibility(View.GONE);
            return;
        }
        worksList.setVisibility(View.GONE);
        findViewById(R.id.relDataNotFound).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; any other request code or a cancelled result leaves the current list
        // and adapter unchanged.
        if (requestCode == 1 && resultCode == -1) {
            this.imageFiles = loadImageFiles();

            worksAdapter = new MediaAdapter(this, imageFiles, new MultiListener(this, 21), 0);

            worksList.setAdapter(worksAdapter);
            updateEmptyView();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }

        setupWindow();
        createActivity(bundle);

        setContentView(R.layout.activity_works);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.image_view_exit).setOnClickListener(new WorkFinishListener(this));

        LocaleHelper.wrap(this);

        adHelper = new AdHelper(this);
        this.adHelper.initAds();
        this.adHelper.loadInterstitial();

        // Hidden only until updateEmptyView, at the end of onCreate, sets the real visibility.
        findViewById(R.id.relDataNotFound).setVisibility(View.GONE);
        worksList = findViewById(R.id.rvWorks);

        worksList.setLayoutManager(new GridLayoutManager(this, 3));
        this.imageFiles = loadImageFiles();

        worksAdapter = new MediaAdapter(this, imageFiles, new MultiListener(this, 21), 0);

        worksList.setAdapter(this.worksAdapter);
        updateEmptyView();
    }

    @Override
    public final void onResume() {
        ArrayList loadImageFiles = loadImageFiles();
        // Only the counts are compared: if one image is deleted and another saved between visits,
        // both lists hold, say, 5 files, and the grid keeps the old entries.
        if (imageFiles.size() != loadImageFiles.size()) {
            imageFiles = loadImageFiles;
            worksList.setAdapter(worksAdapter = new MediaAdapter(this, imageFiles, new MultiListener(this, 21), 0));
            updateEmptyView();
        }
        // The reload happens before the superclass resume runs.
        super.onResume();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The locale-wrapped context becomes the base, so resources in this activity resolve in
        // the chosen language.
        attachContext(LocaleHelper.wrap(context));
    }
}
