/*
 * Routes a single object's callback interfaces (task results, list and tool selections, playback
 * frames, notification handlers) to one of several screens. The role is chosen by kind and acted
 * out on target, both set by the constructor that builds the instance. One group reads
 * notification fields from a Bundle, falling back from short "gcm.n." keys to long
 * "gcm.notification." keys and to localized string resources. Another group writes
 * image-segmentation and selection results into activity fields. Some of those results also go
 * into static fields (BitmapHolder.bitmap, ExposureActivity.pickedBitmap,
 * GlitchActivity.filterSession) that other screens can read. A default-built instance instead
 * releases a one-count latch on success, cancel or failure.
 */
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
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import callbacks.MultiCallback;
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
import app.adapter.ToolPositionListener;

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
 * Each instance plays one callback role, picked by kind, and target holds the object that role acts
 * on. Every callback casts target to the type it expects, so calling a callback that belongs to
 * another role throws ClassCastException.
 */
public final class ActionRouter implements Continuation, OnCompleteListener, OnSuccessListener,
OnFailureListener, OnCanceledListener, ImageDownloader, PlaybackListener, PositionListener, com.huawei.hmf.tasks.OnSuccessListener,
ToolPositionListener, FrameSelectListener, StyleListener, ImageLoadListener, com.onesignal.OneSignal.OSNotificationOpenedHandler, com.talrovo.background_eraser.collage_maker.utils.ColorSeekBar.OnColorChangeListener {

	// Selects which callback role this instance plays.
	public int kind;
	// The object the callbacks act on.
	public Object target;

	/**
	 * Delegates to the no-argument constructor, so the instance gets kind 12 and a new one-count
	 * CountDownLatch as target.
	 */
	public ActionRouter(final Object frameStyleFragment) {
		this();
	}

	/**
	 * Sets kind 5 and leaves target null, so it only configures the behavior. The getClass() call
	 * throws NullPointerException for a null argument before any setter runs. Each alpha distance
	 * is clamped to 0..1, so 0.1 and 0.6 pass through unchanged, and swipes are limited to the
	 * start-to-end direction.
	 */
	public ActionRouter(final SwipeDismissBehavior swipeDismissBehavior) {
		kind = 5;
		swipeDismissBehavior.getClass();
		swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
		swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
		swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
	}

	/**
	 * Delegates to the two-argument constructor with the ComponentDiscoveryService class object as
	 * target and kind 6.
	 */
	public ActionRouter(final int n) {
		this(ComponentDiscoveryService.class, 6);
	}

	/**
	 * Kind 11 is the notification-parameter role. The lookups below read a new Bundle built from
	 * the given one, so later puts or removes on the caller's Bundle do not change them.
	 */
	public ActionRouter(final Bundle bundle) {
		kind = 11;
		this.target = new Bundle(bundle);
	}

	/**
	 * Generic form: the caller picks the role directly, and target must be of the type that role's
	 * callbacks cast to.
	 */
	public ActionRouter(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 12 waits on a task outcome. onSuccess, onCanceled and onFailure each count the latch
	 * down once, and the count of 1 means whichever comes first releases the waiter.
	 */
	public ActionRouter() {
		kind = 12;
		this.target = new CountDownLatch(1);
	}

	/**
	 * Kind 13 holds a reflective Field. getClass() makes a null argument fail here instead of
	 * later.
	 */
	public ActionRouter(final Field reflectiveField) {
		kind = 13;
		reflectiveField.getClass();
		this.target = reflectiveField;
	}

	/**
	 * Static, so it needs no target. It is true only when "gcm.n.e" or its long form
	 * "gcm.notification.e" holds exactly "1". A missing key gives null, which does not equal "1".
	 */
	public static boolean hasEmergencyFlag(final Bundle bundle) {
		return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
	}

	/**
	 * Used only to shorten keys in log messages, for example "gcm.n.title" becomes "title". The 6
	 * is the length of "gcm.n.", and other keys are returned unchanged.
	 */
	public static String stripGcmPrefix(final String key) {
		if (key.startsWith("gcm.n.")) {
			return key.substring(6);
		}
		return key;
	}

	/**
	 * Returns null for a missing or empty value and for text that is not a decimal int. For
	 * example "12" gives 12, while "abc" or "99999999999" logs a warning and gives null. The
	 * capacity 38 is the length of the fixed message text.
	 */
	public final Integer getIntParam(final String key) {
		final String stringParam;
		if (TextUtils.isEmpty(stringParam = this.getStringParam(key))) {
			return null;
		}
		try {
			return Integer.parseInt(stringParam);
		}
		catch (NumberFormatException ex) {
			final String stripGcmPrefix = stripGcmPrefix(key);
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
	 * Parses the value as a JSON array. A missing or empty value, or text that is not a JSON
	 * array, gives null; the latter also logs a warning. The capacity 50 is the length of the
	 * fixed message text.
	 */
	public final JSONArray getJsonArrayParam(final String key) {
		final String stringParam;
		if (TextUtils.isEmpty(stringParam = this.getStringParam(key))) {
			return null;
		}
		try {
			return new JSONArray(stringParam);
		}
		catch (JSONException ex) {
			final String stripGcmPrefix = stripGcmPrefix(key);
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
	 * Lookup order: the literal value under key, then the string resource named by key + "_loc_key"
	 * in package packageName, formatted with key + "_loc_args". For example, "gcm.n.title" is tried, then
	 * "gcm.n.title_loc_key". The result is null when the key is absent, the resource is missing or
	 * the arguments are too few.
	 */
	public final String getLocalizedParam(final String packageName, final Resources resources, final String key) {
		final String stringParam;
		// A literal value always wins over the localized resource.
		if (!TextUtils.isEmpty(stringParam = this.getStringParam(key))) {
			return stringParam;
		}
		final String locKey;
		// Without a "_loc_key" entry there is nothing to resolve, so the caller's default applies.
		if (TextUtils.isEmpty(locKey = this.getStringParam(String.valueOf(key).concat("_loc_key")))) {
			return null;
		}
		// getIdentifier returns 0 when no string resource with that name exists in packageName.
		final int identifier = resources.getIdentifier(locKey, "string", packageName);
		if (identifier == 0) {
			final String stripGcmPrefix = stripGcmPrefix(String.valueOf(key).concat("_loc_key"));
			final StringBuilder sb = new StringBuilder(49 + String.valueOf(stripGcmPrefix).length() + String.valueOf(key).length());
			sb.append(stripGcmPrefix);
			sb.append(" resource not found: ");
			sb.append(key);
			sb.append(" Default value will be used.");
			Log.w("NotificationParams", sb.toString());
			return null;
		}
		// Each array element is turned into text with optString, so numeric arguments such as [3]
		// are passed as the string "3".
		final JSONArray jsonArrayParam = this.getJsonArrayParam(String.valueOf(key).concat("_loc_args"));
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
		// With no "_loc_args" the resource is returned unformatted, even if it contains format
		// specifiers.
		if (array == null) {
			return resources.getString(identifier);
		}
		try {
			// Formatting throws MissingFormatArgumentException when the template needs more
			// arguments than given. For example "%1$s and %2$s" with ["a"] is logged and gives
			// null.
			return resources.getString(identifier, array);
		}
		catch (MissingFormatArgumentException ex) {
			final String shortKey = stripGcmPrefix(key);
			final String argsText = Arrays.toString(array);
			final StringBuilder sb = new StringBuilder(58 + String.valueOf(shortKey).length() + String.valueOf(argsText).length());
			sb.append("Missing format argument for ");
			sb.append(shortKey);
			sb.append(": ");
			sb.append(argsText);
			sb.append(" Default value will be used.");
			Log.w("NotificationParams", sb.toString(), ex);
			return null;
		}
	}

	public final String getStringParam(String key) {
		// Falls back to the long "gcm.notification." form of a "gcm.n." key.
		final String replace = (((Bundle)this.target).containsKey(key) || !key.startsWith("gcm.n.")) ? key : key.replace("gcm.n.", "gcm.notification.");
		// The long form replaces the key only when it is actually present, so a key found under
		// neither form reads null from the original key.
		if (((Bundle)this.target).containsKey(replace)) {
			key = replace;
		}
		return ((Bundle)this.target).getString(key);
	}

	/**
	 * Casts target to DoubleActivity and tints its image view.
	 */
	public final void applyColorTint(final int tint) {
		final ImageView imageView = ((DoubleActivity)this.target).imageView;
		final int red = Color.red(tint);
		final int green = Color.green(tint);
		final int blue = Color.blue(tint);
		final ColorMatrix colorMatrix = new ColorMatrix();
		// Scales each channel by the tint's own component over 255, with no offsets, and leaves
		// alpha as is. For tint 0xFF8000 the result is red ×1.0, green ×128/255 (about 0.5) and
		// blue ×0, so the image keeps only its warm tones. The tint's alpha byte is ignored.
		colorMatrix.set(new float[] { red / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, green / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, blue / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f });
		imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	/**
	 * kind 19 serves CutOutActivity, kind 22 ExposureActivity, and any other value MotionActivity.
	 * On a null result target is also used as a Context for the "Fail" toast.
	 */
	public final void onSegmentationResult(final MLImageSegmentation mlImageSegmentation) {
		switch (this.kind) {
			default: {
				// In the MotionActivity role the foreground is also published in the static
				// BitmapHolder.bitmap, even when it is null.
				if (mlImageSegmentation != null) {
					((MotionActivity)this.target).foregroundBitmap = mlImageSegmentation.getForeground();
					BitmapHolder.bitmap = ((MotionActivity)this.target).foregroundBitmap;
					// The motion bitmap, the hasForeground flag and the refresh(0, 0) redraw
					// change only when a foreground bitmap was actually returned.
					if (((MotionActivity)this.target).foregroundBitmap != null) {
						((MotionActivity)this.target).motionBitmap = ((MotionActivity)this.target).foregroundBitmap;
						((MotionActivity)this.target).hasForeground = true;
						Color.parseColor("#FFFFFF");
						((MotionActivity)this.target).refresh(0, 0);
					}
				}
				else {
					// target must be a Context here; the application context is used for the
					// toast.
					Toast.makeText(((Context)this.target).getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			case 19: {
				if (mlImageSegmentation != null) {
					((CutOutActivity)this.target).resultBitmap = mlImageSegmentation.getForeground();
					// The same bitmap is stored in the activity, in BitmapHolder.bitmap and in the
					// result view.
					final Bitmap a = BitmapHolder.bitmap = ((CutOutActivity)this.target).resultBitmap;
					((CutOutActivity)this.target).resultImageView.setImageBitmap(a);
					((CutOutActivity)this.target).resultImageView.setAdjustViewBounds(true);
					return;
				}
				Toast.makeText(((Context)this.target).getApplicationContext(), ((Context)this.target).getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
				return;
			}
			case 22: {
				if (mlImageSegmentation != null) {
					// The foreground goes into a static field, so it outlives this activity
					// instance.
					ExposureActivity.pickedBitmap = mlImageSegmentation.getForeground();
					((ExposureActivity)this.target).filterImage.setImageBitmap(ExposureActivity.pickedBitmap);
					((ExposureActivity)this.target).filterImage.setBackgroundColor(Color.WHITE);
					((ExposureActivity)this.target).filterImage.setColorFilter(ColorFilters.adjustSaturation(-100));

					((ExposureActivity)this.target).currentBitmap = Bitmap.createBitmap(((ExposureActivity)this.target).filterImage.getWidth(), ((ExposureActivity)this.target).filterImage.getHeight(), Bitmap.Config.ARGB_8888);
					((ExposureActivity)this.target).filterImage.draw(new Canvas(((ExposureActivity)this.target).currentBitmap));
					((ExposureActivity)this.target).compareImage.setImageBitmap(((ExposureActivity)this.target).currentBitmap);
					((ExposureActivity)this.target).applyEffect();
					((ExposureActivity)this.target).filterImage.setVisibility(View.GONE);
					return;
				}
				Toast.makeText(((Context)this.target).getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	/**
	 * Keeps only "from" and keys that start with "google.c.a." and drops everything else. For
	 * example {from, google.c.a.e, gcm.n.title} becomes {from, google.c.a.e}. Keys are iterated on
	 * the source Bundle and removed from the copy, so the loop never changes the collection it
	 * walks.
	 */
	public final Bundle copyCustomData() {
		final Bundle bundle = new Bundle((Bundle) this.target);
		for (final String key : ((Bundle) this.target).keySet()) {
			boolean keep;
			if (!key.startsWith("google.c.a.") && !key.equals("from")) {
				keep = false;
			}
			else {
				keep = true;
			}
			if (!keep) {
				bundle.remove(key);
			}
		}
		return bundle;
	}

	/**
	 * Playback start for a BodyTaskState target. The placeholder is drawn before it may be
	 * recycled, because drawing a recycled bitmap throws.
	 */
	@Override
	public final void onStart() {
		((BodyTaskState)this.target).canvas.drawBitmap(((BodyTaskState)this.target).placeholderBitmap, 0.0f, 0.0f, null);
		// Unless keepBitmap is set, the placeholder is recycled and the overlay is shown. onStop
		// rebuilds the placeholder when it finds it recycled.
		if (!((BodyTaskState)this.target).keepBitmap) {
			((BodyTaskState)this.target).placeholderBitmap.recycle();
			((BodyTaskState)this.target).overlayView.setVisibility(View.VISIBLE);
		}
		((BodyTaskState)this.target).scaleImage.invalidate();
		((BodyTaskState)this.target).scaleImage.setOnTouchInterface((BodyTaskState)this.target);
	}

	/**
	 * Re-creates a mutable placeholder from resultBitmap when onStart recycled it, so the next
	 * onStart or onFrame has a usable bitmap. Touch handling is removed for the stopped state.
	 */
	@Override
	public final void onStop() {
		if (((BodyTaskState)this.target).placeholderBitmap.isRecycled()) {
			((BodyTaskState)this.target).placeholderBitmap = ((BodyTaskState)this.target).resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		((BodyTaskState)this.target).scaleImage.setOnTouchInterface(null);
	}

	/**
	 * Casts target to ProfileActivity and shows the bitmap in its profile image.
	 */
	@Override
	public final void onBitmapReady(final Bitmap imageBitmap) {
		((ProfileActivity)this.target).profileImage.setImageBitmap(imageBitmap);
	}

	@Override
	public final void onItemSelected(final int position) {
		switch (this.kind) {
			default: {
				// In the MirrorActivity role, positions 0 to 14 each set mirrorMode equal to the
				// position. Each one clears initialized and redraws the mirror from the source
				// image. Any other position changes nothing.
				if (position == 0) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 0;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 1) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 1;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 2) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 2;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 3) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 3;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 4) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 4;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 5) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 5;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 6) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 6;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 7) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 7;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 8) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 8;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 9) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 9;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 10) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 10;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 11) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 11;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 12) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 12;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 13) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 13;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				else if (position == 14) {
					((MirrorActivity)this.target).mirrorView.mirrorMode = 14;
					((MirrorActivity)this.target).mirrorView.initialized = false;
					((MirrorActivity)this.target).mirrorView.drawMirror(((MirrorActivity)this.target).sourceImage, ((MirrorActivity)this.target).targetImage, true);
				}
				return;
			}
			// Each frame choice first clears any color tint and resets the color bar to 100.
			case 23: {
				((FrameActivity)this.target).ivProfile.setColorFilter(Color.TRANSPARENT);
				((FrameActivity)this.target).sbColor.setProgress(100);
				// Reads only the first Datum, and get(position) throws
				// IndexOutOfBoundsException for an index past the product list.
				final String preview = ((ProductDetail)((Datum)((FrameActivity)this.target).ringModel.getData().get(0)).getProductDetails().get(position)).getPreview();
				Log.e("ContentValues", "selFrame: " + ((ProductDetail)((Datum)((FrameActivity)this.target).ringModel.getData().get(0)).getProductDetails().get(position)).getPreview());
				final String frameUrl = FreeLabApp.imageBaseUrl + preview;
				// Position 0 opens the system image picker with request code 20 instead of loading
				// a preview. The preview lookup above still runs for it, so index 0 must exist in
				// the product list.
				if (position == 0) {
					final Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					((FrameActivity)this.target).startActivityForResult(intent, 20);
				}
				else {
					final FrameActivity frameActivity = (FrameActivity)this.target;
					// Loads the preview from imageBaseUrl plus the preview path into ivGone, hands
					// the result to a MultiCallback built with request code 20, and then shows an
					// ad.
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(frameUrl, frameActivity.ivGone, frameActivity.imageOptions, new MultiCallback(frameActivity, 20));
					((FrameActivity)this.target).helper.showAd();
				}
				return;
			}

			case 24: {
				// Logging indexes the first Datum by position, so an out-of-range position throws
				// before any state changes.
				Log.e("ContentValues", "selFrame: " + ((ProductDetail)((Datum)((GlitchActivity)this.target).ringModel.getData().get(0)).getProductDetails().get(position)).getPreview());
				final GlitchActivity glitchActivity = (GlitchActivity)this.target;
				final int[] noHintEffects = GlitchEffects.noHintEffects;
				final int length = noHintEffects.length;
				int i = 0;
				int listed = 0;
				// listed becomes 1 when position is listed in noHintEffects. In that case the hand
				// hint stays hidden.
				while (i < length) {
					if (noHintEffects[i] == position) {
						listed = 1;
					}
					++i;
				}
				if (listed == 0) {
					glitchActivity.moveHandLayout.setVisibility(View.VISIBLE);
					glitchActivity.handAnimStart.reset();
					glitchActivity.handAnimEnd.reset();
					glitchActivity.handLayout.setVisibility(View.VISIBLE);
					glitchActivity.handLayout.setAnimation(glitchActivity.handAnimStart);
					glitchActivity.handAnimStart.start();
				}
				else {
					glitchActivity.moveHandLayout.setVisibility(View.GONE);
				}
				// The static session is released before a new session is stored in the same field,
				// so only one render session is live.
				GlitchActivity.filterSession.release();
				try {
					// The choice is recorded before rendering, so it stays set even if building
					// the filter throws below.
					glitchActivity.selectedEffect = position;
					// Position 0 uses a plain GlitchFilter. Other positions ask
					// GlitchEffects.create, and a null result leaves the builder with no filter,
					// so the source renders unfiltered.
					if (position == 0) {
						final Bitmap sourceBitmap = glitchActivity.sourceBitmap;
						final RenderBuilder builder = new BitmapRenderBuilder(sourceBitmap);
						final GlitchFilter filter = new GlitchFilter();
						// On a fresh builder the contains check only keeps the filter from being
						// added twice. Shared render defaults are attached before the filter joins
						// the chain.
						if (!((List)builder.filters).contains(filter)) {
							filter.defaults = RenderDefaults.shared;
							((List)builder.filters).add(filter);
						}
						GlitchActivity.filterSession = builder.renderInto(glitchActivity.renderView);
					}
					else {
						final Bitmap sourceBitmap = glitchActivity.sourceBitmap;
						final RenderBuilder builder = new BitmapRenderBuilder(sourceBitmap);
						final GlitchFilter filter = GlitchEffects.create(position, glitchActivity);
						if (filter != null && !((List)builder.filters).contains(filter)) {
							filter.defaults = RenderDefaults.shared;
							((List)builder.filters).add(filter);
						}
						GlitchActivity.filterSession = builder.renderInto(glitchActivity.renderView);
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				((GlitchActivity)this.target).helper.showAd();
				return;
			}
		}
	}

	@Override
	public final void onPositionChanged(final int selectedPosition) {
		// Casts target to CollageActivity and works on its collage view.
		final CollageView collage = ((CollageActivity)this.target).collageView;
		collage.currentIndex = selectedPosition;
		// Wraps the index to the other end of the layer list. With 4 layers, 4 becomes 0 and -1
		// becomes 3. With no layers, any index of 0 or more becomes 0.
		if (collage.currentIndex >= collage.layers.size()) {
			collage.currentIndex = 0;
		}
		if (collage.currentIndex < 0) {
			collage.currentIndex = collage.layers.size() - 1;
		}
		// Re-selects selectedIndex, not the new currentIndex, and then lays out the collage source
		// at the wrapped index.
		collage.select(collage.selectedIndex);
		collage.applyLayout(collage.layoutSource, collage.currentIndex);
	}

	@Override
	public final void onReset() {
		// Target is an EditorCallbacks holding the editor activity.
		final PhotoEditorView view = ((EditorCallbacks)this.target).editorActivity.photoEditorView;
		final StickerFrame frame = view.handleFrame;
		// Hides the sticker handle frame and redraws only when a visible frame exists, so repeated
		// resets do nothing.
		if (frame != null && !frame.hidden) {
			frame.hidden = true;
			view.invalidate();
		}
	}

	/**
	 * Casts target to ScheduledFuture. Passing false cancels the scheduled work without
	 * interrupting it if it is already running.
	 */
	@Override
	public final void onComplete(final Task task) {
		((ScheduledFuture)this.target).cancel(false);
	}

	/**
	 * Role 12 releases the latch. Roles 19, 22 and any other value go to onSegmentationResult,
	 * which switches on kind again.
	 */
	@Override
	public final void onSuccess(final Object result) {
		switch (this.kind) {
			default: {
				// result must be an MLImageSegmentation or null, or the cast throws
				// ClassCastException.
				this.onSegmentationResult((MLImageSegmentation)result);
				return;
			}
			case 22: {
				this.onSegmentationResult((MLImageSegmentation)result);
				return;
			}
			case 19: {
				this.onSegmentationResult((MLImageSegmentation)result);
				return;
			}
			case 12: {
				((CountDownLatch)this.target).countDown();
				return;
			}
		}
	}

	/**
	 * Releasing the latch on cancel and failure as well as success means a waiter is never left
	 * blocked on any outcome.
	 */
	@Override
	public final void onCanceled() {
		((CountDownLatch)this.target).countDown();
	}

	@Override
	public final void onFailure(final Exception ex) {
		((CountDownLatch)this.target).countDown();
	}

	@Override
	public final void onPositionSelected(final int selectedEffect) {
		// The default role is PixActivity: the preview is refreshed and the seek bar is centred,
		// with progress 100 of a maximum of 200.
		switch (this.kind) {
			default: {
				((PixActivity)this.target).refreshPreview();
				((PixActivity)this.target).adjustSeekBar.setMax(200);
				((PixActivity)this.target).adjustSeekBar.setProgress(100);
				// Maps positions 0 to 4 to selectedIndex 1 to 5, so selectedIndex is one-based.
				// Other positions keep the previous index.
				if (selectedEffect == 0) {
					((PixActivity)this.target).selectedIndex = 1;
				}
				else if (selectedEffect == 1) {
					((PixActivity)this.target).selectedIndex = 2;
				}
				else if (selectedEffect == 2) {
					((PixActivity)this.target).selectedIndex = 3;
				}
				else if (selectedEffect == 3) {
					((PixActivity)this.target).selectedIndex = 4;
				}
				else if (selectedEffect == 4) {
					((PixActivity)this.target).selectedIndex = 5;
				}
				return;
			}
			// EraserBgActivity role. Positions 0 to 3 turn editing on with modes 1 to 4 and remove
			// the layout's touch listener, so touches reach the editor. Each sets its own bar to
			// offset + 150, so an offset of -30 gives progress 120. Modes 1 and 4 both show the
			// eraser layout with the brush bar.
			case 21: {
				if (selectedEffect == 0) {
					((EraserBgActivity)this.target).editor.setEditing(true);
					((EraserBgActivity)this.target).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.target).editor.setMODE(1);
					((EraserBgActivity)this.target).editor.invalidate();
					((EraserBgActivity)this.target).brushBar.setProgress(((EraserBgActivity)this.target).editor.getOffset() + 150);
					((EraserBgActivity)this.target).eraserLayout.setVisibility(View.VISIBLE);
					((EraserBgActivity)this.target).autoLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).lassoLayout.setVisibility(View.GONE);
				}
				else if (selectedEffect == 1) {
					((EraserBgActivity)this.target).editor.setEditing(true);
					((EraserBgActivity)this.target).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.target).editor.setMODE(2);
					((EraserBgActivity)this.target).editor.invalidate();
					((EraserBgActivity)this.target).offsetBar.setProgress(((EraserBgActivity)this.target).editor.getOffset() + 150);
					((EraserBgActivity)this.target).eraserLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).autoLayout.setVisibility(View.VISIBLE);
					((EraserBgActivity)this.target).lassoLayout.setVisibility(View.GONE);
				}
				else if (selectedEffect == 2) {
					((EraserBgActivity)this.target).editor.setEditing(true);
					((EraserBgActivity)this.target).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.target).editor.setMODE(3);
					((EraserBgActivity)this.target).editor.invalidate();
					((EraserBgActivity)this.target).extractBar.setProgress(((EraserBgActivity)this.target).editor.getOffset() + 150);
					((EraserBgActivity)this.target).eraserLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).autoLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).lassoLayout.setVisibility(View.VISIBLE);
				}
				else if (selectedEffect == 3) {
					((EraserBgActivity)this.target).editor.setEditing(true);
					((EraserBgActivity)this.target).mainLayout.setOnTouchListener(null);
					((EraserBgActivity)this.target).editor.setMODE(4);
					((EraserBgActivity)this.target).editor.invalidate();
					((EraserBgActivity)this.target).brushBar.setProgress(((EraserBgActivity)this.target).editor.getOffset() + 150);
					((EraserBgActivity)this.target).eraserLayout.setVisibility(View.VISIBLE);
					((EraserBgActivity)this.target).autoLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).lassoLayout.setVisibility(View.GONE);
				}
				else if (selectedEffect == 4) {
					((EraserBgActivity)this.target).editor.setEditing(false);
					((EraserBgActivity)this.target).mainLayout.setOnTouchListener(new TouchListener());
					((EraserBgActivity)this.target).editor.setMODE(0);
					((EraserBgActivity)this.target).editor.invalidate();
					((EraserBgActivity)this.target).eraserLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).autoLayout.setVisibility(View.GONE);
					((EraserBgActivity)this.target).lassoLayout.setVisibility(View.GONE);
				}
				return;
			}
		}
	}

	/**
	 * Draws each playback frame for a BodyTaskState target. The placeholder is redrawn first,
	 * which paints over the previous frame's circle.
	 */
	@Override
	public final void onFrame(final long n) {
		((BodyTaskState)this.target).canvas.drawBitmap(((BodyTaskState)this.target).placeholderBitmap, 0.0f, 0.0f, null);
		((BodyTaskState)this.target).radius = (int)((1.0f + n / 50.0f) * (((BodyTaskState)this.target).baseRadius * 3.0f));
		final Canvas canvas = ((BodyTaskState)this.target).canvas;
		// The integer halving happens before the float conversion, so an odd width of 101 gives a
		// centre of 50.
		final float centerX = ((BodyTaskState)this.target).sourceBitmap.getWidth() / 2;
		final float centerY = ((BodyTaskState)this.target).sourceBitmap.getHeight() / 2;
		final BodyTaskState bodyTaskState = (BodyTaskState)this.target;
		canvas.drawCircle(centerX, centerY, bodyTaskState.radius, bodyTaskState.dashPaint);
	}

	/**
	 * Replaces rather than adds. The sticker last handled is removed, and a new styled text
	 * sticker built from styleState is added in its place.
	 */
	@Override
	public final void applyStyle(final StyleState styleState) {
		((EditorCallbacks)this.target).editorActivity.photoEditorView.getStickers().remove(((EditorCallbacks)this.target).editorActivity.photoEditorView.getLastHandlingSticker());
		final PhotoEditorActivity activity = ((EditorCallbacks)this.target).editorActivity;
		activity.photoEditorView.addSticker(new StyledTextSticker(activity, styleState));
	}

	/**
	 * Schemes with ordinals 0 and 1 throw IllegalStateException. All others are delegated to the
	 * wrapped ImageDownloader.
	 */
	@Override
	public final InputStream getStream(final String imageUri, final Object extra) throws IOException {
		switch (ImageDownloader.Scheme.ofUri(imageUri).ordinal()) {
			default: {
				return ((ImageDownloader)this.target).getStream(imageUri, extra);
			}
			case 0:
			case 1: {
				throw new IllegalStateException();
			}
		}
	}

	@Override
	public final Object then(final Task task) throws Exception {
		// getResult(IOException.class) rethrows an IOException that failed the task as it is, and
		// wraps other failures in RuntimeExecutionException.
		final Object result = ((Task<?>) task).getResult(IOException.class);
		if (result == null) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		String string;
		// Order of checks: registration_id is returned, then an "unregistered" value is returned
		// in its place. After that, error "RST" maps to INSTANCE_ID_RESET and any other error text
		// becomes the exception message. A Bundle with none of these is logged and reported as
		// SERVICE_NOT_AVAILABLE.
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
			// The new Throwable adds a stack trace to the warning without throwing it.
			Log.w("FirebaseInstanceId", "Unexpected response: " + value, new Throwable());
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		return string;
	}

	/**
	 * Starts a transaction on the target SQLiteDatabase. The caller is responsible for marking it
	 * successful and ending it.
	 */
	public final Object beginDbTransaction() {
		((SQLiteDatabase)this.target).beginTransaction();
		return null;
	}

	public final boolean getBooleanParam(final String key) {
		final String stringParam = this.getStringParam(key);
		// True for "1" or any case of "true", so "TRUE" gives true while "yes" gives false. A
		// missing key gives false, since parseBoolean(null) is false.
		return "1".equals(stringParam) || Boolean.parseBoolean(stringParam);
	}

	/**
	 * 17: a push notification was opened; the app starts from its launcher screen.
	 */
	@Override
	public void notificationOpened(final JSONObject additionalData) {
		final Context context = (Context) this.target;
		final Intent intent = new Intent(context, com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity.class);
		// NEW_TASK is needed because target may be a non-Activity Context, and starting an
		// activity from one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
