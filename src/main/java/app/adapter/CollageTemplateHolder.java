/*
 * Binds one row of a template-category list. A tap stores the row's position as the selection on
 * EditorToolAdapter and hides the activity's stickers tab. It then loads that category's Datum
 * into the activity's sticker list through a new MediaAdapter. The adapter's items field is cast
 * to EditorCallbacks to reach the PhotoEditorActivity, so it must hold one for taps to work.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.StickerSelection;
import app.listeners2.EditorCallbacks;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;

public final class CollageTemplateHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public final ImageView image;
    public final ImageView selectedImage;
    public final EditorToolAdapter adapter;

    public CollageTemplateHolder(EditorToolAdapter toolAdapter, View itemView) {
        super(itemView);
        adapter = toolAdapter;
        image = itemView.findViewById(R.id.image);
        selectedImage = itemView.findViewById(com.talrovo.background_eraser.collage_maker.R.id.ivSelected);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EditorToolAdapter adapter = this.adapter;
        int oldPosition = adapter.selectedPosition;
        int adapterPosition = getAdapterPosition();
        // Set before the full refresh at the end, so every rebound row sees the new selection.
        adapter.selectedPosition = adapterPosition;
        EditorCallbacks stickerSelection = (EditorCallbacks) adapter.items;

        PhotoEditorActivity activity = stickerSelection.editorActivity;


        activity.stickersTab.setVisibility(View.GONE);
        // Show the stickers of the tapped template category
        for (int i = 0; i < activity.stickerData.getData().size(); i++) {
            // Only the index equal to the tapped position builds an adapter. With 5 categories and
            // a tap on row 2, only i = 2 matches. A position at or beyond the data size matches
            // nothing and leaves the sticker list unchanged.
            if (i == adapterPosition) {
                MediaAdapter mediaAdapter = new MediaAdapter(activity, (Datum) activity.stickerData.getData().get(adapterPosition), new StickerSelection(stickerSelection, i), 1);
                activity.stickerRecycler.setAdapter(mediaAdapter);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
