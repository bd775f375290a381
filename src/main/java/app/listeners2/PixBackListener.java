package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PixActivity;

public final class PixBackListener implements View.OnClickListener {

    public final PixActivity activity;

    public PixBackListener(PixActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {

        PixActivity act1 = activity;


        // Same effect as the system back key, including any handling the activity overrides.
        act1.onBackPressed();
    }
}
