package app.editor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.w2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.EditorUtils;
import com.talrovo.background_eraser.collage_maker.Editor.EditText;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners.MultiListener;
import app.listeners2.ModeSwitchListener;

import app.adapter.DialogColorAdapter;
import app.adapter.SwatchColor;
import app.adapter.ColorPickListener;
import app.adapter.ColorSelectListener;
import app.adapter.EditToolAdapter;
import app.adapter.EditorToolAdapter;
import app.adapter.ShadowSelectListener;
import app.adapter.FontSelectListener;

import androidx.fragment.app.DialogFragment;

import app.textstyle.StyleState;

import compat.StatusBarHelper;
import androidx.core.content.ContextCompat;

import tasks.KeyboardRunnable;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import data.ShadowStyle;

/**
 * Full-screen dialog for adding or editing styled text. All choices live in textData and are
 * mirrored on previewTextView. Save hands textData to callback, so callback must be set before
 * save is tapped.
 */
public class AddTextDialog extends DialogFragment implements View.OnClickListener, FontSelectListener, ShadowSelectListener, ColorSelectListener, ColorPickListener {
    public EditText textEdit;
    public InputMethodManager inputMethodManager;
    public StyleState textData;
    public StyleListener callback;
    public ImageView setButton;
    public ImageView keyboardButton;
    public ImageView colorButton;
    public ImageView saveButton;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    public RelativeLayout fontLayout;
    public RecyclerView colorRecyclerView;
    public TextView sizeLabel;
    public TextView colorLabel;
    public TextView backgroundLabel;
    public TextView radiusLabel;
    public TextView widthLabel;
    public TextView heightLabel;
    public ScrollView settingsScrollView;
    public LinearLayout fontScrollLayout;
    public ConstraintLayout toolsLayout;
    public RecyclerView fontRecyclerView;
    public RecyclerView shadowRecyclerView;
    public TextView previewTextView;
    public CheckBox backgroundCheckBox;
    public SeekBar textSizeSeekBar;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    public SeekBar textOpacitySeekBar;
    public SeekBar backgroundOpacitySeekBar;
    public SeekBar radiusSeekBar;
    public RecyclerView backgroundRecyclerView;
    public EditToolAdapter fontAdapter;
    public EditToolAdapter shadowAdapter;
    public static final int defaultValue = 0;

    public AddTextDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // These flags go on the decor view before the layout is inflated.
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(2309);
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        View decorView = this.getDialog().getWindow().getDecorView();
        MultiListener insetsListener = new MultiListener(this, 26);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The dialog fills the window, and the transparent
            // drawable lets the fragment layout draw its own background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Copies textData onto the preview, the seek bars and the align buttons. Each field is applied
     * only when set, so zero or null values keep whatever the view already shows.
     */
    public final void applyStyle() {
        StyleState style;
        // With the background turned off, none of the colour, alpha or radius values are applied.
        if (this.textData.backgroundEnabled) {
            int backgroundColor = this.textData.backgroundColor;
            // A zero colour is skipped here, but the alpha and radius steps below still run with
            // it.
            if (backgroundColor != 0) {
                this.previewTextView.setBackgroundColor(backgroundColor);
            }

            style = this.textData;
            int alpha = style.backgroundAlpha;
            // Rebuilds the colour with the stored alpha. For example, alpha 128 on 0xFFFF0000
            // gives argb(128, 255, 0, 0), which is 0x80FF0000.
            if (alpha < 255) {
                this.previewTextView.setBackgroundColor(Color.argb(alpha, Color.red(style.backgroundColor), Color.green(this.textData.backgroundColor), Color.blue(this.textData.backgroundColor)));
            }

            // A rounded background replaces the flat colour set above. It carries the same
            // alpha-adjusted colour.
            if (this.textData.radius > 0) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(EditorUtils.dpToPx(this.requireContext(), this.textData.radius));
                style = this.textData;
                drawable.setColor(Color.argb(style.backgroundAlpha, Color.red(style.backgroundColor), Color.green(this.textData.backgroundColor), Color.blue(this.textData.backgroundColor)));
                this.previewTextView.setBackground(drawable);
            }
        }

