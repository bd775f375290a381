/*
 * Drives one row of a language picker. A tap moves the selection on EditorToolAdapter and rebinds
 * the old and new rows. It then applies the locale for the row's position, restarts from
 * SplashScreenActivity and dismisses the picker dialog. The adapter's source is cast to
 * LocaleSelectListener to get the owning activity and the dialog. That activity is then cast to
 * HomeActivity, so the picker must be opened from a HomeActivity. The order of the position checks
 * below fixes which row means which language and must match the order in which the rows are
 * listed.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.LocaleHelper;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity;

public final class LanguageViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public final ImageView flagImage;
    public final TextView flagText;
    public final View line;
    public final EditorToolAdapter adapter;

    public LanguageViewHolder(EditorToolAdapter toolAdapter, View itemView) {
        super(itemView);
        adapter = toolAdapter;
        ConstraintLayout clFlag;
        flagImage = itemView.findViewById(R.id.ivFlag);
        flagText = itemView.findViewById(R.id.tvFlag);
        line = itemView.findViewById(R.id.viewLine);
        clFlag = itemView.findViewById(R.id.clFlag);
        itemView.setTag(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        EditorToolAdapter adapter = this.adapter;
        int oldPosition = adapter.selectedPosition;
        adapter.selectedPosition = getAdapterPosition();
        // Only the previously selected row and the tapped row are rebound, not the whole list.
        adapter.notifyItemChanged(oldPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        app.common.LocaleSelectListener listener = (app.common.LocaleSelectListener) adapter.source;
        int adapterPosition = getAdapterPosition();
        Object owner = listener.activity;
        // Positions 0 to 20 each map to one language code; for example, position 4 passes "de" and
        // position 10 passes "ja". Any other position sets no locale but still restarts the
        // activity and closes the dialog.
        if (adapterPosition == 0) {
            LocaleHelper.setLocale((HomeActivity) owner, "en");
        } else if (adapterPosition == 1) {
            LocaleHelper.setLocale((HomeActivity) owner, "ar");
        } else if (adapterPosition == 2) {
            LocaleHelper.setLocale((HomeActivity) owner, "af");
        } else if (adapterPosition == 3) {
            LocaleHelper.setLocale((HomeActivity) owner, "zh");
        } else if (adapterPosition == 4) {
            LocaleHelper.setLocale((HomeActivity) owner, "de");
        } else if (adapterPosition == 5) {
            LocaleHelper.setLocale((HomeActivity) owner, "es");
        } else if (adapterPosition == 6) {
            LocaleHelper.setLocale((HomeActivity) owner, "fr");
        } else if (adapterPosition == 7) {
            LocaleHelper.setLocale((HomeActivity) owner, "hi");
        } else if (adapterPosition == 8) {
            LocaleHelper.setLocale((HomeActivity) owner, "in");
        } else if (adapterPosition == 9) {
            LocaleHelper.setLocale((HomeActivity) owner, "it");
        } else if (adapterPosition == 10) {
            LocaleHelper.setLocale((HomeActivity) owner, "ja");
        } else if (adapterPosition == 11) {
            LocaleHelper.setLocale((HomeActivity) owner, "ko");
        } else if (adapterPosition == 12) {
            LocaleHelper.setLocale((HomeActivity) owner, "ms");
        } else if (adapterPosition == 13) {
            LocaleHelper.setLocale((HomeActivity) owner, "nl");
        } else if (adapterPosition == 14) {
            LocaleHelper.setLocale((HomeActivity) owner, "pt");
        } else if (adapterPosition == 15) {
            LocaleHelper.setLocale((HomeActivity) owner, "ro");
        } else if (adapterPosition == 16) {
            LocaleHelper.setLocale((HomeActivity) owner, "ru");
        } else if (adapterPosition == 17) {
            LocaleHelper.setLocale((HomeActivity) owner, "sv");
        } else if (adapterPosition == 18) {
            LocaleHelper.setLocale((HomeActivity) owner, "th");
        } else if (adapterPosition == 19) {
            LocaleHelper.setLocale((HomeActivity) owner, "tr");
        } else if (adapterPosition == 20) {
            LocaleHelper.setLocale((HomeActivity) owner, "vi");
        }
        // Restart from the splash screen so the chosen language takes effect
        HomeActivity activity = (HomeActivity) owner;
        // The splash screen is started and the current HomeActivity finished so the app comes back
        // up under the new locale. The dialog is dismissed last.
        activity.startActivity(new Intent(activity, SplashScreenActivity.class));
        activity.finish();
        ((Dialog) listener.dialog).dismiss();
    }
}
