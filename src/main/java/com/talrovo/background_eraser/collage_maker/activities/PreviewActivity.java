/*
 * Displays an image whose URI arrives as the "uriImage" string extra, and wires back, share and
 * delete buttons to listeners that each hold this activity.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.talrovo.background_eraser.collage_maker.R;

import app.listeners2.BaseActivity;
import app.listeners2.PreviewBackListener;
import app.listeners2.PreviewDeleteListener;
import app.listeners2.PreviewShareListener;

public class PreviewActivity extends BaseActivity {
    public Uri imageUri;

    public ImageView previewView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Unlike the other screens, this one runs setupWindow before createActivity and sets no
        // theme.
        setupWindow();

        createActivity(bundle);
        setContentView(R.layout.activity_preview);
        previewView = (ImageView) findViewById(R.id.iv_create_image);

        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Uri.parse needs a non-null string, so the starting intent must carry the uriImage extra.
        imageUri = Uri.parse(getIntent().getStringExtra("uriImage"));


        // setImageURI decodes the image on the calling thread, here the UI thread.
        previewView.setImageURI(imageUri);
        findViewById(R.id.ivBack).setOnClickListener(new PreviewBackListener(this));
        findViewById(R.id.ivShare).setOnClickListener(new PreviewShareListener(this));
        findViewById(R.id.ivDelete).setOnClickListener(new PreviewDeleteListener(this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The back action runs only for the one id checked, but the return value still comes from
        // the default handling, whatever the id.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
