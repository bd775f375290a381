/*
 * Answers many unrelated callbacks: segmentation success and failure, image loads, list taps, tab
 * picks, eraser undo and redo state, a database read and a config fetch. Each instance pairs a
 * target with a kind number fixed at construction. Every callback method switches on that kind,
 * casts target to the screen the kind belongs to, and quietly returns for kinds it does not
 * handle. Results go straight into fields of the target screens, into static fields of those
 * screens or FreeLabApp, and into BitmapHolder.bitmap, which other screens also read.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;

import app.adapter.FrameSelectListener;
import app.adapter.ToolPositionListener;
import app.listeners.MultiListener;
import app.listeners2.ImageResourceSetter;
import effects.BlendEffect;
import imaging.ImageLoadListener;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import shared.BitmapHolder;
import util.ImageUtils;
import util.ViewUtils;

/**
 * The app's merged callback: one instance per caller, the kind chooses the role. Kinds: 13
 * AdConfig listener (FreeLabApp), 15 cut-out segmentation failure, 16 double segmentation
 * failure, 17 eraser undo/redo state, 18 exposure, 19 filter, 20 frame image load, 21 remote
 * config fetched (Home), 23 overlay, 24 portrait image load, 25 prisma, 26 profile tabs, 27
 * remove-bg segmentation, 28 silhouette segmentation, 29 sketch.
 */
