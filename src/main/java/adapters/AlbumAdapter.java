/*
 * Backs a grid of PhotoItem cells. Each cell loads its picture from the media store by id through
 * Glide, shows the name only when one is set, and shows a pick-count badge only when the count is
 * above zero. items is a public raw list, so the owner can swap its contents and then notify the
 * adapter to switch the grid between albums and photos.
 */
package adapters;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrovo.background_eraser.collage_maker.R;

import java.util.ArrayList;
import java.util.List;

import models.PhotoItem;

/**
 * The gallery grid: album covers with their names, or one album's photos with the count of
 * times each is picked. The fragment swaps items between the two lists.
 */
public final class AlbumAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is raw and not final so it can be replaced, but getView casts every element to
     * PhotoItem, so any other element type throws ClassCastException.
     */
    public List items;

    public AlbumAdapter(Context context, ArrayList<PhotoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the items list is swapped.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one, and item_album is inflated only for
        // new cells; every view below is then reset, so no value from the cell's previous item is
        // left behind.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        PhotoItem item = (PhotoItem) items.get(position);
        ImageView image = cell.findViewById(R.id.imageView);
        // The content URI is the external images URI with item.id appended, for example id 42
        // becomes the images URI ending in /42.
        Glide.with(context).load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.id))
                .centerCrop().into(image);
        TextView name = cell.findViewById(R.id.textViewAlbumName);
        name.setText(item.name);
        // GONE collapses the name row entirely, so cells whose item has no name take no space for
        // it.
        name.setVisibility(TextUtils.isEmpty(item.name) ? View.GONE : View.VISIBLE);
        TextView badge = cell.findViewById(R.id.textViewSelectedItemCount);
        badge.setText("" + item.selectedCount);
        // INVISIBLE keeps the badge's space so cells stay aligned; a count of 0 hides the badge.
        badge.setVisibility(item.selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }
}
