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
 * Shared by every clickable view in the gallery screen and dispatched on the view id, so one tap
 * can match at most one branch below.
 */
public final class GalleryClickListener implements View.OnClickListener {

    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        GalleryFragment f = fragment;

        if (id == R.id.imageBack) {
            // albumListShown tells onItemClick whether a grid position is an album or a photo, so
            // every branch that swaps adapter.items must also set it.
            if (f.albumListShown) {
                // Leaving the album list closes the gallery fragment
                if (f.host != null) {
                    if (f.host.hostView != null && ((View) f.host.hostView).getVisibility() != View.VISIBLE) {
                        ((View) f.host.hostView).setVisibility(View.VISIBLE);
                    }
                    FragmentManager supportFragmentManager = ((FragmentActivity) f.host.activity).getSupportFragmentManager();
                    FragmentTransaction c1 = supportFragmentManager.beginTransaction();
                    c1.hide((GalleryFragment) f.host.fragment);
                    c1.commit();
                }
            } else {
                // Inside an album: go back to the album list
                f.gridView.setNumColumns(3);
                // The last albums entry is the list of covers, one per real album, in album order.
                f.adapter.items = (((Album) f.albums.get(f.albums.size() - 1)).photos);
                f.adapter.notifyDataSetChanged();
                f.gridView.smoothScrollToPosition(0);
                f.albumListShown = (true);
                f.headerText.setText(f.getString(R.string.gallery_select_an_album));
            }
        }

        if (id == R.id.imageView_delete) {
            // The delete icon sits inside the thumbnail view, and that thumbnail is a direct child
            // of selectedImageLayout.
            View thumbView = (View) view.getParent();
            if (thumbView == null || thumbView.getParent() == null) {
                return;
            }
            // Thumbnails are appended in the same order as selectedIds and selectedOrientations,
            // so the child index is also the list index. It must be read before removeView.
            int index = ((ViewGroup) thumbView.getParent()).indexOfChild(thumbView);
            f.selectedImageLayout.removeView(thumbView);
            f.countText.setText("(" + f.selectedImageLayout.getChildCount() + ")");

            long removedId = (Long) f.selectedIds.remove(index);
            f.selectedOrientations.remove(index);
            Point position = f.findPosition(removedId);
            // The count is lowered once per removed thumbnail, matching the one increment in
            // onItemClick.
            if (position != null) {
                ((PhotoItem) ((Album) f.albums.get(position.x)).photos.get(position.y)).selectedCount--;
                int updatedCount = ((PhotoItem) ((Album) f.albums.get(position.x)).photos.get(position.y)).selectedCount;
                // The badge is refreshed only when the photo's album is the one on screen and its
                // position lies in the visible range. Otherwise the grid redraws it from
                // selectedCount.
                if (((Album) f.albums.get(position.x)).photos == f.adapter.items && f.gridView.getFirstVisiblePosition() <= position.y && position.y <= f.gridView.getLastVisiblePosition() && f.gridView.getChildAt(position.y - f.gridView.getFirstVisiblePosition()) != null) {
                    View cell = f.gridView.getChildAt(position.y - f.gridView.getFirstVisiblePosition());
                    TextView badge = cell.findViewById(R.id.textViewSelectedItemCount);
                    ViewUtils.setProgressText("", updatedCount, badge);
                    if (updatedCount <= 0 && badge.getVisibility() == View.VISIBLE) {
                        badge.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // The count label is also a button: with at least one selection it swaps itself for the
        // slide-in "remove all" label.
        if (id == R.id.gallery_delete_all
                && f.selectedImageLayout != null
                && f.selectedImageLayout.getChildCount() != 0) {
            f.removeAllText.setVisibility(View.VISIBLE);
            f.maxText.setVisibility(View.INVISIBLE);
            f.countText.setVisibility(View.INVISIBLE);
            f.removeAllText.startAnimation(f.slideInAnimation);
        }

        if (id == R.id.gallery_remove_all) {
            f.clearSelection();
        }

        if (id == R.id.gallery_next) {
            f.proceedToCollage();
        }
    }
}
