/*
 * Handles a tap on a tool tile on the home screen. It records the tile as selected, translates the
 * item's type through ToolTypeResolver into an action code, stores that code on the hosting
 * HomeActivity and asks the activity for storage permission. Finally it rebinds the list so the
 * highlight follows.
 */
package app.adapter;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import app.types.ToolTypeResolver;

public final class ToolClickListener implements View.OnClickListener {
    public final ToolViewHolder holder;

    public ToolClickListener(ToolViewHolder toolViewHolder) {
        this.holder = toolViewHolder;
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition is read at click time, so the selection follows the tile's current
        // place in the layout.
        this.holder.adapter.selectedPosition = this.holder
            .getLayoutPosition();
        ToolAdapter toolAdapter = this.holder.adapter;
        int type = ((ToolItem) toolAdapter.items
            .get(toolAdapter.selectedPosition)).type;
        // The adapter's host must be a HomeActivity, or this cast throws.
        HomeActivity activity = (HomeActivity) toolAdapter.host;
        // Maps the tool type to the action code the home screen expects.
        switch (ToolTypeResolver.resolve(type)) {
            // Resolved codes 9 to 13 and 16 pass through unchanged, while 14 becomes 17, 15
            // becomes 14, 17 becomes 18 and 18 becomes 15. Any other code only updates the
            // selection. toolType is always set before requestStoragePermission runs.
            case 9:
                activity.toolType = 9;
                activity.requestStoragePermission();
                break;
            case 10:
                activity.toolType = 10;
                activity.requestStoragePermission();
                break;
            case 11:
                activity.toolType = 11;
                activity.requestStoragePermission();
                break;
            case 12:
                activity.toolType = 12;
                activity.requestStoragePermission();
                break;
            case 13:
                activity.toolType = 13;
                activity.requestStoragePermission();
                break;
            case 14:
                activity.toolType = 17;
                activity.requestStoragePermission();
                break;
            case 15:
                activity.toolType = 14;
                activity.requestStoragePermission();
                break;
            case 16:
                activity.toolType = 16;
                activity.requestStoragePermission();
                break;
            case 17:
                activity.toolType = 18;
                activity.requestStoragePermission();
                break;
            case 18:
                activity.toolType = 15;
                activity.requestStoragePermission();
                break;
            default:
                break;
        }
        toolAdapter.notifyDataSetChanged();
    }
}
