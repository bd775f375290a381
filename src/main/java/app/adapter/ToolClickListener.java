package app.adapter;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import tools.ToolTypeResolver;

/**
 * Handles taps on home screen tool tiles: it records the tapped position, opens the matching tool
 * and redraws the list.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final ToolViewHolder holder;

    public ToolClickListener(ToolViewHolder toolViewHolder) {
        this.holder = toolViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Set before the lookup below, which reads the item through selectedPosition.
        this.holder.adapter.selectedPosition = this.holder
            .getLayoutPosition();
        ToolAdapter toolAdapter = this.holder.adapter;
        int type = ((ToolItem) toolAdapter.items
            .get(toolAdapter.selectedPosition)).type;
        // The adapter's host must be a HomeActivity.
        HomeActivity activity = (HomeActivity) toolAdapter.host;
        // Maps the tool type to the action code the home screen expects.
        switch (ToolTypeResolver.resolve(type)) {
            // Codes 9 to 13 and 16 pass through unchanged, while 14 opens 17, 15 opens 14, 17
            // opens 18 and 18 opens 15. Other codes open nothing, but the list still redraws.
            case 9:
                activity.selectedTool = 9;
                activity.openSelectedTool();
                break;
            case 10:
                activity.selectedTool = 10;
                activity.openSelectedTool();
                break;
            case 11:
                activity.selectedTool = 11;
                activity.openSelectedTool();
                break;
            case 12:
                activity.selectedTool = 12;
                activity.openSelectedTool();
                break;
            case 13:
                activity.selectedTool = 13;
                activity.openSelectedTool();
                break;
            case 14:
                activity.selectedTool = 17;
                activity.openSelectedTool();
                break;
            case 15:
                activity.selectedTool = 14;
                activity.openSelectedTool();
                break;
            case 16:
                activity.selectedTool = 16;
                activity.openSelectedTool();
                break;
            case 17:
                activity.selectedTool = 18;
                activity.openSelectedTool();
                break;
            case 18:
                activity.selectedTool = 15;
                activity.openSelectedTool();
                break;
            default:
                break;
        }
        toolAdapter.notifyDataSetChanged();
    }
}
