/*
 * Acts on the result of a multi-permission request made from HomeActivity. Kind decides what a
 * full grant leads to: 0 launches the camera capture, and 1 or any other value opens a picker that
 * depends on the activity's toolType. In every kind, a permanently denied permission opens the
 * app's settings screen. Rationale prompts are never shown; the request just continues.
 */
package app.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import java.io.IOException;
import java.util.List;

import util.AppUtils;

public final class PermissionListener implements MultiplePermissionsListener {

   public final HomeActivity activity;

   public final int kind;

   public PermissionListener(HomeActivity activity, int kind){
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * All three branches do the same thing and let the request go on without an explanation to the
    * user.
    */
   public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
      switch (this.kind){
         case 0:
            permissionToken.continuePermissionRequest();
            return;
         case 1:
            permissionToken.continuePermissionRequest();
            return;
         default:
            permissionToken.continuePermissionRequest();
            return;
      }
   }

   public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

      int type = this.kind;

      HomeActivity activity = this.activity;

      switch(type){
         case 0:
            // Request code 1 is the camera capture. A failed directory creation or a missing
            // camera app is logged and told to the user, and nothing is launched.
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
               try {
                  activity.startActivityForResult(
                          activity.captureCallback.createImageCaptureIntent(), 1);
               } catch (IOException | ActivityNotFoundException e) {
                  e.printStackTrace();
                  Toast.makeText(activity, R.string.Something_went_wrong, Toast.LENGTH_SHORT).show();
               }
            }
            // This is checked apart from the grant check. A permanent denial means not all
            // permissions are granted, so either a launch or the settings screen follows, never
            // both.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
               AppUtils.openAppSettings(activity);
            }
            return;
         case 1:
            if (multiplePermissionsReport.areAllPermissionsGranted()) {

               // toolType 4 and 5 open the in-app gallery fragment with false and true. The listed
               // types open a system picker with request code 3. Any other value, such as 0 or 2,
               // does nothing.
               int toolType = activity.toolType;
               if (toolType == 4) {
                  activity.showGalleryFragment(false);
               } else if (toolType == 5) {
                  activity.showGalleryFragment(true);
               } else if (toolType == 1 || toolType == 3 || toolType == 7 || toolType == 6 || toolType == 8 ||
                       toolType == 9|| toolType == 10 || toolType == 11 || toolType == 12 || toolType == 16 ||
                       toolType == 13 || toolType == 18 || toolType == 15 || toolType == 14 || toolType == 17) {

                  // Uses the system photo picker action; the default branch below uses ACTION_PICK
                  // instead, and both return through request code 3, so results are handled alike.
                  Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                  intent.setType("image/*");
                  intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
                  activity.startActivityForResult(Intent.createChooser(intent,
                          activity.getString(R.string.txt_select_picture)), 3);
               }
            }
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
               AppUtils.openAppSettings(activity);
            }
            return;
         default:
            if (multiplePermissionsReport.areAllPermissionsGranted()) {

               int toolType = activity.toolType;
               if(toolType == 4){
                  activity.showGalleryFragment(false);
               } else if (toolType == 5) {
                  activity.showGalleryFragment(true);
               } else if (toolType == 1 || toolType == 3 || toolType == 7 || toolType == 6 || toolType == 8 ||
                       toolType == 9 || toolType == 10 || toolType == 11 || toolType == 12 || toolType == 16 ||
                       toolType == 13 || toolType == 18 || toolType == 15 || toolType == 14 || toolType == 17) {

                  // Same tool routing as kind 1; only the picker action differs.
                  Intent intent = new Intent("android.intent.action.PICK");
                  intent.setType("image/*");
                  intent.putExtra(
                          "android.intent.extra.MIME_TYPES", new String[]{"image/*"});
                  activity.startActivityForResult(Intent.createChooser(intent,
                          activity.getString(R.string.txt_select_picture)), 3);
               }
            }
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
               AppUtils.openAppSettings(activity);
            }
            return;
      }
   }
}
