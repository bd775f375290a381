package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

// Stand-in for the image slider library (not served): makes and binds the slider's pages.
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    /**
     * Unlike the library's adapter, this one has no notifyDataSetChanged.
     */
    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
