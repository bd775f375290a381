/*
 * Serves the compare button of seven editing screens. onTouch maps a press to showOriginal(true)
 * and a release or cancel to showOriginal(false), and showOriginal casts the stored activity to
 * the class that kind selects and changes that screen's views.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;
import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;

/**
 * Press-and-hold compare button: while the finger is down the screen shows the unedited image,
 * on release the edited one again. kind picks the screen: 1 Exposure, 2 Filter, 3 Neon,
 * 4 Overlay, 5 editor adjust panel, 6 Prisma, 7 Sketch.
 */
public final class CompareTouchListener implements View.OnTouchListener {
    public final Object activity;
    public final int kind;

    public CompareTouchListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            showOriginal(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            showOriginal(false);
        }
        // Every action is consumed, because a view that declines DOWN gets no UP.
        return true;
    }

    private void showOriginal(boolean original) {
        // INVISIBLE while the original is requested, VISIBLE otherwise; INVISIBLE keeps the hidden
        // view's place in the layout.
        int edited = original ? View.INVISIBLE : View.VISIBLE;
        switch (kind) {
            case 1:
                ((ExposureActivity) activity).mainImage.setVisibility(edited);
                break;
            case 2:
                ((FilterActivity) activity).mainImage.setVisibility(edited);
                break;
            case 3:
                NeonActivity.fontPreview.setVisibility(edited);
                ((NeonActivity) activity).backView.setVisibility(edited);
                break;
            case 4:
                ((OverlayActivity) activity).overlayView.setVisibility(edited);
                break;
            case 5: {
                PhotoEditorActivity editor = (PhotoEditorActivity) activity;
                // No views are toggled here: on release the adapter's current config is set again,
                // so the filter selected at that moment is the one shown.
                editor.editorController.filterView.setFilterWithConfig(original ? "" : editor.filterAdapter.getFilterConfig());
                break;
            }
            case 6: {
                PrismaActivity prisma = (PrismaActivity) activity;
                prisma.imageView.setImageBitmap(PrismaActivity.cachedBitmap);
                // The cached bitmap is loaded into the plain image view, which is shown on press
                // and set to GONE on release, while the GPU view does the opposite.
                prisma.imageView.setVisibility(original ? View.VISIBLE : View.GONE);
                prisma.gpuImageView.setVisibility(edited);
                break;
            }
            default:
                ((SketchActivity) activity).mainImageView.setVisibility(edited);
                break;
        }
    }
}
