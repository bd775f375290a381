/*
 * Applies a blend effect in OverlayActivity when a row of the blend-mode list is tapped. It stores
 * the row's layout position as the selection on EditorToolAdapter and casts the adapter's source
 * to the activity. It then builds a fresh filter for that position, gives it the static
 * effectInput bitmap as its second input, and installs it on the activity's renderer. The renderer
 * draws the static blendBitmap through that filter, the result is shown in overlayView, and every
 * row is rebound. Both static bitmaps must be set before a tap, because the branches and the final
 * render read them.
 */
package app.adapter;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;

public final class OverlayClickListener implements View.OnClickListener {
    public final BlendModeHolder holder;

    public OverlayClickListener(BlendModeHolder toolViewHolder) {
        this.holder = toolViewHolder;
    }

    @Override
    public void onClick(View v) {
        BlendModeHolder toolViewHolder = this.holder;
        toolViewHolder.adapter.selectedPosition = toolViewHolder.getLayoutPosition();
        EditorToolAdapter adapter = toolViewHolder.adapter;
        // Cast to BlendModeSource and then to OverlayActivity, so the adapter's source must be an
        // OverlayActivity.
        BlendModeSource blendSource = (BlendModeSource) adapter.source;
        int adapterPosition = adapter.selectedPosition;

        // Each list position maps to its own blend filter and effect id
        OverlayActivity activity = (OverlayActivity) blendSource;
        // selectedEffect, the row and the BlendEffect argument are three separate numbers. Row 0
        // stores 1 and builds BlendEffect(16), while row 3 stores 4 and builds BlendEffect(4).
        // Each branch also replaces its own effectSlot field, so the last filter built for each
        // slot stays reachable from the activity.
        if (adapterPosition == 0) {
            activity.selectedEffect = 1;
            activity.effectSlot16 = new effects.BlendEffect(16);
            activity.effectSlot16.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot16);
        } else if (adapterPosition == 1) {
            activity.selectedEffect = 2;
            activity.effectSlot12 = new effects.BlendEffect(12);
            activity.effectSlot12.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot12);
        } else if (adapterPosition == 2) {
            activity.selectedEffect = 3;
            activity.effectSlot10 = new effects.BlendEffect(10);
            activity.effectSlot10.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot10);
        } else if (adapterPosition == 3) {
            activity.selectedEffect = 4;
            activity.effectSlot4 = new effects.BlendEffect(4);
            activity.effectSlot4.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot4);
        } else if (adapterPosition == 4) {
            activity.selectedEffect = 5;
            activity.effectSlot14 = new effects.BlendEffect(14);
            activity.effectSlot14.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot14);
        } else if (adapterPosition == 5) {
            activity.selectedEffect = 6;
            activity.effectSlot0 = new effects.BlendEffect(0);
            activity.effectSlot0.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot0);
        } else if (adapterPosition == 6) {
            activity.selectedEffect = 7;
            activity.effectSlot5 = new effects.BlendEffect(5);
            activity.effectSlot5.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot5);
        } else if (adapterPosition == 7) {
            activity.selectedEffect = 8;
            activity.effectSlot8 = new effects.BlendEffect(8);
            activity.effectSlot8.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot8);
        } else if (adapterPosition == 8) {
            activity.selectedEffect = 9;
            activity.effectSlot7 = new effects.BlendEffect(7);
            activity.effectSlot7.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot7);
        } else if (adapterPosition == 9) {
            activity.selectedEffect = 10;
            activity.effectSlot3 = new effects.BlendEffect(3);
            activity.effectSlot3.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot3);
        } else if (adapterPosition == 10) {
            activity.selectedEffect = 11;
            activity.effectSlot6 = new effects.BlendEffect(6);
            activity.effectSlot6.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot6);
        } else if (adapterPosition == 11) {
            activity.selectedEffect = 12;
            activity.effectSlot11 = new effects.BlendEffect(11);
            activity.effectSlot11.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot11);
        } else if (adapterPosition == 12) {
            activity.selectedEffect = 13;
            activity.effectSlot17 = new effects.BlendEffect(17);
            activity.effectSlot17.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot17);
        } else if (adapterPosition == 13) {
            // Position 13 is the only one using the dissolve blend instead of a BlendEffect.
            activity.selectedEffect = 15;
            activity.specialEffect = new jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter();
            activity.specialEffect.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.specialEffect);

        } else if (adapterPosition == 14) {
            // Rows 13 and 14 are the only rows whose selectedEffect is not the row plus one: row
            // 13 stores 15 and row 14 stores 14.
            activity.selectedEffect = 14;
            activity.effectSlot2 = new effects.BlendEffect(2);
            activity.effectSlot2.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot2);
        } else if (adapterPosition == 15) {
            activity.selectedEffect = 16;
            activity.effectSlot1 = new effects.BlendEffect(1);
            activity.effectSlot1.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot1);
        } else if (adapterPosition == 16) {
            activity.selectedEffect = 17;
            activity.effectSlot9 = new effects.BlendEffect(9);
            activity.effectSlot9.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot9);
        } else if (adapterPosition == 17) {
            activity.selectedEffect = 18;
            activity.effectSlot15 = new effects.BlendEffect(15);
            activity.effectSlot15.setBitmap(OverlayActivity.effectInput);
            activity.effectRenderer.setFilter(activity.effectSlot15);
        }
        // Only positions 0 to 17 install a filter. For any other position the filter already set
        // on the renderer stays, and the image is drawn again through it.
        activity.effectRenderer.setImage(OverlayActivity.blendBitmap);
        activity.effectRenderer.requestRender();
        // getBitmapWithFilterApplied renders the filtered image into a new Bitmap, which replaces
        // what overlayView shows.
        activity.overlayView.setImageBitmap(activity.effectRenderer.getBitmapWithFilterApplied());
        // The full rebind lets every row redraw against the new selectedPosition.
        adapter.notifyDataSetChanged();
    }
}
