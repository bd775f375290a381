/*
 * Feeds the slider one ImageView page per drawable id in the array, with the page count equal to
 * the array length and each position indexing the array directly. Pages are built in code without
 * inflating a layout, and the slider reuses them for other positions through the bind step.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Home's image slider: one full-width page per drawable, in the given order.
 */
public final class SliderImageAdapter extends SliderViewAdapter<SliderImageAdapter.PageHolder> {
    public final int[] images;

    public SliderImageAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public final int getCount() {
        return images.length;
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent) {
        ImageView page = new ImageView(parent.getContext());
        // CENTER_CROP fills the whole page and cuts the edges of any image whose aspect ratio
        // differs from the page.
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(page);
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
        // The image is set on every bind because a reused page may still show the drawable of
        // another position.
        holder.image.setImageResource(images[position]);
    }

    public static final class PageHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView image;

        public PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
