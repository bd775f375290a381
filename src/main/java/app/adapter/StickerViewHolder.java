/*
 * Holds one sticker thumbnail for MediaAdapter and handles taps on the whole row. A tap looks up
 * the tapped sticker's preview path in the editor activity's sticker data. It joins that path with
 * FreeLabApp.baseUrl and stores the result as the activity's sourcePath. It then loads that image
 * into the activity's filterButton and asks MediaAdapter to rebind all rows.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import app.dispatch2.StickerSelection;
import app.listeners.MultiListener;
import app.listeners2.EditorCallbacks;
import util.ViewUtils;

public final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final ImageView stickerImage;

    public StickerViewHolder(MediaAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.stickerImage = (ImageView) itemView.findViewById(R.id.ivSticker);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns -1 while the adapter has pending updates; such a tap is dropped.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        MediaAdapter adapter = this.adapter;
        // The adapter's host is cast to StickerSelection, and its parent must be an
        // EditorCallbacks. Its categoryPosition picks the category whose product details this list
        // shows, so adapterPosition indexes that same list.
        StickerSelection host = (StickerSelection) adapter.host;
        String preview = ((ProductDetail) ((Datum) ((EditorCallbacks) host.parent).editorActivity.stickerData.getData().get(host.categoryPosition)).getProductDetails()
                .get(adapterPosition)).getPreview();
        Log.e("PhotoEditorActivity", "selFrame: " + ((ProductDetail) ((Datum) ((EditorCallbacks) host.parent).editorActivity.stickerData.getData().get(host.categoryPosition)).getProductDetails()
                .get(adapterPosition)).getPreview());
        ((EditorCallbacks) host.parent).editorActivity.sourcePath = ViewUtils.join(new StringBuilder(), FreeLabApp.baseUrl, preview);
        Log.e("image url==", ((EditorCallbacks) host.parent).editorActivity.sourcePath);
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        PhotoEditorActivity activity = ((EditorCallbacks) host.parent).editorActivity;
        // ImageLoader.getInstance gives the process-wide Universal Image Loader, which must be
        // initialized before displayImage is called. The load runs asynchronously and reports to a
        // MultiListener built on host.
        imageLoader.displayImage(activity.sourcePath, activity.filterButton, activity.imageOptions, new MultiListener(host, 16));
        // Makes MediaAdapter rebind every row.
        adapter.notifyDataSetChanged();
    }
}
