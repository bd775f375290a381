/*
 * Handles the gallery screen's button clicks in one listener, choosing what to do from the clicked
 * view's id: back navigation, removing one picked thumbnail, revealing and confirming "remove
 * all", and moving on to the collage. It reads and changes the fragment's public fields directly.
 * The fragment's albums, adapter, grid, selection lists and strip views must therefore be set up
 * before any click arrives. The id checks are separate if statements, so only the branch whose id
 * matches the clicked view acts.
 */
package gallery;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talrovo.background_eraser.collage_maker.R;

import util.ViewUtils;

import models.Album;
import models.PhotoItem;

/**
 * One instance is created by the fragment and shared by its back, next, count and remove-all views
 * and by the delete icon of every picked thumbnail.
 */
public final class GalleryClickListener implements View.OnClickListener {

    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.imageBack) {
            // True means the grid shows album covers, so back leaves the gallery; false means it
            // shows one album's photos, so back returns to the covers.
            if (fragment.albumListShown) {
                // Leaving the album list closes the gallery fragment
                if (fragment.host != null) {
                    // Makes the host's view visible again if it is not, then hides rather than
                    // removes the host's fragment, so the instance and its state survive.
                    if (fragment.host.hostView != null && ((View) fragment.host.hostView).getVisibility() != View.VISIBLE) {
                        ((View) fragment.host.hostView).setVisibility(View.VISIBLE);
                    }
                    FragmentManager supportFragmentManager = ((FragmentActivity) fragment.host.activity).getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.hide((GalleryFragment) fragment.host.fragment);
                    transaction.commit();
                }
            } else {
                // Inside an album: go back to the album list
                fragment.gridView.setNumColumns(3);
                // The last entry of albums is the cover list built by loadAlbums, so pointing the
                // adapter at it brings back the album grid.
                fragment.adapter.items = (((Album) fragment.albums.get(fragment.albums.size() - 1)).photos);
                fragment.adapter.notifyDataSetChanged();
                fragment.gridView.smoothScrollToPosition(0);
                fragment.albumListShown = (true);
                fragment.headerText.setText(fragment.getString(R.string.gallery_select_an_album));
            }
        }

        if (id == R.id.imageView_delete) {
            // The delete icon's parent is taken as the thumbnail, and the thumbnail's index in the
            // strip as its index in the selection lists. This holds because onItemClick appends to
            // all three together and this branch removes from all three together.
            View thumbView = (View) view.getParent();
            // A thumbnail that is already detached is ignored before any list is touched.
            if (thumbView == null || thumbView.getParent() == null) {
                return;
            }
            int index = ((ViewGroup) thumbView.getParent()).indexOfChild(thumbView);
            fragment.selectedImageLayout.removeView(thumbView);
            fragment.countText.setText("(" + fragment.selectedImageLayout.getChildCount() + ")");

            // The same index is removed from both parallel lists to keep them aligned; deleting
            // the second of three thumbnails removes index 1 from each.
            long removedId = (Long) fragment.selectedIds.remove(index);
            fragment.selectedOrientations.remove(index);
            // The counter is decremented rather than cleared because one photo can be picked
            // several times, each pick adding one.
            Point position = fragment.findPosition(removedId);
            if (position != null) {
                ((PhotoItem) ((Album) fragment.albums.get(position.x)).photos.get(position.y)).selectedCount--;
                int updatedCount = ((PhotoItem) ((Album) fragment.albums.get(position.x)).photos.get(position.y)).selectedCount;
                // The badge is updated only if the grid shows that album and the cell is on
                // screen. Grid children cover only the visible rows, so the child index is
                // position.y minus the first visible position; for example, y 14 with first
                // visible 12 gives child 2.
                if (((Album) fragment.albums.get(position.x)).photos == fragment.adapter.items && fragment.gridView.getFirstVisiblePosition() <= position.y && position.y <= fragment.gridView.getLastVisiblePosition() && fragment.gridView.getChildAt(position.y - fragment.gridView.getFirstVisiblePosition()) != null) {
                    View cell = fragment.gridView.getChildAt(position.y - fragment.gridView.getFirstVisiblePosition());
                    TextView badge = cell.findViewById(R.id.textViewSelectedItemCount);
                    ViewUtils.setProgressText("", updatedCount, badge);
                    if (updatedCount <= 0 && badge.getVisibility() == View.VISIBLE) {
                        badge.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // A tap on the count label with a non-empty strip swaps the max and count labels for the
        // remove-all label, which slides in; a tap on that label clears the selection.
        if (id == R.id.gallery_delete_all
                && fragment.selectedImageLayout != null
                && fragment.selectedImageLayout.getChildCount() != 0) {
            fragment.removeAllText.setVisibility(View.VISIBLE);
            fragment.maxText.setVisibility(View.INVISIBLE);
            fragment.countText.setVisibility(View.INVISIBLE);
            fragment.removeAllText.startAnimation(fragment.slideInAnimation);
        }

        if (id == R.id.gallery_remove_all) {
            fragment.clearSelection();
        }

        // proceedToCollage shows a toast and stays here when nothing is picked.
        if (id == R.id.gallery_next) {
            fragment.proceedToCollage();
        }
    }
}