        // Top and bottom use the same value. The height seek bar is moved to match.
        if (this.textData.paddingVertical > 0) {
            TextView preview = this.previewTextView;
            preview.setPadding(preview.getPaddingLeft(), this.textData.paddingVertical, this.previewTextView.getPaddingRight(), this.textData.paddingVertical);
            this.heightSeekBar.setProgress(this.textData.paddingVertical);
        }

        int paddingHorizontal = this.textData.paddingHorizontal;
        // The width seek bar keeps this value. The horizontal padding itself is set again from the
        // same field near the end of this method.
        if (paddingHorizontal > 0) {
            TextView preview = this.previewTextView;
            preview.setPadding(paddingHorizontal, preview.getPaddingTop(), this.textData.paddingHorizontal, this.previewTextView.getPaddingBottom());
            this.widthSeekBar.setProgress(this.textData.paddingHorizontal);
        }

        String text = this.textData.text;
        // A null text leaves both the preview and the editor as they are.
        if (text != null) {
            this.previewTextView.setText(text);
            this.textEdit.setText(this.textData.text);
        }

        if (this.textData.shader != null) {
            // The software layer is set before the shader is attached to the
            // text paint.
            this.previewTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.previewTextView.getPaint().setShader(this.textData.shader);
        }

        // Alignment holds a View.TEXT_ALIGNMENT value, which goes straight to setTextAlignment
        // below.
        int alignment = this.textData.alignment;
        if (alignment == View.TEXT_ALIGNMENT_CENTER) {
            this.alignCenterButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_center_select));
        } else if (alignment == View.TEXT_ALIGNMENT_TEXT_END) {
            this.alignRightButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_right_select));
        } else if (alignment == View.TEXT_ALIGNMENT_TEXT_START) {
            this.alignLeftButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_left_select));
        }

        this.previewTextView.setPadding(EditorUtils.dpToPx(this.getContext(), this.textData.paddingHorizontal), this.previewTextView.getPaddingTop(), EditorUtils.dpToPx(this.getContext(), this.textData.paddingHorizontal), this.previewTextView.getPaddingBottom());
        this.previewTextView.setTextColor(this.textData.textColor);
        this.previewTextView.setTextAlignment(this.textData.alignment);
        this.previewTextView.setTextSize(this.textData.textSize);
        EditorUtils.setFont(this.getContext(), this.previewTextView, this.textData.fontName);
        this.previewTextView.invalidate();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // With no incoming style, the dialog starts from these defaults: opaque white text, size
        // 30, centred, background off.
        if (this.textData == null) {
            StyleState defaults = new StyleState();
            defaults.textSize = 30;
            defaults.fontName = "36.ttf";
            defaults.textColor = Color.WHITE;
            defaults.textAlpha = 255;
            defaults.backgroundAlpha = 255;
            defaults.paddingHorizontal = 12;
            defaults.selectedColorIndex = 0;
            defaults.backgroundEnabled = false;
            defaults.radius = 8;
            defaults.alignment = View.TEXT_ALIGNMENT_CENTER;
            this.textData = defaults;
        }

        // Cutout mode can only be set from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(this.getDialog().getWindow().getAttributes());
        }

        this.textEdit = (EditText)view.findViewById(R.id.add_text_edit_text);
        this.keyboardButton = (ImageView)view.findViewById(R.id.image_view_keyboard);
        this.colorButton = (ImageView)view.findViewById(R.id.image_view_color);
        this.alignLeftButton = (ImageView)view.findViewById(R.id.imageViewAlignLeft);
        this.alignCenterButton = (ImageView)view.findViewById(R.id.imageViewAlignCenter);
        this.alignRightButton = (ImageView)view.findViewById(R.id.imageViewAlignRight);
        ImageView fontButton = (ImageView)view.findViewById(R.id.imageViewFont);
        this.setButton = (ImageView)view.findViewById(R.id.image_view_set);
        this.fontLayout = (RelativeLayout)view.findViewById(R.id.rlFont);
        this.sizeLabel = (TextView)view.findViewById(R.id.seekbarSize);
        this.colorLabel = (TextView)view.findViewById(R.id.seekbarColor);
        this.backgroundLabel = (TextView)view.findViewById(R.id.seekbarBackground);
        this.radiusLabel = (TextView)view.findViewById(R.id.seekbarRadius);
        this.widthLabel = (TextView)view.findViewById(R.id.seekbarWith);
        this.heightLabel = (TextView)view.findViewById(R.id.seekbarHeight);
        this.saveButton = (ImageView)view.findViewById(R.id.image_view_save_change);
        this.fontScrollLayout = (LinearLayout)view.findViewById(R.id.scroll_view_change_font_layout);
        this.toolsLayout = (ConstraintLayout)view.findViewById(R.id.linear_layout_edit_text_tools);
        this.fontRecyclerView = (RecyclerView)view.findViewById(R.id.rvFont);
        this.shadowRecyclerView = (RecyclerView)view.findViewById(R.id.rvShadow);
        this.textOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekbar_text_opacity);
        this.previewTextView = (TextView)view.findViewById(R.id.text_view_preview_effect);
        LinearLayout previewLayout = (LinearLayout)view.findViewById(R.id.linear_layout_preview);
        this.backgroundCheckBox = (CheckBox)view.findViewById(R.id.checkbox_background);
        this.widthSeekBar = (SeekBar)view.findViewById(R.id.seekbar_width);
        this.heightSeekBar = (SeekBar)view.findViewById(R.id.seekbar_height);
        this.backgroundOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekbar_background_opacity);
        this.textSizeSeekBar = (SeekBar)view.findViewById(R.id.seekbar_text_size);
        this.radiusSeekBar = (SeekBar)view.findViewById(R.id.seekbar_radius);
        this.settingsScrollView = (ScrollView)view.findViewById(R.id.svSet);
        this.colorRecyclerView = (RecyclerView)view.findViewById(R.id.rvColor);
        RecyclerView recyclerView = this.colorRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.colorRecyclerView.setAdapter(new DialogColorAdapter(this.getContext(), this, false));
        this.backgroundRecyclerView = (RecyclerView)view.findViewById(R.id.rvBg);
        recyclerView = this.backgroundRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.backgroundRecyclerView.setAdapter(new EditorToolAdapter(this.getContext(), this));
        this.textEdit.setTextFragment(this);
        ArrayList<ImageView> toolButtons = new ArrayList<>();
        toolButtons.add(this.keyboardButton);
        toolButtons.add(this.colorButton);
        toolButtons.add(this.saveButton);
        toolButtons.add(this.setButton);
        this.keyboardButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.alignLeftButton.setOnClickListener(this);
        this.alignCenterButton.setOnClickListener(this);
        this.setButton.setOnClickListener(this);
        this.alignRightButton.setOnClickListener(this);
        this.fontScrollLayout.setVisibility(View.GONE);
        this.widthSeekBar.setProgress(this.textData.paddingHorizontal);
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        this.inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The editor takes focus before the keyboard is shown, so typing goes to it.
        this.textEdit.requestFocus();
        this.textEdit.setTextSize(20.0F);
        this.textEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The keyboard opens as soon as the dialog appears.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        recyclerView = this.fontRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        Context fontContext = this.getContext();
        ArrayList fontList = EditorUtils.fontNames();
        EditToolAdapter fontToolAdapter = new EditToolAdapter(fontContext, fontList, 2);
        this.fontAdapter = fontToolAdapter;
        fontToolAdapter.valueFormat = this;
        this.fontRecyclerView.setAdapter(this.fontAdapter);
        recyclerView = this.shadowRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        Context shadowContext = this.getContext();
        ArrayList shadowList = StyleState.defaultShadows();
        EditToolAdapter shadowToolAdapter = new EditToolAdapter(shadowContext, shadowList, 3);
        this.shadowAdapter = shadowToolAdapter;
        shadowToolAdapter.valueFormat = this;
        this.shadowRecyclerView.setAdapter(this.shadowAdapter);
        // All six seek bars share one listener type. The second argument is different for each
        // bar.
        this.textOpacitySeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 0));
        this.textEdit.addTextChangedListener(new w2_2(this, 2));
        this.backgroundCheckBox.setOnCheckedChangeListener(new ModeSwitchListener(this, 1));
        this.widthSeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 1));
        this.heightSeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 2));
        this.backgroundOpacitySeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 3));
        this.textSizeSeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 4));
        this.radiusSeekBar.setOnSeekBarChangeListener(new SquareSeekListener(this, 5));
        String prefsName = "APP_EDITOR";
        // A stored keyboard height means the layout can be adjusted right away
        if (this.requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("height_of_keyboard", -1) > 0) {
            int keyboardHeight = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
            (new Handler()).post(new KeyboardRunnable(keyboardHeight, 4, this));
        }

        // This runs after the listeners are attached, so the seek bar positions it sets also reach
        // them.
        this.applyStyle();
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_color:
                // Showing the colour and font panel hides the keyboard and takes the editor out of
                // focus and out of view.
                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.fontScrollLayout.setVisibility(View.VISIBLE);
                this.fontLayout.setVisibility(View.VISIBLE);
                this.settingsScrollView.setVisibility(View.GONE);
                this.textEdit.setFocusable(false);
                this.textEdit.setFocusableInTouchMode(false);
                this.textEdit.setClickable(false);
                this.textEdit.setVisibility(View.GONE);
                // Both lists start from the same stored selectedColorIndex.
                this.shadowAdapter.selectedPosition = this.textData.selectedColorIndex;
                this.fontAdapter.selectedPosition = this.textData.selectedColorIndex;
                this.backgroundCheckBox.setChecked(this.textData.backgroundEnabled);
                this.backgroundCheckBox.setChecked(this.textData.backgroundEnabled);
                break;
            // Opens the settings panel. Each seek bar is loaded from textData first.
            case R.id.image_view_set:
                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.fontLayout.setVisibility(View.GONE);
                this.settingsScrollView.setVisibility(View.VISIBLE);
                this.fontScrollLayout.setVisibility(View.VISIBLE);
                this.textEdit.setFocusable(false);
                this.textEdit.setFocusableInTouchMode(false);
                this.textEdit.setClickable(false);
                this.textEdit.setVisibility(View.GONE);
                // Opacity bars run inverted: progress is 255 minus alpha. Alpha 255 gives progress
                // 0, and alpha 55 gives 200.
                this.backgroundOpacitySeekBar.setProgress(255 - this.textData.backgroundAlpha);
                this.textSizeSeekBar.setProgress(this.textData.textSize);
                this.radiusSeekBar.setProgress(this.textData.radius);
                this.widthSeekBar.setProgress(this.textData.paddingHorizontal);
                this.heightSeekBar.setProgress(this.textData.paddingVertical);
                this.textOpacitySeekBar.setProgress(255 - this.textData.textAlpha);
                this.backgroundCheckBox.setChecked(this.textData.backgroundEnabled);
                this.backgroundCheckBox.setChecked(this.textData.backgroundEnabled);
                break;
            case R.id.image_view_save_change:
                String text = this.textData.text;
                // An empty or null text does not add anything. The callback's onReset is called
                // instead.
                if (text != null && text.length() != 0) {
                    StyleState saved = this.textData;
                    // The measured preview size is stored with the style before the dialog is
                    // dismissed.
                    saved.measuredWidth = this.previewTextView.getMeasuredWidth();
                    saved = this.textData;
                    saved.measuredHeight = this.previewTextView.getMeasuredHeight();
                    this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    this.callback.applyStyle(this.textData);
                    this.dismiss();
                    break;
                }

                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.callback.onReset();
                this.dismiss();
                break;
            // Brings the editor back, makes it focusable and visible, and reopens the keyboard.
            case R.id.image_view_keyboard:
                this.textEdit.setFocusable(true);
                this.textEdit.setFocusableInTouchMode(true);
                this.textEdit.setClickable(true);
                this.textEdit.setVisibility(View.VISIBLE);
                this.textEdit.requestFocus();
                this.fontScrollLayout.setVisibility(View.GONE);
                this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.imageViewAlignRight:
                StyleState style;
                // The style changes only when it was center or left. Any other value is left as it
                // was and simply re-applied.
                if ((style = this.textData).alignment == View.TEXT_ALIGNMENT_CENTER || style.alignment == View.TEXT_ALIGNMENT_TEXT_START) {
                    style.alignment = View.TEXT_ALIGNMENT_TEXT_END;
                    this.alignLeftButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_left));
                    this.alignCenterButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_center));
                    this.alignRightButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_right_select));
                }

                this.previewTextView.setTextAlignment(this.textData.alignment);
                // Setting the text again makes the preview re-layout with the new alignment
                this.previewTextView.setText(this.previewTextView.getText().toString().trim() + " ");
                // Leading and trailing spaces are removed from the preview text along the way.
                this.previewTextView.setText(this.previewTextView.getText().toString().trim());
                break;
            case R.id.imageViewAlignLeft:
                // The style changes only when it was right or center.
                if ((style = this.textData).alignment == View.TEXT_ALIGNMENT_TEXT_END || style.alignment == View.TEXT_ALIGNMENT_CENTER) {
                    style.alignment = View.TEXT_ALIGNMENT_TEXT_START;
                    this.alignLeftButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_left_select));
                    this.alignCenterButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_center));
                    this.alignRightButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_right));
                }

                this.previewTextView.setTextAlignment(this.textData.alignment);
                this.previewTextView.setText(this.previewTextView.getText().toString().trim() + " ");
                this.previewTextView.setText(this.previewTextView.getText().toString().trim());
                break;
            case R.id.imageViewAlignCenter:
                // The style changes only when it was left or right.
                if ((style = this.textData).alignment == View.TEXT_ALIGNMENT_TEXT_START || style.alignment == View.TEXT_ALIGNMENT_TEXT_END) {
                    style.alignment = View.TEXT_ALIGNMENT_CENTER;
                    this.alignCenterButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_center_select));
                    this.alignLeftButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_left));
                    this.alignRightButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_format_align_right));
                }

                this.previewTextView.setTextAlignment(this.textData.alignment);
                this.previewTextView.setText(this.previewTextView.getText().toString().trim() + " ");
                this.previewTextView.setText(this.previewTextView.getText().toString().trim());
                break;
            default:
        }

    }

    @Override
    public final void onFontSelected(String fontName) {
        this.textData.fontName = fontName;
        EditorUtils.setFont(this.getContext(), this.previewTextView, fontName);
    }

    @Override
    public final void onShadowSelected(ShadowStyle shadow) {
        this.textData.shadow = shadow;
        this.previewTextView.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
    }

    @Override
    public final void onColorPicked(int position, SwatchColor item) {
        // A background colour turns the background on.
        this.textData.backgroundColor = item.color;
        this.textData.backgroundEnabled = true;
        this.backgroundCheckBox.setChecked(true);
        this.applyStyle();
    }

    @Override
    public final void onColorSelected(int position, SwatchColor item) {
        this.previewTextView.setTextColor(item.color);
        this.textData.textColor = item.color;
        this.previewTextView.getPaint().setShader(null);
        this.textData.shader = null;
    }
}
