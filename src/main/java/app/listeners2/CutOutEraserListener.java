/*
 * Click handler that opens the manual eraser on the current cut-out result.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;

public final class CutOutEraserListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        // The bitmap is handed over through a static field rather than the intent, so it must be
        // set before the start call.
        EraserBgActivity.cachedBitmap = cutOutActivity.resultBitmap;
        Intent intent = new Intent(cutOutActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromBgEraser");
        // Request code 1024 identifies the eraser's answer when it comes back to CutOutActivity's
        // onActivityResult.
        cutOutActivity.startActivityForResult(intent, 1024);
    }

    public CutOutEraserListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
