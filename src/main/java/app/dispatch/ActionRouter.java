package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.play.core.assetpacks.q1_2;
import com.google.firebase.components.ComponentDiscoveryService;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;
import com.talrovo.background_eraser.collage_maker.activities.MirrorActivity;
import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import app.adapter.FrameSelectListener;
import app.adapter.PositionListener;
import app.adapter.PositionListener2;

import app.bitmaprender.BitmapRenderBuilder;

import body.BodyTaskState;

import shared.BitmapHolder;

import app.editor.dialog.StyleListener;

import app.effects.GlitchFilter;

import filters.ColorFilters;

import app.glitch.GlitchEffects;

import imaging.ImageLoadListener;

import app.listeners2.CollageView;
import app.listeners2.EditorCallbacks;

import app.imageio.PlaybackListener;

import app.render.RenderBuilder;

import app.renderctx.RenderDefaults;

import app.sticker.StickerFrame;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import app.textstyle.StyleState;
import app.textstyle.StyledTextSticker;

import touch.TouchListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance plays one callback role, picked by cls, and num holds the object that role acts
 * on. Every callback casts num to the type it expects, so calling a callback that belongs to
 * another role throws ClassCastException.
 */
public final class ActionRouter implements Continuation, OnCompleteListener, OnSuccessListener,
OnFailureListener, OnCanceledListener, ImageDownloader, PlaybackListener, PositionListener, com.huawei.hmf.tasks.OnSuccessListener,
PositionListener2, FrameSelectListener, StyleListener, ImageLoadListener, com.onesignal.v3_2.OSNotificationOpenedHandler, com.talrovo.background_eraser.collage_maker.utils.ColorSeekBar.OnColorChangeListener {

	// Selects which callback role this instance plays.
	public int cls;
	// The object the callbacks act on.
	public Object num;

	/**
	 * The argument is ignored, so this is role 12 with a fresh latch.
	 */
	public ActionRouter(final Object frameStyleFragment) {
		this();
	}

	/**
	 * getClass() acts as a null check before any field is written. Both clamps leave their values
	 * unchanged: 0.1 and 0.6 already lie in [0, 1].
	 */
	public ActionRouter(final SwipeDismissBehavior swipeDismissBehavior) {
		cls = 5;
		swipeDismissBehavior.getClass();
		swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
		swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
		swipeDismissBehavior.setSwipeDirection(0);
	}

	/**
	 * n is ignored; this is always role 6 holding the class object.
	 */
	public ActionRouter(final int n) {
		this(ComponentDiscoveryService.class, 6);
	}

	/**
	 * Later reads use this copy, not the caller's bundle. Bundle's copy constructor is shallow.
	 */
	public ActionRouter(final Bundle bundle) {
		cls = 11;
		this.num = new Bundle(bundle);
	}

	public ActionRouter(final Object t, final int n) {
		cls = n;
		this.num = t;
	}

	/**
	 * A latch of one: the first of success, failure or cancel releases it, and later countDown
	 * calls have no effect.
	 */
	public ActionRouter() {
		cls = 12;
		this.num = new CountDownLatch(1);
	}

	/**
	 * getClass() throws NullPointerException on a null field before it is stored.
	 */
	public ActionRouter(final Field reflectiveField) {
		cls = 13;
		reflectiveField.getClass();
		this.num = reflectiveField;
	}

	/**
	 * "1" under either the short key or its long form, "gcm.notification.e", counts.
	 */
	public static boolean hasEmergencyFlag(final Bundle bundle) {
		return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
	}

	/**
	 * "gcm.n." is 6 characters, so "gcm.n.title" becomes "title". Only log messages use this.
	 */
	public static String stripGcmPrefix(final String s) {
		if (s.startsWith("gcm.n.")) {
			return s.substring(6);
		}
		return s;
	}

	/**
	 * Returns null for a missing, empty or non-numeric value, and never throws
	 * NumberFormatException. The StringBuilder size is only a capacity hint.
	 */
	public final Integer getIntParam(final String s) {
		final String stringParam;
		if (TextUtils.isEmpty(stringParam = this.getStringParam(s))) {
			return null;
		}
		try {
			return Integer.parseInt(stringParam);
		}
		catch (NumberFormatException ex) {
			final String stripGcmPrefix = stripGcmPrefix(s);
			final StringBuilder sb = new StringBuilder(38 + String.valueOf(stripGcmPrefix).length() + String.valueOf(stringParam).length());
			sb.append("Couldn't parse value of ");
			sb.append(stripGcmPrefix);
			sb.append("(");
			sb.append(stringParam);
			sb.append(") into an int");
			Log.w("NotificationParams", sb.toString());
			return null;
		}
	}

	/**
	 * Returns null for a missing, empty or malformed value, and never throws JSONException.
	 */
	public final JSONArray getJsonArrayParam(final String s) {
		final String stringParam;
		if (TextUtils.isEmpty(stringParam = this.getStringParam(s))) {
			return null;
		}
		try {
			return new JSONArray(stringParam);
		}
		catch (JSONException ex) {
			final String stripGcmPrefix = stripGcmPrefix(s);
			final StringBuilder sb = new StringBuilder(50 + String.valueOf(stripGcmPrefix).length() + String.valueOf(stringParam).length());
			sb.append("Malformed JSON for key ");
			sb.append(stripGcmPrefix);
			sb.append(": ");
			sb.append(stringParam);
			sb.append(", falling back to default");
			Log.w("NotificationParams", sb.toString());
			return null;
		}
	}

	/**
	 * Lookup order: the literal value under s2, then the string resource named by s2 + "_loc_key"
	 * in package s, formatted with s2 + "_loc_args". For example, "gcm.n.title" is tried, then
	 * "gcm.n.title_loc_key". The result is null when the key is absent, the resource is missing or
	 * the arguments are too few.
	 */
	public final String getLocalizedParam(final String s, final Resources resources, final String s2) {
		final String stringParam;
		if (!TextUtils.isEmpty(stringParam = this.getStringParam(s2))) {
			return stringParam;
		}
		final String stringParam2;
		if (TextUtils.isEmpty(stringParam2 = this.getStringParam(String.valueOf(s2).concat("_loc_key")))) {
			return null;
		}
		final int identifier = resources.getIdentifier(stringParam2, "string", s);
		// getIdentifier returns 0 when no such resource exists.
		if (identifier == 0) {
			final String stripGcmPrefix = stripGcmPrefix(String.valueOf(s2).concat("_loc_key"));
			final StringBuilder sb = new StringBuilder(49 + String.valueOf(stripGcmPrefix).length() + String.valueOf(s2).length());
			sb.append(stripGcmPrefix);
			sb.append(" resource not found: ");
			sb.append(s2);
			sb.append(" Default value will be used.");
			Log.w("NotificationParams", sb.toString());
			return null;
		}
		final JSONArray jsonArrayParam = this.getJsonArrayParam(String.valueOf(s2).concat("_loc_args"));
		String[] array;
		if (jsonArrayParam == null) {
			array = null;
		}
		else {
			final int length = jsonArrayParam.length();
			array = new String[length];
			for (int i = 0; i < length; ++i) {
				array[i] = jsonArrayParam.optString(i);
			}
		}
		// Without an args array the raw resource string is returned unformatted.
		if (array == null) {
			return resources.getString(identifier);
		}
		try {
			return resources.getString(identifier, array);
		}
		catch (MissingFormatArgumentException ex) {
			final String stripGcmPrefix2 = stripGcmPrefix(s2);
			final String string = Arrays.toString(array);
			final StringBuilder sb2 = new StringBuilder(58 + String.valueOf(stripGcmPrefix2).length() + String.valueOf(string).length());
			sb2.append("Missing format argument for ");
			sb2.append(stripGcmPrefix2);
			sb2.append(": ");
			sb2.append(string);
			sb2.append(" Default value will be used.");
			Log.w("NotificationParams", sb2.toString(), ex);
			return null;
		}
	}

	/**
	 * If both keys are present, the short key wins. If neither is present, the result is null.
	 */
	public final String getStringParam(String s) {
		// Falls back to the long "gcm.notification." form of a "gcm.n." key.
		final String replace = (((Bundle)this.num).containsKey(s) || !s.startsWith("gcm.n.")) ? s : s.replace("gcm.n.", "gcm.notification.");
		if (((Bundle)this.num).containsKey(replace)) {
			s = replace;
		}
		return ((Bundle)this.num).getString(s);
	}

	/**
	 * Multiplies each channel by the tint component / 255, with no offset and alpha left as it is.
	 * Tint 0xFF8000 keeps red, scales green by about 0.5 and removes blue. White leaves the image
	 * unchanged.
	 */
	public final void applyColorTint(final int n) {
		final ImageView imageView = ((DoubleActivity)this.num).imageView;
		final int red = Color.red(n);
		final int green = Color.green(n);
		final int blue = Color.blue(n);
		final ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.set(new float[] { red / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, green / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, blue / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f });
		imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	/**
	 * cls 19 serves CutOutActivity, cls 22 ExposureActivity, and any other value MotionActivity.
	 * On a null result num is also used as a Context for the "Fail" toast.
	 */
	public final void onSegmentationResult(final MLImageSegmentation mlImageSegmentation) {
		switch (this.cls) {
			default: {
				if (mlImageSegmentation != null) {
					((MotionActivity)this.num).foregroundBitmap = mlImageSegmentation.getForeground();
					BitmapHolder.bitmap = ((MotionActivity)this.num).foregroundBitmap;
					if (((MotionActivity)this.num).foregroundBitmap != null) {
						((MotionActivity)this.num).motionBitmap = ((MotionActivity)this.num).foregroundBitmap;
						((MotionActivity)this.num).hasForeground = true;
						Color.parseColor("#FFFFFF");
						((MotionActivity)this.num).refresh(0, 0);
					}
				}
				else {
					Toast.makeText(((Context)this.num).getApplicationContext(), "Fail", 0).show();
				}
				return;
			}
			case 19: {
				if (mlImageSegmentation != null) {
					((CutOutActivity)this.num).resultBitmap = mlImageSegmentation.getForeground();
					final Bitmap a = BitmapHolder.bitmap = ((CutOutActivity)this.num).resultBitmap;
					((CutOutActivity)this.num).resultImageView.setImageBitmap(a);
					((CutOutActivity)this.num).resultImageView.setAdjustViewBounds(true);
					return;
				}
				Toast.makeText(((Context)this.num).getApplicationContext(), ((Context)this.num).getResources().getString(R.string.Fail), 0).show();
				return;
			}
			case 22: {
				if (mlImageSegmentation != null) {
					ExposureActivity.pickedBitmap = mlImageSegmentation.getForeground();
					((ExposureActivity)this.num).filterImage.setImageBitmap(ExposureActivity.pickedBitmap);
					((ExposureActivity)this.num).filterImage.setBackgroundColor(-1);
					((ExposureActivity)this.num).filterImage.setColorFilter(ColorFilters.adjustSaturation(-100));

					((ExposureActivity)this.num).currentBitmap = Bitmap.createBitmap(((ExposureActivity)this.num).filterImage.getWidth(), ((ExposureActivity)this.num).filterImage.getHeight(), Bitmap.Config.ARGB_8888);
					((ExposureActivity)this.num).filterImage.draw(new Canvas(((ExposureActivity)this.num).currentBitmap));
					((ExposureActivity)this.num).compareImage.setImageBitmap(((ExposureActivity)this.num).currentBitmap);
					((ExposureActivity)this.num).applyEffect();
					((ExposureActivity)this.num).filterImage.setVisibility(8);
					return;
				}
				Toast.makeText(((Context)this.num).getApplicationContext(), "Fail", 0).show();
				return;
			}
		}
	}

	/**
	 * Keeps only "from" and keys starting with "google.c.a."; everything else is removed. The loop
	 * iterates the original's keys and removes from the copy, which avoids
	 * ConcurrentModificationException.
	 */
	public final Bundle copyCustomData() {
		final Bundle bundle = new Bundle((Bundle) this.num);
		for (final String s : ((Bundle) this.num).keySet()) {
			boolean b;
			if (!s.startsWith("google.c.a.") && !s.equals("from")) {
				b = false;
			}
			else {
				b = true;
			}
			if (!b) {
				bundle.remove(s);
			}
		}
		return bundle;
	}

	/**
	 * The bitmap must be drawn before it may be recycled, since drawing a recycled bitmap throws.
	 */
	@Override
	public final void onStart() {
		((BodyTaskState)this.num).canvas.drawBitmap(((BodyTaskState)this.num).placeholderBitmap, 0.0f, 0.0f, null);
		if (!((BodyTaskState)this.num).keepBitmap) {
			((BodyTaskState)this.num).placeholderBitmap.recycle();
			((BodyTaskState)this.num).overlayView.setVisibility(0);
		}
		((BodyTaskState)this.num).scaleImage.invalidate();
		((BodyTaskState)this.num).scaleImage.setOnTouchInterface((BodyTaskState)this.num);
	}

	/**
	 * Rebuilds a mutable ARGB_8888 copy when the bitmap was recycled, so the next onStart has a
	 * valid bitmap to draw.
	 */
	@Override
	public final void onStop() {
		if (((BodyTaskState)this.num).placeholderBitmap.isRecycled()) {
			((BodyTaskState)this.num).placeholderBitmap = ((BodyTaskState)this.num).resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		((BodyTaskState)this.num).scaleImage.setOnTouchInterface(null);
	}

	@Override
	public final void onBitmapReady(final Bitmap imageBitmap) {
		((ProfileActivity)this.num).profileImage.setImageBitmap(imageBitmap);
	}

	/**
	 * In the default role, indices 0 to 14 set the mirror mode to the same number, reset
	 * initialized and redraw. Any other index is ignored.
	 */
	@Override
	public final void onItemSelected(final int colorFilter) {
		switch (this.cls) {
			default: {
				if (colorFilter == 0) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 0;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 1) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 1;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 2) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 2;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 3) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 3;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 4) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 4;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 5) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 5;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 6) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 6;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 7) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 7;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 8) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 8;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 9) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 9;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 10) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 10;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 11) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 11;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 12) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 12;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 13) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 13;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				else if (colorFilter == 14) {
					((MirrorActivity)this.num).mirrorView.mirrorMode = 14;
					((MirrorActivity)this.num).mirrorView.initialized = false;
					((MirrorActivity)this.num).mirrorView.drawMirror(((MirrorActivity)this.num).sourceImage, ((MirrorActivity)this.num).targetImage, true);
				}
				return;
			}
			case 23: {
				((FrameActivity)this.num).ivProfile.setColorFilter(0);
				((FrameActivity)this.num).sbColor.setProgress(100);
				// Reads only the first Datum, and get(colorFilter) throws
				// IndexOutOfBoundsException for an index past the product list.
				final String preview = ((ProductDetail)((Datum)((FrameActivity)this.num).ringModel.getData().get(0)).getProductDetails().get(colorFilter)).getPreview();
				Log.e("ContentValues", "selFrame: " + ((ProductDetail)((Datum)((FrameActivity)this.num).ringModel.getData().get(0)).getProductDetails().get(colorFilter)).getPreview());
				final String string = FreeLabApp.stringSlotI + preview;
				// Index 0 opens the image picker with request code 20 instead of loading a
				// preview.
				if (colorFilter == 0) {
					final Intent intent = new Intent("android.intent.action.PICK");
					intent.setType("image/*");
					((FrameActivity)this.num).startActivityForResult(intent, 20);
				}
				else {
					final FrameActivity frameActivity = (FrameActivity)this.num;
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(string, frameActivity.ivGone, frameActivity.imageOptions, new q1_2(frameActivity, 20));
					((FrameActivity)this.num).helper.showAd();
				}
				return;
			}

			case 24: {
				Log.e("ContentValues", "selFrame: " + ((ProductDetail)((Datum)((GlitchActivity)this.num).ringModel.getData().get(0)).getProductDetails().get(colorFilter)).getPreview());
				final GlitchActivity glitchActivity = (GlitchActivity)this.num;
				final int[] b = GlitchEffects.noHintEffects;
				final int length = b.length;
				int i = 0;
				int j = 0;
				// j becomes 1 when colorFilter is listed in noHintEffects. In that case the hand
				// hint stays hidden.
				while (i < length) {
					if (b[i] == colorFilter) {
						j = 1;
					}
					++i;
				}
				if (j == 0) {
					glitchActivity.moveHandLayout.setVisibility(0);
					glitchActivity.handAnimStart.reset();
					glitchActivity.handAnimEnd.reset();
					glitchActivity.handLayout.setVisibility(0);
					glitchActivity.handLayout.setAnimation(glitchActivity.handAnimStart);
					glitchActivity.handAnimStart.start();
				}
				else {
					glitchActivity.moveHandLayout.setVisibility(8);
				}
				// The previous render session is released before a new one is assigned.
				GlitchActivity.filterSession.release();
				try {
					glitchActivity.selectedEffect = colorFilter;
					if (colorFilter == 0) {
						final Bitmap sourceBitmap = glitchActivity.sourceBitmap;
						final RenderBuilder builder = new BitmapRenderBuilder(sourceBitmap);
						final GlitchFilter filter = new GlitchFilter();
						if (!((List)builder.filters).contains(filter)) {
							filter.defaults = RenderDefaults.shared;
							((List)builder.filters).add(filter);
						}
						GlitchActivity.filterSession = builder.renderInto(glitchActivity.renderView);
					}
					else {
						final Bitmap sourceBitmap2 = glitchActivity.sourceBitmap;
						final RenderBuilder builder2 = new BitmapRenderBuilder(sourceBitmap2);
						// A null filter still renders, just without a filter added.
						final GlitchFilter filter2 = GlitchEffects.create(colorFilter, glitchActivity);
						if (filter2 != null && !((List)builder2.filters).contains(filter2)) {
							filter2.defaults = RenderDefaults.shared;
							((List)builder2.filters).add(filter2);
						}
						GlitchActivity.filterSession = builder2.renderInto(glitchActivity.renderView);
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				((GlitchActivity)this.num).helper.showAd();
				return;
			}
		}
	}

	/**
	 * Wraps the index: with 5 items, 5 becomes 0 and -1 becomes 4. With no items, a negative index
	 * ends up as -1.
	 */
	@Override
	public final void onPositionChanged(final int selectedPosition) {
		final CollageView collage = ((CollageActivity)this.num).collageView;
		collage.currentIndex = selectedPosition;
		if (collage.currentIndex >= collage.layers.size()) {
			collage.currentIndex = 0;
		}
		if (collage.currentIndex < 0) {
			collage.currentIndex = collage.layers.size() - 1;
		}
		collage.select(collage.selectedIndex);
		collage.applyLayout(collage.layoutSource, collage.currentIndex);
	}

	/**
	 * Invalidates only when a visible frame was actually hidden.
	 */
	@Override
	public final void onReset() {
		final PhotoEditorView view = ((EditorCallbacks)this.num).editorActivity.photoEditorView;
		final StickerFrame frame = view.handleFrame;
		if (frame != null && !frame.hidden) {
			frame.hidden = true;
			view.invalidate();
		}
	}

	/**
	 * Runs on any outcome. cancel(false) does not interrupt the future if it is already running.
	 */
	@Override
	public final void onComplete(final Task task) {
		((ScheduledFuture)this.num).cancel(false);
	}

	/**
	 * Role 12 releases the latch. Roles 19, 22 and any other value go to onSegmentationResult,
	 * which switches on cls again.
	 */
	@Override
	public final void onSuccess(final Object o) {
		switch (this.cls) {
			default: {
				this.onSegmentationResult((MLImageSegmentation)o);
				return;
			}
			case 22: {
				this.onSegmentationResult((MLImageSegmentation)o);
				return;
			}
			case 19: {
				this.onSegmentationResult((MLImageSegmentation)o);
				return;
			}
			case 12: {
				((CountDownLatch)this.num).countDown();
				return;
			}
		}
	}

	@Override
	public final void onCanceled() {
		((CountDownLatch)this.num).countDown();
	}

	@Override
	public final void onFailure(final Exception ex) {
		((CountDownLatch)this.num).countDown();
	}

	/**
	 * In the default role, the seek bar is reset to its midpoint, 100 of 200. Effects 0 to 4
	 * select indices 1 to 5, and any other value keeps the previous index.
	 */
	@Override
	public final void onPositionSelected(final int selectedEffect) {
		switch (this.cls) {
			default: {
				((PixActivity)this.num).refreshPreview();
				((PixActivity)this.num).adjustSeekBar.setMax(200);
				((PixActivity)this.num).adjustSeekBar.setProgress(100);
				if (selectedEffect == 0) {
					((PixActivity)this.num).selectedIndex = 1;
				}
				else if (selectedEffect == 1) {
					((PixActivity)this.num).selectedIndex = 2;
				}
				else if (selectedEffect == 2) {
					((PixActivity)this.num).selectedIndex = 3;
				}
				else if (selectedEffect == 3) {
					((PixActivity)this.num).selectedIndex = 4;
				}
				else if (selectedEffect == 4) {
					((PixActivity)this.num).selectedIndex = 5;
				}
				return;
			}
			// Effects 0 to 3 enable editing with modes 1 to 4 and show one tool layout each.
			// Effect 4 sets mode 0, turns editing off, hides all three layouts and hands touch to
			// MultiTouchListener.
			case 21: {
				if (selectedEffect == 0) {
					((EraserBgActivity)this.num).editor.setEditing(true);
					((EraserBgActivity)this.num).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.num).editor.setMODE(1);
					((EraserBgActivity)this.num).editor.invalidate();
					((EraserBgActivity)this.num).brushBar.setProgress(((EraserBgActivity)this.num).editor.getOffset() + 150);
					((EraserBgActivity)this.num).eraserLayout.setVisibility(0);
					((EraserBgActivity)this.num).autoLayout.setVisibility(8);
					((EraserBgActivity)this.num).lassoLayout.setVisibility(8);
				}
				else if (selectedEffect == 1) {
					((EraserBgActivity)this.num).editor.setEditing(true);
					((EraserBgActivity)this.num).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.num).editor.setMODE(2);
					((EraserBgActivity)this.num).editor.invalidate();
					((EraserBgActivity)this.num).offsetBar.setProgress(((EraserBgActivity)this.num).editor.getOffset() + 150);
					((EraserBgActivity)this.num).eraserLayout.setVisibility(8);
					((EraserBgActivity)this.num).autoLayout.setVisibility(0);
					((EraserBgActivity)this.num).lassoLayout.setVisibility(8);
				}
				else if (selectedEffect == 2) {
					((EraserBgActivity)this.num).editor.setEditing(true);
					((EraserBgActivity)this.num).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.num).editor.setMODE(3);
					((EraserBgActivity)this.num).editor.invalidate();
					((EraserBgActivity)this.num).extractBar.setProgress(((EraserBgActivity)this.num).editor.getOffset() + 150);
					((EraserBgActivity)this.num).eraserLayout.setVisibility(8);
					((EraserBgActivity)this.num).autoLayout.setVisibility(8);
					((EraserBgActivity)this.num).lassoLayout.setVisibility(0);
				}
				else if (selectedEffect == 3) {
					((EraserBgActivity)this.num).editor.setEditing(true);
					((EraserBgActivity)this.num).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.num).editor.setMODE(4);
					((EraserBgActivity)this.num).editor.invalidate();
					((EraserBgActivity)this.num).brushBar.setProgress(((EraserBgActivity)this.num).editor.getOffset() + 150);
					((EraserBgActivity)this.num).eraserLayout.setVisibility(0);
					((EraserBgActivity)this.num).autoLayout.setVisibility(8);
					((EraserBgActivity)this.num).lassoLayout.setVisibility(8);
				}
				else if (selectedEffect == 4) {
					((EraserBgActivity)this.num).editor.setEditing(false);
					((EraserBgActivity)this.num).mainLayout.setOnTouchListener(new TouchListener());
					((EraserBgActivity)this.num).editor.setMODE(0);
					((EraserBgActivity)this.num).editor.invalidate();
					((EraserBgActivity)this.num).eraserLayout.setVisibility(8);
					((EraserBgActivity)this.num).autoLayout.setVisibility(8);
					((EraserBgActivity)this.num).lassoLayout.setVisibility(8);
				}
				return;
			}
		}
	}

	/**
	 * Redrawing the bitmap first wipes the previous circle. radius = (1 + n/50) * baseRadius * 3,
	 * truncated to int. With baseRadius 10: n = 0 gives 30 and n = 50 gives 60.
	 */
	@Override
	public final void onFrame(final long n) {
		((BodyTaskState)this.num).canvas.drawBitmap(((BodyTaskState)this.num).placeholderBitmap, 0.0f, 0.0f, null);
		((BodyTaskState)this.num).radius = (int)((1.0f + n / 50.0f) * (((BodyTaskState)this.num).baseRadius * 3.0f));
		final Canvas canvas = ((BodyTaskState)this.num).canvas;
		// Integer division happens before widening, so an odd width such as 101 centres at 50.
		final float n2 = ((BodyTaskState)this.num).sourceBitmap.getWidth() / 2;
		final float n3 = ((BodyTaskState)this.num).sourceBitmap.getHeight() / 2;
		final BodyTaskState bodyTaskState = (BodyTaskState)this.num;
		canvas.drawCircle(n2, n3, bodyTaskState.radius, bodyTaskState.dashPaint);
	}

	/**
	 * Replaces the last handled sticker rather than stacking a new one on top.
	 */
	@Override
	public final void applyStyle(final StyleState styleState) {
		((EditorCallbacks)this.num).editorActivity.photoEditorView.getStickers().remove(((EditorCallbacks)this.num).editorActivity.photoEditorView.getLastHandlingSticker());
		final PhotoEditorActivity c = ((EditorCallbacks)this.num).editorActivity;
		c.photoEditorView.addSticker(new StyledTextSticker(c, styleState));
	}

	/**
	 * Schemes with ordinals 0 and 1 throw IllegalStateException. All others are delegated to the
	 * wrapped ImageDownloader.
	 */
	@Override
	public final InputStream getStream(final String s, final Object o) throws IOException {
		switch (ImageDownloader.Scheme.ofUri(s).ordinal()) {
			default: {
				return ((ImageDownloader)this.num).getStream(s, o);
			}
			case 0:
			case 1: {
				throw new IllegalStateException();
			}
		}
	}

	/**
	 * getResult rethrows an IOException raised by the task. Keys are checked in order:
	 * "registration_id", then "unregistered", then "error". "RST" maps to INSTANCE_ID_RESET. A
	 * null result, or a bundle with none of these keys, ends in SERVICE_NOT_AVAILABLE.
	 */
	@Override
	public final Object then(final Task task) throws Exception {
		final Object result = ((Task<?>) task).getResult(IOException.class);
		if (result == null) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		String string;
		if ((string = ((Bundle)result).getString("registration_id")) == null) {
			string = ((Bundle)result).getString("unregistered");
			if (string != null) {
				return string;
			}
			final String string2 = ((Bundle)result).getString("error");
			if ("RST".equals(string2)) {
				throw new IOException("INSTANCE_ID_RESET");
			}
			if (string2 != null) {
				throw new IOException(string2);
			}
			final String value = String.valueOf(result);
			// The new Throwable is there only to log a stack trace.
			Log.w("FirebaseInstanceId", "Unexpected response: " + value, new Throwable());
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		return string;
	}

	/**
	 * Only begins the transaction; the caller has to end it.
	 */
	public final Object beginDbTransaction() {
		((SQLiteDatabase)this.num).beginTransaction();
		return null;
	}

	/**
	 * True for "1" or a case-insensitive "true". A missing key gives false, because
	 * Boolean.parseBoolean(null) is false.
	 */
	public final boolean getBooleanParam(final String s) {
		final String stringParam = this.getStringParam(s);
		return "1".equals(stringParam) || Boolean.parseBoolean(stringParam);
	}

	/**
	 * 17: a push notification was opened; the app starts from its launcher screen.
	 */
	@Override
	public void notificationOpened(final JSONObject additionalData) {
		final Context context = (Context) this.num;
		final Intent intent = new Intent(context, com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
