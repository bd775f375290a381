/*
 * Builds a camera intent that saves the photo to a new timestamped JPEG in the app's external
 * pictures folder, and keeps that file's path in payload. The same class also reacts to option tab
 * changes in a CollageActivity by showing the matching adapter in a RecyclerView. The capture path
 * needs a Context in holder. The tab path needs a CollageActivity in payload and a RecyclerView in
 * holder.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

import app.adapter.PositionListener;
import collage.OptionAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class serves two roles, and each expects different types. As a capture helper, holder is
 * a Context. As a position listener, payload is a CollageActivity and holder a RecyclerView.
 */
public final class CameraCaptureCallback implements PositionListener {
    /**
     * Not final because createImageCaptureIntent replaces it with the image path String, so one
     * instance cannot serve both roles.
     */
    public Object payload;
    public final Object holder;


    public CameraCaptureCallback(Context context) {
        this.holder = context;
    }

    public CameraCaptureCallback(Object payload, Object callback) {
        this.payload = payload;
        this.holder = callback;
    }

    /**
     * If no camera activity resolves, the bare intent is returned without EXTRA_OUTPUT and payload
     * is left unchanged, so the caller's launch can still fail with ActivityNotFoundException.
     */
    public final Intent createImageCaptureIntent() throws IOException {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Context context = (Context) this.holder;

        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {

            // The name is JPEG_, then eight date digits, an underscore and six time digits, as in
            // JPEG_yyyyMMdd_HHmmss.jpg; Locale.ENGLISH keeps the digits ASCII on any device, and
            // two captures in the same second get the same name.
            String imageFileName = "JPEG_" + new SimpleDateFormat(
                    "yyyyMMdd_HHmmss", java.util.Locale.ENGLISH).format(new Date()) + ".jpg";

           File storageDir = context.
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            // No shared storage mounted: there is no folder for the picture.
            if (storageDir == null) {
                throw new IOException();
            }

            if (!storageDir.exists()) {

                // mkdir creates only the last folder level, and a false result ends the capture
                // with an IOException.
                if (!storageDir.mkdir()) {

                    Log.e("TAG", "Throwing Errors....");
                    throw new IOException();

                }
            }

            File image = new File(
                    storageDir, imageFileName);

            String imageFilePath = image.getAbsolutePath();

            // Only the path is stored; no file is created here, because the camera app writes to
            // it through the URI.
            this.payload = imageFilePath;
            // The authority must equal a FileProvider declared as the package name plus
            // ".provider", and the content URI lets the camera app write without direct file
            // access.
            Uri imageFileUri = FileProvider.getUriForFile
                    (context.getApplicationContext(),
                            context.getApplicationInfo().packageName + ".provider", image);

            if (imageFileUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            }

        }

        return captureIntent;
    }


    /**
     * editState is reset to 0 on every call. Position 0 means no option and clears the selection
     * with -1, while any other position is one past its index in optionAdapters.
     */
    public final void onPositionChanged(int position) {

        CollageActivity collageActivity = (CollageActivity) this.payload;
        collageActivity.collageView.editState = 0;

        if (position == 0) {
            collageActivity.collageView.selectOption(-1);
            return;
        }

        int index = position - 1;

        // For example, position 3 picks index 2. If that adapter is already shown, it is reset and
        // notifyDataSetChanged redraws it; otherwise setAdapter binds it fresh, so only the reset
        // is needed.
        if (collageActivity.optionAdapters.get(index) != ((RecyclerView)this.holder).getAdapter()) {
            RecyclerView recyclerView = (RecyclerView) this.holder;
            recyclerView
                    .setAdapter((RecyclerView.Adapter) ((CollageActivity) this.payload).optionAdapters.get(index));
            ((OptionAdapter) ((CollageActivity) this.payload).optionAdapters.get(index))
                    .resetSelection();

        } else {
            ((OptionAdapter) ((CollageActivity) this.payload).optionAdapters.get(index))
                    .resetSelection();
            ((OptionAdapter) ((CollageActivity) this.payload).optionAdapters.get(index))
                    .notifyDataSetChanged();
        }

        ((CollageActivity) this.payload).optionsPanel
                .setVisibility(View.VISIBLE);
    }
}
