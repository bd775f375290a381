/*
 * Holds one cell of the mosaic-effect picker list and handles taps on it. The constructor looks up
 * the cell's child views once and makes the holder the click listener for the whole cell. A tap
 * stores the position in the adapter's selectedPosition and rebuilds the fragment's blurredBitmap
 * from its originalBitmap according to the tapped item's type. It then passes the item to the
 * fragment's mosaicView and redraws every cell.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.dialog.MosaicFragment;
import com.talrovo.background_eraser.collage_maker.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import util.AppUtils;

public final class EffectViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView titleView;
    public final ImageView itemImage;
    public final LinearLayout itemLayout;
    public final View dotView1, dotView2;
    public final ImageView noneImage, pickerImage;
    public final RoundedFrameLayout itemFrame, pickerFrame, noneFrame;
    public final View colorView;
    public final MosaicAdapter adapter;

    public EffectViewHolder(MosaicAdapter adapter,final View itemView){
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.tvTitle);
        itemImage = itemView.findViewById(R.id.ivItem);
        itemLayout = itemView.findViewById(R.id.llItem);
        dotView1 = itemView.findViewById(R.id.viewDot);
        ImageView itemImage2 = itemView.findViewById(R.id.ivItem2);
        noneImage = itemView.findViewById(R.id.ivNone);
        pickerImage = itemView.findViewById(R.id.ivPicker);
        itemFrame = itemView.findViewById(R.id.rfItem);
        pickerFrame = itemView.findViewById(R.id.rfPicker);
        noneFrame = itemView.findViewById(R.id.rfNone);
        dotView2 = itemView.findViewById(R.id.viewDot2);
        colorView = itemView.findViewById(R.id.vColor);
        itemView.setTag(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No position while the adapter has pending updates; such a tap is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // This is stored before the bounds check, so an out-of-range position still becomes the
        // selection before the redraw.
        adapter.selectedPosition = getAdapterPosition();
        if(adapter.selectedPosition <adapter.items.size() ) {
            MosaicItem item = (MosaicItem) adapter.items.get(adapter.selectedPosition);

            // The adapter's listener must be a MosaicFragment, otherwise this cast throws
            // ClassCastException.
            MosaicFragment mosaicFragment = (MosaicFragment) adapter.listener;

            if (item.type == 1) {
                // Type 1 sets the background to the result of AppUtils.mosaicBlur on the original
                // bitmap.
                mosaicFragment.blurredBitmap = AppUtils.mosaicBlur(mosaicFragment.originalBitmap);
                mosaicFragment.backgroundImage.setImageBitmap(mosaicFragment.blurredBitmap);
            } else if (item.type == 2) {
                Bitmap bmpOriginal = mosaicFragment.originalBitmap;
                int width, height;
                height = bmpOriginal.getHeight();
                width = bmpOriginal.getWidth();

                Bitmap bmpMonochrome = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmpMonochrome);
                int w = 50;
                int yPos = 0;
                // Cells are 50 pixels square and the counts round up, so partial cells cover the
                // right and bottom edges: a 120 by 70 bitmap gives 3 cells across and 2 down.
                int numRows = (int) Math.ceil(width / 50.0f);
                int numCols = (int) Math.ceil(height / 50.0f);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                for (int y = 0; y < numRows; y++) {
                    for (int x = 0; x < numCols; x++) {
                        //set y position
                        yPos = x * w;

                        int rowSt = y * w;

                        int rowEn = rowSt + w;
                        // Clamping keeps the last cell inside the bitmap; in the 120-wide example
                        // the third cell spans x 100 to 120.
                        if (rowEn > width) rowEn = width;

                        int colSt = yPos;
                        int colEn = colSt + w;
                        if (colEn > height) colEn = height;

                        //Get the pixel from original image
                        final int sourcePixel = bmpOriginal.getPixel(rowSt, colSt);
                        //get drawing area
                        Rect rect = new Rect(rowSt, colSt, rowEn, colEn);
                        //fill the area with the pixel color
                        paint.setColor(sourcePixel);
                        canvas.drawRect(rect, paint);
                    }
                }
                canvas.save();
                mosaicFragment.blurredBitmap = bmpMonochrome;
                mosaicFragment.backgroundImage.setImageBitmap(mosaicFragment.blurredBitmap);
            }
            // This runs for every item type, and types other than 1 and 2 leave the background
            // bitmap unchanged.
            mosaicFragment.mosaicView.setMosaicItem(item);
        }
        // Redraws all cells, even after a tap whose position fell outside items.
        adapter.notifyDataSetChanged();
    }

}
