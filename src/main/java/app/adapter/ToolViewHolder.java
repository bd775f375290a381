/*
 * Binds the image and title views of one tool tile and attaches a ToolClickListener to its rounded
 * frame, so a tap anywhere on the frame selects the tool through the owning ToolAdapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class ToolViewHolder extends RecyclerView.ViewHolder {
    public final ToolAdapter adapter;
    public final ImageView image;
    public final TextView title;

    public ToolViewHolder(ToolAdapter toolAdapter, View view) {
        super(view);
        this.adapter = toolAdapter;
        this.image = view.findViewById(R.id.ivImage);
        this.title = view.findViewById(R.id.tvTitle);
        ((RoundedFrameLayout) view.findViewById(R.id.rfTools)).setOnClickListener(new ToolClickListener(this));
    }
}
