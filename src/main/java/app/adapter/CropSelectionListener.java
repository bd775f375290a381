/*
 * Callback through which CropViewHolder reports a newly tapped crop ratio.
 */
package app.adapter;

import app.model.CropRatio;

public interface CropSelectionListener {
  void onCropSelected(CropRatio cropRatio);
}
