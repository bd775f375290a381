/*
 * Fills a RecyclerView with either saved work images or sticker previews, depending on mode. Mode
 * 0 expects items to be an ArrayList of File and builds WorksViewHolder rows; any other mode
 * expects a Datum and builds StickerViewHolder rows from its product details. Every image loads
 * through Glide. The host object is kept for the holders, and WorksViewHolder uses it to open a
 * preview of the tapped file.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import util.CommonHelpers;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final Context context;
    /**
     * Callback owner read by the holders. For work rows it must be either a MultiListener whose
     * target is a WorkActivity, or null, in which case taps are ignored.
     */
    public final Object host;
    /**
     * Untyped so that one field can serve both modes. Every access casts it according to mode, so
     * if mode and the items type do not match, a ClassCastException is thrown.
     */
    public final Object items;

    @Override
    public final int getItemCount() {
        int mode = this.mode;
        Object items = this.items;
        switch (mode) {
            case 0:
                return ((ArrayList<File>) items).size();
            default:
                return ((Datum) items).getProductDetails().size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String preview;
        int mode = this.mode;
        Object items = this.items;
        switch (mode) {
            case 0:
                WorksViewHolder workViewHolder = (WorksViewHolder) holder;
                RequestManager requestManager = Glide.with(context);
                Uri uri = Uri.fromFile(((ArrayList<File>) items).get(position));
                requestManager.load(uri)
                        .into(workViewHolder.cover);
                break;
            default:
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                preview = ((ProductDetail) ((Datum) items).getProductDetails().get(position)).getPreview();
                RequestManager stickerRequests = Glide.with(context);
                // ViewUtils.loadUrl is given the base URL and the preview path and returns the
                // request. The launcher icon serves as placeholder and the loading drawable as the
                // thumbnail while the preview loads.
                ViewUtils.loadUrl(new StringBuilder(),
                                FreeLabApp.baseUrl, preview, stickerRequests)
                        .apply(ViewUtils.requestOptions()
                                .placeholder(R.mipmap.ic_launcher))
                        .thumbnail(Glide.with(context).load(R.drawable.iv_loading))
                        .into(stickerViewHolder.stickerImage);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        switch (this.mode) {
            case 0:
                return new WorksViewHolder(this, CommonHelpers.inflate(viewGroup, R.layout.item_works, viewGroup, false));
            default:
                return new StickerViewHolder(this, LayoutInflater.from(this.context)
                        .inflate(R.layout.item_sticker, viewGroup, false));
        }
    }

    public MediaAdapter(Context context, Object items, Object host, int mode) {
        this.mode = mode;
        this.context = context;
        this.host = host;
        this.items = items;
    }
}
