package gallery;

import compat.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

import java.util.ArrayList;

import util.ViewUtils;

import adapters.AlbumAdapter;

import models.Album;
import models.PhotoItem;

import helpers.GalleryHost;

/**
 * Picks up to maxSelection photos. albums holds one entry per media bucket, followed by one extra
 * entry whose photos are the album covers. adapter.items points at either that cover list or one
 * album's photos.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    public int maxSelection = 9;

    public Context context;
    public FragmentActivity activity;
    public GridView gridView;
    public TextView headerText;
    public int currentAlbumIndex;
    public ArrayList albums;
    public LinearLayout selectedImageLayout;
    public TextView countText;
    public TextView removeAllText;
    public TextView maxText;
    public AlbumAdapter adapter;
    public Animation slideInAnimation;
    public static final int DEFAULT_INDEX = 0;
    public boolean autoProceed = false;
    public boolean albumListShown = true;
    public boolean scrapBook = false;
    public boolean shapeMode = false;
    public final GalleryClickListener clickListener = new GalleryClickListener(this);
    /**
     * Parallel lists: entry i of each matches child i of selectedImageLayout. The same photo id
     * may appear more than once.
     */
    public final ArrayList selectedIds = new ArrayList<>();
    public final ArrayList selectedOrientations = new ArrayList<>();

    public GalleryHost host;
    public Parcelable listState;

    public GalleryFragment() {
    }

    /**
     * Relies on photoIds and orientations being the same length, which loadAlbums keeps by adding
     * to both together.
     */
    public final ArrayList buildPhotos(int albumIndex) {
        ArrayList photos = new ArrayList<>();
        Album album = (Album) albums.get(albumIndex);
        ArrayList ids = album.photoIds;
        ArrayList orientations = album.orientations;
        for (int i = 0; i < ids.size(); i++) {
            photos.add(
                    new PhotoItem(activity, "", ((Long) ids.get(i)).longValue(), (Integer) orientations.get(i)));
        }
        return photos;
    }

    // Searches every real album; the last entry only holds the album covers.
    public final Point findPosition(long photoId) {
        // The bound stops before the cover entry, since a cover shares its photo id with a real
        // photo. Only the first match is returned. null means no loaded album holds the id.
        for (int i = 0; i < albums.size() - 1; i++) {
            ArrayList photos = ((Album) albums.get(i)).photos;
            for (int j = 0; j < photos.size(); j++) {
                if (((PhotoItem) photos.get(j)).id == photoId) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds albums from scratch, which drops any selectedCount on the old PhotoItems.
     */
    public final void loadAlbums() {
        this.albums = new ArrayList<>();
        ArrayList bucketIds = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns._ID,
                "orientation"};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        // With no cursor or no rows, albums ends up with only the cover entry, whose photo list is
        // empty.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            ArrayList merged = new ArrayList<>();
            for (int k = 0; k < albums.size(); k++) {
                ((Album) albums.get(k)).photoIds.size();
                merged.add(new PhotoItem(activity, ((Album) albums.get(k)).name, ((Album) albums.get(k)).coverId,
                        (Integer) ((Album) albums.get(k)).orientations.get(DEFAULT_INDEX)));
            }
            albums.add(new Album());
            ((Album) albums.get(albums.size() - 1)).photos = merged;
            for (int j = 0; j < albums.size() - 1; j++) {
                ((Album) albums.get(j)).photos = buildPhotos(j);
            }
            return;
        }
        // getColumnIndex returns -1 for a missing column, and the getters below would then fail.
        int albumNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        int albumIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
        int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int orientationIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
        // Group the images into albums by bucket id
        do {
            // While grouping, bucketIds runs parallel to albums, so indexOf on a bucket id gives
            // its album index. Example: rows in buckets A, B, A give albums [A with 2 photos, B
            // with 1]. The cover entry then makes the size 3.
            Album album = new Album();
            album.bucketId = cursor.getInt(albumIdIndex);
            if (bucketIds.contains(Integer.valueOf(album.bucketId))) {
                Album existingAlbum = (Album) albums.get(bucketIds.indexOf(Integer.valueOf(album.bucketId)));
                existingAlbum.photoIds.add(Long.valueOf(cursor.getLong(photoIdIndex)));
                existingAlbum.orientations.add(Integer.valueOf(cursor.getInt(orientationIndex)));
            } else {
                String name = cursor.getString(albumNameIndex);
                bucketIds.add(Integer.valueOf(album.bucketId));
                album.name = name;
                // Rows come newest first, so an album's cover is its most recently modified photo,
                // and orientations index 0 is the cover's orientation.
                album.coverId = cursor.getLong(photoIdIndex);
                album.photoIds.add(Long.valueOf(cursor.getLong(photoIdIndex)));
                albums.add(album);
                album.orientations.add(Integer.valueOf(cursor.getInt(orientationIndex)));
            }
        } while (cursor.moveToNext());
        cursor.close();
        // The extra last entry lists one cover item per album
        ArrayList allPhotos = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            ((Album) albums.get(i)).photoIds.size();
            allPhotos.add(new PhotoItem(activity, ((Album) albums.get(i)).name, ((Album) albums.get(i)).coverId,
                    (Integer) ((Album) albums.get(i)).orientations.get(DEFAULT_INDEX)));
        }
        albums.add(new Album());
        ((Album) albums.get(albums.size() - 1)).photos = allPhotos;
        // Stops before the new last entry, which keeps the cover list assigned above.
        for (int i2 = 0; i2 < albums.size() - 1; i2++) {
            ((Album) albums.get(i2)).photos = buildPhotos(i2);
        }
    }

    /**
     * With no selection this only shows a toast. Otherwise the ids and orientations are copied
     * into primitive arrays, in selection order, for the intent extras.
     */
    public final void proceedToCollage() {
        int selectedCount = selectedIds.size();
        if (selectedCount <= 0) {
            String summary = String.format(getString(R.string.gallery_select_one), Integer.valueOf(1));
            Toast toast = Toast.makeText(context, summary, DEFAULT_INDEX);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        long[] selectedIdsArray = new long[selectedCount];
        for (int i = 0; i < selectedCount; i++) {
            selectedIdsArray[i] = ((Long) this.selectedIds.get(i)).longValue();
        }
        int[] selectedOrientationsArray = new int[selectedCount];
        for (int i2 = 0; i2 < selectedCount; i2++) {
            selectedOrientationsArray[i2] = ((Integer) this.selectedOrientations.get(i2)).intValue();
        }
        // With a host the collage activity is started and the fragment stays. Without one the
        // fragment-manager path runs, and any exception there is only printed.
        if (this.host != null) {
            boolean scrapBook = this.scrapBook;
            boolean shapeMode = this.shapeMode;
            if (this.host.hostView != null && ((View) this.host.hostView).getVisibility() != 0) {
                ((View) this.host.hostView).setVisibility(0);
            }
            Intent intent = new Intent((FragmentActivity) this.host.activity, CollageActivity.class);
            intent.putExtra("photo_id_list", selectedIdsArray);
            intent.putExtra("photo_orientation_list", selectedOrientationsArray);
            intent.putExtra("is_scrap_book", scrapBook);
            intent.putExtra("is_shape", shapeMode);
            ((FragmentActivity) this.host.activity).startActivity(intent);
            return;
        }
        try {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction c1 = supportFragmentManager.beginTransaction();
            c1.remove(this);
            c1.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void clearSelection() {
        if (this.selectedImageLayout != null) {
            this.selectedImageLayout.removeAllViews();
            ArrayList ids = this.selectedIds;
            if (ids != null && ids.size() > 0) {
                // Each occurrence of an id lowers its count once, so a photo picked twice drops by
                // two, undoing every onItemClick increment.
                for (int i = 0; i < ids.size(); i++) {
                    Point position = findPosition(((Long) ids.get(i)).longValue());
                    if (position != null) {
                        ((PhotoItem) ((Album) this.albums.get(position.x)).photos.get(position.y)).selectedCount--;
                        int updatedCount = ((PhotoItem) ((Album) this.albums.get(position.x)).photos.get(position.y)).selectedCount;
                        if (((Album) this.albums.get(position.x)).photos == this.adapter.items && this.gridView.getFirstVisiblePosition() <= position.y && position.y <= this.gridView.getLastVisiblePosition() && this.gridView.getChildAt(position.y - this.gridView.getFirstVisiblePosition()) != null) {
                            View cell = this.gridView.getChildAt(position.y - this.gridView.getFirstVisiblePosition());
                            TextView badge = cell.findViewById(R.id.textViewSelectedItemCount);
                            ViewUtils.setProgressText("", updatedCount, badge);
                            if (updatedCount <= 0 && badge.getVisibility() == View.VISIBLE) {
                                badge.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
            // Cleared only after the loop above, which still reads the ids.
            if (ids != null) {
                ids.clear();
            }
            this.selectedOrientations.clear();
            this.countText.setText("(" + this.selectedImageLayout.getChildCount() + ")");
            // getView must be non-null, so this is only safe while the view exists.
            getView().findViewById(R.id.gallery_remove_all).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.gallery_max).setVisibility(View.VISIBLE);
            this.countText.setVisibility(View.VISIBLE);
        }
    }

    public final void setupGrid() {
        this.gridView = (GridView) getView().findViewById(R.id.gridView);
        // Always starts on the cover list, whatever albumListShown says. onResume reassigns items
        // afterwards when an album was open.
        this.adapter = new AlbumAdapter(this.context, ((Album) this.albums.get(this.albums.size() - 1)).photos);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
    }

    public final void resetMaxText() {
        this.maxSelection = 9;
        if (this.maxText != null) {
            String max = getString(R.string.gallery_lib_max);
            Object[] objArr = new Object[1];
            objArr[DEFAULT_INDEX] = Integer.valueOf(this.maxSelection);
            this.maxText.setText(String.format(max, objArr));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAlbums();
        setupGrid();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity was set in onAttach, which runs before onCreateView.
        this.activity.getWindow().setFlags(1024, 1024);
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        this.activity.getWindow().addFlags(67108864);
        this.activity.getWindow().addFlags(134217728);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(this.activity.getWindow().getAttributes());
            this.activity.getWindow().getDecorView().setSystemUiVisibility(4098);
            root.findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        this.selectedImageLayout = (LinearLayout) root.findViewById(R.id.selected_image_linear);
        this.headerText = (TextView) root.findViewById(R.id.textView_header);
        root.findViewById(R.id.imageBack).setOnClickListener(this.clickListener);
        this.maxText = (TextView) root.findViewById(R.id.gallery_max);
        root.findViewById(R.id.gallery_next).setOnClickListener(this.clickListener);
        TextView textView = this.maxText;
        String string = getString(R.string.gallery_lib_max);
        Object[] objArr = new Object[1];
        objArr[DEFAULT_INDEX] = Integer.valueOf(this.maxSelection);
        textView.setText(String.format(string, objArr));
        // The count label uses the gallery_delete_all id and is also the "remove all" toggle
        // handled by the click listener.
        this.countText = (TextView) root.findViewById(R.id.gallery_delete_all);
        this.removeAllText = (TextView) root.findViewById(R.id.gallery_remove_all);
        this.slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_left);
        this.countText.setOnClickListener(this.clickListener);
        this.removeAllText.setOnClickListener(this.clickListener);
        this.countText.setText("(" + this.selectedImageLayout.getChildCount() + ")");
        return root;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.albumListShown) {
            // An album was picked: show its photos
            this.gridView.setNumColumns(3);
            // position works as an album index because cover entry k was built from album k.
            this.adapter.items = ((Album) this.albums.get(position)).photos;
            this.adapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.albumListShown = false;
            this.currentAlbumIndex = position;
            this.headerText.setText(((Album) this.albums.get(position)).name);
            return;
        } else if (this.selectedImageLayout.getChildCount() >= this.maxSelection) {
            String message = String.format(getString(R.string.gallery_no_more), Integer.valueOf(this.maxSelection));
            Toast toast = Toast.makeText(this.context, message, DEFAULT_INDEX);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        } else {
            View thumbView = LayoutInflater.from(this.context).inflate(R.layout.item_image_selected, null);
            thumbView.findViewById(R.id.imageView_delete).setOnClickListener(this.clickListener);
            ImageView thumbImage = (ImageView) thumbView.findViewById(R.id.imageView);
            // adapter.items is this album's photos, built from photoIds in the same order, so
            // position indexes both. Out-of-range positions are ignored.
            if (this.currentAlbumIndex >= 0 && this.currentAlbumIndex < this.albums.size() && position >= 0 && position < ((Album) this.albums.get(this.currentAlbumIndex)).photoIds.size()) {
                long photoId = ((Long) ((Album) this.albums.get(this.currentAlbumIndex)).photoIds.get(position)).longValue();
                this.selectedIds.add(Long.valueOf(photoId));
                this.selectedOrientations.add((Integer) ((Album) this.albums.get(this.currentAlbumIndex)).orientations.get(position));
                Bitmap thumbnail = ThumbnailLoader.load(this.context, photoId, (Integer) ((Album) this.albums.get(this.currentAlbumIndex)).orientations.get(position));
                if (thumbnail != null) {
                    thumbImage.setImageBitmap(thumbnail);
                }
                this.selectedImageLayout.addView(thumbView);
                this.countText.setText("(" + this.selectedImageLayout.getChildCount() + ")");
                ((PhotoItem) this.adapter.items.get(position)).selectedCount++;
                TextView view2 = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
                view2.setText("" + ((PhotoItem) this.adapter.items.get(position)).selectedCount);
                if (view2.getVisibility() == View.INVISIBLE) {
                    view2.setVisibility(View.VISIBLE);
                }
                // autoProceed is cleared after the first selection, so only one pick proceeds
                // automatically.
                if (this.autoProceed) {
                    proceedToCollage();
                    this.autoProceed = false;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.gridView != null) {
            try {
                // The scroll state is saved before loadAlbums and setupGrid replace the adapter.
                // It is restored by the posted kind-0 task.
                this.listState = this.gridView.onSaveInstanceState();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        loadAlbums();
        // Reapply the selection counts to the freshly loaded photos
        ArrayList ids = this.selectedIds;
        if (ids != null && !ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                Point position = findPosition(((Long) ids.get(i)).longValue());
                if (position != null) {
                    ((PhotoItem) ((Album) this.albums.get(position.x)).photos.get(position.y)).selectedCount++;
                }
            }
        }
        setupGrid();
        // Re-opens the album that was on screen. Otherwise the grid stays on the cover list set up
        // in setupGrid.
        if (!this.albumListShown && this.albums != null && this.currentAlbumIndex >= 0 && this.currentAlbumIndex < this.albums.size()) {
            this.adapter.items = (((Album) this.albums.get(this.currentAlbumIndex)).photos);
            if (this.gridView != null) {
                this.gridView.post(new GalleryTask(this, 0));
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
