/*
 * Ends the Prisma or Frame screen with a save, choosing the path by the kind fixed in the
 * constructor. Frame goes through EditorTask and returns at once. Prisma puts its bitmap in the
 * shared BitmapHolder and sets an OK result carrying a "done" message. It then starts the photo
 * editor only when serviceStatus is true, and always finishes itself.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;

import shared.BitmapHolder;

/**
 * Save button of the Prisma and Frame screens. Frame captures its layout through EditorTask;
 * Prisma hands back the last bitmap it showed (the source until a style is picked).
 */
public final class SaveClickListener implements View.OnClickListener {
    /**
     * 0 Prisma, 1 Frame.
     */
    public final int kind;
    /**
     * Typed as Object because it holds either activity; kind tells onClick which cast is valid.
     */
    public final Object activity;

    public SaveClickListener(PrismaActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public SaveClickListener(FrameActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // The return keeps the Frame path out of the Prisma steps below.
            new EditorTask((FrameActivity) activity).execute(new String[0]);
            return;
        }
        PrismaActivity prismaActivity = (PrismaActivity) activity;
        Bitmap result = prismaActivity.previewBitmap != null ? prismaActivity.previewBitmap : PrismaActivity.cachedBitmap;
        // When both bitmaps are null the holder keeps whatever bitmap it already had, and the
        // result is still set.
        if (result != null) {
            BitmapHolder.bitmap = result;
        }
        Intent intent = new Intent(prismaActivity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        // setResult comes before finish, so the caller receives RESULT_OK. The same intent serves
        // as the result data and, when started, as the launch intent.
        prismaActivity.setResult(Activity.RESULT_OK, intent);
        // Opened from Home, the editor is started on the result.
        if (prismaActivity.serviceStatus) {
            prismaActivity.startActivity(intent);
        }
        prismaActivity.finish();
    }
}