public final class MultiCallback implements OnSuccessListener, OnFailureListener, ImageLoadListener, ValueEventListener,
        OnCompleteListener, FrameSelectListener, ToolPositionListener {
    /**
     * Cast to a different screen type for each kind; a kind paired with the wrong target throws
     * ClassCastException when first used.
     */
    public final Object target;
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** 15: the cut-out segmentation failed; 16: the double screen's. */
    @Override
    public void onFailure(Exception exception) {
        // Failures for any other kind are ignored.
        switch (kind) {
            case 15: {
                Context context = (Context) target;
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                return;
            }
            case 16: {
                Context context = (Context) target;
                // Unlike case 15, the message here is a fixed string rather than the localised
                // resource.
                Toast.makeText(context.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                return;
        }
    }

    /** 27 remove-bg and 28 silhouette segmentation: the foreground becomes the edited subject. */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 27: {
                RemoveBgActivity removeBgActivity = (RemoveBgActivity) target;
                // A null result only shows the failure toast; the bitmaps and views keep their
                // earlier content.
                if (result == null) {
                    Toast.makeText(removeBgActivity.getApplicationContext(), removeBgActivity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // getForeground supplies the cut-out subject, which becomes both editBitmap and
                // the shown image.
                removeBgActivity.editBitmap = ((MLImageSegmentation) result).getForeground();
                // BitmapHolder.bitmap is a static slot that the sketch and splash save listeners
                // also write.
                BitmapHolder.bitmap = removeBgActivity.editBitmap;
                removeBgActivity.shadowImageView.setImageBitmap(removeBgActivity.editBitmap);
                return;
            }
            case 28: {
                SilhoutteActivity silhoutteActivity = (SilhoutteActivity) target;
                if (result == null) {
                    Toast.makeText(silhoutteActivity.getApplicationContext(), silhoutteActivity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The foreground replaces currentBitmap; the failure path above leaves it as it
                // was.
                silhoutteActivity.currentBitmap = ((MLImageSegmentation) result).getForeground();
                silhoutteActivity.tintImageView.setImageBitmap(silhoutteActivity.currentBitmap);
                // Both image views show the same bitmap object.
                silhoutteActivity.originalImageView.setImageBitmap(silhoutteActivity.currentBitmap);
                return;
            }
            default:
                return;
        }
    }

    /**
     * 24: the front part of a portrait frame. 18: an exposure texture, blended at once. 20: the
     * picked frame. 25: a prisma style texture, blended over the photo.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        switch (kind) {
            case 24:
                // styleView is static on PortraitActivity, so target plays no part here.
                PortraitActivity.styleView.setImageBitmap(bitmap);
                return;
            case 18:
                // pickedBitmap is static, so the most recently loaded texture is shared by all
                // ExposureActivity instances.
                ExposureActivity.pickedBitmap = bitmap;
                ((ExposureActivity) target).applyEffect();
                return;
            // The loaded frame goes straight into ivProfile; nothing else is stored.
            case 20:
                ((FrameActivity) target).ivProfile.setImageBitmap(bitmap);
                return;
            case 25: {
                PrismaActivity prismaActivity = (PrismaActivity) target;
                // The blend works on the cached photo, and the texture is scaled using that
                // photo's dimensions first.
                Bitmap photo = PrismaActivity.cachedBitmap;
                BlendEffect blend = new BlendEffect(14);
                blend.setBitmap(PrismaActivity.scaleBitmap(bitmap, photo.getHeight(), photo.getWidth()));
                // A new GPUImage is built for every style that arrives, and the filtered result is
                // a new bitmap, so photo itself stays unchanged.
                GPUImage gpuImage = new GPUImage(prismaActivity);
                gpuImage.setFilter(blend);
                // The styled photo at full strength; the opacity bar fades it back over the photo.
                prismaActivity.maskBitmap = photo;
                prismaActivity.originalBitmap = gpuImage.getBitmapWithFilterApplied(photo);
                // The bar starts at 255, matching the full-strength result shown below.
                prismaActivity.opacitySeekBar.setProgress(255);
                // previewBitmap and originalBitmap end up as the same object, and that object is
                // what gpuImageView shows.
                prismaActivity.gpuImageView.setImage(prismaActivity.previewBitmap = prismaActivity.originalBitmap);
                return;
            }
            default:
                return;
        }
    }

    /**
     * A tap in a style list. 18 exposure textures, 19 filter overlays and 23 overlay textures:
     * position 0 picks an image from the gallery (onActivityResult), the others load the item's
     * image. 19: position 1 is "none". 25 prisma styles, 29 sketch types.
     */
    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 18: {
                ExposureActivity exposureActivity = (ExposureActivity) target;
                // Position 0 is the gallery entry, so the textures start at position 1.
                if (position == 0) {
                    pickImage(exposureActivity);
                    return;
                }
                // The textures take the nine blend styles in turn.
                exposureActivity.effectIndex = (position - 1) % 9 + 1;
                // The tapped position indexes the first Datum's productDetails directly, gallery
                // slot included, so the two lists have to stay in step.
                String preview = ((Datum) exposureActivity.ringModel.getData().get(0)).getProductDetails().get(position).getPreview();
                // This same instance is passed as the load listener, so the loaded texture returns
                // to this object under kind 18.
                ImageLoader.getInstance().loadImage(ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview), this);
                return;
            }
            case 19: {
                FilterActivity filterActivity = (FilterActivity) target;
                if (position == 0) {
                    pickImage(filterActivity);
                } else if (position == 1) {
                    filterActivity.mainImage.setImageBitmap(FilterActivity.sourceBitmap);
                    filterActivity.opacitySeekBar.setVisibility(View.GONE);
                } else {
                    String preview = ((Datum) filterActivity.ringModel.getData().get(0)).getProductDetails().get(position).getPreview();
                    // Unlike kinds 18 and 25, the result goes to a MultiListener of kind 11,
                    // loaded with the screen's image options.
                    ImageLoader.getInstance().loadImage(ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview), filterActivity.imageOptions, new MultiListener(filterActivity, 11));
                }
                return;
            }
            case 23: {
                OverlayActivity overlayActivity = (OverlayActivity) target;
                if (position == 0) {
                    pickImage(overlayActivity);
                    return;
                }
                String preview = ((Datum) overlayActivity.ringModel.getData().get(0)).getProductDetails().get(position).getPreview();
                // Loaded through a MultiListener of kind 15 with the screen's display options.
                ImageLoader.getInstance().loadImage(ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview), overlayActivity.displayOptions, new MultiListener(overlayActivity, 15));
                return;
            }
            case 25: {
                PrismaActivity prismaActivity = (PrismaActivity) target;
                // Both fields are stored before loading starts; the texture returns to this object
                // under kind 25.
                prismaActivity.frameIndex = position;
                prismaActivity.filterName = (String) prismaActivity.filterNames.get(position);
                ImageLoader.getInstance().loadImage(ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, "/prisma/" + prismaActivity.filterName + ".png"
), this);
                return;
            }
            case 29: {
                SketchActivity sketchActivity = (SketchActivity) target;
                // The sketch is built at once from the chosen type and the current opacity bar
                // value; progress keeps the chosen type.
                sketchActivity.progress = position;
                sketchActivity.mainImageView.setImageBitmap(sketchActivity.sketchFilter.createSketch(position, sketchActivity.opacitySeekBar.getProgress()));
                return;
            }
            default:
                return;
        }
    }

    /** 26: the Style / Adjust tabs of the profile screen. */
    @Override
    public void onPositionSelected(int position) {
        // Only kind 26 responds; other kinds ignore the tab change.
        switch (kind) {
            case 26: {
                ProfileActivity profileActivity = (ProfileActivity) target;
                // Positions other than 0 and 1 change nothing.
                if (position == 0) {
                    // The chosen section is revealed through ImageUtils, while the other is set to
                    // GONE at once.
                    ImageUtils.reveal(profileActivity.findViewById(R.id.rlStyle));
                    profileActivity.findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
                } else if (position == 1) {
                    profileActivity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
                    ImageUtils.reveal(profileActivity.findViewById(R.id.llAdjustOps));
                }
                return;
            }
            default:
                return;
        }
    }

    /** Opens the gallery; the screen's onActivityResult takes the picked image. */
    private static void pickImage(android.app.Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The receiving onActivityResult has to check for request code 20.
        activity.startActivityForResult(intent, 20);
    }

    /** 17: undo state of the eraser; the button shows whether there is something to undo. */
    public void onUndoChanged(int undoCount, boolean enable) {
        switch (kind) {
            case 17: {
                EraserBgActivity eraserBgActivity = (EraserBgActivity) target;
                // undoCount is not used; only enable picks the drawable, and it is passed along as
                // well. The change is posted to the UI thread, so it works whichever thread
                // reports the state.
                eraserBgActivity.runOnUiThread(new ImageResourceSetter(eraserBgActivity.undoButton, enable ? R.drawable.iv_undo_active : R.drawable.iv_undo, enable));
                return;
            }
            default:
                return;
        }
    }

    /** 17: redo state of the eraser. */
    public void onRedoChanged(int redoCount, boolean enable) {
        switch (kind) {
            case 17: {
                EraserBgActivity eraserBgActivity = (EraserBgActivity) target;
                // Follows the same pattern as undo, with the redo button and its drawables.
                eraserBgActivity.runOnUiThread(new ImageResourceSetter(eraserBgActivity.redoButton, enable ? R.drawable.iv_redo_active : R.drawable.iv_redo, enable));
                return;
            }
            default:
                return;
        }
    }

    /**
     * 13: the "AdConfig" node of the settings; each key fills its config slot of FreeLabApp, and a
     * slot whose key is missing keeps its value.
     */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (kind) {
            case 13:
                // Keys not listed below are skipped, and each child overwrites only its own slot.
                for (DataSnapshot entry : snapshot.getChildren()) {
                    switch (entry.getKey()) {
                        case "adProvider":
                            FreeLabApp.adProvider = entry.getValue(String.class);
                            break;
                        case "admobAppOpenId":
                            FreeLabApp.adMobAdUnitId = entry.getValue(String.class);
                            break;
                        case "adManagerAppOpenId":
                            FreeLabApp.adManagerUnitId = entry.getValue(String.class);
                            break;
                        case "mainBannerStyle":
                            // The three bar styles are read as Integer; all other slots are read
                            // as String.
                            FreeLabApp.mainBarStyle = entry.getValue(Integer.class);
                            break;
                        case "altBannerStyle":
                            FreeLabApp.altBarStyle = entry.getValue(Integer.class);
                            break;
                        case "toolBannerStyle":
                            FreeLabApp.defaultBarStyle = entry.getValue(Integer.class);
                            break;
                        case "baseUrl":
                            // baseUrl is the prefix that the style and texture loads above join to
                            // their paths, so a new value only affects loads started later.
                            FreeLabApp.baseUrl = entry.getValue(String.class);
                            break;
                        case "imageBaseUrl":
                            FreeLabApp.imageBaseUrl = entry.getValue(String.class);
                            break;
                        case "privacyPolicyUrl":
                            FreeLabApp.privacyPolicyUrl = entry.getValue(String.class);
                            break;
                        case "moreAppsUrl":
                            FreeLabApp.moreAppsUrl = entry.getValue(String.class);
                            break;
                        case "admobBannerId":
                            FreeLabApp.admobBannerId = entry.getValue(String.class);
                            break;
                        case "adManagerBannerId":
                            FreeLabApp.adManagerBannerId = entry.getValue(String.class);
                            break;
                        case "admobRewardedId":
                            FreeLabApp.admobRewardedId = entry.getValue(String.class);
                            break;
                        case "adManagerInterstitialId":
                            FreeLabApp.adManagerInterstitialId = entry.getValue(String.class);
                            break;
                        case "supportEmail":
                            FreeLabApp.supportEmail = entry.getValue(String.class);
                            break;
                        default:
                            break;
                    }
                }
                return;
            default:
                return;
        }
    }

    /** 13: the settings could not be read; the config slots keep their values. */
    @Override
    public void onCancelled(DatabaseError error) {
        // This handler logs for every kind, without switching on kind.
        Log.w("FreeLabApp", "AdConfig not read: " + error);
    }

    /** 21: Home's remote config fetch-and-activate is over. */
    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 21:
                // Either outcome is only logged; nothing is retried here.
                if (task.isSuccessful()) {
                    Log.d("HomeActivity", "Config params updated: " + task.getResult());
                } else {
                    Log.d("HomeActivity", "Fetch failed");
                }
                return;
            default:
                return;
        }
    }
}
