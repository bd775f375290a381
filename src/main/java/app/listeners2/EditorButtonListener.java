/*
 * Maps each editor button to a PhotoEditorActivity action by a kind fixed at construction; every
 * kind above 2 adds text.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

/**
 * The editor's top and panel buttons: 0 save (after the interstitial, if one is ready), 1 exit
 * (as Back), 2 show the sticker list again, 3 add a new text.
 */
public final class EditorButtonListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;
    public final int kind;

    public EditorButtonListener(PhotoEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.adHelper.showAd();
                activity.onSaveRequested(true);
                break;
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                // The add button is hidden before the sticker list slides up in its place.
                activity.addStickerButton.setVisibility(View.GONE);
                activity.slideUp(activity.stickerListLayout);
                break;
            default:
                // A new text must not replace the sticker selected before.
                activity.photoEditorView.setHandlingSticker(null);
                activity.showTextDialog();
                break;
        }
    }
}
