/*
 * Handles a tap on a home grid row by recording the tapped position on the shared adapter, reading
 * that row's actionId and passing it through ToolTypeResolver. The resolved case writes a toolType
 * on the HomeActivity behind the adapter's source. It then either asks Dexter for camera and
 * storage permissions or calls requestStoragePermission. The adapter is then told to rebind. The
 * only state kept here is the holder; selectedPosition and items live on the adapter and are
 * shared by every row's listener.
 */
package app.adapter;

import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import app.listeners2.PermissionErrorListener;
import app.listeners2.PermissionListener;
import app.types.ToolTypeResolver;

import java.util.List;

/**
 * Click handler for home rows. It maps the clicked item's actionId to an activity action.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Gives access to both the row's layout position and the adapter whose selectedPosition and
     * items are read and written on click.
     */
    public final EditorViewHolder holder;

    @Override
    public void onClick(View v) {
        // Stored before the item is read, since the item lookup goes through selectedPosition.
        this.holder.adapter.selectedPosition = this.holder.getLayoutPosition();
        EditorToolAdapter adapter = this.holder.adapter;
        HomeMenuSource menuSource = (HomeMenuSource) adapter.source;
        // The lookup uses the value just stored, so items must hold an entry at every layout
        // position the list can report.
        int actionId = ((HomeItem) ((List) adapter.items).get(adapter.selectedPosition)).actionId;
        // The adapter's source must be a HomeActivity, or this cast throws.
        HomeActivity activity = (HomeActivity) menuSource;
        // The resolver's result and toolType differ: for example result 3 sets toolType 4 and
        // result 6 sets 3.
        switch (ToolTypeResolver.resolve(actionId)) {
            case 1:
                activity.toolType = 1;
                // Every case except 2 sets toolType and then goes through
                // requestStoragePermission; since result and toolType numbers differ per case,
                // check both when adding or moving a case.
                activity.requestStoragePermission();
                break;
            case 2: {
                activity.toolType = 2;
                String[] allPermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // From API 29 on only the camera permission is requested
                String[] permissions = Build.VERSION.SDK_INT >= 29 ? new String[]{"android.permission.CAMERA"} : allPermissions;
                // Camera rows ask for permissions first instead of opening the picker straight
                // away.
                Dexter.withContext(activity).withPermissions(permissions).withListener(new PermissionListener(activity, 0))
                        .withErrorListener(new PermissionErrorListener(activity, 2)).onSameThread().check();
                break;
            }
            case 3:
                activity.toolType = 4;
                activity.requestStoragePermission();
                break;
            case 4:
                activity.toolType = 5;
                activity.requestStoragePermission();
                break;
            case 5:
                activity.toolType = 8;
                activity.requestStoragePermission();
                break;
            case 6:
                activity.toolType = 3;
                activity.requestStoragePermission();
                break;
            case 7:
                activity.toolType = 6;
                activity.requestStoragePermission();
                break;
            case 8:
                activity.toolType = 7;
                activity.requestStoragePermission();
                break;
            default:
                break;
        }
        // All rows are rebound after any click, even when the resolver matches no case.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each listener is bound to the one holder it was made for, so every holder needs its own
     * instance.
     */
    public HomeMenuClickListener(EditorViewHolder holder) {
        this.holder = holder;
    }
}
