package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

/**
 * Shares the saved image through a chooser limited to the WhatsApp app.
 */
public final class WhatsAppShareClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public WhatsAppShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FacebookShareClickListener.shareTo(activity, "com.whatsapp");
    }
}
