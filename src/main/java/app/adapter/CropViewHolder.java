/*
 * Holds the icon and label of one crop-ratio row and turns a tap on its container into a selection
 * change in the shared EditToolAdapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;

import app.model.CropRatio;

public final class CropViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ImageView icon;

  public final TextView name;
  public final EditToolAdapter adapter;

  public CropViewHolder(EditToolAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    this.icon = view.findViewById(R.id.ivIcon);
    this.name = view.findViewById(R.id.tvName);
    ((LinearLayout) view.findViewById(R.id.rlCrop)).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Tapping the row that is already selected does nothing. Otherwise extra and selectedPosition
    // move together, the optional listener is told, and a full rebind repaints both the old and
    // the new highlight.
    if (this.adapter.selectedPosition != getAdapterPosition()) {
      this.adapter.extra =
          this.adapter.items.get(getAdapterPosition());
      this.adapter.selectedPosition = getAdapterPosition();

      if (this.adapter.valueFormat != null) {
        CropSelectionListener listener = (CropSelectionListener)
            this.adapter.valueFormat;
        listener.onCropSelected((CropRatio) (this.adapter.extra));
      }
      this.adapter.notifyDataSetChanged();
    }
  }
}
