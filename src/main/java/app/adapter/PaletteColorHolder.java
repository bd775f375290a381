/*
 * Wires one palette row to the portrait screen. A tap moves the adapter's selection and refreshes
 * the old and new rows. It then either toggles the screen between PRO and FREE with a rebuilt
 * adapter, or applies the row's two colours to the screen's views. The adapter supplies the shared
 * state (selectedPosition, palettes, secondaries, listener), and the screen supplies processing,
 * segmentationMode, colorList and the views being coloured.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorTool;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * A palette row. Clicks require the adapter's listener to be a PortraitActivity, otherwise the
 * casts throw.
 */
public final class PaletteColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Looked up once in the constructor and kept for binding; the click handler reads none of
     * them.
     */
    public final ImageView colorView1, refreshView, colorView2;
    public final View dotsView;
    public final RoundedFrameLayout frame;
    public final PaletteColorAdapter adapter;

    /**
     * The holder itself is the click listener, so one holder serves one row view for its lifetime.
     */
    public PaletteColorHolder(PaletteColorAdapter adapter, final View itemView){
        super(itemView);
        this.adapter = adapter;
        colorView1 = itemView.findViewById(R.id.ivColor1);
        refreshView = itemView.findViewById(R.id.ivRefresh);
        dotsView = itemView.findViewById(R.id.vDots);
        colorView2 = itemView.findViewById(R.id.ivColor2);
        frame = itemView.findViewById(R.id.rfLayout);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Saved before it is overwritten so the previously highlighted row can be refreshed below.
        int preSelected = adapter.selectedPosition;
        adapter.selectedPosition = getAdapterPosition();
        // Both the old and the new row are refreshed, so the highlight moves without a full
        // rebind.
        adapter.notifyItemChanged(preSelected);
        // When the same row is tapped twice, both calls name the same position and that row is
        // simply rebound once more.
        adapter.notifyItemChanged(adapter.selectedPosition);
        // Both lists are read before the position check, so palettes and secondaries need an entry
        // at every position, position 0 included.
        TintColor tintColor = (TintColor) adapter.palettes.get(adapter.selectedPosition);
        SecondaryColor secondaryColor = (SecondaryColor) adapter.secondaries.get(adapter.selectedPosition);
        // Position 0 is a toggle, not a colour. It flips processing, switches segmentationMode
        // between PRO and FREE, and installs a fresh adapter built for that mode.
        if(getAdapterPosition() == 0){
            // processing and segmentationMode always flip together here: true goes with FREE and
            // false with PRO, and the new adapter gets true only for PRO. After setAdapter the
            // list uses the new adapter, while this holder's adapter field still refers to the old
            // one.
            if(((PortraitActivity)adapter.listener).processing){
                ((PortraitActivity)adapter.listener).processing = false;
                ((PortraitActivity)adapter.listener).segmentationMode = EditorTool.PRO;
                ((PortraitActivity)adapter.listener).colorList.setAdapter(new PaletteColorAdapter((PortraitActivity)adapter.listener,(PortraitActivity)adapter.listener,true));
            }else {
                ((PortraitActivity)adapter.listener).processing = true;
                ((PortraitActivity)adapter.listener).segmentationMode = EditorTool.FREE;
                ((PortraitActivity)adapter.listener).colorList.setAdapter(new PaletteColorAdapter((PortraitActivity)adapter.listener,(PortraitActivity)adapter.listener,false));
            }
        }else {
            // PRO tints the background and style views with the TintColor and fills the layout
            // with the SecondaryColor; FREE swaps the two. Any other mode applies nothing.
            if(((PortraitActivity)adapter.listener).segmentationMode == EditorTool.PRO ){
                ((PortraitActivity)adapter.listener).backgroundView.setColorFilter(tintColor.color);
                // styleView is static on PortraitActivity, so it is reached through the class
                // rather than through the listener instance.
                PortraitActivity.styleView.setColorFilter(tintColor.color);
                ((PortraitActivity)adapter.listener).backgroundLayout.setBackgroundColor(secondaryColor.color);
            }else if(((PortraitActivity)adapter.listener).segmentationMode == EditorTool.FREE){
                ((PortraitActivity)adapter.listener).backgroundView.setColorFilter(secondaryColor.color);
                PortraitActivity.styleView.setColorFilter(secondaryColor.color);
                ((PortraitActivity)adapter.listener).backgroundLayout.setBackgroundColor(tintColor.color);
            }
        }
    }
}
